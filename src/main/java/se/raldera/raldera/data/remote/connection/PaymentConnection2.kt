/*
 * Wraps the Retrofit-built PaymentApi so callers can initiate, authorize and cancel payments as Rx
 * streams. A null payment id or card token turns into an error stream instead of a request. Only
 * initiatePayment sets its own io schedulers, so callers of the other two choose the threads.
 */
package se.raldera.raldera.data.remote.connection

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import se.raldera.raldera.cache2.SecureStore
import se.raldera.raldera.data.model.payment.api.AuthorizePaymentRequest
import se.raldera.raldera.data.model.payment.api.AuthorizePaymentResponse
import se.raldera.raldera.data.model.payment.api.CancelPaymentRequest
import se.raldera.raldera.data.model.payment.api.InitiatePaymentRequest
import se.raldera.raldera.data.model.payment.api.InitiatePaymentResponse
import se.raldera.raldera.data.remote.RetrofitFactory
import se.raldera.raldera.api.PaymentApi

class PaymentConnection2(private val context: Context) : RetrofitFactory() {

    private val paymentApi: PaymentApi = createService(context, PaymentApi::class.java)
    private val requestOptions: SecureStore = SecureStore.getInstance(context)

    fun authorizePayment(
        paymentId: String?,
        pin: String?,
        cardToken: String?
    ): Single<AuthorizePaymentResponse> {
        // The checks run in order, so a call missing both the id and the token fails with the
        // payment id message.
        if (paymentId == null) return Single.error(java.lang.IllegalStateException("Payment id can not be null"))
        if (cardToken == null) return Single.error(java.lang.IllegalStateException("Card token can not be null"))
        // A null PIN selects Default, which is how codeless payments are authorized.
        val level =
            if (pin == null) SecureStore.SecurityLevel.Default() else SecureStore.SecurityLevel.PinCode(pin)
        val request = AuthorizePaymentRequest(paymentId, cardToken)
        // The payment id is passed both as its own argument and inside the request body, with the
        // chosen security level alongside.
        return paymentApi.authorizePayment(paymentId, request, level)
    }

    fun cancelPayment(paymentId: String?, reasonCode: String?): Completable {
        if (paymentId == null) return Completable.error(java.lang.IllegalStateException("Invalid payment id"))
        // Callers must pass a non-null reasonCode: the !! throws at call time instead of returning
        // an error Completable.
        val request = CancelPaymentRequest(paymentId, reasonCode!!)
        return paymentApi.cancelPayment(paymentId, request)
    }

    fun initiatePayment(paymentToken: String?): Single<InitiatePaymentResponse> {
        // Subscription and disposal both run on the io scheduler. A null paymentToken throws
        // before any stream is built.
        return paymentApi.initiatePayment(InitiatePaymentRequest(paymentToken!!))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
    }

}
