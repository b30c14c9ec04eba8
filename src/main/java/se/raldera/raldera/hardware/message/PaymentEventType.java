/*
 * Kinds of PaymentEvent. Two subclasses each set one of the first two.
 */
package se.raldera.raldera.hardware.message;

public enum PaymentEventType {
    PAYMENT_RESPONSE_PIN_WRONG,
    PAYMENT_RESPONSE,
    PAYMENT_ERROR
}
