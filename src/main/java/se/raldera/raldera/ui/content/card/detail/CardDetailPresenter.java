/*
 * Each month of transactions is fetched over RxJava on the IO scheduler, and the response is
 * passed to an AsyncTask that combines it with cached months off the main thread and then
 * publishes the result on the main thread. The first page goes through mergeCachedTransactions and
 * later pages go through storeTransactions, which can also write the fetched month to
 * CacheManager. Both paths move currentDate back and raise monthsLoaded. The cards list is shared
 * between the background work and the main thread and is guarded by the instance lock. clear()
 * nulls that list and clears active so that late results are dropped. init must run before any
 * load, because it creates cardStore and disposables.
 */
package se.raldera.raldera.ui.content.card.detail;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.DateUtils;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.h.api.CardInfoService;
import se.raldera.raldera.service.failure.RequestValidation;
import se.raldera.raldera.service.failure.ResponseValidation;
import se.raldera.raldera.service.failure.ServiceError;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.cache.TransactionSectionCache;
import se.raldera.raldera.data.model.AccountView;
import se.raldera.raldera.data.model.CardTransactions;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.data.model.Transaction;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.network.adapter.ModelAdapterFactory;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;
import se.raldera.raldera.connectivity.NumberFormatter;
import se.raldera.raldera.ui.content.card.CardItem;

// Loads the account and pages month by month through up to 12 months of card
// transactions, combining fresh API results with the months kept in the cache.

public class CardDetailPresenter extends BaseViewModel<CardDetailContract> implements ViewModel {

    /**
     * Tag passed to AppLogger when caching or parsing cached months fails.
     */
    private static String TAG = "b";

    private Context            context;
    public  ObservableBoolean  accountLoaded = new ObservableBoolean(false);
    public  ObservableBoolean  balanceLoaded = new ObservableBoolean(false);
    /**
     * Set to true by the view once showCards has run; publishCards reads it to choose between
     * showCards and appendCards.
     */
    public  ObservableBoolean  firstPageShown= new ObservableBoolean(false);
    /**
     * True while an older page is in flight. loadOlderTransactions refuses to start another, and
     * storeTransactions or the observer's onError set it back to false.
     */
    public  ObservableBoolean  loadingMore   = new ObservableBoolean(false);

    public ObservableField<String> availableAmountText = new ObservableField<>();
    public ObservableField<String> balanceTitle = new ObservableField<>();
    public ObservableField<String> availableAmountTitle = new ObservableField<>();
    public ObservableField<String> balanceText  = new ObservableField<>();
    /**
     * Stays false until the first page has been merged, so no older page can be requested before
     * the first one arrives.
     */
    public ObservableBoolean  canFetchOlder = new ObservableBoolean(false);
    /**
     * Starts at the current month; each request covers the month ending at this date, which is
     * then moved back by the months handled.
     */
    private Date               currentDate   = DateUtils.currentMonthStart();

    /**
     * Items gathered from one response and not yet published. It is filled on the AsyncTask's
     * background thread, emptied by publishCards and set to null by clear(), so every access holds
     * the instance lock.
     */
    private ArrayList<CardItem>  cards = new ArrayList<>();
    /**
     * Cleared by clear(). onPostExecute checks it, so a result that arrives after teardown is not
     * delivered to the view.
     */
    private boolean              active = true;

    private CardDetailPresenter() {}

    private CardInfoService repository;
    private CacheManager cardStore;

    /**
     * Latest load task. A new one is made for every completed request, because an AsyncTask
     * instance can only be executed once.
     */
    private AsyncTask       transactionTask;

    private CompositeDisposable disposables;

    /**
     * iso formats the java.util.Date request bounds, and fmt parses each transaction's date string
     * into the LocalDate that CardItem takes.
     */
    private final Format iso  = new SimpleDateFormat("yyyy-MM-dd");
    private final DateTimeFormatter fmt  = DateTimeFormat.forPattern("yyyy-MM-dd");

    public CardDetailPresenter(Context context,
                               StatusNetworkConnection repository) {
        this.context = context;
        this.repository = repository;
    }

    /**
     * Turns each transaction into a CardItem and appends it in list order. The lock is taken per
     * item, and the null check drops items once clear() has run.
     */
    private void addTransactions(List<Transaction> transactions) {

        CardItem item = null;
        for(Transaction t : transactions) {
            String     desc     = t.text();
            LocalDate date = fmt.parseLocalDate(t.transactionDate());

            item = new CardItem(date, desc, t.amount());

            synchronized (this) {
                if(cards != null) {
                    cards.add(item);
                }
            }
        }
    }

    /**
     * Same conversion as addTransactions, reading the list from the history object.
     */
    private void addCardTransactions(CardTransactions history) {

        CardItem item = null;
        for(Transaction t : history.transactions()) {
            String     desc     = t.text();
            LocalDate date = fmt.parseLocalDate(t.transactionDate());

            item = new CardItem(date, desc, t.amount());

            synchronized (this) {
                if(cards != null) {
                    cards.add(item);
                }
            }
        }
    }

    /**
     * Builds a one-shot task. doInBackground merges or caches the page off the main thread, and
     * onPostExecute, back on the main thread, passes the token on to onTransactionsLoaded.
     */
    private AsyncTask createLoadTask() {
         return new AsyncTask<Object, Void, String>() {
             @Override
             protected String doInBackground(Object... params) {
                 String cardToken;
                 Boolean firstPage;
                 CardTransactions history;

                 // do shallow check
                 if(params.length != 3) { return null; }

                 // do shallow type check
                 try {
                     // The order matches the execute call in transactionsObserver: token,
                     // first-page flag, then history. A wrong count or type makes the task finish
                     // with a null token.
                     cardToken = (String) params[0];
                     firstPage = (Boolean) params[1];
                     history =  (CardTransactions) params[2];
                 } catch (Exception e) {
                     return null;
                 }

                 try {
                     if(firstPage) {
                         // fresh first page - combine it with the cached months
                         mergeCachedTransactions(history, cardToken);
                     } else {
                         // older page - cache it and add it to the list
                         storeTransactions(history, cardToken);
                     }
                 } catch (IOException e) {
                     AppLogger.logError(TAG, e.getLocalizedMessage());
                 }

                 return cardToken;
             }

             @Override
             protected void onPostExecute(String cardToken) {

                 super.onPostExecute(cardToken);

                 if(active) {
                     CardDetailPresenter.this.onTransactionsLoaded(cardToken);
                 }
             }
         };
    }

    /**
     * Checks the token, then the start date, then the end date, and reports only the first null or
     * empty one through ServiceError. It returns nothing, and the callers send the request
     * whatever it finds.
     */
    private void validateInputs(String cardToken, String from, String to){

        if(cardToken == null || cardToken.isEmpty()) {
            new ServiceError().reportEncodingFailure(ResponseValidation.inputWasEmpty);
        } else if (from == null || from.isEmpty()) {
            new ServiceError().reportTokenEncodingFailure(RequestValidation.inputWasEmpty);
        } else if (to == null || to.isEmpty()) {
            new ServiceError().reportTokenEncodingFailure(RequestValidation.inputWasEmpty);
        }
    }

    /**
     * Each cached section's JSON is parsed as a list of Transaction with the app's model adapters,
     * and the lists are concatenated in section order. Null or empty input gives an empty
     * immutable list.
     */
    private List<Transaction> parseCachedTransactions(List<TransactionSectionCache> sections)
            throws IOException {

        if(sections == null || sections.size() == 0) {
            return Collections.emptyList();
        } else {
            List<Transaction> transactions = new ArrayList<>();
            Moshi moshi = new Moshi.Builder()
                    .add(ModelAdapterFactory.create())
                    .build();

            JsonAdapter<List<Transaction>> adapter = moshi.adapter(Types.newParameterizedType(List.class, Transaction.class));

            for (TransactionSectionCache section : sections) {
                transactions.addAll(adapter.fromJson(section.getJSON()));
            }

            return transactions;
        }
    }

    /**
     * First-page path. It adds the fetched month's items first, then the items of the cached
     * sections that CacheManager returns for currentDate, so one request can fill the first screen
     * with several months. Setting canFetchOlder here is what opens paging.
     */
    private void mergeCachedTransactions(CardTransactions history, String cardToken)  {

        List<TransactionSectionCache> sections
                = cardStore.getTransactions(currentDate, cardToken);

        // Counted before parsing, so currentDate and monthsLoaded still move past these months if
        // their JSON fails to parse.
        final int monthsCached  = sections != null ? sections.size() : 0;

        if(history.transactions() != null && history.transactions().size() > 0) {
            addTransactions(history.transactions());
        }

        try {
            List<Transaction> latestTransactions = parseCachedTransactions(sections);
            addTransactions(latestTransactions);
        } catch (IOException e) {
            AppLogger.logError(TAG, e.getMessage());
        }

        // The fetched month plus each cached month is skipped, e.g. two cached sections move
        // currentDate 3 months back while monthsLoaded grows by 3.
        currentDate = DateUtils.plusMonths(currentDate, -(1 + monthsCached));
        monthsLoaded += 1 + monthsCached;
        canFetchOlder.set(true);
    }

    /**
     * Older-page path. It works like mergeCachedTransactions, but it may first write the fetched
     * page to the cache, and it ends by clearing loadingMore so the next page can be requested.
     */
    private void storeTransactions(CardTransactions history, String cardToken) throws IOException {

        // Example: with currentDate at the start of March, fetchMonth is the start of April, and
        // the page is stored under currentDate only if April has begun by now.
        Date fetchMonth = DateUtils.startOfMonth(DateUtils.plusMonths(currentDate, 1));
        List<TransactionSectionCache> sections = cardStore.getTransactions(this.currentDate, cardToken);

        final int monthsCached = sections != null ? sections.size() : 0;
        Date       now         = DateUtils.now();

        if(DateUtils.isBefore(DateUtils.startOfMonth(fetchMonth), now)) {
            // only cache the page when the following month has already started
            cardStore.cacheTransactions(cardToken, history.transactions(), this.currentDate);
        }

        if(history.transactions() != null && history.transactions().size() > 0) {
            addCardTransactions(history);
        }

        // If parsing throws, the cached months are skipped and paging goes on.
        try {
            addTransactions(parseCachedTransactions(sections));
        } catch (IOException e) {
            AppLogger.logError(TAG, e.getMessage());
        }
        this.currentDate = DateUtils.plusMonths(this.currentDate, -(1 + monthsCached));
        monthsLoaded += 1 + monthsCached;
        loadingMore.set(false);
    }

    /**
     * Runs on the main thread. While canLoadOlder allows, an empty batch immediately requests the
     * next older month, so months without transactions are passed over without a scroll. A
     * non-empty batch is published.
     */
    private void onTransactionsLoaded(String token){

        if (cards != null && cards.size() == 0) {
            if (canLoadOlder()) {
                loadOlderTransactions(token);
            }
        } else {
            publishCards();
        }
    }

    /**
     * Holds the same lock as the background adds. The view copies the items into its own list with
     * addAll, so clearing here leaves the shown list intact.
     */
    private synchronized void publishCards() {

        final CardItem first = cards.get(0);
        if(first != null) {
            if(firstPageShown.get() != true) {
                getViewModel().showCards(cards);
            } else {
                getViewModel().appendCards(cards);
            }
        }
        cards.clear();
    }

    /**
     * Months covered so far, counting fetched and cached months alike. isFullyLoaded and
     * canLoadOlder compare it against 12.
     */
    private int monthsLoaded = 0;

    /**
     * Sets up cardStore, which the load task reads. It also takes both titles from the
     * DynamicContent kept in the cache.
     */
    @Override
    public void init(CardDetailContract viewModel, Bundle arguments) {
        super.init(viewModel, arguments);
        // Created here and disposed in clear(), so clear() must not run before init.
        disposables = new CompositeDisposable();

        cardStore = CacheManager.getInstance(SecureStore.Companion.getInstance(context));

        DynamicContent dynamic = cardStore.getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);

        balanceTitle.set(dynamic.content().cardDetailsBalanceTitle());
        availableAmountTitle.set(dynamic.content().cardDetailsAvailableAmountTitle());
    }

    /**
     * Keeps the last AccountView from onNext and touches the bindings only in onComplete. Errors
     * are ignored, so in that case the amounts and both loaded flags stay unset.
     */
    public Observer<AccountView> accountObserver() {
        return new Observer<AccountView>() {
            AccountView account;

            @Override public void onSubscribe(Disposable d)    { disposables.add(d); }
            @Override public void onNext(AccountView accountView) { account = accountView; }
            @Override public void onError(Throwable e)   { }
            @Override public void onComplete() {

                balanceText.set(NumberFormatter.formatMoney((double) account.balance(), true));
                availableAmountText.set(NumberFormatter.formatMoney((double) account.availableAmount(), true));

                accountLoaded.set(true);
                balanceLoaded.set(true);
            }
        };
    }

    /**
     * Keeps the emitted page and, on completion, hands the token, the flag and the page to a fresh
     * load task, where firstPage picks the merge path or the store path. On error it reports the
     * failure and clears loadingMore, so a later scroll can try again.
     */
    public Observer<CardTransactions> transactionsObserver(final String cardToken, final boolean firstPage) {
        return new Observer<CardTransactions>() {
            CardTransactions history;

            @Override public void onSubscribe(Disposable d) { disposables.add(d); }
            @Override public void onNext(CardTransactions value)     { history = value; }
            @Override public void onError(Throwable e)   {
                new ServiceError().reportEncodingFailure(ResponseValidation.outputResultWasEmpty);
                loadingMore.set(false);
            }

            @Override public void onComplete() {
                CardDetailPresenter.this.transactionTask = createLoadTask();
                // The Boolean wrapper matches the cast in doInBackground.
                transactionTask.execute(cardToken, new Boolean(firstPage), history);
            }
        };
    }

    /**
     * Starts the account request and the first transactions page together. The account result is
     * observed on the main thread, where the bindings are set.
     */
    public void loadAccount(String cardToken) {

        Observer<AccountView> accountObserver = accountObserver();

        repository
                .getAccountView(cardToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountObserver);
        loadTransactions(cardToken);
    }

    /**
     * First page: the window runs from one month before currentDate up to currentDate, both
     * formatted as yyyy-MM-dd. The network call runs on the IO scheduler and the observer on the
     * main thread.
     */
    public void loadTransactions(String cardToken) {

        final String startDate = iso.format(DateUtils.minusMonth(this.currentDate));
        final String endDate   = iso.format(this.currentDate);
        Observer<CardTransactions> transactionsObserver = transactionsObserver(cardToken, true);

        validateInputs(cardToken, startDate, endDate);

        repository
                .getCardTransactions(cardToken, startDate, endDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(transactionsObserver);
    }

    /**
     * True once 12 or more months are counted, and the view then drops its scroll listener. Cached
     * months count too, so a single merge can jump past 12.
     */
    public boolean isFullyLoaded() {
        return monthsLoaded >= 12;
    }
    /**
     * Example: after a first page with two cached months, monthsLoaded is 3 and canFetchOlder is
     * true, so this returns true. At 12 it returns false.
     */
    public boolean canLoadOlder() {
        final boolean yes = monthsLoaded < 12;

        return yes && canFetchOlder.get();
    }

    public void onCloseClick(View view) {
        getViewModel().close();
    }

    /**
     * Ignored until the first page has set canFetchOlder, and ignored while another page is in
     * flight. loadingMore is raised before subscribing, so repeated scroll events at the end of
     * the list start only one request.
     */
    public void loadOlderTransactions(String cardToken) {

        if(canFetchOlder.get() == true && loadingMore.get() == false) {
            final String startDate = iso.format(DateUtils.minusMonth(this.currentDate));
            final String endDate = iso.format(this.currentDate);

            loadingMore.set(true);

            validateInputs(cardToken, startDate, endDate);

            Observer<CardTransactions> transactionsObserver = transactionsObserver(cardToken, false);

            repository
                    .getCardTransactions(cardToken, startDate, endDate)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(transactionsObserver);
        }
    }

    /**
     * active is cleared first so that a finishing task posts nothing. The subscriptions are then
     * disposed, and cards is nulled under the lock so that background adds become no-ops.
     */
    @Override
    public void clear() {
        super.clear();

        this.active = false;
        this.disposables.dispose();
        this.context = null;
        this.repository = null;
        synchronized (this) {
            this.cards = null;
        }
    }
}
