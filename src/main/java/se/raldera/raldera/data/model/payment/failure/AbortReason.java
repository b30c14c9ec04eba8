/*
 * Lists the reasons a payment can be aborted, each with a numeric code and a text form returned by
 * onlineReason.
 */
package se.raldera.raldera.data.model.payment.failure;

public enum AbortReason {

    ABORTED(0),

    TIMEOUT(1),

    INTERNAL_ERROR(2),

    REJECTED(3);

    private final int mCode;

    AbortReason(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Maps each constant to its text; ABORTED and TIMEOUT get names that differ from their
     * constants. The four declared constants all have cases, so the default branch is not reached.
     */
    public String onlineReason() {
        switch (this) {
            case REJECTED:
                return "REJECTED";
            case ABORTED:
                return "CUSTOMER_ABORT";
            case TIMEOUT:
                return "APP_TIMEOUT";
            case INTERNAL_ERROR:
                return "INTERNAL_ERROR";
            default: return null;
        }
    }

}
