/*
 * Runs a dashboard screen that shows a customer's invoice accounts and a status message through
 * bindable observable fields. init must run first: it creates the disposable container, the
 * account lists and the cache, and sets the greeting, the Bluetooth warning and the commitment
 * flag before loadData starts the settings and card requests. Card results are cached, turned into
 * an InvoiceAccount2 list, checked against a warning limit read from cached dynamic content, and
 * handed to the view. A failed card request falls back to the cached card information. Bluetooth
 * client state changes toggle infoVisible, and clear disposes every subscription and drops the
 * shared state.
 */
package se.raldera.raldera.ui.content.home.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.polidea.rxandroidble2.RxBleClient;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import java.util.ArrayList;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.cache2.DateUtils;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.RandomGreetingHelper;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.connectivity.VersionCheck;
import se.raldera.raldera.ui.container.ContentViewListener;
import se.raldera.raldera.data.model.Account;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.data.model.DynamicContent2;
import se.raldera.raldera.data.remote.ContentRepository;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.carddata.InvoiceAccount2;
import se.raldera.raldera.h.api.CardInfoService;
import se.raldera.raldera.h.api.SettingsService;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class PaymentPresenter extends BaseViewModel<PaymentView> implements ViewModel, ContentViewListener {
    private static String TAG = "i";
    StatusNetworkConnection remote;
    public ObservableField<String> header = new ObservableField<>();
    public ObservableField<String> customerName = new ObservableField<>();
    public ObservableField<String> statusMessage = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableBoolean statusVisible = new ObservableBoolean(false);
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean privateSelected = new ObservableBoolean(true);
    public ObservableBoolean infoVisible = new ObservableBoolean(false);
    public ObservableBoolean lowBalanceWarning = new ObservableBoolean(false);
    /**
     * Field initializers run before the constructor body and init, so needsBluetooth is still
     * false here and the value depends only on VersionCheck until updateBluetoothState runs.
     */
    public ObservableBoolean showBluetoothWarning = new ObservableBoolean(isBluetoothRequired());
    private CompositeDisposable disposables;
    private ArrayList<CardDetails> accountList;
    private ArrayList<InvoiceAccount2> invoiceAccounts;
    private CacheManager localStore;
    private SettingsService customerRepository;
    private CardInfoService repository;
    private Context context;
    private boolean needsBluetooth;

    /**
     * Stays 0.0 when no dynamic content is cached. With that limit only an account whose available
     * amount is negative can raise the low-balance warning.
     */
    private double warningLimit = 0.0;
    private Disposable subscription;
    private RxBleClient paymentManager;

    public PaymentPresenter(Context context, StatusNetworkConnection paymentRepositary, ContentRepository customerRepository) {
        super();
        this.context = context;
        this.paymentManager = RxBleClient.create(context);
        this.repository = paymentRepositary;
        this.customerRepository = customerRepository;
    }


    private PaymentPresenter() {
        super();
    }

    /**
     * Wraps the repository Observable in a Single. The request uses whichever commitment
     * privateSelected holds at subscription time. The observer's error path never signals the
     * emitter, so a failed request leaves this Single without a result.
     */
    private Single<CardInformation> createCardInformationSingle() {
        return Single.create(new SingleOnSubscribe<CardInformation>() {
            @Override
            public void subscribe(SingleEmitter<CardInformation> emitter) throws Exception {
                Observer<CardInformation> observer = createCardObserver(emitter);
                // privateSelected is set from the stored commitment in init, before the first
                // request.
                repository.fetchCardInformation((privateSelected.get() ?
                        CustomerCommitment.PRIVATE : CustomerCommitment.INVOICE).toString())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        });
    }

    /**
     * Bridges the repository stream to the Single emitter. It shares disposables and localStore
     * with the presenter, so init must have run before it is used.
     */
    private Observer<CardInformation> createCardObserver(final SingleEmitter<? super CardInformation> emitter) {
        Observer<CardInformation> observer = new Observer<CardInformation>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the request lets clear cancel it if the presenter is torn down
                // mid-flight.
                disposables.add(disposable);
            }

            @Override
            public void onNext(CardInformation cardInformation) {
                // Caching comes before emitting, so the isFresh check in updateView, reached
                // through onSuccess, sees this new entry as fresh.
                localStore.cacheObject(cardInformation, CacheKey.CARD_INFORMATION, DateUtils.getFreshnessDateForCardInformation());

                emitter.onSuccess(cardInformation);
            }

            @Override
            public void onError(Throwable e) {
                getViewModel().hideLoading();
                // Fall back to the cached card information when the request fails
                CardInformation cardInformation = localStore.getCache(CacheKey.CARD_INFORMATION.name(), CardInformation.class);

                // The list is cleared first because showCardInformation appends to it. Without the
                // clear, accounts would appear twice after a fallback. With no cache entry the
                // current list is left as it is.
                if (cardInformation != null) {
                    invoiceAccounts.clear();
                    showCardInformation(cardInformation);
                }

                AppLogger.logError(TAG, e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        };

        return observer;
    }


    private void onClientStateChanged(RxBleClient.State state) throws Exception {
        // Only the READY state makes the info element visible. Every other Bluetooth client state
        // hides it.
        infoVisible.set(state == RxBleClient.State.READY);
    }

    public void releaseViews() {

    }

    /**
     * Reads the limit again from cache and passes the list, the limit and the cache freshness to
     * the view. With no cached dynamic content the previous limit is kept.
     */
    private void updateView() {

        DynamicContent dynamicContent = localStore.getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);

        if (dynamicContent != null) {

            warningLimit = dynamicContent.content().availableAmountWarningLimit();
        }


        boolean cardInformationFresh = localStore.isFresh(CacheKey.CARD_INFORMATION.name());

        getViewModel().showInvoiceAccounts(this.invoiceAccounts, warningLimit, cardInformationFresh);
    }

    /**
     * Appends to invoiceAccounts rather than replacing it, so every caller clears the list first.
     */
    private void showCardInformation(CardInformation cardInformation) {

        this.customerName.set(cardInformation.customerName());

        for (Account account : cardInformation.invoiceAccounts()) {

            InvoiceAccount2 invoiceAccount = new InvoiceAccount2(account);

            this.invoiceAccounts.add(invoiceAccount);

        }

        this.checkLowBalance();

        updateView();
    }

    /**
     * Sets the flag when any unblocked account is below the limit. For example, with a limit of
     * 500, an unblocked account with 300 available sets it and a blocked one does not. Nothing
     * here sets it back to false.
     */
    private void checkLowBalance() {

        DynamicContent dynamicContent = this.localStore.getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);

        if (dynamicContent != null) {
            warningLimit = dynamicContent.content().availableAmountWarningLimit();

        }

        for (InvoiceAccount2 account : invoiceAccounts) {
            if (account.getAvailableAmount() < warningLimit && account.getBlocked() == false)
                this.lowBalanceWarning.set(true);
        }

    }

    @Override
    public void init(PaymentView host, Bundle savedState) {
        super.init(host, savedState);

        disposables = new CompositeDisposable();


        accountList = new ArrayList<>();
        invoiceAccounts = new ArrayList<>();
        localStore = CacheManager.getInstance(SecureStore.Companion.getInstance(context));

        RandomGreetingHelper randomGreetingHelper = new RandomGreetingHelper(context);
        header.set(randomGreetingHelper.pickRandomGreeting());
        this.updateBluetoothState(this.context);
        privateSelected.set(CustomerCommitmentStorage.getCommitment(SecureStore.Companion.getInstance(context)) == CustomerCommitment.PRIVATE);

        this.loadData();

        // The current state is read before subscribing so that infoVisible is correct before the
        // first change arrives.
        if (this.paymentManager != null) {
            this.infoVisible.set(this.paymentManager.getState() == RxBleClient.State.READY);
            subscription = paymentManager.observeStateChanges()
                    .subscribe(this::onClientStateChanged);
        }

        // Reads the commitment again off the main thread. A null commitment arrives as an error
        // that is only logged, and privateSelected keeps its value.
        loadCustomerCommitment(context).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver<CustomerCommitment>() {
                    @Override
                    public void onSuccess(CustomerCommitment customerCommitment) {
                        privateSelected.set(customerCommitment == CustomerCommitment.PRIVATE);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        AppLogger.logError(TAG,
                                throwable.getLocalizedMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });


    }

    /**
     * A null status message leaves the status view untouched, and nothing here hides a message
     * that was shown earlier. The content is saved to preferences in either case. Errors are only
     * logged.
     */
    public SingleObserver<DynamicContent2> createStatusObserver() {

        SingleObserver<DynamicContent2> observer = new SingleObserver<DynamicContent2>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(DynamicContent2 model) {


                if (model.statusMessage() != null) {
                    statusMessage.set(model.statusMessage());

                    statusVisible.set(true);
                }

                AppPreferences.getInstance().saveContentInfo(context, model);
            }

            @Override
            public void onError(Throwable e) {

                AppLogger.logInfo(TAG, "onError:  " + e.getMessage());
            }

        };

        return observer;
    }

    public void loadStatus() {

        SingleObserver<DynamicContent2> observer = this.createStatusObserver();

        // The settings call runs on the io scheduler, and its result comes back on the main thread
        // because the observer sets bindable fields.
        this.customerRepository.getSettings().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * On success the list is rebuilt from scratch. Errors are logged only.
     */
    public void loadCardInformation() {

        SingleObserver<CardInformation> observer = new SingleObserver<CardInformation>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(CardInformation cardInformation) {
                invoiceAccounts.clear();
                showCardInformation(cardInformation);
            }

            @Override
            public void onError(Throwable e) {

                AppLogger.logError(TAG, e.getLocalizedMessage());
            }
        };

        // Subscription starts on the computation scheduler, while the inner repository result is
        // already moved to the main thread in createCardInformationSingle.
        createCardInformationSingle().subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * The click handlers below forward to the view under different names: secondary goes to
     * onCardSelected, tertiary to onSecondaryAction and quaternary to onRetry.
     */
    public void onPrimaryClicked(View view) {
        getViewModel().onPrimaryAction();
    }

    public void onSecondaryClicked(View view) {
        getViewModel().onCardSelected();

    }

    public void onTertiaryClicked(View view) {
        getViewModel().onSecondaryAction();

    }

    public void onQuaternaryClicked(View view) {
        getViewModel().onRetry();

    }


    /**
     * Starts both requests independently. Their results can arrive in either order, and each
     * updates its own fields.
     */
    public void loadData() {

        this.loadStatus();

        this.loadCardInformation();
    }

    /**
     * Asks the view for the missing notice only when the cached card information is stale or
     * absent. Otherwise it does nothing.
     */
    public void checkCardInformation() {
        boolean cardInformationFresh = localStore.isFresh(CacheKey.CARD_INFORMATION.name());

        if (!cardInformationFresh) {
            getViewModel().showCardInformationMissing();
        }
    }

    /**
     * Call this again whenever the PIN setting may have changed, so that the warning follows the
     * new value.
     */
    public void updateBluetoothState(Context context) {
        this.needsBluetooth = AppPreferences.getInstance().isPinEnabled(context);
        this.showBluetoothWarning.set(isBluetoothRequired());
    }

    /**
     * needsBluetooth holds the PIN setting. The warning shows only when PIN is off and
     * VersionCheck.isSupportedVersion() is true.
     */
    private boolean isBluetoothRequired() {
        return !needsBluetooth && VersionCheck.isSupportedVersion();
    }

    @Override
    public boolean isViewAttached() {
        return true;
    }

    /**
     * Attaching and detaching forward the view to the host's info and close handlers.
     */
    @Override
    public void attachView(View v) {
        getViewModel().onInfoClicked(v);
    }

    @Override
    public void detachView(View v) {
        getViewModel().onCloseClicked(v);
    }

    /**
     * After this call the presenter cannot be reused. Load methods would fail on the nulled
     * container and lists, and init does not restore the context or the repositories.
     */
    @Override
    public void clear() {
        super.clear();
        releaseViews();
        disposables.dispose();
        disposables = null;
        accountList = null;
        invoiceAccounts = null;
        context = null;
        customerRepository = null;
        repository = null;
        subscription.dispose();
    }

    @Override
    public boolean isAnimating() {
        return true;
    }

    /**
     * Reads the stored commitment when subscribed and fails with "Customer commitment empty" when
     * none is stored.
     */
    Single<CustomerCommitment> loadCustomerCommitment(Context context) {
        return Single.create(new SingleOnSubscribe<CustomerCommitment>() {
            @Override
            public void subscribe(SingleEmitter<CustomerCommitment> emitter) throws Exception {
                CustomerCommitment customerCommitment = CustomerCommitmentStorage.getCommitment(SecureStore.Companion.getInstance(context));

                if (customerCommitment != null) {
                    emitter.onSuccess(customerCommitment);
                } else {
                    emitter.onError(new Throwable("Customer commitment empty"));
                }
            }
        });
    }
}
