/*
 * A PaymentEvent fixed at PAYMENT_RESPONSE_PIN_WRONG that carries the AuthorizationResult. The
 * result is final, but the inherited setEventType can still change the type.
 */
package se.raldera.raldera.hardware.message;

import se.raldera.raldera.data.model.payment.message.AuthorizationResult;

public final class PinWrongEvent extends PaymentEvent {
    private final AuthorizationResult paymentResponse;

    public PinWrongEvent(AuthorizationResult paymentResponse) {
        super(PaymentEventType.PAYMENT_RESPONSE_PIN_WRONG);
        this.paymentResponse = paymentResponse;
    }

    public final AuthorizationResult getPaymentResponse() {
        return this.paymentResponse;
    }
}
