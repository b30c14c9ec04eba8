package se.raldera.raldera.api;

import e.a.x;

import k.a0.o;
import k.a0.s;

import se.raldera.raldera.data.model.payment.api.AuthorizePaymentRequest;
import se.raldera.raldera.data.model.payment.api.AuthorizePaymentResponse;
import se.raldera.raldera.data.model.payment.api.CancelPaymentRequest;
import se.raldera.raldera.data.model.payment.api.InitiatePaymentRequest;
import se.raldera.raldera.data.model.payment.api.InitiatePaymentResponse;
import se.raldera.raldera.cache2.SecureStore;

public interface PaymentApi {
    /**
     * authorizePayment has no defaults helper, so its callers must always pass a level.
     */
    @o("payment/v1/")
    x<InitiatePaymentResponse> initiatePayment(@k.a0.a_2 InitiatePaymentRequest body, @k.a0.x SecureStore.SecurityLevel level);

    @o("payment/v1/{payment-id}/authorize")
    x<AuthorizePaymentResponse> authorizePayment(@s(value = "payment-id") String paymentId, @k.a0.a_2 AuthorizePaymentRequest body, @k.a0.x SecureStore.SecurityLevel level);

    @o("payment/v1/{payment-id}/cancel")
    e.a.b_2 cancelPayment(@s("payment-id") String paymentId, @k.a0.a_2 CancelPaymentRequest body, @k.a0.x SecureStore.SecurityLevel level);

    /**
     * Mask bits count parameters from 1, 2, 4 upward. An omitted level becomes Default.
     */
    public final class PaymentApiDefaults {
        /**
         * The level is the third parameter, so bit 4 (1 << 2) marks it as omitted.
         */
        public static e.a.b_2 cancelPayment(PaymentApi paymentApi, String str, CancelPaymentRequest cancelPaymentRequest, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelPayment");
            } else if ((i & 4) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return paymentApi.cancelPayment(str, cancelPaymentRequest, securityLevel);
        }

        /**
         * The level is the second parameter, so bit 2 marks it as omitted.
         */
        public static x initiatePayment(PaymentApi paymentApi, InitiatePaymentRequest initiatePaymentRequest, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initiatePayment");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return paymentApi.initiatePayment(initiatePaymentRequest, securityLevel);
        }
    }
}
