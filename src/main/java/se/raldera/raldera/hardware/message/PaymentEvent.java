/*
 * Base message for payment outcomes: an event type plus an optional string. Both can be changed
 * after construction. Subclasses fix the type in their constructors and attach an
 * AuthorizationResult.
 */
package se.raldera.raldera.hardware.message;

public class PaymentEvent {

    PaymentEventType mEventType;
    /**
     * Stays null when the one-argument constructor is used.
     */
    String           mBundledString;

    public PaymentEvent(PaymentEventType p) {
        mEventType = p;
    }
    public PaymentEvent(PaymentEventType p, String pString) {
        mEventType = p;
        mBundledString = pString;
    }

    public String getBundledString() {
        return mBundledString;
    }

    public PaymentEventType getEventType() {
        return mEventType;
    }

    public void setBundledString(String bundledString) {
        mBundledString = bundledString;
    }

    public void setEventType(PaymentEventType eventType) {
        mEventType = eventType;
    }
}
