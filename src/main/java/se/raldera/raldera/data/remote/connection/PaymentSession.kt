/*
 * Bridges hardware payment events to the backend. PIN and codeless events start an authorize call,
 * and the outcome comes back either as a message on the events subject or as a connection phase
 * change. getEvents must be called before events arrive, or success and wrong-PIN messages are
 * dropped. Declines and failures first send a backend cancel with a matching abort reason, then
 * move the phase to PAYMENT_ERROR.
 */
package se.raldera.raldera.data.remote.connection

import android.content.Intent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import se.raldera.raldera.AppLogger
import se.raldera.raldera.data.model.ErrorType
import se.raldera.raldera.data.model.error.ExceptionError
import se.raldera.raldera.data.model.error.NetworkError
import se.raldera.raldera.data.model.payment.api.AuthorizePaymentResponse
import se.raldera.raldera.data.model.payment.failure.AbortReason
import se.raldera.raldera.data.model.payment.message.AuthorizationResult
import se.raldera.raldera.data.remote.ConnectionState
import se.raldera.raldera.data.remote.ConnectionState.Phase
import se.raldera.raldera.data.remote.NetworkException
import se.raldera.raldera.hardware.event.PaymentEvent
import se.raldera.raldera.hardware.event.PaymentEventType
import se.raldera.raldera.hardware.message.PaymentEvent as MessageEventObject
import se.raldera.raldera.hardware.message.PaymentResponseEvent
import se.raldera.raldera.hardware.message.PinWrongEvent

class PaymentSession(val connection: PaymentConnection2) : PaymentConnection {
    /**
     * Replaced on every getEvents call, so results go only to the latest subject. It stays null
     * until the first call.
     */
    private var messageObservable: Subject<MessageEventObject>? = null
    /**
     * Passing null to setPaymentEvents disposes this. After that, RxJava's CompositeDisposable
     * disposes any subscription added later straight away.
     */
    private val disposables: CompositeDisposable =
        CompositeDisposable()
    /**
     * Must be set before a PIN or codeless event arrives. While null, authorization fails with an
     * IllegalStateException and the session moves to PAYMENT_ERROR.
     */
    var paymentId: String? = null

    /**
     * Guards notifyConnected so CONNECTED is set at most once; nothing in this class resets it.
     */
    private var connected = false
    /**
     * Assigned only here, yet every use goes through a safe call.
     */
    private var connectionManager: ConnectionState? = ConnectionState()

    /**
     * Exposes the manager's state stream, typed from the rx package rather than io.reactivex.
     */
    val connectionStateObservable: rx.Observable<ConnectionState>?
        get() = connectionManager?.stateObservable

    override fun setPhase(state: Phase) {
        val manager = connectionManager
        // Skips the update when either the manager or its stateObservable is null.
        if (manager == null || manager.stateObservable == null) {
            return
        }
        manager.phase = state
    }

    override fun cancelPayment(reason: AbortReason?, paymentId: String?) {
        if (reason != null) {
            // Only reasons with an online counterpart reach the backend, so a null reason or a
            // null onlineReason sends nothing. The cancel runs on io, and its result is not
            // observed.
            reason.onlineReason()
                ?.let { connection.cancelPayment(paymentId, it).subscribeOn(Schedulers.io()).subscribe() }
        }
    }

    override fun getEvents(): Observable<MessageEventObject> {
        // Each call creates a fresh PublishSubject, so earlier subscribers stop getting results
        // and nothing sent before subscribing is replayed.
        return PublishSubject.create<MessageEventObject>().also { messageObservable = it }
    }

    override fun setPaymentEvents(events: Observable<PaymentEvent>?) {
        // Without an event source all existing subscriptions are released
        events?.let {
            // Events are received on io and handled on the main thread, so the callbacks below run
            // on the main thread.
            disposables.add(
                it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ event ->
                    if (event.eventType === PaymentEventType.PIN || event.eventType === PaymentEventType.CODELESS_PAYMENT) {
                        // A null event.pin makes PaymentConnection2 authorize with the Default
                        // level instead of a PIN code.
                        connection.authorizePayment(paymentId, event.pin, event.token)
                            .subscribeOn(
                                Schedulers.io()
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : DisposableSingleObserver<AuthorizePaymentResponse>() {
                                override fun onSuccess(response: AuthorizePaymentResponse) {
                                    // Only the transaction amount and disposable balance come from
                                    // the response; the other arguments are fixed.
                                    messageObservable?.onNext(
                                        PaymentResponseEvent(
                                            AuthorizationResult(
                                                -1,
                                                response.transactionAmount,
                                                response.disposableBalance,
                                                -1,
                                                null
                                            )
                                        )
                                    )
                                }

                                override fun onError(error: Throwable) {
                                    // NetworkException is mapped by error code. Any other error, such as
                                    // the IllegalStateException for a missing payment id or card
                                    // token, cancels as an internal error.
                                    if (error is NetworkException) {
                                        // toModel picks the branch: an ExceptionError is routed by
                                        // its errorCode, and any other model by whether it is a
                                        // NetworkError.
                                        val paymentError =
                                            error.toModel()
                                        if (paymentError is ExceptionError) {
                                            when (paymentError.errorCode) {
                                                // An unauthorized response becomes a PinWrongEvent,
                                                // with no cancel and no phase change.
                                                ErrorType.UNAUTHORIZED -> {
                                                    messageObservable?.onNext(
                                                        PinWrongEvent(
                                                            AuthorizationResult(
                                                                -1,
                                                                0.0,
                                                                0.0,
                                                                0,
                                                                null
                                                            )
                                                        )
                                                    )
                                                }
                                                ErrorType.GENERAL_DECLINE -> {
                                                    // A general decline cancels with REJECTED. The
                                                    // intent carries the message built from the base
                                                    // error under the payment_error key.
                                                    cancelPayment(AbortReason.REJECTED, paymentId)
                                                    val errorIntent = Intent()
                                                    errorIntent.putExtra(
                                                        "payment_error",
                                                        paymentError
                                                            .baseError.buildMessage(null)
                                                    )
                                                    connectionManager?.updatePhase(
                                                        Phase.PAYMENT_ERROR,
                                                        errorIntent
                                                    )
                                                }
                                                else -> {
                                                    // Any other error code cancels as INTERNAL_ERROR and
                                                    // sends the same payment_error intent as a decline.
                                                    cancelPayment(AbortReason.INTERNAL_ERROR, paymentId)
                                                    val errorIntent = Intent()
                                                    errorIntent.putExtra(
                                                        "payment_error",
                                                        paymentError
                                                            .baseError.buildMessage(null)
                                                    )
                                                    connectionManager?.updatePhase(
                                                        Phase.PAYMENT_ERROR,
                                                        errorIntent
                                                    )
                                                }
                                            }
                                        } else {
                                            // For models that are not an ExceptionError, a
                                            // NetworkError cancels with TIMEOUT and any other with
                                            // INTERNAL_ERROR.
                                            cancelPayment(
                                                if (paymentError is NetworkError) AbortReason.TIMEOUT else AbortReason.INTERNAL_ERROR,
                                                paymentId
                                            )
                                            val errorIntent = Intent()
                                            errorIntent.putExtra(
                                                "payment_error",
                                                paymentError
                                                    .baseError.buildMessage(null)
                                            )
                                            connectionManager?.updatePhase(
                                                Phase.PAYMENT_ERROR,
                                                errorIntent
                                            )
                                        }
                                    } else {
                                        // No error model exists here, so the PAYMENT_ERROR intent
                                        // carries no payment_error extra.
                                        cancelPayment(AbortReason.INTERNAL_ERROR, paymentId)
                                        connectionManager?.updatePhase(Phase.PAYMENT_ERROR, Intent())
                                    }
                                }
                            })
                    } else {
                        AppLogger.logInfo(
                            PaymentSession::class.java.simpleName,
                            "Unknown payment event"
                        )
                    }
                })
            )
        } ?: disposables.dispose()
    }

    /**
     * Updates the Payment status
     */
    fun notifyConnectionState(state: Phase, intent: Intent?) {
        // Unlike setPhase, this passes an intent with the phase and does not check
        // for a state observable.
        connectionManager?.updatePhase(state, intent)
    }

    /**
     * Sets CONNECTED through the phase property, without an intent. Later calls return early
     * because connected is never cleared.
     */
    fun notifyConnected() {
        if (connected) {
            return
        }
        connectionManager?.phase = Phase.CONNECTED
        connected = true
    }
}
