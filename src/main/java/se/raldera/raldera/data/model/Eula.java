package se.raldera.raldera.data.model;

public abstract class Eula {

    public abstract String eulaText();

    public static c.f.a.f_2<Eula> jsonAdapter(c.f.a.t moshi) {
        return new AutoValue_Eula.EulaJsonAdapter(moshi);
    }

    /**
     * Constant true for every Eula, whatever its text.
     */
    public boolean isApplicationLevel() { return true; }
}
