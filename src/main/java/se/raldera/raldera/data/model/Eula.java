/*
 * Abstract value type for one license text string. jsonAdapter supplies its Moshi adapter, and
 * isApplicationLevel always returns true.
 */
package se.raldera.raldera.data.model;

public abstract class Eula {

    public abstract String eulaText();

    public static com.squareup.moshi.JsonAdapter<Eula> jsonAdapter(com.squareup.moshi.Moshi moshi) {
        return new AutoValue_Eula.EulaJsonAdapter(moshi);
    }

    public boolean isApplicationLevel() { return true; }
}
