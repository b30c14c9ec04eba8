/*
 * Mutable holder pairing a payment event type with a PIN string and a token string. The
 * constructor sets all three, and each has a setter with no checks, so any of them may be null.
 */
package se.raldera.raldera.hardware.event;

public class PaymentEvent {

    private PaymentEventType mEventType; // codeless payment or PIN
    private String pin;
    private String token;

    public PaymentEvent(PaymentEventType eventType, String pin, String token) {
        this.mEventType = eventType;
        this.pin = pin;
        this.token = token;
    }

    public PaymentEventType getEventType() {
        return mEventType;
    }

    public String getPin() {
        return pin;
    }

    public String getToken() {
        return token;
    }

    public void setEventType(PaymentEventType eventType) {
        mEventType = eventType;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
