/*
 * Distinguishes the two kinds of event carried by PaymentEvent.
 */
package se.raldera.raldera.hardware.event;

public enum PaymentEventType {
    CODELESS_PAYMENT,
    PIN
}
