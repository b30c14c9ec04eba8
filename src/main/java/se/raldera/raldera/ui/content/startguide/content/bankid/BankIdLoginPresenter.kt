/*
 * Drives a BankId QR login from the registration order reference to the routed start screen,
 * exposing a QR bitmap, a status message and a progress flag as data-binding fields.
 * startStatusPolling gets an order reference and starts the registration polling loop, which
 * renders each new QR text and updates the message. Once the status is COMPLETE, the loop
 * registers the device and starts a session polling loop; that loop stores the session token,
 * fetches card information and routes the user. Every subscription goes into one
 * CompositeDisposable that clear() disposes. Each loop also keeps its own Disposable, so either
 * one can be stopped alone.
 */
package se.raldera.raldera.ui.content.startguide.content.bankid

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import se.raldera.raldera.RaldeRaApplication
import se.raldera.raldera.R
import se.raldera.raldera.AppLogger
import se.raldera.raldera.data.model.CardInformation
import se.raldera.raldera.data.model.ErrorType
import se.raldera.raldera.data.model.IdentificationStatus
import se.raldera.raldera.data.model.RegisterDevice
import se.raldera.raldera.data.model.RegistrationIdentify
import se.raldera.raldera.data.model.SessionIdentify
import se.raldera.raldera.data.model.TransactionStatus
import se.raldera.raldera.data.remote.NetworkException
import se.raldera.raldera.data.remote.RegistrationNetworkConnection
import se.raldera.raldera.data.remote.SessionNetworkConnection
import se.raldera.raldera.data.remote.StatusNetworkConnection
import se.raldera.raldera.session.error.SessionFailure
import se.raldera.raldera.cache2.exceptions.InvalidSessionTokenException
import se.raldera.raldera.cache2.exceptions.NoSessionException
import se.raldera.raldera.cache2.CustomerCommitment
import se.raldera.raldera.cache2.CustomerLoginRouting
import se.raldera.raldera.cache2.SecureStore
import se.raldera.raldera.connectivity.SessionUtils
import se.raldera.raldera.ui.base.presenter.BaseViewModel
import se.raldera.raldera.ui.base.presenter.ViewModel
import se.raldera.raldera.ui.content.startguide.content.LoginPresenter
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/**
 * Presenter for QR login through BankId
 */
class BankIdLoginPresenter(val context: Context) : BaseViewModel<CustomerAuthView>(), ViewModel {

    /**
     * Handle of the session polling subscription, set in its onSubscribe so that disposeSession
     * can stop only that loop; it is also held in disposables. It stays null until
     * startSessionIdentify subscribes.
     */
    private var sessionDisposable: Disposable? = null
    /**
     * Handle of the registration polling subscription, used by disposeRegistration in the same way
     * as sessionDisposable.
     */
    private var registrationDisposable: Disposable? = null

    private val sessionConnection = SessionNetworkConnection(context)
    private val registrationConnection = RegistrationNetworkConnection(context)
    private val statusConnection = StatusNetworkConnection(context)

    /**
     * SecureStore instance assigned in init. It supplies the device fingerprint and keeps the
     * device token and client secret written during login.
     */
    private val securityHelper: SecureStore
    /**
     * Holds every subscription made by this presenter so that clear() can cancel them all at once.
     * RxJava disposes anything added after dispose() straight away, so work started after clear()
     * is cancelled at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Bound QR image. Only updateQrBitmap writes it; it is null until the first non-empty QR text
     * arrives and again when the text is emptied.
     */
    val qrBitmap = ObservableField<Bitmap>()
    /**
     * QR payload from the registration loop. ObservableField notifies only when the value changes,
     * so a repeated identical payload does not re-encode the bitmap.
     */
    val qrCodeText = ObservableField<String>("")
    val bankIdMessage = ObservableField<String>("")
    /**
     * Becomes true when the registration status reaches USER_SIGN and freezes further QR updates.
     * Error paths, USER_NOT_CUSTOMER and a failed card information request reset it to false.
     */
    val loginProgress = ObservableBoolean(false)

    init {
        securityHelper = SecureStore.getInstance(context)
        // Keeps qrBitmap in step with qrCodeText. Every change of the text re-runs the encoder on
        // the thread that set it.
        qrCodeText.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
                updateQrBitmap()
            }
        })
    }

    companion object {
        private val TAG = BankIdLoginPresenter::class.java!!.getSimpleName()
    }

    /**
     * Cleanup.
     */
    override fun clear() {
        // The base cleanup runs first, then all polling and follow-up requests are disposed.
        super.clear()
        disposables.dispose()
    }

    fun onCancelClick(view: View) {
        // Only asks the view to exit. The polling subscriptions stay alive until clear() disposes
        // them.
        viewModel!!.exitView()
    }

    /**
     * Starts the registration and polls its status with the received order reference
     */
    fun startStatusPolling() {
        // No subscribeOn is set, so the request is subscribed on the calling thread and observed
        // on the main thread. Each emitted order reference starts a registration loop; an error
        // resets the message and progress and stops both loops.
        registrationConnection.registerDevice(false)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { d -> disposables.add(d) }
            .doOnError { v -> this.onCardInfoError(v) }
            .doOnNext { v -> this.onOrderRefReceived(v) }
            .subscribe()
    }

    /**
     * Get the card information from the server.
     */
    private fun getCardInformation2(): Single<CardInformation> {
        // Single.create is lazy: nothing is requested until the Single is subscribed, and each
        // subscription issues a new request.
        return Single.create { subscriber -> getCardInformationFor(subscriber) }
    }

    /**
     * Requests the card information from the server and passes the result or the error
     * on to the given subscriber.
     */
    private fun getCardInformationFor(subscriber: SingleEmitter<CardInformation>) {
        try {

            // The first item completes the Single. The emitter ignores any later item or error
            // after that, so only the first result counts.
            statusConnection.cardInformation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CardInformation> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(cardInformation: CardInformation) {
                        subscriber.onSuccess(cardInformation)
                    }

                    override fun onError(e: Throwable) {
                        AppLogger.logError(TAG + " - getCardInfo call failed ", e.localizedMessage)
                        subscriber.onError(e)
                    }

                    override fun onComplete() {

                    }
                })

        }catch (exception:Exception){
            // Covers only exceptions thrown synchronously while setting up the request. It clears
            // the progress flag and logs the failure.
            loginProgress.set(false)
            AppLogger.logError(TAG + " - getCardInfo func failed ", exception.localizedMessage)

        }
    }

    /**
     * Handles a failed order reference request. It clears the message, stops both loops if they
     * are running and drops the progress flag.
     */
    private fun onCardInfoError(e: Throwable) {
        bankIdMessage.set("")
        disposeSession()
        disposeRegistration()
        loginProgress.set(false)
    }

    private fun onOrderRefReceived(v: RegisterDevice) {
        val orderRef = v.identificationOrderRef()
        // The order reference identifies this login attempt for the whole registration loop. The
        // same value is later reused by startSessionIdentify.
        pollRegistrationStatus(orderRef)
    }

    /**
     * Start a registration polling loop, requesting the status of the login process
     * from the server until succeeded or error
     */
    private fun pollRegistrationStatus(identificationOrderRef: String) {
        // Shared by the connection and the retry handler. Timeouts and refused connections restart
        // the request instead of ending the login; both completion paths hand the connection an
        // empty list again.
        var ignoredExceptions:MutableList<Class<out Throwable>> = mutableListOf()
        ignoredExceptions.add(SocketTimeoutException::class.java)
        ignoredExceptions.add(ConnectException::class.java)

        registrationConnection.setIgnoredExceptions(ignoredExceptions)
        // With no device fingerprint the method returns silently and no polling starts.
        val deviceFingerprint = securityHelper.getDeviceFingerprint(context) ?: return

        val app = context.applicationContext as RaldeRaApplication
        // Waits for any pending data sync before the first request; Completable.complete() lets
        // andThen start at once when there is none.
        val dataSync = app.dataSync ?: Completable.complete()

        // repeatWhen resubscribes to the whole chain, dataSync included, one second after each
        // response completes. retryWhen restarts it immediately on ignored errors. takeUntil
        // passes the finishing item to onNext and then completes. Example:
        // OUTSTANDING_TRANSACTION, USER_SIGN, COMPLETE gives three onNext calls, then onComplete.
        dataSync
            .andThen(
                registrationConnection.startIdentification(identificationOrderRef, deviceFingerprint)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .repeatWhen { a -> a.delay(1, TimeUnit.SECONDS) }
            .retryWhen { error -> error.flatMap { err -> handleRegistrationRetryError(ignoredExceptions,err)  } }
            .takeUntil { answer -> isRegistrationFinished(answer) }
            .subscribe(
                object : Observer<RegistrationIdentify> {
                    // Last received response. onComplete reads it as the item that satisfied
                    // takeUntil.
                    private var answer: RegistrationIdentify? = null

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        registrationDisposable = d
                    }

                    override fun onNext(registrationIdentify: RegistrationIdentify) {
                        // Set before the QR check, so a QR text that arrives in the same USER_SIGN
                        // response is already ignored.
                        if (registrationIdentify.identificationStatus() == IdentificationStatus.USER_SIGN) {
                            loginProgress.set(true)
                        }

                        registrationIdentify.qrCode()?.let {
                            // The QR code is no longer updated once the login is in progress
                            if (!loginProgress.get()) {
                                qrCodeText.set(it)
                            }
                        }

                        val status = registrationIdentify.identificationStatus()
                        showRegistrationMessage(status)
                        this.answer = registrationIdentify
                    }

                    // Reached only for errors the retry handler did not swallow. It drops the
                    // ignored list, stops the loop and leaves the view.
                    override fun onError(e: Throwable) {
                        AppLogger.logError(TAG, "registrationIdentify error , cancelling login")
                        registrationConnection.setIgnoredExceptions(listOf())
                        loginProgress.set(false)
                        disposeRegistration()
                        viewModel!!.exitView()
                    }

                    override fun onComplete() {
                        registrationConnection.setIgnoredExceptions(listOf())

                        // answer is null only if the loop completed without a single response;
                        // then nothing happens.
                        if (answer != null) {
                            when (answer!!.identificationStatus()) {
                                IdentificationStatus.COMPLETE -> {
                                    // With a COMPLETE status, the device is registered and session
                                    // identification starts. If the response carries no device
                                    // token, the flow stops here without leaving the view.
                                    disposeRegistration()

                                    val deviceToken = answer!!.deviceToken()

                                    if (deviceToken != null) {
                                        registerDeviceAndIdentify(deviceToken, identificationOrderRef)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(object : CompletableObserver {
                                                override fun onSubscribe(d: Disposable) {
                                                    disposables.add(d)
                                                }

                                                override fun onComplete() {
                                                }

                                                override fun onError(e: Throwable) {
                                                    // Only NoSessionException leads to exiting and
                                                    // flagging the missing session; any other error is
                                                    // dropped here.
                                                    if (e is NoSessionException) {
                                                        viewModel!!.exitView()
                                                        SessionFailure().setNoSession()
                                                    }
                                                }

                                            })

                                    }
                                }
                                // The user is not a customer: the loop stops, the UI state is
                                // reset and the commitment screen opens with NOT_SET.
                                IdentificationStatus.USER_NOT_CUSTOMER -> {
                                    disposeRegistration()
                                    bankIdMessage.set("")
                                    loginProgress.set(false)
                                    viewModel!!.showCommitment(CustomerCommitment.NOT_SET)
                                }
                                else -> {
                                    showRegistrationMessage(answer!!.identificationStatus())
                                }
                            }
                        }
                    }
                })
    }

    /**
     * retryWhen resubscribes when it receives any plain item and ends the loop on an error. The
     * match compares exact classes, so a subclass of an ignored exception is not ignored. Example:
     * SocketTimeoutException restarts the request at once, without the one-second delay, while any
     * other exception goes to onError.
     */
    private fun handleRegistrationRetryError(ignoredExceptions:List<Class<out Throwable>>,error: Throwable) : Observable<Any>{
        AppLogger.logError(TAG, "registrationIdentify error " + error.localizedMessage)
        if (ignoredExceptions.contains(error.javaClass)) {
            AppLogger.logError(TAG, "registrationIdentify error is an ignored exception, resubscribe")
            return Observable.just("Something that is not an error so we resubscribe")
        }
        AppLogger.logError(TAG, "registrationIdentify error , do not resubscribe.")
        return Observable.error(error)
    }

    private fun isRegistrationFinished(res:RegistrationIdentify) :Boolean{
        // These are the only two statuses that end the registration loop; every other status keeps
        // it polling.
        return res.identificationStatus() == IdentificationStatus.COMPLETE || res.identificationStatus() == IdentificationStatus.USER_NOT_CUSTOMER
    }

    /**
     * Start a session established polling loop, requesting the status of the login process
     * from the server until succeeded or error.
     * On complete, the received session identification is finalized.
     */
    fun startSessionIdentify(identificationOrderRef: String) {


        // An empty order reference starts no session polling.
        if (identificationOrderRef.isEmpty()) return

        var ignoredExceptions:MutableList<Class<out Throwable>> = mutableListOf()
        ignoredExceptions.add(SocketTimeoutException::class.java)
        ignoredExceptions.add(ConnectException::class.java)

        sessionConnection.setIgnoredExceptions(ignoredExceptions)

        val app = context.applicationContext as RaldeRaApplication
        val dataSync = app.dataSync ?: Completable.complete()

        // Same loop shape as the registration poll, but it ends only on
        // TransactionStatus.COMPLETE. onNext only records each response, so no message is shown
        // while polling.
        dataSync.andThen(sessionConnection.identifySession(identificationOrderRef))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .repeatWhen { a -> delaySessionPoll(a) }
            .retryWhen { error -> retrySessionErrors(ignoredExceptions, error) }
            .takeUntil { identify -> isSessionComplete(identify) }
            .subscribe(
                object : Observer<SessionIdentify> {
                    private var lastIdentify: SessionIdentify? = null

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        sessionDisposable = d
                    }

                    override fun onError(e: Throwable) {
                        AppLogger.logError(TAG, "sessionIdentify error, cancelling login - ${e.localizedMessage}")
                        sessionConnection.setIgnoredExceptions(listOf())
                        disposeSession()
                        bankIdMessage.set("")

                        // errorInfo decides where the user goes. EULA-related codes show a message
                        // carrying the order reference, any other code exits. A null errorInfo
                        // leaves the view open.
                        val errorInfo = (e as NetworkException).getErrorInfo()

                        errorInfo?.let {
                            when (it.errorCode) {
                                ErrorType.ACCEPTED_OUTDATED_EULA,
                                ErrorType.NO_EULA_APPROVED -> {
                                    viewModel!!.showMessage(identificationOrderRef)
                                }
                                else -> {
                                    viewModel!!.exitView()
                                }
                            }
                        }
                    }

                    override fun onNext(sessionIdentify: SessionIdentify) {
                        this.lastIdentify = sessionIdentify
                    }

                    override fun onComplete() {
                        // Because takeUntil completes right after the COMPLETE item, this is that
                        // item.
                        val answerLast = this.lastIdentify

                        sessionConnection.setIgnoredExceptions(listOf())

                        answerLast?.let {
                            identifySessionFlow(answerLast)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : CompletableObserver {
                                    override fun onSubscribe(d: Disposable) {
                                        disposables.add(d)
                                    }

                                    override fun onError(e: Throwable) {
                                        // Only an invalid session token is handled: it is flagged
                                        // as a session failure and the view exits.
                                        if (e is InvalidSessionTokenException) {
                                            AppLogger.logError(TAG, "InvalidSessionToken error")
                                            SessionFailure().setInvalidSessionToken()
                                            viewModel!!.exitView()
                                        }
                                    }

                                    override fun onComplete() {
                                        getCardInformation2()
                                        disposeSession()
                                    }
                                })
                        }
                    }
                })
    }

    private fun delaySessionPoll(ans: Observable<Any>): Observable<Any> {
        // Called with the completion stream of each poll, so the next request starts one second
        // after the previous response has completed.
        return ans.delay(1, TimeUnit.SECONDS)
    }

    private fun isSessionComplete(res: SessionIdentify):Boolean {
        return res.identificationStatus() == TransactionStatus.COMPLETE
    }

    private fun retrySessionErrors(ignoredExceptions:List<Class<out Throwable>>,err:Observable<Throwable>): Observable<Any> {
        // flatMap lets handleSessionRetryError decide for each error whether to resubscribe or to
        // end the loop.
        return err.flatMap { error -> handleSessionRetryError(ignoredExceptions,error)}
    }

    private fun handleSessionRetryError(ignoredExceptions: List<Class<out Throwable>>, error: Throwable): Observable<Any> {
        AppLogger.logError(TAG, "sessionIdentify error " + error.localizedMessage)
        // Same rule as the registration handler: exact class match, immediate resubscription, and
        // any other error ends the loop.
        if (ignoredExceptions.contains(error.javaClass)) {
            AppLogger.logError(TAG, "SessionIdentify error is an ignored exception, resubscribe")
            return Observable.just("Something that is not an error so we resubscribe")

        } else {
            AppLogger.logError(TAG, "SessionIdentify error , do not resubscribe.")
            return Observable.error(error)
        }
    }

    /**
     *
     * Finalize identify session request and continue application logic
     *
     * @param sessionIdentify Data received from server
     * @return Completable that finalizes the session
     */
    private fun identifySessionFlow(sessionIdentify: SessionIdentify): Completable {
        // The body runs on the thread chosen by the caller's subscribeOn (io). Only
        // InvalidSessionTokenException thrown synchronously in it reaches the subscriber; the
        // nested requests report their own failures to the view.
        return Completable.create { subscriber ->
            try {
                if (sessionIdentify.identificationStatus() == TransactionStatus.COMPLETE) {

                    // Stops the polling loop before the session token is stored.
                    disposeSession()

                    securityHelper.setClientSecret(sessionIdentify.sessionToken())
                    bankIdMessage.set("")

                    // Card information is requested only after the token is stored. Success leads
                    // to routing; failure drops the progress flag and exits.
                    getCardInformation2()
                        .subscribe(object : SingleObserver<CardInformation> {
                            override fun onSubscribe(d: Disposable) {
                                disposables.add(d)
                            }

                            override fun onSuccess(cardInformation: CardInformation) {
                                // The login route is computed on the computation scheduler and
                                // acted on on the main thread.
                                fetchUserLoginRouter(cardInformation)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : SingleObserver<LoginPresenter.LoginResult> {
                                        override fun onSubscribe(d: Disposable) {
                                            this@BankIdLoginPresenter.disposables.add(d)
                                        }

                                        override fun onSuccess(userLoginRouter: LoginPresenter.LoginResult) {
                                            // PROCEED_TO_HOME opens the start screen and
                                            // SHOW_CUSTOMER_NOT_AUTHENTICATED shows the commitment
                                            // screen with the given reason. Any other action is
                                            // only logged and the user stays on this view.
                                            when (userLoginRouter.action) {
                                                LoginPresenter.LoginResult.Action.PROCEED_TO_HOME -> {
                                                    viewModel!!.navigateToStart()
                                                }
                                                LoginPresenter.LoginResult.Action.SHOW_CUSTOMER_NOT_AUTHENTICATED -> {
                                                    viewModel!!.showCommitment(userLoginRouter.reason)
                                                }
                                                else -> {
                                                    AppLogger.logError(TAG, "Proceed to route error -> $userLoginRouter")
                                                }
                                            }
                                        }

                                        override fun onError(e: Throwable) {
                                            AppLogger.logError(TAG, e.localizedMessage)
                                            viewModel!!.exitView()
                                        }
                                    })
                            }

                            override fun onError(e: Throwable) {
                                loginProgress.set(false)
                                AppLogger.logError(TAG, e.localizedMessage)
                                viewModel!!.exitView()
                            }
                        })
                } else {
                    // Any status other than COMPLETE only updates the message.
                    showSessionMessage(sessionIdentify.identificationStatus())
                }
            } catch (e: InvalidSessionTokenException) {
                subscriber.onError(e)
            }
        }
    }

    private fun fetchUserLoginRouter(information: CardInformation): Single<LoginPresenter.LoginResult> {
        // Routing is delegated to CustomerLoginRouting with this presenter's context and log tag.
        return CustomerLoginRouting.createLoginRoute(information, context, TAG)
    }

    /**
     * Register device and start identify registration session
     *
     * @param deviceToken Registering device token
     * @return Completable that registers the device
     */
    private fun registerDeviceAndIdentify(deviceToken: String, identificationOrderRef: String): Completable {
        // Steps run in order: store the device token, compute the client secret, register the
        // client hashes with the store version, then start session polling with the same order
        // reference. A NoSessionException from the synchronous steps is passed to the subscriber.
        return Completable.create { subscriber ->
            try {
                securityHelper.storeDeviceToken(deviceToken)

                // The safe calls below mean that a null Completable ends the flow silently.
                val completable = registrationConnection!!.registerClientHashes(deviceToken, securityHelper.computeClientSecret(context, SecureStore.SecurityLevel.Default()),
                    null, securityHelper.getVersion().toLong())

                completable?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : CompletableObserver {

                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onError(e: Throwable) {

                            // A failed hash registration ends the session, resets the message and
                            // progress, and leaves the view.
                            SessionUtils.endSession(securityHelper)

                            loginProgress.set(false)

                            bankIdMessage.set("")

                            viewModel!!.exitView()
                        }

                        override fun onComplete() {

                            // Session identification starts only after the device is registered,
                            // using the order reference from the registration loop.
                            startSessionIdentify(identificationOrderRef)

                        }
                    })

            } catch (e: NoSessionException) {
                subscriber.onError(e)
                AppLogger.logInfo(TAG, "registerDeviceParameters: $e")
            }
        }
    }

    private fun disposeSession() {
        // Disposes only a live handle, so calling it repeatedly, or before the loop has
        // subscribed, does nothing.
        if (sessionDisposable != null && sessionDisposable!!.isDisposed() == false) {
            sessionDisposable!!.dispose()
        }
    }

    private fun disposeRegistration() {
        // Same guard as disposeSession, applied to the registration loop.
        if (registrationDisposable != null && registrationDisposable!!.isDisposed() == false) {
            registrationDisposable!!.dispose()
        }
    }

    private fun showSessionMessage(status: TransactionStatus){
        // Only outstanding-transaction and user-sign statuses have a text; every other status
        // clears the message.
        when (status) {
            TransactionStatus.OUTSTANDING_TRANSACTION -> bankIdMessage.set(context.getString(R.string.bank_id_qr_outstanding_transaction_message))
            TransactionStatus.USER_SIGN -> bankIdMessage.set(context.getString(R.string.bank_id_qr_user_sign_message))
            else -> bankIdMessage.set("")
        }
    }

    private fun showRegistrationMessage(status:IdentificationStatus){
        // Registration counterpart of showSessionMessage, using the same two strings; COMPLETE and
        // all other statuses clear the message.
        when (status) {
            IdentificationStatus.OUTSTANDING_TRANSACTION -> bankIdMessage.set(context.getString(R.string.bank_id_qr_outstanding_transaction_message))
            IdentificationStatus.USER_SIGN -> bankIdMessage.set(context.getString(R.string.bank_id_qr_user_sign_message))
            IdentificationStatus.COMPLETE -> bankIdMessage.set("")
            else -> bankIdMessage.set("")
        }
    }

    fun updateQrBitmap() {
        val text = qrCodeText.get()
        // A null text leaves qrBitmap unchanged, and an empty text clears it. Any other text is
        // encoded as a 1000 by 1000 QR code; an encoding failure is logged and the previous bitmap
        // is kept.
        if (text != null) {
            if (text.isNotEmpty()) {
                val barcodeEncoder = BarcodeEncoder()
                try {
                    val bitmap = barcodeEncoder.encodeBitmap(text, BarcodeFormat.QR_CODE, 1000, 1000)
                    qrBitmap.set(bitmap)
                } catch (e: Exception) {
                    AppLogger.logError(TAG, e.localizedMessage)
                }
            } else {
                qrBitmap.set(null)
            }
        }
    }

}
