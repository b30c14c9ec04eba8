package se.raldera.raldera.data.model;

public abstract class DynamicContent {

    public abstract DynamicData content();

    public abstract int dynamicContentRevision();

    public abstract int dynamicContentModelVersion();

    public static c.f.a.f_2<DynamicContent> jsonAdapter(c.f.a.t moshi) {
        // The adapter comes from DynamicContentValue3, and a new one is made on each call.
        return new DynamicContentValue3.DynamicContentJsonAdapter(moshi);
    }
}
