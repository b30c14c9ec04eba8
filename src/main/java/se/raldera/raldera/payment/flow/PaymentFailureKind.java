/*
 * Lists the payment failure categories that set PaymentFlowError's first code number.
 */
package se.raldera.raldera.payment.flow;

public enum PaymentFailureKind {
    incomingMessageJSONParsingError,
    missingState,
    paymentError,
    requestTimeout
}
