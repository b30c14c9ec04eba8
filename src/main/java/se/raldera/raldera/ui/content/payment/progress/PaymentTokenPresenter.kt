/*
 * Runs the payment-token step: takes a token the user typed, asks the attached PaymentSession's
 * connection to initiate a payment, and reports the result through session phases and the
 * PaymentProgressContract view. startPayment uses isLoading to refuse overlapping requests and
 * switches the view's progress indicator on and off around each request. On success it builds a
 * Purchase and sends it with PAYMENT_READY. On failure it either shows an inline message for an
 * unknown payment or person, or forwards the error with PAYMENT_ERROR. attachPaymentHandler must
 * run before startPayment, because paymentHandler is lateinit and is read with no check.
 */
package se.raldera.raldera.ui.content.payment.progress

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import se.raldera.raldera.carddata.InvoiceAccount
import se.raldera.raldera.data.model.ErrorType
import se.raldera.raldera.data.model.error.ExceptionError
import se.raldera.raldera.data.model.payment.Purchase
import se.raldera.raldera.data.model.payment.api.InitiatePaymentResponse
import se.raldera.raldera.data.model.payment.api.fromApiInvoiceAccount
import se.raldera.raldera.data.remote.NetworkException
import se.raldera.raldera.data.remote.ConnectionState
import se.raldera.raldera.data.remote.connection.PaymentSession
import se.raldera.raldera.ui.base.presenter.BaseViewModel
import se.raldera.raldera.ui.base.presenter.ViewModel

class PaymentTokenPresenter(context: Context) : BaseViewModel<PaymentProgressContract>(), ViewModel {

    /**
     * Set before each request and cleared in both result callbacks, so a token submitted while one
     * is pending completes at once without a request.
     */
    var isLoading = false
    /**
     * Starts empty and is reset to empty at each new attempt; it holds text only after a
     * PAYMENT_NOT_FOUND or PERSON_NOT_FOUND error.
     */
    val errorText = MutableLiveData<String>("")

    lateinit var context: Context
    lateinit var paymentHandler: PaymentSession

    init {
        this.context = context
    }


    companion object {
        private val TAG = PaymentTokenPresenter::class.java.simpleName
    }

    fun onBackClick(view: View) {
        this.viewModel.showError()
    }

    /**
     * Subscribes on the main thread, so setIsLoading touches the view on the UI thread even when
     * startPayment's body runs on an io thread.
     */
    private fun updateViewLoading(loading: Boolean) {
        Completable.create { e ->
            viewModel?.setIsLoading(loading)
            e.onComplete()
        }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }


    fun attachPaymentHandler(paymentHandler: PaymentSession) {
        this.paymentHandler = paymentHandler
    }

    // Initiates the payment for the token; completes at once while a request is running
    fun startPayment(paymentToken: String): Completable {
        return Completable.create { e ->

            if (isLoading) {
                e.onComplete()
                return@create
            }

            isLoading = true
            updateViewLoading(isLoading)

            // postValue rather than setValue, because this body can run off the main thread when
            // the caller subscribes on Schedulers.io().
            errorText.postValue("")

            // The phase moves to CLIENT_HELLO before the request and to SERVER_HELLO only after a
            // successful response.
            paymentHandler.setPhase(ConnectionState.Phase.CLIENT_HELLO)
            // The request runs on io and its callbacks run on the main thread, which lets them use
            // errorText.value and call the view directly.
            paymentHandler.connection.initiatePayment(paymentToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DisposableSingleObserver<InitiatePaymentResponse>() {
                        override fun onSuccess(response: InitiatePaymentResponse) {
                            isLoading = false
                            updateViewLoading(isLoading)

                            paymentHandler.setPhase(ConnectionState.Phase.SERVER_HELLO)

                            // The first list is empty, and the API invoice accounts are converted
                            // one by one; purchaseId and paymentToken are set after construction.
                            val payment = Purchase(listOf(), response.invoiceAccounts.map { appInvoiceAccount -> InvoiceAccount.fromApiInvoiceAccount(appInvoiceAccount) }, response.storeName, response.transactionAmount)
                            payment.purchaseId = response.paymentId
                            payment.paymentToken = paymentToken

                            val intent = Intent()
                            intent.putExtra("active_payment", payment)
                            // The Intent only carries the purchase under the extra
                            // "active_payment" to the session's listeners.
                            paymentHandler.notifyConnectionState(ConnectionState.Phase.PAYMENT_READY, intent)

                            e.onComplete()
                        }

                        override fun onError(it: Throwable) {
                            isLoading = false
                            updateViewLoading(isLoading)

                            if (it is NetworkException) {
                                val paymentError = it.toModel()
                                // Only these two codes count as bad input and stay on this screen;
                                // every other NetworkException goes to the session as
                                // PAYMENT_ERROR.
                                if (paymentError is ExceptionError
                                        && (paymentError.errorCode == ErrorType.PAYMENT_NOT_FOUND
                                                || paymentError.errorCode == ErrorType.PERSON_NOT_FOUND)) {
                                    // The token is appended after a space: a default message "M"
                                    // with token "AB12" gives "M AB12".
                                    errorText.value = paymentError.baseError.createDefaultError().message + " " + paymentToken
                                    viewModel.clearAndShakeInput()
                                } else {
                                    // The base error is attached as "payment_exception" only when
                                    // it is non-null; the phase is notified either way.
                                    val intent = Intent()
                                    val errorPayload = paymentError.baseError
                                    if (errorPayload != null) {
                                        intent.putExtra("payment_exception", errorPayload)
                                    }
                                    paymentHandler.notifyConnectionState(ConnectionState.Phase.PAYMENT_ERROR, intent)
                                    viewModel.clearAndShakeInput()
                                }
                            } else {
                                // Throwables that are not NetworkException carry only their
                                // localized message, under "payment_error".
                                val intent = Intent()
                                intent.putExtra("payment_error", it.localizedMessage)
                                paymentHandler.notifyConnectionState(ConnectionState.Phase.PAYMENT_ERROR, intent)
                                viewModel.clearAndShakeInput()
                            }
                            // The error reaches the subscriber of startPayment after the UI and
                            // session have been updated, in every failure branch.
                            e.onError(it)
                        }

                    })
        }
    }
}
