/*
 * Presenter for the settings screen: it loads the customer's card information, tracks whether the
 * customer is private, reacts to Bluetooth and location broadcasts and forwards clicks to the
 * SettingsView returned by getViewModel. The constructor starts reading the stored customer
 * commitment. init must then run to create the card list, get the SecureStore and CacheManager,
 * register the broadcast receiver and start loadCardInformation. That Single reads the cache,
 * refetches from cardRepository when stale and hands the result to onCardInformationLoaded on the
 * main thread. Subscriptions go into one CompositeDisposable, which clear disposes while also
 * unregistering the receiver.
 */
package se.raldera.raldera.ui.content.home.dashboard.settings;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.R;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.CardSummary;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.h.api.CardInfoService;
import se.raldera.raldera.data.model2.PersonalCodeFavorite;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.cache2.DateUtils;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;
import se.raldera.raldera.connectivity.VersionCheck;

public class SettingsPresenter extends BaseViewModel<SettingsView> implements ViewModel {
    private static String TAG = "c";

    private CacheManager storage;
    /**
     * Collects a PersonalCodeFavorite for each loaded card; created in init and set to null in
     * clear.
     */
    private ArrayList<PersonalCodeFavorite> cards;
    /**
     * Gathers every subscription made here so clear can dispose them all at once.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    public ObservableField<String> mmkIdField = new ObservableField<>();
    public ObservableField<String> customerNameField = new ObservableField<>();

    /**
     * Starts true and is set false only when card information arrives; an error leaves it true.
     */
    public ObservableBoolean loadingState = new ObservableBoolean(true);

    private CardInfoService cardRepository;

    /**
     * Starts true, so until the stored commitment is read the customer counts as private; set by
     * the constructor's Single and again in fetchCardInformation.
     */
    public ObservableBoolean privateCustomerState = new ObservableBoolean(true);

    private Context context;
    private SecureStore preferences;

    public SettingsPresenter(Context context, StatusNetworkConnection api) {
        this.context = context;

        // Must exist before the subscribe below, because onSubscribe adds its Disposable here.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        customerCommitmentObservable(context).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new SingleObserver<CustomerCommitment>() {
                    @Override
                    public void onSuccess(CustomerCommitment customerCommitment) {

                        privateCustomerState.set(customerCommitment == CustomerCommitment.PRIVATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no stored commitment the error is only logged and
                        // privateCustomerState keeps its current value.
                        AppLogger.logError(TAG, e.getLocalizedMessage());
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }
                });

        cardRepository = api;
    }

    private void addCustomerCards(CardInformation info){

        // Each card is paired with the one customer name from the response.
        for(CardSummary card : info.cards()) {
            PersonalCodeFavorite fav = new PersonalCodeFavorite(card, info.customerName());
            this.cards.add(fav);
        }
        // The whole accumulated list, not only the new cards, is passed to the view.
        refreshCustomerCards();
    }

    private void loadCardInformation() {

        // The fetch runs on the computation scheduler and the result arrives on the main thread,
        // where onCardInformationLoaded updates fields and the view.
        cardInformationSingle().subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver<CardInformation>() {
            @Override
            public void onSuccess(CardInformation info) {
                onCardInformationLoaded(info);
            }

            @Override
            public void onError(Throwable e) {
                // A missing cache or a failed fetch is only logged, leaving loadingState true and
                // adding no cards.
                AppLogger.logError(TAG, e.getLocalizedMessage());
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }
        });
    }

    /**
     * Runs on the computation thread inside the Single. No cached entry emits an error with the
     * cache error string and fetches nothing; a cached but stale entry triggers a network fetch
     * whose result is cached and emitted; a fresh entry is emitted as is.
     */
    private void fetchCardInformation(io.reactivex.SingleEmitter emitter) throws Exception {

        // Refreshes privateCustomerState from storage before choosing the commitment to request; a
        // null stored value keeps the current one.
        CustomerCommitment storedCommitment = CustomerCommitmentStorage.getCommitment(preferences);
        if (storedCommitment != null) {
            privateCustomerState.set(storedCommitment == CustomerCommitment.PRIVATE);
        }

        // See if there is anything in cache
        CardInformation cached = storage.getCache(CacheKey.CARD_INFORMATION.name(), CardInformation.class);

        boolean cacheNotFine = cached == null;

        if (cacheNotFine) {
            emitter.onError(new RuntimeException(context.getResources().getString(R.string.raldera_cardinformation_cache_error)));
        } else {
            boolean cacheFresh = storage.isFresh(CacheKey.CARD_INFORMATION.name());

            if (!cacheFresh) {
                Observer<CardInformation> observer = cardInformationObserver(emitter);

                // Example: privateCustomerState true sends PRIVATE.toString(), false sends
                // INVOICE.toString().
                String customerCommitment = (privateCustomerState.get() ? CustomerCommitment.PRIVATE : CustomerCommitment.INVOICE).toString();

                // The emitter is settled later by cardInformationObserver, not in this method.
                cardRepository.fetchCardInformation(customerCommitment).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);

            } else {
                // the cache is valid
                emitter.onSuccess(cached);
            }
        }
    }

    private void refreshCustomerCards(){
        getViewModel().setCustomerCards(cards);
    }

    private void onCardInformationLoaded(CardInformation cardInformation) {

        // Cleared for every customer type, while the card id and cards are set only for private
        // customers.
        loadingState.set(false);

        customerNameField.set(cardInformation.customerName());

        if(privateCustomerState.get()){
            mmkIdField.set(cardInformation.mmkId());
            addCustomerCards(cardInformation);
        }
    }

    private Single<CardInformation> cardInformationSingle() {
        return Single.create(emitter -> fetchCardInformation(emitter));
    }

    @Override
    public void init(SettingsView vm, Bundle options) {
        super.init(vm, options);
        // Created before loadCardInformation, since addCustomerCards appends to it.
        cards = new ArrayList<>();

        // preferences and storage must be set before loadCardInformation, because
        // fetchCardInformation reads both.
        preferences = SecureStore.Companion.getInstance(context);
        storage = CacheManager.getInstance(preferences);

        if (context != null) {
            // Registration uses the same condition as unregistration in clear, so the two stay
            // paired.
            if (VersionCheck.isSupportedVersion()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
                context.registerReceiver(bluetoothReceiver, filter);
            }
        }

        loadCardInformation();
    }

    /**
     * Every result is cached with the expiry from DateUtils before it is emitted. Errors are
     * logged and passed on to the emitter.
     */
    public Observer<CardInformation> cardInformationObserver(io.reactivex.SingleEmitter<? super CardInformation> emitter) {
        return new Observer<CardInformation>() {

            @Override
            public void onNext(CardInformation cardInformation) {

                storage.cacheObject(cardInformation, CacheKey.CARD_INFORMATION, DateUtils.getFreshnessDateForCardInformation());
                emitter.onSuccess(cardInformation);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.logError(TAG, e.getLocalizedMessage());
                emitter.onError(e);
            }

            // Completion alone does nothing; only onNext or onError settle the Single.
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Fetch subscriptions share the presenter's CompositeDisposable, so clear also
                // cancels a request in progress.
                disposables.add(d);
            }
        };
    }

    public void onAboutClicked(View view) {

        getViewModel().openAbout();
    }

    public void onBluetoothToggled(CompoundButton btn, boolean isOn) {

        // getDefaultAdapter returns null on devices without Bluetooth.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Without an adapter or on unsupported versions, the switch is reset to the real state and
        // an error dialog is shown.
        if (bluetoothAdapter == null || !VersionCheck.isSupportedVersion()) {
            getViewModel().updateBluetoothState();
            getViewModel().showBluetoothError();
            return;
        }

        // Only a change acts: turning on an enabled adapter or off a disabled one does nothing.
        if (isOn) {
            if (!bluetoothAdapter.isEnabled()) {
                // true means the change has started, and the switch stays loading until
                // bluetoothReceiver sees STATE_ON or STATE_OFF; false resyncs the switch and shows
                // the error.
                boolean isEnabling = bluetoothAdapter.enable();

                if (isEnabling) {
                    getViewModel().setBluetoothSwitchLoadingState(true);
                } else {
                    getViewModel().updateBluetoothState();
                    getViewModel().showBluetoothError();
                }
            }
        } else {
            if (bluetoothAdapter.isEnabled()) {
                boolean isDisabling = bluetoothAdapter.disable();

                if (isDisabling) {
                    getViewModel().setBluetoothSwitchLoadingState(true);
                } else {
                    getViewModel().updateBluetoothState();
                    getViewModel().showBluetoothError();
                }
            }
        }
    }

    public void onCardClicked(View v, PersonalCodeFavorite info) {

        getViewModel().openCardDetails(info);
    }

    public void onActionsClicked(View v) {

        getViewModel().disableActions();
    }

    public void onSettingsPageClicked(View v) {

        getViewModel().openSettingsPage();
    }

    public void onLicensesClicked(View v) {

        getViewModel().openLicenses();
    }

    public void onLocationClicked(View v) {

        getViewModel().openLocationSettings();
    }

    @Override
    public void clear() {
        super.clear();

        // Mirrors the registration condition in init; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so clear must follow init.
        if (context != null && VersionCheck.isSupportedVersion()) {
            context.unregisterReceiver(bluetoothReceiver);
        }

        disposables.dispose();
        // The fields are nulled, so methods that use them, such as loadCardInformation, cannot run
        // after clear.
        disposables = null;
        cards = null;
        preferences = null;
        cardRepository = null;
    }

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Intermediate states such as turning on or off, and the default -1 for a missing
            // extra, fall through the switch without touching the view.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        getViewModel().updateBluetoothState();
                        getViewModel().setBluetoothSwitchLoadingState(false);
                        break;

                    case BluetoothAdapter.STATE_ON:
                        getViewModel().updateBluetoothState();
                        getViewModel().setBluetoothSwitchLoadingState(false);
                        break;
                }
            } else if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)){
                // Any provider change refreshes the location row.
                getViewModel().updateLocationState();
            }
        }
    };
    
    /**
     * Reads the stored commitment on each subscription, emitting it, or an error when none is
     * stored.
     */
    Single<CustomerCommitment> customerCommitmentObservable(final Context context) {

        return Single
            .create(new SingleOnSubscribe<CustomerCommitment>() {

                @Override
                public void subscribe(io.reactivex.SingleEmitter<CustomerCommitment> emitter) throws Exception {

                    SecureStore prefs = SecureStore.Companion.getInstance(context);
                    CustomerCommitment customerCommitment = CustomerCommitmentStorage.getCommitment(prefs);

                    if (customerCommitment != null) {

                        emitter.onSuccess(customerCommitment);
                    } else {

                        emitter.onError(new Throwable("Customer commitment empty"));
                    }
                }
            });
    }

    /**
     * Leaves every field set only by its initializer, so context, disposables and cardRepository
     * stay null.
     */
    private SettingsPresenter() {}
}
