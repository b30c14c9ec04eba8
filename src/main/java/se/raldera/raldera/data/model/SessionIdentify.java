package se.raldera.raldera.data.model;

public abstract class SessionIdentify {

    public abstract TransactionStatus identificationStatus();

    public abstract String sessionToken();

    public abstract String qrCode();

    public static c.f.a.f_2<SessionIdentify> jsonAdapter(c.f.a.t moshi) {
        return new AutoValue_SessionIdentify.SessionIdentifyJsonAdapter(moshi);
    }
    /**
     * Constant true regardless of identificationStatus, token or QR code.
     */
    public boolean isApplicationLevel() { return true; }
}
