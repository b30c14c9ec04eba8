/*
 * Abstract value type exposing one float available amount. jsonAdapter supplies its Moshi adapter,
 * and isApplicationLevel always returns true.
 */
package se.raldera.raldera.data.model;

public abstract class InvoiceAccountView {

    public abstract float availableAmount();

    public static com.squareup.moshi.JsonAdapter<InvoiceAccountView> jsonAdapter(com.squareup.moshi.Moshi moshi) {
        return new AutoValue_InvoiceAccountView.InvoiceAccountViewJsonAdapter(moshi);
    }
    public boolean isApplicationLevel() { return true; }
}
