package se.raldera.raldera.data.model;

public abstract class InvoiceAccountView {

    public abstract float availableAmount();

    public static c.f.a.f_2<InvoiceAccountView> jsonAdapter(c.f.a.t moshi) {
        return new AutoValue_InvoiceAccountView.InvoiceAccountViewJsonAdapter(moshi);
    }
    /**
     * Constant true, whatever availableAmount holds.
     */
    public boolean isApplicationLevel() { return true; }
}
