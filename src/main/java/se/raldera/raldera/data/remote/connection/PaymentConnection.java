/*
 * Contract for a payment connection. It exposes payment events, accepts a phase change and a
 * source of hardware payment events, and cancels a payment with a reason and an optional payment
 * id.
 */
package se.raldera.raldera.data.remote.connection;

import io.reactivex.Observable;

import se.raldera.raldera.data.model.payment.failure.AbortReason;
import se.raldera.raldera.data.remote.ConnectionState;
import se.raldera.raldera.hardware.message.PaymentEvent;

public interface PaymentConnection {
    public Observable<PaymentEvent> getEvents();
    void setPhase(ConnectionState.Phase phase);
    public void setPaymentEvents(Observable<se.raldera.raldera.hardware.event.PaymentEvent> source);
    public void cancelPayment(AbortReason reason, String paymentId);

    public final class PaymentConnectionDefaults {
        /**
         * A non-null last argument always throws. When mask bit 2 is set, the payment id is
         * replaced with null before the call is passed on.
         */
        public static void cancelPayment(PaymentConnection paymentConnection, AbortReason reason, String paymentId, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelPayment");
            } else if ((i & 2) != 0) {
                paymentId = null;
            }
            paymentConnection.cancelPayment(reason, paymentId);
        }
    }
}
