/*
 * Names the send-side payment stages, coded 4.1 to 4.6 on request timeout.
 */
package se.raldera.raldera.payment.flow;

public enum SendStep {
    serverHelloResponse,
    paymentReadyWait,
    authorize,
    sendData,
    enableDataReceiving,
    connection
}
