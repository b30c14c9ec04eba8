/*
 * Runs a BankID login that must succeed before a PIN change. Login requests an acquire result,
 * which may launch the BankID app with an auto-start token, then polls the identification status
 * for the returned order reference. Polling waits for the application's data sync and foreground
 * state, and repeats after each answer. It resubscribes after socket timeouts and connection
 * errors, and stops once the status is COMPLETE. Completion stores the session token through
 * SecureStore and calls the view's proceedToChangePin. mLoginInProgress and mBankIdMessage are the
 * observable state for the layout, and every subscription is collected in disposables so cancel
 * and clear can stop it.
 */
package se.raldera.raldera.ui.content.home.cardcell

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import io.reactivex.CompletableObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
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
import se.raldera.raldera.data.remote.NetworkException
import se.raldera.raldera.data.remote.SessionNetworkConnection
import se.raldera.raldera.session.error.SessionFailure
import se.raldera.raldera.ui.base.presenter.BaseViewModel
import se.raldera.raldera.ui.base.presenter.ViewModel

class BankIdLoginViewModel(context: Context) : BaseViewModel<ChangePinView>(), ViewModel {

    private val tag = BankIdLoginViewModel::class.java.simpleName

    /**
     * Holds only the polling subscription, set in its onSubscribe, so
     * checkAndUnsubscribeSessionTimer can stop polling without touching the acquire or completion
     * subscriptions.
     */
    private var sessionSubscription: Disposable? = null

    private val authRepository = SessionNetworkConnection(context)
    val mLoginInProgress = ObservableBoolean(false)
    val mBankIdMessage = ObservableField("")

    /**
     * Collects acquire, polling and completion subscriptions; cancel clears it so it stays usable
     * for the next login, while clear() disposes it for good.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    private val mSecurityHelper = SecureStore.getInstance(context)

    /**
     * launchBankId casts this to Activity, so the view model must be built with an Activity
     * context whenever the BankID app is installed.
     */
    private val mContext = context

    /**
     * The reference is kept after disposal, so repeated calls do nothing once polling has stopped.
     */
    private fun checkAndUnsubscribeSessionTimer() {
        sessionSubscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * A NameNotFoundException is logged and leaves info null, which is reported as not installed.
     */
    private fun isBankIdInstalled(): Boolean {
        val packageManager = mContext.packageManager
        var info: ApplicationInfo? = null
        try {
            info = packageManager.getApplicationInfo("com.bankid.bus", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.logError(tag, e.localizedMessage)
        }

        return info != null
    }

    /**
     * Without the app, the outstanding-transaction text is shown, which is the same text polling
     * shows for OUTSTANDING_TRANSACTION.
     */
    private fun launchBankId(autoToken: String) {
        val isBankIdInstalled = isBankIdInstalled()
        AppLogger.logInfo(tag, "BankID installed ? $isBankIdInstalled")
        if (isBankIdInstalled) {
            mBankIdMessage.set(mContext.resources.getString(R.string.bank_id_trying_to_start_bankid_message))
            mSecurityHelper.startBankIdApp((mContext as Activity), autoToken)
        } else {
            mBankIdMessage.set(mContext.resources.getString(R.string.bank_id_outstanding_transaction_message))
        }
    }

    private fun createAcquireSubscriber(): Observer<Acquire> {
        val acquireSubscriber = object : Observer<Acquire> {

            override fun onNext(acquire: Acquire) {
                // A missing auto-start token skips the launch but still starts polling; a null or
                // empty order reference makes pollSessionIdentify return at once, leaving
                // mLoginInProgress true.
                acquire.autoStartToken()?.let { launchBankId(it) }
                pollSessionIdentify(acquire.identificationOrderRef())
            }

            // An acquire failure ends the login attempt by clearing the message and the progress
            // flag; parsed server error text is logged when present.
            override fun onError(e: Throwable) {
                mBankIdMessage.set("")
                mLoginInProgress.set(false)
                AppLogger.logError("$tag - acquireSubscriber call failed", e.localizedMessage)
                val error = e as NetworkException
                error.errorInfo?.let {
                    AppLogger.logError("$tag - acquireSubscriber call error could be parsed", it.errorMessage)
                }
            }

            override fun onComplete() {

            }

            // Registered so that cancel also drops a pending acquire request.
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }
        }

        return acquireSubscriber
    }

    /**
     * Each completion of one identify round is re-emitted one second later, which makes repeatWhen
     * resubscribe the whole chain, including the data sync wait of at least two seconds, so
     * requests are at least three seconds apart.
     */
    private fun delayRetry(ans: Observable<Any>): ObservableSource<Any> {
        return ans.delay(1, TimeUnit.SECONDS)
    }

    /**
     * Each upstream error is mapped by handleSessionIdentifyError; an emitted item makes retryWhen
     * resubscribe the chain at once, while an error ends polling through onError.
     */
    private fun retryOnIgnoredErrors(ignoredExceptions: MutableList<Class<*>>, err: Observable<Throwable>): ObservableSource<*> {
        return err.flatMap { handleSessionIdentifyError(ignoredExceptions, it) }
    }

    /**
     * The match is on the exact class via javaClass, so subclasses of the listed exceptions are
     * not ignored; an ignored error yields a dummy item that triggers resubscription.
     */
    private fun handleSessionIdentifyError(ignoredExceptions: MutableList<Class<*>>, error: Throwable): ObservableSource<Any> {
        "error : ${error.localizedMessage}"
        AppLogger.logError(tag, "SessionIdentify error ${error.localizedMessage}")
        if (ignoredExceptions.contains(error.javaClass)) {
            AppLogger.logError(tag, "SessionIdentify error is an ignored exception, resubscribe")
            return Observable.just("Something that is not an error so we resubscribe")
        }
        "sessionIdentify: ${error.localizedMessage}"

        AppLogger.logError(tag, "SessionIdentify error , do not resubscribe.")
        return Observable.error(error)
    }

    /**
     * takeUntil still passes the matching COMPLETE response downstream before completing, so
     * lastIdentify holds it when onComplete runs.
     */
    private fun isIdentificationComplete(res: SessionIdentify): Boolean {
        return SessionIdentificationStatus.COMPLETE == res.identificationStatus()
    }

    /**
     * Only in-progress statuses change the message; COMPLETE and any other status leave the
     * current text as it is.
     */
    private fun setSessionIdentifyMessage(l: SessionIdentificationStatus) {
        when (l) {
            SessionIdentificationStatus.OUTSTANDING_TRANSACTION -> mBankIdMessage.set(mContext.resources.getString(R.string.bank_id_outstanding_transaction_message))
            SessionIdentificationStatus.NO_CLIENT -> mBankIdMessage.set(mContext.resources.getString(R.string.bank_id_no_client_message))
            SessionIdentificationStatus.STARTED -> mBankIdMessage.set(mContext.resources.getString(R.string.bank_id_started_message))
            SessionIdentificationStatus.USER_SIGN -> mBankIdMessage.set(mContext.resources.getString(R.string.bank_id_user_sign_message))
            else -> {

            }
        }
    }

    /**
     * Acts only while the login is still marked in progress, so a cancel that already hid progress
     * drops the result. On COMPLETE, it stops polling, stores the session token, clears the
     * message and hands over to the view. An InvalidSessionTokenException from these steps becomes
     * the Completable's error.
     */
    private fun completeSessionLogin(sessionIdentify: SessionIdentify, emitter: io.reactivex.CompletableEmitter) {
        try {
            if (mLoginInProgress.get()) {
                if (sessionIdentify.identificationStatus() == SessionIdentificationStatus.COMPLETE) {
                    checkAndUnsubscribeSessionTimer()

                    mSecurityHelper.setClientSecret(sessionIdentify.sessionToken())

                    mBankIdMessage.set("")
                    viewModel.proceedToChangePin()
                } else {
                    setSessionIdentifyMessage(sessionIdentify.identificationStatus())
                }
            }
            emitter.onComplete()
        } catch (e: InvalidSessionTokenException) {
            emitter.onError(e)
        }
    }

    /**
     * Wrapping in Completable.create reruns completeSessionLogin for each subscription and routes
     * its outcome to the subscriber.
     */
    fun createCompleteSessionCompletable(sessionIdentify: SessionIdentify): io.reactivex.Completable {
        return io.reactivex.Completable.create { this.completeSessionLogin(sessionIdentify, it) }
    }

    fun acquireAutoStartToken() {
        val acquireSubscriber = createAcquireSubscriber()

        // Results are observed on the main thread because the subscriber updates bound fields and
        // may start another app.
        authRepository.acquireSession(true).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(acquireSubscriber)
    }

    fun login(ssn: String? = null) {

        ssn?.let { mSecurityHelper.matchesPersonalNumber(it) }

        AppLogger.logInfo(tag, "user started the login process")
        // Progress is shown before the request so that completeSessionLogin, which checks
        // mLoginInProgress, accepts the later result.
        showLoginProgress()
        acquireAutoStartToken()
    }

    fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Clearing stops acquire, polling and completion work, and hiding progress makes any
        // completion still running skip its login steps.
        disposables.clear()
        hideLoginProgress()
    }

    fun onNavigateBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        this.viewModel.navigateBack()
    }

    fun onOtherDeviceClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        this.viewModel.startLogin()
    }

    fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        this.viewModel.navigateToNextStep()
    }

    fun pollSessionIdentify(orderRef: String?) {

        if (orderRef.isNullOrEmpty()) {
            return
        }

        // Timeouts and connection errors restart the polling instead of ending the login
        val ignoredExceptions = mutableListOf<Class<*>>()
        ignoredExceptions.add(SocketTimeoutException::class.java)
        ignoredExceptions.add(ConnectException::class.java)
        authRepository.setIgnoredExceptions(ignoredExceptions)

        // applicationContext must be RaldeRaApplication; without a dataSync task, a completed
        // Completable leaves only the delay and the foreground check.
        val application = mContext.applicationContext as RaldeRaApplication
        val dataSyncTask: io.reactivex.Completable = application.dataSync ?: io.reactivex.Completable.complete()
        // The waits and request run on the io scheduler; observeOn sits before repeatWhen and
        // retryWhen so resubscription decisions and the observer run on the main thread, and
        // takeUntil comes last so COMPLETE ends the repetition.
        dataSyncTask
                .delay(2, TimeUnit.SECONDS)
                .repeatUntil { isApplicationReady() }
                .andThen(authRepository.identifySession(orderRef)!!)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .repeatWhen { ans -> delayRetry(ans) }
                .retryWhen { err -> retryOnIgnoredErrors(ignoredExceptions, err) }
                .takeUntil { res -> isIdentificationComplete(res) }
                .subscribe(object : Observer<SessionIdentify> {

                    // Only the last response matters, since the COMPLETE one is the final item
                    // before onComplete.
                    private var lastIdentify: SessionIdentify? = null

                    override fun onNext(identify: SessionIdentify) {
                        lastIdentify = identify
                    }

                    // Only errors that are not ignored reach here; they end the login and reset
                    // the repository's ignored list.
                    override fun onError(e: Throwable) {
                        AppLogger.logError(tag, "sessionIdentify error, cancelling login - ${e.localizedMessage}")
                        authRepository.setIgnoredExceptions(emptyList())
                        checkAndUnsubscribeSessionTimer()
                        mBankIdMessage.set("")
                        mLoginInProgress.set(false)
                    }

                    override fun onComplete() {
                        authRepository.setIgnoredExceptions(emptyList())

                        // Relies on takeUntil having delivered the COMPLETE response before
                        // completion.
                        createCompleteSessionCompletable(lastIdentify!!)
                                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(object : CompletableObserver {
                                    override fun onComplete() {
                                        checkAndUnsubscribeSessionTimer()
                                    }

                                    // Only InvalidSessionTokenException is reported, through
                                    // SessionFailure; other errors end here without further
                                    // action.
                                    override fun onError(e: Throwable) {
                                        when (e) {
                                            is InvalidSessionTokenException -> {
                                                AppLogger.logError(tag, "InvalidSessionToken error")
                                                SessionFailure().setInvalidSessionToken()
                                            }
                                        }
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                        disposables.add(d)
                                    }
                                })
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Also stored separately so that completion can stop polling without
                        // clearing the other subscriptions.
                        disposables.add(d)
                        sessionSubscription = d
                    }
                })
    }

    fun showLoginProgress() {
        mLoginInProgress.set(true)
    }

    fun hideLoginProgress() {
        mLoginInProgress.set(false)
    }

    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Checked by repeatUntil after each data sync wait; while the app is not in the foreground,
     * the two-second wait repeats and no identify request is sent.
     */
    private fun isApplicationReady(): Boolean {
        return RaldeRaApplication.getForegroundState().get()
    }

    override fun clear() {
        super.clear()
        mLoginInProgress.set(false)
        sessionSubscription = null
        // Dispose rather than clear: the composite cannot be reused, and anything added afterwards
        // is disposed right away.
        disposables.dispose()
    }
}
