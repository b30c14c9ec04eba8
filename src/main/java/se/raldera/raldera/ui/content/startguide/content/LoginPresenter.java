/*
 * Runs the sign-in flow for a login screen through data-binding fields that the view observes. A
 * login first registers the device, and launches the BankID app when the server returns an
 * auto-start token. It then polls the registration order until it completes, sends the device's
 * client hashes, and polls session identification. Once the session completes, it stores the
 * session token, fetches card information and picks a navigation target from the stored customer
 * commitment. Repositories come from providers when a login starts, and bankIdManager and
 * userInfoStore are set by the dynamic-content load in init, so init must run before any login.
 * Each observer adds its disposable to one CompositeDisposable, which cancel clears and clear()
 * disposes.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import javax.inject.Provider;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.R;
import se.raldera.raldera.cache2.DateUtils;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.cache2.exceptions.InvalidSessionTokenException;
import se.raldera.raldera.cache2.exceptions.NoSessionException;
import se.raldera.raldera.connectivity.SessionUtils;
import se.raldera.raldera.ui.container.ContentViewListener;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.session.error.SessionFailure;
import se.raldera.raldera.data.model.Account;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.CardSummary;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.data.model.ErrorType;
import se.raldera.raldera.data.model.IdentificationStatus;
import se.raldera.raldera.data.model.RegisterDevice;
import se.raldera.raldera.data.model.RegistrationIdentify;
import se.raldera.raldera.data.model.SessionIdentify;
import se.raldera.raldera.data.model.TransactionStatus;
import se.raldera.raldera.data.model.error.ExceptionError;
import se.raldera.raldera.data.remote.NetworkException;
import se.raldera.raldera.data.remote.RegistrationNetworkConnection;
import se.raldera.raldera.data.remote.SessionNetworkConnection;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class LoginPresenter extends BaseViewModel<ContentView> implements ViewModel, ContentViewListener {

    /**
     * Log tag passed to the AppLogger calls in this class.
     */
    private static String TAG = "h0";

    /**
     * True while a login flow runs. It stops startLogin and startGoogleReviewLogin from starting a
     * second flow and makes onHelpClick do nothing. While onPropertyChangedCallback is registered,
     * each change is also written to AppPreferences.
     */
    public ObservableBoolean loginInProgress = new ObservableBoolean(false);
    /**
     * Set when session polling fails with an outdated or missing EULA error. While it is true, the
     * session error handler does not reset loginInProgress.
     */
    public ObservableBoolean eulaRequired = new ObservableBoolean(false);
    /**
     * Text shown to the user. It is set from string resources by status and cleared to an empty
     * string when a step ends or fails.
     */
    public ObservableField<String> statusMessage = new ObservableField<>();
    /**
     * Filled from the cached dynamic content during init.
     */
    public ObservableField<String> notCustomerUrl = new ObservableField<>();
    /**
     * Set by onCancelLoginClick. A polling callback that still arrives after a cancel skips its
     * work and sets this back to false, so only the first late callback is swallowed. For example,
     * after a cancel the next registration onNext resets it, and the one after that is handled
     * normally.
     */
    public ObservableBoolean loginCancelled = new ObservableBoolean(false);

    private Context context;
    private CompositeDisposable compositeDisposable;
    /**
     * Order reference from the RegisterDevice reply. pollSessionIdentify does nothing while it is
     * null or empty, so it must be set before the device-hash registration completes.
     */
    private String identificationOrderRef;

    /**
     * The three repositories are replaced on every login start with whatever their providers
     * return.
     */
    private RegistrationNetworkConnection registrationRepository;
    private StatusNetworkConnection cardInfoRepository;
    private SessionNetworkConnection sessionRepository;
    /**
     * bankIdManager and userInfoStore stay null until readDynamicContent runs. Commitment storage,
     * token storage and card caching all go through them.
     */
    private SecureStore bankIdManager;
    private CacheManager userInfoStore;

    /**
     * get() is called on each login start, not at construction.
     */
    private Provider<StatusNetworkConnection> cardInfoRepositoryProvider;
    private Provider<SessionNetworkConnection> sessionRepositoryProvider;
    private Provider<RegistrationNetworkConnection> registrationRepositoryProvider;

    /**
     * Kept apart from compositeDisposable so that a single polling chain can be disposed without
     * clearing every other subscription.
     */
    private Disposable registrationSubscription;
    private Disposable sessionSubscription;

    /**
     * Copies the ObservableBoolean's new value into AppPreferences. It is registered in init and
     * onRestoreState, and removed in onSaveState and clear.
     */
    private final androidx.databinding.Observable.OnPropertyChangedCallback onPropertyChangedCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
            // context is null after clear(), so any change made after that point is not written to
            // the preferences.
            if (context != null) {
                AppPreferences.getInstance().setLoginInProgress(context,
                        ((ObservableBoolean) sender).get());
            }
        }
    };

    /**
     * The outcome of decideCommitment. action picks the navigation, and reason carries the
     * commitment that the not-authenticated screen shows.
     */
    public static class LoginResult {
        public enum Action {
            PROCEED_TO_HOME, PROCEED_CUSTOMER_COMMITMENT, SHOW_CUSTOMER_NOT_AUTHENTICATED
        }

        Action action;
        CardInformation cardInformation;
        CustomerCommitment reason;

        public LoginResult(Action action, CardInformation cardInformation, CustomerCommitment reason) {
            this.action = action;
            this.cardInformation = cardInformation;
            this.reason = reason;
        }

        public CardInformation getCardInformation() {
            return cardInformation;
        }

        public CustomerCommitment getReason() {
            return reason;
        }

        public Action getAction() {
            return action;
        }
    }

    /**
     * Only the context and providers are stored here. Every other collaborator is assigned later
     * by init or by a login start.
     */
    public LoginPresenter(Context context, Provider<StatusNetworkConnection> cardInfoRepositoryProvider, Provider<SessionNetworkConnection> sessionRepositoryProvider,
                          Provider<RegistrationNetworkConnection> registrationRepositoryProvider) {
        this.context = context;
        this.cardInfoRepositoryProvider = cardInfoRepositoryProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
        this.registrationRepositoryProvider = registrationRepositoryProvider;
    }

    /**
     * The callback is registered before the restored value is set, so that value is also written
     * to the preferences. bundle must not be null, and a missing "is_login_in" key reads as false.
     */
    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        loginInProgress.addOnPropertyChangedCallback(onPropertyChangedCallback);
        loginInProgress.set(bundle.getBoolean("is_login_in", false));
    }

    /**
     * Maps a session TransactionStatus to a message. Any status without a case, such as COMPLETE,
     * leaves the current message unchanged.
     */
    private void showStatusMessage(TransactionStatus status) {
        switch (status) {
            case STARTED:
                statusMessage.set(context.getResources().getString(R.string.bank_id_started_message));
                break;
            case USER_SIGN:
                statusMessage.set(context.getResources().getString(R.string.bank_id_user_sign_message));
                break;
            case OUTSTANDING_TRANSACTION:
                statusMessage.set(context.getResources().getString(R.string.bank_id_outstanding_transaction_message));
                break;
            case NO_CLIENT:
                statusMessage.set(context.getResources().getString(R.string.bank_id_no_client_message));
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the package by name. NameNotFoundException means the app is not installed; it is
     * logged and the method returns false.
     */
    private boolean isBankIdInstalled() {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo("com.bankid.bus", 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }

        return info != null;
    }

    /**
     * context is cast to Activity here, so a BankID start needs the presenter to hold an Activity
     * context. When the app is missing, the outstanding-transaction message is shown instead of
     * launching anything.
     */
    private void startBankIdApp(String autoStartToken) {
        boolean isInstalled = isBankIdInstalled();
        AppLogger.logInfo(TAG, "BankID installed ? " + isInstalled);
        if (isInstalled) {
            statusMessage.set(context.getResources().getString(R.string.bank_id_trying_to_start_bankid_message));
            bankIdManager.startBankIdApp((Activity) context, autoStartToken);
        } else {
            statusMessage.set(context.getResources().getString(R.string.bank_id_outstanding_transaction_message));
        }
    }

    /**
     * The card request only starts when the returned Single is subscribed.
     */
    private Single<CardInformation> fetchCardInformationSingle() {
        return Single.create(this::fetchCardInformation);
    }

    /**
     * Bridges the repository's Observable to a Single. The first onNext succeeds the Single, and
     * any later item is ignored because a Single emitter ignores signals after its terminal event.
     * An exception thrown while building the call resets loginInProgress and is logged.
     */
    private void fetchCardInformation(SingleEmitter<CardInformation> emitter) throws Exception {
        try {
            cardInfoRepository.getCardInformation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CardInformation>() {
                        @Override
                        public void onNext(CardInformation cardInformation) {
                            // Items arrive on the main thread because of observeOn, so the Single
                            // also succeeds there.
                            emitter.onSuccess(cardInformation);
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.logError(TAG + " - getCardInfo call failed ", e.getLocalizedMessage());
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Added so that cancel and clear also stop the card request.
                            compositeDisposable.add(d);
                        }
                    });
        } catch (Exception e) {
            loginInProgress.set(false);
            AppLogger.logError(TAG + " - getCardInfo func failed ", e.getLocalizedMessage());
        }
    }

    /**
     * Defers decideCommitment until subscription, so it runs on the scheduler given by the caller.
     */
    private Single<LoginResult> decideCommitmentSingle(CardInformation cardInformation) {
        return Single.create(emitter -> decideCommitment(cardInformation, emitter));
    }

    /**
     * Caches the card information with its freshness date before any decision, so the cache is
     * updated whatever the outcome.
     */
    private void decideCommitment(CardInformation information, SingleEmitter<LoginResult> emitter) throws Exception {
        userInfoStore.cacheObject(information, CacheKey.CARD_INFORMATION, DateUtils.getFreshnessDateForCardInformation());
        String mmkId = information.mmkId();
        List<CardSummary> cards = information.cards();
        List<Account> accounts = information.invoiceAccounts();
        // A list size is never negative, so "<= 0" means empty. If both lists are null or empty,
        // the Single fails and no commitment is stored.
        if ((cards == null || cards.size() <= 0) && (accounts == null || accounts.size() <= 0)) {
            emitter.onError(new Throwable("cardInformation had no account data"));
        } else {
            // The stored commitment chooses the branch. Where INVOICE is chosen, it is written to
            // both CustomerCommitmentStorage and userInfoStore.
            switch (CustomerCommitmentStorage.getCommitment(bankIdManager)) {
                case NOT_SET:
                    // Example: with no stored commitment, 2 cards and 1 invoice account, INVOICE
                    // is stored and the user goes home.
                    if (cards != null && !cards.isEmpty() && (accounts != null && !accounts.isEmpty())) {
                        CustomerCommitmentStorage.setCommitment(bankIdManager, CustomerCommitment.INVOICE);
                        userInfoStore.setCustomerCommitment(CustomerCommitment.INVOICE);
                        emitter.onSuccess(new LoginResult(LoginResult.Action.PROCEED_TO_HOME, null, null));
                    } else if (cards != null && !cards.isEmpty() && (mmkId != null && !mmkId.isEmpty())) {
                        emitter.onSuccess(new LoginResult(LoginResult.Action.SHOW_CUSTOMER_NOT_AUTHENTICATED, null,
                                CustomerCommitment.NOT_SET));
                    } else if (accounts != null && !accounts.isEmpty()) {
                        CustomerCommitmentStorage.setCommitment(bankIdManager, CustomerCommitment.INVOICE);
                        userInfoStore.setCustomerCommitment(CustomerCommitment.INVOICE);
                        emitter.onSuccess(new LoginResult(LoginResult.Action.PROCEED_TO_HOME, null, null));
                    } else {
                        emitter.onSuccess(new LoginResult(LoginResult.Action.SHOW_CUSTOMER_NOT_AUTHENTICATED, null,
                                CustomerCommitment.NOT_SET));
                    }
                    break;
                // A stored PRIVATE commitment always leads to the not-authenticated screen,
                // whatever the card and account data.
                case PRIVATE:
                    AppLogger.logInfo(TAG, "Customer is private");
                    emitter.onSuccess(new LoginResult(LoginResult.Action.SHOW_CUSTOMER_NOT_AUTHENTICATED, null,
                            CustomerCommitment.PRIVATE));
                    break;
                case INVOICE:
                    // Example: with a stored INVOICE commitment and zero accounts, the
                    // not-authenticated screen is shown with reason INVOICE. With at least 1
                    // account, INVOICE is stored again and the user goes home.
                    if (accounts == null || accounts.isEmpty()) {
                        AppLogger.logInfo(TAG, "Customer not authenticated");
                        emitter.onSuccess(new LoginResult(LoginResult.Action.SHOW_CUSTOMER_NOT_AUTHENTICATED, null,
                                CustomerCommitment.INVOICE));
                    } else {
                        AppLogger.logInfo(TAG, "Customer is invoice");
                        CustomerCommitmentStorage.setCommitment(bankIdManager, CustomerCommitment.INVOICE);
                        userInfoStore.setCustomerCommitment(CustomerCommitment.INVOICE);
                        emitter.onSuccess(new LoginResult(LoginResult.Action.PROCEED_TO_HOME, null, null));
                    }
                    break;
                // Any other stored value only logs and emits no result.
                default:
                    AppLogger.logInfo(TAG, "No commitment set");
                    break;
            }
        }
    }

    /**
     * Registers the device; on success starts polling the session identification,
     * on failure ends the session and stops the login.
     */
    private void registerDevice(String token, CompletableEmitter e) throws Exception {

        // The device token is stored before the hashes are sent. The inner observer handles the
        // call's success and failure itself, so the outer emitter only receives a
        // NoSessionException raised while the call is being prepared.
        try {
            bankIdManager.storeDeviceToken(token);
            registrationRepository.registerClientHashes(
                    token,
                    bankIdManager.computeClientSecret(context, new SecureStore.SecurityLevel.Default()),
                    null,
                    bankIdManager.getVersion())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new CompletableObserver() {
                                @Override
                                public void onComplete() {
                                    // Session polling starts only after the server accepts the
                                    // hashes. It relies on identificationOrderRef, which
                                    // createIdentifyObserver set earlier.
                                    pollSessionIdentify();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A rejected registration ends the stored session and returns
                                    // the screen to its idle state.
                                    SessionUtils.endSession(bankIdManager);
                                    loginInProgress.set(false);
                                    statusMessage.set("");
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    compositeDisposable.add(d);
                                }
                            }
                    );

        } catch (NoSessionException es) {
            String message = "registerDeviceParameters: " + es;
            e.onError(es);
            AppLogger.logInfo(TAG, message);
        }

    }

    /**
     * Disposes only a subscription that exists and is still live, so repeated calls have no
     * further effect.
     */
    private void disposeSessionSubscription() {
        if (sessionSubscription != null && !sessionSubscription.isDisposed()) {
            sessionSubscription.dispose();
        }
    }

    /**
     * Works the same way as disposeSessionSubscription, for the registration polling chain.
     */
    private void disposeRegistrationSubscription() {
        if (registrationSubscription != null && !registrationSubscription.isDisposed()) {
            registrationSubscription.dispose();
        }
    }

    /**
     * Completion needs no action here, because registerDevice's inner observer already starts
     * session polling. Only a NoSessionException is recorded as a session failure; any other error
     * is dropped.
     */
    private CompletableObserver deviceRegistrationObserver() {
        return new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof NoSessionException) {
                    new SessionFailure().setNoSession();
                }
            }
        };
    }

    /**
     * Defers registerDevice until subscription, so it runs on the caller's scheduler.
     */
    private Completable registerDeviceCompletable(String accessToken) {
        return Completable.create(emitter -> registerDevice(accessToken, emitter));
    }

    /**
     * Errors whose class is SocketTimeoutException or ConnectException are put on the repository's
     * ignore list while polling runs. Both terminal handlers reset that list to empty. The method
     * returns early when there is no repository, for example after clear().
     */
    private void startRegistrationIdentify(String orderRef, Boolean bankIdLogin) {
        List ignoredErrors = new ArrayList<>();
        ignoredErrors.add(SocketTimeoutException.class);
        ignoredErrors.add(ConnectException.class);
        if (registrationRepository == null){
            return;
        }
        registrationRepository.setIgnoredExceptions(ignoredErrors);

        // The application's dataSync Completable gates each round. When it is null, a completed
        // Completable stands in, so only the delay and foreground checks apply.
        Completable observeForeground = ((RaldeRaApplication) context.getApplicationContext()).dataSync;
        if (observeForeground == null) {
            observeForeground = Completable.complete();
        }

        // Polls the identification status every second, retrying on timeouts and connection errors
        observeForeground.delay(2, TimeUnit.SECONDS)
                .repeatUntil(() -> RaldeRaApplication.getForegroundState().get())
                .andThen(registrationRepository.startIdentification(orderRef, bankIdManager.getDeviceFingerprint(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .repeatWhen(o -> o.delay(1, TimeUnit.SECONDS))
                .retryWhen(o -> o.flatMap(throwable -> {
                    // Each round waits 2 s after the gate and repeats until the app is in the
                    // foreground. It then requests the status, and repeatWhen waits 1 s before
                    // resubscribing the whole chain, delay included. So requests are at least 3 s
                    // apart while the app stays in the foreground.
                    AppLogger.logError(TAG, "registrationIdentify error " + throwable.getLocalizedMessage());
                    // Matches the exact exception class, so a subclass of either ignored type ends
                    // the polling.
                    if (ignoredErrors.contains(throwable.getClass())) {
                        AppLogger.logError(TAG, "registrationIdentify error is an ignored exception, resubscribe");
                        // Emitting any item makes retryWhen resubscribe from the start of the
                        // chain. Returning an error ends the polling through onError.
                        return Observable.just("Something that is not an error so we resubscribe");
                    } else {
                        AppLogger.logError(TAG, "registrationIdentify error , do not resubscribe.");
                        return Observable.error(throwable);
                    }
                }))
                .takeUntil(identify -> IdentificationStatus.COMPLETE == identify.identificationStatus() || IdentificationStatus.USER_NOT_CUSTOMER == identify.identificationStatus())
                .subscribe(new Observer<RegistrationIdentify>() {

                    // Holds the latest item so that onComplete can act on it. takeUntil passes the
                    // COMPLETE or USER_NOT_CUSTOMER item on before completing, so this holds the
                    // final status.
                    RegistrationIdentify registrationIdentify;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored as well so that this chain can be disposed on its own.
                        compositeDisposable.add(d);
                        registrationSubscription = d;
                    }

                    @Override
                    public void onNext(RegistrationIdentify registrationIdentify) {
                        if (!loginCancelled.get()) {
                            this.registrationIdentify = registrationIdentify;
                            // Final statuses get no message here, because onComplete handles them.
                            if (IdentificationStatus.COMPLETE != registrationIdentify.identificationStatus() && IdentificationStatus.USER_NOT_CUSTOMER != registrationIdentify.identificationStatus()) {
                                showRegistrationStatusMessage(registrationIdentify.identificationStatus());
                            }
                        } else {
                            loginCancelled.set(false); //reset
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A non-ignored error ends the login and clears the ignore list set at the
                        // start.
                        AppLogger.logError(TAG, "registrationIdentify error , cancelling login");
                        registrationRepository.setIgnoredExceptions(Collections.emptyList());
                        loginInProgress.set(false);
                        disposeRegistrationSubscription();
                    }

                    @Override
                    public void onComplete() {
                        // The ignore list is cleared first, so later calls on this repository no
                        // longer skip those errors.
                        registrationRepository.setIgnoredExceptions(Collections.emptyList());
                        if (!loginCancelled.get()) {
                            if (registrationIdentify.identificationStatus() == IdentificationStatus.COMPLETE) {
                                disposeRegistrationSubscription();
                                // The device token from the completed order is passed to
                                // registerDevice, which stores it and sends the client hashes.
                                registerDeviceCompletable(registrationIdentify.deviceToken())
                                        .subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(deviceRegistrationObserver());
                            } else if (registrationIdentify.identificationStatus() == IdentificationStatus.USER_NOT_CUSTOMER) {
                                // A user who is not a customer is sent to the commitment screen
                                // with NOT_SET, and the login state is reset.
                                disposeRegistrationSubscription();
                                statusMessage.set("");
                                loginInProgress.set(false);
                                getViewModel().showCustomerCommitment(CustomerCommitment.NOT_SET);
                            } else {
                                showRegistrationStatusMessage(registrationIdentify.identificationStatus());
                            }
                        } else {
                            loginCancelled.set(false); //reset
                        }
                    }
                });
    }

    /**
     * The same mapping as showStatusMessage, for IdentificationStatus. Statuses without a case
     * leave the message unchanged.
     */
    private void showRegistrationStatusMessage(IdentificationStatus status) {
        switch (status) {
            case STARTED:
                statusMessage.set(context.getResources().getString(R.string.bank_id_started_message));
                break;
            case USER_SIGN:
                statusMessage.set(context.getResources().getString(R.string.bank_id_user_sign_message));
                break;
            case OUTSTANDING_TRANSACTION:
                statusMessage.set(context.getResources().getString(R.string.bank_id_outstanding_transaction_message));
                break;
            case NO_CLIENT:
                statusMessage.set(context.getResources().getString(R.string.bank_id_no_client_message));
                break;
            default:
                break;
        }
    }

    /**
     * clear() on a CompositeDisposable keeps it usable for new subscriptions, unlike the dispose()
     * call in clear().
     */
    public void clearSubscriptions() {
        compositeDisposable.clear();
    }

    /**
     * The CompositeDisposable is created before the first subscription adds to it.
     * loadDynamicContent also sets bankIdManager and userInfoStore, which the login methods rely
     * on. A failure there is only logged.
     */
    @Override
    public void init(ContentView contentView, Bundle savedInstanceState) {
        super.init(contentView, savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        loadDynamicContent()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logError(TAG, e.getLocalizedMessage());
                    }
                });

        // From here on, every change to loginInProgress is mirrored into the preferences.
        loginInProgress.addOnPropertyChangedCallback(onPropertyChangedCallback);
    }


    /**
     * Always reports the view as attached.
     */
    @Override
    public boolean isViewAttached() {
        return true;
    }

    /**
     * Forwards the view to the view model as a click.
     */
    @Override
    public void attachView(View view) {
        getViewModel().onViewClicked(view);
    }

    @Override
    public void detachView(View view) {

    }

    /**
     * The flag is written to the bundle before the callback is removed, and onRestoreState reads
     * it back under the same key.
     */
    @Override
    public void onSaveState(Bundle bundle) {
        bundle.putBoolean("is_login_in", loginInProgress.get());
        loginInProgress.removeOnPropertyChangedCallback(onPropertyChangedCallback);
        super.onSaveState(bundle);
    }

    /**
     * Disposes the composite permanently and drops references, so init must run again before any
     * further use. context is set to null before loginInProgress is set to false, so the callback
     * skips the preference write for that final change.
     */
    @Override
    public void clear() {
        super.clear();
        // After clear() the presenter has no CompositeDisposable until init creates a new
        // one.
        compositeDisposable.dispose();
        // Fields set to null here are filled again by init and by the next login start.
        compositeDisposable = null;
        identificationOrderRef = null;
        userInfoStore = null;
        bankIdManager = null;
        context = null;
        registrationRepositoryProvider = null;
        sessionRepositoryProvider = null;
        registrationRepository = null;
        sessionRepository = null;
        sessionSubscription = null;
        registrationSubscription = null;
        loginInProgress.set(false);
        loginInProgress.removeOnPropertyChangedCallback(onPropertyChangedCallback);
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    /**
     * personalNumber must not be null, because isEmpty is called on it. An empty string does
     * nothing, and a call during a running login is ignored.
     */
    public void startGoogleReviewLogin(String personalNumber) {
        if (!personalNumber.isEmpty()) {
            AppLogger.logInfo(TAG, "user started the google review login process");
            if (!loginInProgress.get()) {
                loginCancelled.set(false);
                loginInProgress.set(true);
                // Review mode is on when the personal number matches a known review account, and
                // it is stored before identification starts.
                boolean isReviewAccount = bankIdManager.matchesPersonalNumber(personalNumber);
                AppPreferences.getInstance().setReviewMode(context, isReviewAccount);
                // Each login takes fresh repository instances from the providers.
                registrationRepository = registrationRepositoryProvider.get();
                cardInfoRepository = cardInfoRepositoryProvider.get();
                sessionRepository = sessionRepositoryProvider.get();
                // A non-null personal number makes startIdentification take the test-device path.
                startIdentification(personalNumber, true);
            }
        }
    }

    /**
     * bankIdLogin is unboxed, so null is not allowed. With false, the repositories are still
     * fetched, but loginInProgress stays false and only the spinner is shown.
     */
    public void startLogin(Boolean bankIdLogin) {
        AppLogger.logInfo(TAG, "user started the login process");
        if (!loginInProgress.get()) {
            loginCancelled.set(false);
            if (bankIdLogin) {
                loginInProgress.set(true);
            }
            // A normal login always resets the review-mode preference to false.
            AppPreferences.getInstance().setReviewMode(context, false);
            registrationRepository = registrationRepositoryProvider.get();
            cardInfoRepository = cardInfoRepositoryProvider.get();
            sessionRepository = sessionRepositoryProvider.get();
            if (bankIdLogin) {
                startIdentification(null, true);
            } else {
                getViewModel().showSpinner();
            }
        }
    }

    /**
     * The cancel flag is set first, so a callback already queued on the main thread sees it. Both
     * polling chains are then disposed and the composite is cleared, which leaves it usable for
     * the next login.
     */
    public void onCancelLoginClick(View view) {
        loginCancelled.set(true);
        loginInProgress.set(false);
        disposeRegistrationSubscription();
        disposeSessionSubscription();
        compositeDisposable.clear();
        AppLogger.logInfo(TAG, "user pressed cancel login");
    }

    /**
     * Hides the content only when no login is running.
     */
    public void onHelpClick(View view) {
        if (!loginInProgress.get()) {
            getViewModel().hideContent();
        }
    }

    public void onLoginClick(View view) {
        startLogin(false);
    }

    public void onBankIdLoginClick(View view) {
        startLogin(true);
    }

    /**
     * A non-null personalNumber registers a test device. Otherwise registerDevice is called with
     * the bankId flag. Results are observed on the main thread.
     */
    public void startIdentification(String personalNumber, Boolean bankId) {
        Observer<RegisterDevice> identifyObserver = createIdentifyObserver(bankId);
        if (personalNumber != null) {
            registrationRepository.registerTestDevice(personalNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(identifyObserver);
        } else {
            registrationRepository.registerDevice(bankId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(identifyObserver);
        }
    }

    /**
     * Builds the observer for the RegisterDevice reply. bankIdStart is passed on to
     * startRegistrationIdentify.
     */
    public Observer<RegisterDevice> createIdentifyObserver(Boolean bankIdStart) {
        return new Observer<RegisterDevice>() {

            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(RegisterDevice registerDevice) {
                // A reply without an order reference is ignored. The auto-start token is optional,
                // and BankID is launched only when one is present.
                if (registerDevice.identificationOrderRef() != null) {
                    if (registerDevice.autoStartToken() != null) {
                        startBankIdApp(registerDevice.autoStartToken());
                    }
                    // Stored before polling starts, because pollSessionIdentify reads this field
                    // once the device hashes are accepted.
                    identificationOrderRef = registerDevice.identificationOrderRef();
                    startRegistrationIdentify(registerDevice.identificationOrderRef(), bankIdStart);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed registration request resets the message and the progress flag, and
                // stops both polling chains.
                statusMessage.set("");
                disposeSessionSubscription();
                disposeRegistrationSubscription();
                loginInProgress.set(false);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    // Loads the dynamic content from the cache
    Completable loadDynamicContent() {
        // Defers readDynamicContent until subscription; init runs it on the computation scheduler.
        return Completable.create(this::readDynamicContent);
    }

    private void readDynamicContent(CompletableEmitter emitter) throws Exception {
        try {
            // These two fields are assigned before the cache read, so they are set even when
            // reading the dynamic content fails.
            bankIdManager = SecureStore.Companion.getInstance(context);
            userInfoStore = CacheManager.getInstance(bankIdManager);
            DynamicContent dynamicContent = userInfoStore.getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);
            notCustomerUrl.set(dynamicContent.content().notCustomerApplyURL());
            emitter.onComplete();
        } catch (Exception e) {
            // Any exception, including a missing cached value, fails the Completable, and init
            // only logs it.
            emitter.onError(e);
        }
    }

    Completable loginWithSession(SessionIdentify sessionIdentify) {
        // Defers handleSessionIdentify until subscription, so it runs on the caller's scheduler.
        return Completable.create(emitter -> handleSessionIdentify(sessionIdentify, emitter));
    }

    /**
     * Only a COMPLETE status moves on to card information and routing; any other status just
     * updates the message. Only an InvalidSessionTokenException is forwarded to the emitter.
     */
    private void handleSessionIdentify(SessionIdentify identify, CompletableEmitter e) throws Exception {
        try {
            if (!loginCancelled.get()) {
                if (identify.identificationStatus() == TransactionStatus.COMPLETE) {
                    disposeSessionSubscription();
                    // The session token is stored through setClientSecret before card information
                    // is requested.
                    bankIdManager.setClientSecret(identify.sessionToken());
                    statusMessage.set("");
                    // No scheduler is given here, because fetchCardInformation already subscribes
                    // on io and observes on the main thread.
                    fetchCardInformationSingle()
                            .subscribe(new SingleObserver<CardInformation>() {
                                @Override
                                public void onSuccess(CardInformation cardInformation) {
                                    decideCommitmentSingle(cardInformation)
                                            .subscribeOn(Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<LoginResult>() {
                                                @Override
                                                public void onSuccess(LoginResult result) {
                                                    // PROCEED_TO_HOME navigates without resetting
                                                    // loginInProgress. The not-authenticated case clears
                                                    // the message and the flag before showing the
                                                    // commitment screen.
                                                    switch (result.getAction()) {
                                                        case SHOW_CUSTOMER_NOT_AUTHENTICATED:
                                                            statusMessage.set("");
                                                            loginInProgress.set(false);
                                                            getViewModel().showCustomerCommitment(result.getReason());
                                                            break;
                                                        case PROCEED_TO_HOME:
                                                            getViewModel().navigateToHome();
                                                            break;
                                                        case PROCEED_CUSTOMER_COMMITMENT:
                                                            getViewModel().showMessage(result.getCardInformation().customerName());
                                                            break;
                                                    }
                                                }

                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    compositeDisposable.add(d);
                                                }

                                                @Override
                                                public void onError(Throwable e0) {
                                                    // A failed commitment decision, such as card data
                                                    // with no cards or accounts, is only logged.
                                                    AppLogger.logError(TAG, e0.getLocalizedMessage());
                                                }
                                            });

                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed card request ends the login.
                                    loginInProgress.set(false);
                                    AppLogger.logError(TAG, e.getLocalizedMessage());
                                }
                            });
                } else {
                    showStatusMessage(identify.identificationStatus());
                }
            } else {
                loginCancelled.set(false); //reset
            }
        } catch (InvalidSessionTokenException ede) {
            e.onError(ede);
        }

    }

    /**
     * Does nothing until createIdentifyObserver has stored a non-empty order reference. It uses
     * the same foreground gate, at least 3 s spacing and ignore-list retry as registration
     * polling, but completes only on COMPLETE.
     */
    public void pollSessionIdentify() {
        if (identificationOrderRef != null && !identificationOrderRef.isEmpty()) {
            List ignoredErrors = new ArrayList<>();
            ignoredErrors.add(SocketTimeoutException.class);
            ignoredErrors.add(ConnectException.class);
            // Timeouts and connection failures are ignored while polling and reset to none when
            // polling ends.
            sessionRepository.setIgnoredExceptions(ignoredErrors);

            Completable observeForeground = ((RaldeRaApplication) context.getApplicationContext()).dataSync;
            if (observeForeground == null) {
                observeForeground = Completable.complete();
            }

            // Polls the session identification every second, retrying on timeouts and connection errors
            observeForeground.delay(2, TimeUnit.SECONDS)
                    .repeatUntil(() -> RaldeRaApplication.getForegroundState().get())
                    .andThen(sessionRepository.identifySession(identificationOrderRef))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .repeatWhen(o -> o.delay(1, TimeUnit.SECONDS))
                    .retryWhen(o -> o.flatMap(throwable -> {
                        String message = "error : " + throwable.getLocalizedMessage();
                        AppLogger.logError(TAG, "SessionIdentify error " + throwable.getLocalizedMessage());
                        // The exception class must match exactly for polling to resubscribe; any
                        // other error goes to onError.
                        if (ignoredErrors.contains(throwable.getClass())) {
                            AppLogger.logError(TAG, "SessionIdentify error is an ignored exception, resubscribe");
                            return Observable.just("Something that is not an error so we resubscribe");
                        } else {
                            AppLogger.logError(TAG, "SessionIdentify error , do not resubscribe.");
                            return Observable.error(throwable);
                        }
                    }))
                    .takeUntil(identify -> TransactionStatus.COMPLETE == identify.identificationStatus())
                    .subscribe(new Observer<SessionIdentify>() {
                        // Holds the latest item, which is the COMPLETE one when onComplete runs,
                        // because takeUntil passes the matching item on before completing.
                        SessionIdentify sessionIdentify;

                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                            sessionSubscription = d;
                        }

                        @Override
                        public void onNext(SessionIdentify sessionIdentify) {
                            this.sessionIdentify = sessionIdentify;
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.logError(TAG, "sessionIdentify error, cancelling login - " + e.getLocalizedMessage());
                            sessionRepository.setIgnoredExceptions(Collections.emptyList());
                            disposeSessionSubscription();
                            statusMessage.set("");
                            NetworkException ne = (NetworkException) e;
                            // Example: an error with code ACCEPTED_OUTDATED_EULA sets eulaRequired
                            // and shows the not-authenticated view, and loginInProgress stays
                            // true. Any other error sets loginInProgress to false, unless
                            // eulaRequired was already true from an earlier error.
                            if (ne.getErrorInfo() != null) {
                                ExceptionError error = ne.getErrorInfo();
                                if (error.getErrorCode() == ErrorType.ACCEPTED_OUTDATED_EULA || error.getErrorCode() == ErrorType.NO_EULA_APPROVED) {
                                    eulaRequired.set(true);
                                    getViewModel().showNotAuthenticated();
                                }
                            }
                            if (!eulaRequired.get()) {
                                loginInProgress.set(false);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // The ignore list is cleared before the completed session is handed to
                            // loginWithSession on the computation scheduler.
                            sessionRepository.setIgnoredExceptions(Collections.emptyList());
                            loginWithSession(sessionIdentify)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            compositeDisposable.add(d);
                                        }

                                        @Override
                                        public void onComplete() {
                                            fetchCardInformationSingle();
                                            disposeSessionSubscription();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Only an invalid session token is recorded as a
                                            // session failure; other errors end here without
                                            // further action.
                                            if (e instanceof InvalidSessionTokenException) {
                                                AppLogger.logError(TAG, "InvalidSessionToken error");
                                                new SessionFailure().setInvalidSessionToken();
                                            }
                                        }
                                    });
                        }
                    });
        }
    }
}
