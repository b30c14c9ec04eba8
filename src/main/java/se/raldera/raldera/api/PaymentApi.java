/*
 * Retrofit interface for starting, authorising and cancelling a payment. Every call is tagged with
 * a SecureStore.SecurityLevel for the request interceptor. initiatePayment and cancelPayment also
 * have shorter overloads that go through PaymentApiDefaults and get SecurityLevel.Default.
 * authorizePayment has no shorter overload, so its caller always chooses a level.
 */
package se.raldera.raldera.api;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Path;

import se.raldera.raldera.data.model.payment.api.AuthorizePaymentRequest;
import se.raldera.raldera.data.model.payment.api.AuthorizePaymentResponse;
import se.raldera.raldera.data.model.payment.api.CancelPaymentRequest;
import se.raldera.raldera.data.model.payment.api.InitiatePaymentRequest;
import se.raldera.raldera.data.model.payment.api.InitiatePaymentResponse;
import se.raldera.raldera.cache2.SecureStore;

public interface PaymentApi {
    @POST("payment/v1/")
    Single<InitiatePaymentResponse> initiatePayment(@retrofit2.http.Body InitiatePaymentRequest body, @retrofit2.http.Tag SecureStore.SecurityLevel level);
    default Single<InitiatePaymentResponse> initiatePayment(InitiatePaymentRequest body) { return PaymentApiDefaults.initiatePayment(this, body, null, 2, null); }

    /**
     * This is the only call here with no untagged overload, so each caller passes its own level.
     */
    @POST("payment/v1/{payment-id}/authorize")
    Single<AuthorizePaymentResponse> authorizePayment(@Path(value = "payment-id") String paymentId, @retrofit2.http.Body AuthorizePaymentRequest body, @retrofit2.http.Tag SecureStore.SecurityLevel level);

    @POST("payment/v1/{payment-id}/cancel")
    io.reactivex.Completable cancelPayment(@Path("payment-id") String paymentId, @retrofit2.http.Body CancelPaymentRequest body, @retrofit2.http.Tag SecureStore.SecurityLevel level);
    /**
     * Mask 4 marks the third parameter, the level, for replacement. The payment id and body pass
     * through unchanged.
     */
    default io.reactivex.Completable cancelPayment(String paymentId, CancelPaymentRequest body) { return PaymentApiDefaults.cancelPayment(this, paymentId, body, null, 4, null); }

    public final class PaymentApiDefaults {
        /**
         * A non-null last argument always throws. Otherwise a set mask bit puts a new Default
         * level in place before the tagged method is called.
         */
        public static io.reactivex.Completable cancelPayment(PaymentApi paymentApi, String str, CancelPaymentRequest cancelPaymentRequest, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelPayment");
            } else if ((i & 4) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return paymentApi.cancelPayment(str, cancelPaymentRequest, securityLevel);
        }

        /**
         * Same rule as cancelPayment, but the level is in second place, so its bit is 2.
         */
        public static Single initiatePayment(PaymentApi paymentApi, InitiatePaymentRequest initiatePaymentRequest, SecureStore.SecurityLevel securityLevel, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initiatePayment");
            } else if ((i & 2) != 0) {
                securityLevel = new SecureStore.SecurityLevel.Default();
            }
            return paymentApi.initiatePayment(initiatePaymentRequest, securityLevel);
        }
    }
}
