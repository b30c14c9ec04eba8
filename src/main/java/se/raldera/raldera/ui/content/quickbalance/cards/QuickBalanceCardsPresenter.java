/*
 * Presenter behind the quick balance cards view. init creates the lists, a CompositeDisposable,
 * the SecureStore and a CacheManager over it, then loads card information. The cached copy is
 * emitted, refreshed from the network first when it is stale, and the load fails when nothing is
 * cached. Only cards whose hashed token the store holds are kept, and the store is pruned of
 * tokens that no card matches. The first kept card's balance is fetched and all kept cards go to
 * the view, and clear disposes every subscription.
 */
package se.raldera.raldera.ui.content.quickbalance.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import java.util.ArrayList;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.R;
import se.raldera.raldera.data.model.AccountView;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.CardSummary;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.h.api.CardInfoService;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.carddata.CardToken;
import se.raldera.raldera.cache2.DateUtils;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;
import se.raldera.raldera.connectivity.NumberFormatter;

public class QuickBalanceCardsPresenter extends BaseViewModel<QuickBalanceCardsContract>
        implements ViewModel {
    private static String TAG = "d";
    private Context         context;
    private io.reactivex.disposables.CompositeDisposable      disposables;
    private CardInfoService balanceService;
    private SecureStore     hashedCardStore;
    private ArrayList<CardDetails> cards;
    /**
     * The cards whose hashed token is held in the secure store; only these reach the view.
     */
    private ArrayList<CardDetails> customerCards;
    private CacheManager cache;

    /**
     * The StatusNetworkConnection serves as the CardInfoService for card information and balances.
     * The remaining fields stay null until init.
     */
    public QuickBalanceCardsPresenter(Context context, StatusNetworkConnection balanceService) {
        this.context = context;
        this.balanceService = balanceService;
    }

    /**
     * Returns the stored hashed tokens that still match a loaded card, and saves the pruned list
     * back only when a token was removed. Example: stored tokens A and B with loaded cards hashing
     * to A and C give [A], which is written to the store and returned.
     */
    private ArrayList<CardToken> filterStoredCards() {
        ArrayList<CardToken> storedCards = hashedCardStore.loadCardTokens();
        boolean cardRemoved = false;

        // Loops over a copy so that removing from storedCards inside the loop does not throw
        // ConcurrentModificationException.
        for (CardToken token: new ArrayList<>(storedCards)) {
            boolean found = false;
            for (CardDetails card: cards) {
                // Stored tokens are hashed, so the raw card token is hashed by the same store
                // before the comparison.
                String hashedToken = hashedCardStore.hashCardToken(card.getCardToken());
                if (hashedToken.equals(token.getCardToken())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                storedCards.remove(token);
                cardRemoved = true;
            }
        }

        if (cardRemoved) {
            hashedCardStore.saveCardTokens(storedCards);
        }

        return storedCards;
    }

    private void loadCardInformation() {
        // The cache read runs on the computation scheduler and the result arrives on the main
        // thread, where the view is updated. A failure is logged.
        createCardInformationSource()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<CardInformation>() {
                    @Override public void onSuccess(CardInformation cardInformation) { onCardInformationLoaded(cardInformation); }
                    @Override public void onError(Throwable e) { AppLogger.logError(TAG, e.getLocalizedMessage()); }
                    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) { disposables.add(d); }
                });
    }

    /**
     * Emits the cached CardInformation, refreshing it first when the cache is no longer fresh.
     */
    private void fetchCardInformation(SingleEmitter<? super CardInformation> emitter) throws Exception {
        // A cached copy is required: without one, the Single fails at once with a localized
        // message and the network is not tried. A stale copy triggers a refresh and is not
        // emitted.
        final CardInformation instance = cache.getCache(CacheKey.CARD_INFORMATION.name(), CardInformation.class);

        if (instance == null) {
            emitter.onError(new RuntimeException(context.getResources().getString(R.string.raldera_cardinformation_cache_error)));
        } else if (!cache.isFresh(CacheKey.CARD_INFORMATION.name())) {
            final Observer<CardInformation> observer = createCardInformationObserver(emitter);
            // The observer caches and emits the refreshed result. A network error is logged
            // and passed on to the emitter.
            balanceService.getCardInformation().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        } else {
            emitter.onSuccess(instance);
        }
    }

    private void publishCustomerCards() {
        getViewModel().setCustomerCards(customerCards);
    }

    private void publishBalance(float amount, float availableForCharging) {
        String balanceString = NumberFormatter.formatFloat(Float.toString(amount));
        String availableAmount = NumberFormatter.formatMoney((double) availableForCharging, true);
        getViewModel().showBalance(balanceString, availableAmount);
    }

    private void onCardInformationLoaded(CardInformation cardInformation) {

        for (CardSummary summary: cardInformation.cards()) {
            CardDetails cardDetails = new CardDetails(summary, cardInformation.customerName());
            cards.add(cardDetails);
        }

        for (CardDetails card: cards) {
            // A card is kept when its hashed token is among the stored tokens left after pruning.
            if (containsCard(card, filterStoredCards())) {
                customerCards.add(card);
            }
        }

        // With no match, the view gets the error and no balance is requested.
        if (customerCards.isEmpty()) {
            getViewModel().showHashedCardsError ();
        } else {
            // The reply comes through observeOn(mainThread), which posts it to a later main-thread
            // turn. It therefore arrives after publishCustomerCards has built the adapter that
            // showBalance writes to.
            loadBalance(0, customerCards.get(0).getCardToken());
            publishCustomerCards();
        }
    }

    private Single<CardInformation> createCardInformationSource() {
        // Single.create defers the lookup until subscription, so it runs on the scheduler chosen
        // by subscribeOn in loadCardInformation.
        return Single.create(emitter -> fetchCardInformation(emitter));
    }

    @Override
    public void init(QuickBalanceCardsContract balanceCardsViewHost, Bundle savedState) {
        // All per-session state is built before loadCardInformation, whose callbacks use the
        // lists, the store and the cache. init must run again after clear.
        super.init(balanceCardsViewHost, savedState);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        cards = new ArrayList<>();
        customerCards = new ArrayList<>();

        hashedCardStore = SecureStore.Companion.getInstance(context);

        cache = CacheManager.getInstance(hashedCardStore);

        loadCardInformation();
    }

    /**
     * The observer does not use index. Every balance reply updates the selected card's amounts.
     */
    public Observer<AccountView> createBalanceObserver(int index)
    {
        // Each subscription is added to disposables, so clear cancels a pending balance request.
        return new Observer<AccountView>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d)
            {
                disposables.add(d);
            }

            @Override
            public void onNext(AccountView accountView)
            {
                publishBalance(accountView.householdPointBalance(), accountView.availableAmount());
            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {
            }
        };
    }

    public Observer<CardInformation> createCardInformationObserver(final SingleEmitter<? super CardInformation> emitter)
    {
        return new Observer<CardInformation>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d)
            {
                disposables.add(d);
            }

            @Override
            public void onNext(CardInformation cardInformation)
            {
                // Caching before emitting means later loads find a fresh copy until the
                // card-information freshness date passes.
                cache.cacheObject(cardInformation, CacheKey.CARD_INFORMATION, DateUtils.getFreshnessDateForCardInformation());
                emitter.onSuccess(cardInformation);
            }

            @Override
            public void onError(Throwable e)
            {
                AppLogger.logError(TAG, e.getLocalizedMessage());
                emitter.onError(e);
            }

            @Override
            public void onComplete()
            {
            }
        };
    }


    /**
     * Requests the account view for one card token and shows each reply on the main thread through
     * createBalanceObserver.
     */
    public void loadBalance(int index, String cardToken)
    {
        final Observer<AccountView> observer = createBalanceObserver(index);
        balanceService.getAccountView(cardToken).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public boolean containsCard (CardDetails card, ArrayList<CardToken> storedCards) {
        if (storedCards != null) {
            // Hashes the card's token once and compares it with each stored hashed token; a null
            // list means no match.
            final String hashedToken = hashedCardStore.hashCardToken(card.getCardToken());

            for (CardToken token: storedCards) {
                if (hashedToken.equals(token.getCardToken())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void onStartGuideClicked(View view) {
        getViewModel().openStartGuide(view);
    }

    @Override
    public void clear() {
        super.clear();
        // Disposing first cancels pending card-information and balance requests, so their
        // callbacks do not run against the fields nulled below.
        disposables.dispose();
        disposables = null;
        cards = null;
        customerCards = null;
        hashedCardStore = null;
        balanceService = null;
    }

    private QuickBalanceCardsPresenter() { }
}
