/*
 * Abstract value type with two ServiceAvailability settings and a PaymentMode. jsonAdapter returns
 * the matching Moshi adapter, and isSessionLevel always returns true.
 */
package se.raldera.raldera.data.model;

public abstract class CardSettings {

    public abstract ServiceAvailability foreignPurchase();

    public abstract ServiceAvailability internetPurchase();

    public abstract PaymentMode personalCodeLimit();

    public static com.squareup.moshi.JsonAdapter<CardSettings> jsonAdapter(com.squareup.moshi.Moshi moshi) {
        return new AutoValue_CardSettings.CardSettingsJsonAdapter(moshi);
    }
    public boolean isSessionLevel() { return true; }
}
