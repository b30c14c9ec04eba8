/*
 * A PaymentEvent fixed at PAYMENT_RESPONSE that carries the payment's AuthorizationResult. The
 * result is final, but the inherited setEventType can still change the type.
 */
package se.raldera.raldera.hardware.message;

import se.raldera.raldera.data.model.payment.message.AuthorizationResult;

public final class PaymentResponseEvent extends PaymentEvent {
    private final AuthorizationResult paymentResponse;

    public PaymentResponseEvent(AuthorizationResult paymentResponse) {
        super(PaymentEventType.PAYMENT_RESPONSE);
        this.paymentResponse = paymentResponse;
    }

    public final AuthorizationResult getPaymentResponse() {
        return this.paymentResponse;
    }
}
