/*
 * Abstract value type for an identification status, a session token and a QR code string.
 * jsonAdapter supplies its Moshi adapter, and isApplicationLevel always returns true.
 */
package se.raldera.raldera.data.model;

public abstract class SessionIdentify {

    public abstract TransactionStatus identificationStatus();

    public abstract String sessionToken();

    public abstract String qrCode();

    public static com.squareup.moshi.JsonAdapter<SessionIdentify> jsonAdapter(com.squareup.moshi.Moshi moshi) {
        return new AutoValue_SessionIdentify.SessionIdentifyJsonAdapter(moshi);
    }
    public boolean isApplicationLevel() { return true; }
}
