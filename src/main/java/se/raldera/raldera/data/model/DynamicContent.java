/*
 * Abstract value type holding DynamicData plus two integer revision counters. Unlike the other
 * model types here, its adapter comes from DynamicContentValue3.
 */
package se.raldera.raldera.data.model;

public abstract class DynamicContent {

    public abstract DynamicData content();

    public abstract int dynamicContentRevision();

    public abstract int dynamicContentModelVersion();

    public static com.squareup.moshi.JsonAdapter<DynamicContent> jsonAdapter(com.squareup.moshi.Moshi moshi) {
        return new DynamicContentValue3.DynamicContentJsonAdapter(moshi);
    }
}
