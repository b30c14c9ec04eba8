/*
 * Runs a QR-code login: it requests an identification order, polls the session status about once a
 * second until it reports COMPLETE, and shows the QR code and status messages through data-binding
 * fields. When the status is COMPLETE it stores the session token and tells the view model.
 * fetchIdentification starts the flow, and its observer passes the order reference to
 * pollSessionStatus. The polling subscriber then finishes through completeLogin and
 * CompleteLoginObserver. Each subscription is added to the shared CompositeDisposable, and the
 * polling one is also kept in sessionTimer so it can be stopped early. While polling, socket
 * timeouts and refused connections are retried without notice, and any other error cancels the
 * login.
 */
package se.raldera.raldera.ui.content.home.bankid

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import se.raldera.raldera.AppLogger
import se.raldera.raldera.RaldeRaApplication
import se.raldera.raldera.R
import se.raldera.raldera.cache2.SecureStore
import se.raldera.raldera.cache2.exceptions.InvalidSessionTokenException
import se.raldera.raldera.data.model.Acquire
import se.raldera.raldera.data.model.TransactionStatus as SessionIdentificationStatus
import se.raldera.raldera.data.model.SessionIdentify
import se.raldera.raldera.data.model.error.ExceptionError as ErrorInfo
import se.raldera.raldera.data.remote.NetworkException
import se.raldera.raldera.data.remote.SessionNetworkConnection
import se.raldera.raldera.session.error.SessionFailure
import se.raldera.raldera.ui.base.presenter.BaseViewModel
import se.raldera.raldera.ui.base.presenter.ViewModel

/**
 * Code Behind for the Login QR code barcode.
 */

class BankIdLoginPresenter(context: Context) : BaseViewModel<ChangePinQrContract>(), ViewModel {
    companion object {
        private val TAG: String = BankIdLoginPresenter::class.java.simpleName
    }

    private val repository = SessionNetworkConnection(context)
    /**
     * All subscriptions are collected here so clear() can dispose them together. Once this
     * composite is disposed, RxJava disposes anything added later right away, so nothing
     * subscribed after clear() keeps running.
     */
    private var subscriptions: CompositeDisposable = CompositeDisposable()

    /**
     * Disposable of the polling chain. It is set in onSubscribe and disposed when the login
     * completes or fails.
     */
    private var sessionTimer: Disposable? = null
    private val appContext: Context = context
    private val mSecurityHelper: SecureStore = SecureStore.getInstance(context)

    val qrCodeShown = ObservableBoolean(false)
    val qrBitmap = ObservableField<Bitmap>()
    /**
     * Setting this text regenerates qrBitmap through the callback registered in init.
     * ObservableField only notifies when the new value differs, so a repeated identical code is
     * not encoded again.
     */
    val qrCodeText = ObservableField("")
    val mBankIdMessage = ObservableField<String>("")
    val userSignVisible = ObservableBoolean(false)


    init {
        qrCodeText.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
                generateQrCode()
            }
        })
    }

    private fun createAcquireObserver(): Observer<Acquire> {
        return object : Observer<Acquire> {

            override fun onSubscribe(d: Disposable) {
                subscriptions.add(d)
            }

            override fun onComplete() {
            }

            /**
             * Each acquired order starts its own polling chain with its order reference. An empty
             * reference makes pollSessionStatus return without polling.
             */
            override fun onNext(acquire: Acquire) {
                pollSessionStatus(acquire.identificationOrderRef())
            }

            /**
             * A failed acquire ends the flow here without calling onCancel. Only the message is
             * cleared and the error logged.
             */
            override fun onError(e: Throwable) {
                mBankIdMessage.set("")
                AppLogger.logError("$TAG - acquireSubscriber call failed", e.localizedMessage)
                val errorInfo: ErrorInfo? = (e as NetworkException).errorInfo
                if (errorInfo != null) {
                    AppLogger.logError("$TAG - acquireSubscriber call error could be parsed", errorInfo.errorMessage)
                }

            }

        }
    }

    /**
     * Each time the status call completes, repeatWhen waits one second before it resubscribes.
     * Polls are therefore one second apart plus the time each call takes.
     */
    private fun delayOneSecond(ans: Observable<Any>): Observable<Any> {
        return ans.delay(1, TimeUnit.SECONDS)
    }

    private fun retryOnError(ignoredExceptions: MutableList<Class<*>>, err: Observable<Throwable>): Observable<*> {
        return err.flatMap { e -> handleSessionError(ignoredExceptions, e) }
    }

    /**
     * Matching is by exact class. A SocketTimeoutException emits an item, so retryWhen
     * resubscribes at once without the one-second delay. A subclass or any other error, such as a
     * plain IOException, is re-emitted and ends the chain in onError.
     */
    private fun handleSessionError(ignoredExceptions: MutableList<Class<*>>, error: Throwable): Observable<*> {
        AppLogger.logError(TAG, "sessionIdentify error ${error.localizedMessage}")

        return if (ignoredExceptions.contains(error.javaClass)) {
            AppLogger.logError(TAG, "SessionIdentify error is an ignored exception, resubscribe")
            Observable.just("Something that is not an error so we resubscribe")
        } else {
            AppLogger.logError(TAG, "SessionIdentify error , do not resubscribe.")
            Observable.error<Any>(error)
        }

    }

    private fun isComplete(res: SessionIdentify): Boolean {
        return res.identificationStatus() == SessionIdentificationStatus.COMPLETE
    }


    /**
     * Only the outstanding-transaction and user-sign statuses have messages. Every other status,
     * COMPLETE included, clears the message.
     */
    private fun setMessageForStatus(status: SessionIdentificationStatus) {
        when (status) {
            SessionIdentificationStatus.OUTSTANDING_TRANSACTION -> {
                mBankIdMessage.set(appContext.getString(R.string.bank_id_qr_outstanding_transaction_message))
            }
            SessionIdentificationStatus.USER_SIGN -> {
                mBankIdMessage.set(appContext.getString(R.string.bank_id_qr_user_sign_message))
            }
            else -> mBankIdMessage.set("")
        }
    }

    /**
     * Does nothing unless the status is COMPLETE; only InvalidSessionTokenException is passed to
     * the emitter as an error, and a completed login completes the emitter.
     */
    private fun completeSessionLogin(sessionIdentify: SessionIdentify, emitter: CompletableEmitter) {
        try {

            // The polling chain is disposed first, so no further status calls run while the token
            // is stored and the view model is told.
            if (sessionIdentify.identificationStatus() == SessionIdentificationStatus.COMPLETE) {
                checkAndUnsubscribeSessionTimer()
                mSecurityHelper.setClientSecret(
                        token = sessionIdentify.sessionToken()
                )
                mBankIdMessage.set("")
                viewModel.onPinChanged()
                emitter.onComplete()

            }
        } catch (e: InvalidSessionTokenException) {
            emitter.onError(e)
        }

    }

    fun fetchIdentification() {
        val observer: Observer<Acquire> = createAcquireObserver()
        repository
                .acquireSession(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    fun pollSessionStatus(identificationOrderRef: String) {

        if (identificationOrderRef.isEmpty()) {
            return
        }

        // The same list goes to the repository and to retryWhen. It is reset to empty when polling
        // ends, whether it completes or fails.
        val ignoredExceptions: MutableList<Class<*>> = mutableListOf()
        ignoredExceptions.add(SocketTimeoutException::class.java)
        ignoredExceptions.add(ConnectException::class.java)


        repository.setIgnoredExceptions(ignoredExceptions)

        // Do datasync if it`s not done already
        val dataSync = (appContext.applicationContext as RaldeRaApplication).dataSync ?: Completable.complete()
        // repeatWhen and retryWhen resubscribe to the whole chain, so the data-sync Completable is
        // subscribed again before every status call. Calls run on the io scheduler, and results
        // arrive on the main thread so the binding fields are updated there. takeUntil passes the
        // COMPLETE response on to onNext and then completes.
        dataSync.andThen(repository
                .identifySession(identificationOrderRef)!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .repeatWhen { ans ->
                    delayOneSecond(ans) // Stanna 1 sekund och skicka igen sessionkallet
                }.retryWhen { err ->
                    // Om nätverksfel, ignorera och gör om
                    retryOnError(ignoredExceptions, err)
                }.takeUntil(Predicate<SessionIdentify> { res -> // Sluta när svaret får status COMPLETE
                    isComplete(res)
                })
                .subscribe(object : Observer<SessionIdentify> {
                    private var lastSessionIdentify: SessionIdentify? = null

                    override fun onSubscribe(d: Disposable) {
                        subscriptions.add(d)
                        sessionTimer = d
                    }

                    override fun onNext(sessionIdentify: SessionIdentify) {
                        // userSignVisible is only switched on here and switched off in onError.
                        if (sessionIdentify.identificationStatus() == SessionIdentificationStatus.USER_SIGN) {
                            userSignVisible.set(true)
                        }

                        lastSessionIdentify = sessionIdentify
                        val qrCode = sessionIdentify.qrCode()
                        if (qrCode != null) {
                            if (!qrCodeShown.get()) {
                                qrCodeText.set(qrCode)
                            }
                        }
                        setMessageForStatus(sessionIdentify.identificationStatus())
                    }

                    // Only reached after takeUntil sees a COMPLETE response, which is the one kept
                    // in lastSessionIdentify.
                    override fun onComplete() {
                        repository.setIgnoredExceptions(emptyList<Class<*>>())
                        lastSessionIdentify?.let { sessionIdentify ->
                            completeLogin(sessionIdentify)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(CompleteLoginObserver())


                        }
                    }

                    // Any error that is not in the ignored list stops polling, resets the sign
                    // flag and message, and cancels through the view model.
                    override fun onError(e: Throwable) {
                        AppLogger.logError(TAG, "sessionIdentify error, cancelling login - ${e.localizedMessage}")
                        repository.setIgnoredExceptions(emptyList<Class<*>>())

                        checkAndUnsubscribeSessionTimer()
                        userSignVisible.set(false)
                        mBankIdMessage.set("")
                        viewModel.onCancel()
                    }
                })
    }

    fun onCancelClick(view: View) {
        this.viewModel.onCancel()
    }

    /**
     * Does nothing when no poll has started or it is already disposed, so the completion and error
     * paths can all call it.
     */
    private fun checkAndUnsubscribeSessionTimer() {
        sessionTimer?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * En QR renderas till användaren, från innehållet i fältet qrCodeText.
     */
    fun generateQrCode() {
        val text = qrCodeText.get()
        // A null text leaves the bitmap as it is, and an empty text clears it. Any other text is
        // encoded as a 1000 by 1000 pixel QR bitmap. If encoding fails, the error is only logged
        // and the previous bitmap stays.
        if (text != null) {
            if (text.isNotEmpty()) {
                val barcodeEncoder = BarcodeEncoder()
                try {
                    val bitmap: Bitmap = barcodeEncoder.encodeBitmap(text, BarcodeFormat.QR_CODE, 1000, 1000)
                    qrBitmap.set(bitmap)
                } catch (e: Exception) {
                    AppLogger.logError(TAG, e.localizedMessage)
                }
            } else {
                qrBitmap.set(null)
            }
        }
    }

    /**
     * The work runs when the returned Completable is subscribed, not when this method is called.
     * For a status other than COMPLETE the Completable never terminates.
     */
    fun completeLogin(sessionIdentify: SessionIdentify): Completable {
        return Completable.create {
            completeSessionLogin(sessionIdentify, it)
        }
    }


    override fun clear() {
        super.clear()
        // sessionTimer is only dropped here, not disposed itself. The composite disposes it,
        // because onSubscribe added it there as well.
        sessionTimer = null
        subscriptions.dispose()
    }

    /**
     * Observes completeLogin. On success it makes sure polling has stopped. On any error it
     * cancels the login, and an invalid session token is also reported through SessionFailure.
     */
    private inner class CompleteLoginObserver : CompletableObserver {
        override fun onComplete() {
            checkAndUnsubscribeSessionTimer()
        }

        override fun onSubscribe(d: Disposable) {
            subscriptions.add(d)
        }

        override fun onError(e: Throwable) {
            if (e is InvalidSessionTokenException) {
                AppLogger.logError(TAG, "InvalidSessionTogen error")
                SessionFailure().setInvalidSessionToken()
            }
            viewModel.onCancel()
        }
    }

}
