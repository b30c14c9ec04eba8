/*
 * Drives the card settings screen: on init it takes the card from the view, builds the customer's
 * card list from cached card information, shows the Quick Balance cell from local storage, then
 * fetches the card's settings from the network. The toggle handlers invert the state the view
 * currently shows, send the change through the card service on an I/O thread, and let a
 * per-request observer clear the matching loading flag and redraw the row on the main thread.
 * Quick Balance is kept only in the cache, as a list of card tokens, and is changed synchronously.
 * Every subscription is collected in one composite disposable, which clear() disposes.
 */
package se.raldera.raldera.ui.content.home.cardsettings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Iterator;

import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.h.api.CardService;
import se.raldera.raldera.data.model2.PersonalCodeFavorite;
import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.carddata.CardToken;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.CardSettings;
import se.raldera.raldera.data.model.CardSummary;
import se.raldera.raldera.data.model.PaymentMode;
import se.raldera.raldera.data.model.ServiceAvailability;
import se.raldera.raldera.data.remote.SettingsNetworkConnection;
import se.raldera.raldera.data.security.SessionVoid;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;
import se.raldera.raldera.connectivity.CardViewUtils;

public class CardSettingsPresenter extends BaseViewModel<CardSettingsViewContract> implements ViewModel {

    private CardService cardRepository;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Formatted card type name, set once in init for data binding.
     */
    public ObservableField<String> cardType = new ObservableField<>();
    /**
     * One loading flag per row, plus settingsLoading for the initial fetch; each is set true when
     * its request starts and false in the matching observer's onNext or onError.
     */
    public ObservableBoolean quickBalanceLoading = new ObservableBoolean(false);
    public ObservableBoolean codelessLoading = new ObservableBoolean(false);
    public ObservableBoolean abroadLoading = new ObservableBoolean(false);
    public ObservableBoolean onlineLoading = new ObservableBoolean(false);
    public ObservableBoolean settingsLoading = new ObservableBoolean(false);
    /**
     * All of the customer's cards, built in init from the cached card information;
     * retainOwnedCards checks stored Quick Balance tokens against them.
     */
    private ArrayList<PersonalCodeFavorite> cards;
    /**
     * The card this screen edits, taken from the view in init; every request and Quick Balance
     * lookup uses its token.
     */
    private PersonalCodeFavorite card;
    private CacheManager cacheManager;
    private Context context;

    private CardSettingsPresenter(){
        super();
    }

    public CardSettingsPresenter(Context context, SettingsNetworkConnection cardRepository) {
        super();
        this.context = context;
        this.cardRepository = cardRepository;
    }

    /**
     * Removes, in place, every stored token that no card in cards maps to through the cache, and
     * returns the same list; a null list yields a new empty one. The store is rewritten only when
     * something was removed. Example: stored [A, B] with the cards' cached values being A and C
     * gives [A], and storeEntries([A]) is called.
     */
    private ArrayList<CardToken> retainOwnedCards(ArrayList<CardToken> values) {
        if (values == null) {
            return new ArrayList<>();
        }

        boolean cacheNeedsRefresh = false;
        Iterator<CardToken> iterator = values.iterator();
        while (iterator.hasNext()) {
            CardToken token = iterator.next();
            //Keep the stored token only if it still belongs to one of the user's cards
            boolean retainCell = false;
            for (CardDetails details : cards) {
                // The card's own token is the cache key; the string cached under it is what Quick
                // Balance entries hold.
                if (cacheManager.getCachedString(details.getCardToken()).equals(token.getCardToken())) {
                    retainCell = true;
                }
            }

            if (!retainCell) {
                iterator.remove();
                cacheNeedsRefresh = true;
            }
        }

        if (cacheNeedsRefresh) {
            cacheManager.storeEntries(values);
        }

        return values;
    }

    private void refreshQuickBalanceCell() {
        //Used to enable or disable the Quick Balance cell
        getViewModel().setupQuickBalanceCellViewWithState(isQuickBalanceEnabled());

        //After updating the Quick Balance cell, we can populate the card views with data fetched from the network.
        //Called only from init.
        loadCardSettings();
    }

    /**
     * Reads the stored entries afresh on each call and returns true when one equals the string
     * cached under this card's token; with no stored list the result is false.
     */
    private boolean isQuickBalanceEnabled() {
        ArrayList<CardToken> tokens = cacheManager.getStoredEntries();
        if (tokens != null) {
            String cardToken = cacheManager.getCachedString(card.getCardToken());
            //Quick Balance is enabled if this card's token is among the stored entries.
            for (CardToken token : tokens) {
                if (cardToken.equals(token.getCardToken())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The request runs on the I/O scheduler and its result arrives on the main thread, so
     * settingsObserver can update views directly; settingsLoading stays true until onNext or
     * onError.
     */
    private void loadCardSettings() {
        settingsLoading.set(true);
        Observer<CardSettings> settingsResponseObserver = settingsObserver();
        cardRepository.getCardSettings(card.getCardToken())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(settingsResponseObserver);
    }

    /**
     * onNext shows the mode that was requested, not one read from the response:
     * ALLOW_SMALL_PAYMENTS activates the codeless row and ALWAYS_REQUIRE_CODE deactivates it. On
     * error only the loading flag is cleared, so the row keeps its previous state.
     */
    public Observer<SessionVoid> codelessPaymentObserver(PersonalCodeFavorite card, PaymentMode paymentMode) {
        return new Observer<SessionVoid>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Collected so clear() can cancel the request and no callback reaches a cleared
                // view.
                disposables.add(d);

            }

            @Override
            public void onNext(SessionVoid sessionVoid) {
                codelessLoading.set(false);
                getViewModel().setupCodelessPaymentViewWithState(paymentMode == PaymentMode.ALLOW_SMALL_PAYMENTS);
            }

            @Override
            public void onError(Throwable e) {
                codelessLoading.set(false);

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Same pattern as the codeless observer: success shows newStatus on the abroad row, failure
     * only clears abroadLoading.
     */
    public Observer<SessionVoid> abroadPaymentObserver(boolean newStatus) {
        return new Observer<SessionVoid>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(SessionVoid sessionVoid) {
                abroadLoading.set(false);
                getViewModel().setupAbroadPaymentViewWithState(newStatus);
            }

            @Override
            public void onError(Throwable e) {
                abroadLoading.set(false);

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Same pattern for the online row: success shows newStatus, failure only clears onlineLoading.
     */
    public Observer<SessionVoid> onlinePaymentObserver(boolean newStatus) {
        return new Observer<SessionVoid>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(SessionVoid sessionVoid) {
                onlineLoading.set(false);
                getViewModel().setupOnlinePaymentViewWithState(newStatus);
            }

            @Override
            public void onError(Throwable e) {
                onlineLoading.set(false);

            }

            @Override
            public void onComplete() {

            }
        };
    }

    public Observer<CardSettings> settingsObserver() {
        return new Observer<CardSettings>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(CardSettings settings) {
                settingsLoading.set(false);
                // The codeless row is always set up, enabled only for ALLOW_SMALL_PAYMENTS.
                getViewModel().setupCodelessPaymentViewWithState(settings.personalCodeLimit() == PaymentMode.ALLOW_SMALL_PAYMENTS);

                // Abroad and online rows are set up only when the service is available, enabled
                // when it is ALLOWED; for NOT_AVAILABLE their setup method is not called, so this
                // response does not make that row visible.
                if (settings.foreignPurchase() != ServiceAvailability.NOT_AVAILABLE) {
                    getViewModel().setupAbroadPaymentViewWithState(settings.foreignPurchase() == ServiceAvailability.ALLOWED);
                }
                if (settings.internetPurchase() != ServiceAvailability.NOT_AVAILABLE) {
                    getViewModel().setupOnlinePaymentViewWithState(settings.internetPurchase() == ServiceAvailability.ALLOWED);
                }
            }

            @Override
            public void onError(Throwable e) {
                settingsLoading.set(false);

            }

            @Override
            public void onComplete() {

            }
        };
    }

    public void onAbroadClick(View view) {
        // The new value is the opposite of what the view shows, and a hidden row reads false; for
        // example an activated, visible row yields newStatus false and the request
        // setCardEnabled(token, false).
        boolean newStatus = !getViewModel().getAbroadPaymentStatus();

        abroadLoading.set(true);
        Observer<SessionVoid> abroadPaymentStatusResponseObserver = abroadPaymentObserver(newStatus);
        cardRepository.setCardEnabled(card.getCardToken(), newStatus)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(abroadPaymentStatusResponseObserver);
    }

    public void onCodelessClick(View view) {
        // A displayed codeless status of false requests ALLOW_SMALL_PAYMENTS; true requests
        // ALWAYS_REQUIRE_CODE.
        PaymentMode newStatus = (!getViewModel().getCodelessPaymentStatus()) ? PaymentMode.ALLOW_SMALL_PAYMENTS : PaymentMode.ALWAYS_REQUIRE_CODE;

        codelessLoading.set(true);
        Observer<SessionVoid> codelessPaymentStatusResponseObserver = codelessPaymentObserver(card, newStatus);
        cardRepository.updateCardSettings(card.getCardToken(), newStatus)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(codelessPaymentStatusResponseObserver);
    }

    public void onCardSettingsClick(View view) {
        getViewModel().openCardSettings();
    }

    public void onOnlineClick(View view) {
        // Inverts the online row's displayed status and sends it with setCardNotifications;
        // onlinePaymentObserver redraws the row on success.
        boolean newStatus = !getViewModel().getOnlinePaymentStatus();

        onlineLoading.set(true);
        Observer<SessionVoid> onlinePaymentObserver = onlinePaymentObserver(newStatus);
        cardRepository.setCardNotifications(card.getCardToken(), newStatus)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onlinePaymentObserver);
    }

    public void onQuickBalanceClick(View view) {
        //Update the Quick Balance cell and store the selected card in cache, an item will be used as a flag to enable/disable Quick Balance.
        quickBalanceLoading.set(true);
        // Read before the token list is edited, so it reflects the state the user saw when
        // tapping.
        boolean cardHasQuickBalance = isQuickBalanceEnabled();

        ArrayList<CardToken> tokens = new ArrayList<>();
        // Stored entries are loaded only when the QuickBalanceHash entry exists, and are first
        // pruned to tokens of the customer's cards; otherwise the list starts empty.
        if (cacheManager.hasCachedData("QuickBalanceHash")) {
            tokens = cacheManager.getStoredEntries();
            tokens = retainOwnedCards(tokens);
        }

        if (cardHasQuickBalance) {
            // Only the first matching entry is removed; the break is needed because removing from
            // the list inside this for-each loop would make the next iteration throw
            // ConcurrentModificationException.
            for (CardToken token : tokens) {
                if (cacheManager.getCachedString(card.getCardToken()).equals(token.getCardToken())) {
                    tokens.remove(token);
                    break;
                }
            }

            // Example: entries [X, Y] with this card mapping to X leave [Y], which is stored;
            // entries [X] leave nothing, so the QuickBalanceHash entry is removed rather than an
            // empty list stored.
            if (tokens.size() > 0) {
                cacheManager.storeEntries(tokens);
            } else {
                cacheManager.removeCache("QuickBalanceHash");
            }
        } else {
            // Enabling appends the string cached under this card's token to whatever entries
            // remain.
            tokens.add(new CardToken(cacheManager.getCachedString(card.getCardToken())));
            cacheManager.storeEntries(tokens);
        }
        // The update is synchronous, so the loading flag is on only during this call.
        quickBalanceLoading.set(false);

        // The cell is redrawn from what is now stored, not from the intended state.
        getViewModel().setupQuickBalanceCellViewWithState(isQuickBalanceEnabled());
    }

    @Override
    public void init(CardSettingsViewContract sView, Bundle extra) {
        super.init(sView, extra);

        this.card = getViewModel().getCard();
        this.cardType.set(CardViewUtils.formatCardTypeName(card.getCardTypeAsString()));
        // Created before refreshQuickBalanceCell starts the settings request, whose observer adds
        // its subscription here in onSubscribe.
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.cards = new ArrayList<>();
        // Set before the card list and the Quick Balance lookup, which both read the cache.
        this.cacheManager = CacheManager.getInstance(SecureStore.Companion.getInstance(context));
        // The customer's cards, as the settings list shows them, decide which stored entries stay.
        CardInformation info = cacheManager.getCache(CacheKey.CARD_INFORMATION.name(), CardInformation.class);
        for (CardSummary summary : info.cards()) {
            cards.add(new PersonalCodeFavorite(summary, info.customerName()));
        }

        refreshQuickBalanceCell();
    }

    @Override
    public void clear() {
        super.clear();
        // Disposing first cancels pending requests so no observer calls the view after clear; the
        // fields are then dropped.
        disposables.dispose();

        disposables = null;
        cards = null;
        cardRepository = null;
        cardType = null;
        card = null;
        cacheManager = null;
    }
}
