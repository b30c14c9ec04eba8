/*
 * Singleton cache over a SecureStore: objects are wrapped in a CacheEntry and saved under a
 * CacheKey name, and reads parse the stored JSON back with Moshi. All transactions live in one
 * TRANSACTIONS entry holding a map from hash key to a JSON list of weekly sections, so each read
 * or write parses that map and list again and each write saves the whole map back.
 * cacheTransactions and getTransactions first prune sections older than the 13-week cutoff.
 * Customer profile methods read and fill the SESSION_SETTINGS entry lazily, falling back to stored
 * commitment and credentials. Favorite, card-token and string lookups are passed straight to the
 * store.
 */
package se.raldera.raldera.cache2;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.data.model.Transaction;
import se.raldera.raldera.network.adapter.ModelAdapterFactory;
import se.raldera.raldera.service.failure.ServiceError;
import se.raldera.raldera.session.error.SessionFailure;
import se.raldera.raldera.data.model2.CustomerProfile;
import se.raldera.raldera.data.model2.InvoiceFavorite;
import se.raldera.raldera.cache.CacheEntry;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.cache.TransactionMapCache;
import se.raldera.raldera.cache.TransactionSectionCache;
import se.raldera.raldera.cache.TransactionSectionListCache;
import se.raldera.raldera.carddata.CardToken;
import se.raldera.raldera.carddata.InvoiceAccount;

public class CacheManager {
    private static String TAG = "g";
    private static CacheManager instance;
    /**
     * Pattern yyyy-MM-dd for the date text stored with each new transaction section;
     * getTransaction and cleanTransactionSection read that text back through DateUtils.parseDate.
     */
    private final Format dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SecureStore store;
    /**
     * Moshi instance built with the app's ModelAdapterFactory; every JSON parse in this class goes
     * through its adapters.
     */
    private Moshi gson;
    private CacheManager(SecureStore lstore) {
        store = lstore;
        gson = new Moshi.Builder().add(ModelAdapterFactory.create()).build();
    }

    /*
        deserialize a stored cache entry into the requested class, or null if unavailable
     */
    private <T> T getCastedCache(CacheEntry cache, Class<T> objClass) {
        T ret = null;
        if (cache != null) {
            try {
                // A parse failure is only logged, so callers see the same null as for a missing
                // entry.
                ret = gson.adapter(objClass).fromJson(cache.getJSONCache());
            } catch (IOException e) {
                AppLogger.logInfo(TAG, "getCastedCache failed due to " + e.getLocalizedMessage());
            }
        }
        return ret;
    }

    /**
     * Only the first call's store is used; later calls return that same instance and ignore their
     * argument.
     */
    public static CacheManager getInstance(SecureStore store) {
        if (instance == null) {
            instance = new CacheManager(store);
        }
        return instance;
    }

    /**
     * Chooses the CacheEntry constructor by key: CARD_INFORMATION and every unlisted key keep
     * freshness, DYNAMIC_CONTENT and SESSION_SETTINGS drop it, and any unlisted key must carry a
     * TransactionMapCache. A mismatched object throws ClassCastException, which is caught with the
     * rest: nothing is saved, the error is logged and an internal error is flagged through
     * SessionFailure.
     */
    public void cacheObject(Object obj, CacheKey key, Date freshness) {
        CacheEntry cache;
        try {
            if (key.equals(CacheKey.CARD_INFORMATION)) {
                cache = new CacheEntry((CardInformation)obj, freshness);
            }
            else if (key.equals(CacheKey.DYNAMIC_CONTENT)) {
                cache = new CacheEntry((DynamicContent) obj);
            }
            else if (key.equals(CacheKey.SESSION_SETTINGS)) {
                cache = new CacheEntry((CustomerProfile) obj);
            }
            else {
                cache = new CacheEntry((TransactionMapCache) obj, freshness);
            }
            // Stored under the enum name, the same string that getCache and isFresh take.
            store.saveCacheObject(cache, key.name());
        } catch (Exception e) {
            AppLogger.logInfo(TAG, "cacheObject " + e.getLocalizedMessage());
            new SessionFailure().setInternalError();
        }
    }

    public void removeCache(String key){
        store.removeValue(key);
    }

    /**
     * Returns the section that falls in the week before date, matching both week number and year,
     * or null. For example, a date in week 11 matches a section dated in week 10 of the same year.
     */
    public TransactionSectionCache getTransaction(String hashKey, Date date) {
        TransactionSectionCache ret = null;
        try {
            // Reads the whole TRANSACTIONS entry; with no entry there is nothing to search.
            TransactionMapCache map = getCache(CacheKey.TRANSACTIONS.name(), TransactionMapCache.class);

            if (map == null) {
                return null;
            }

            Type mapType = Types.newParameterizedType(Map.class, String.class, TransactionSectionListCache.class);
            com.squareup.moshi.JsonAdapter<Map<String, TransactionSectionListCache>> deserializer = gson.adapter(mapType);
            // The entry's JSON is parsed again as a map from hash key to section list; an unknown
            // hashKey yields a null list and so a null result.
            Map<String, TransactionSectionListCache> myObject = deserializer.fromJson(map.getJSONCache());

            TransactionSectionListCache list = myObject.get(hashKey);

            Date newWeekStart = DateUtils.shiftWeeks(date, 1);

            Type listType = Types.newParameterizedType(List.class, TransactionSectionCache.class);
            com.squareup.moshi.JsonAdapter<List<TransactionSectionCache>> listDeser = gson.adapter(listType);

            if (list != null) {
                for (TransactionSectionCache transObj : listDeser.fromJson(list.getJsonCache()) ) {
                    // Week number and year are compared separately so the same week number in
                    // another year does not match; the first matching section wins.
                    if (DateUtils.getWeek(DateUtils.parseDate(transObj.getDate())) == DateUtils.getWeek(newWeekStart) && DateUtils.getYear(DateUtils.parseDate(transObj.getDate())) == DateUtils.getYear(newWeekStart)) {
                        ret = transObj;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // A parse error is reported and null returned, the same as no match.
            new ServiceError().reportJsonMapFailure(e);
        }
        return ret;
    }

    /**
     * Adds one section for date to hashKey's list and saves the whole map. It does not look for a
     * section already in the same week; getTransaction returns the first match, so an earlier
     * section for that week is the one read back.
     */
    public void cacheTransactions(String hashKey, List<Transaction> data, Date date) {
        try {
            // Pruning runs first and saves on its own, so the map read below is already pruned.
            cleanTransactionSection(hashKey);
            TransactionSectionCache transaction_cache = new TransactionSectionCache(data, dateFormat.format(date)) ;

            TransactionMapCache cache = getCache(CacheKey.TRANSACTIONS.name(), TransactionMapCache.class);
            TransactionSectionListCache list = null;
            // Starts empty so a first write, with no TRANSACTIONS entry yet, still has a map to
            // fill.
            Map<String, TransactionSectionListCache> newveal = new HashMap<>();

            if (cache != null) {
                Type mapType = Types.newParameterizedType(Map.class, String.class, TransactionSectionListCache.class);
                com.squareup.moshi.JsonAdapter<Map<String, TransactionSectionListCache>> deserializer = gson.adapter(mapType);
                try {
                    newveal = deserializer.fromJson(cache.getJSONCache());
                    list = newveal.get(hashKey);
                } catch (IOException e) {
                    new ServiceError().reportJsonMapFailure(e);
                }
            }
            List<TransactionSectionCache> transactionSectionCaches = new ArrayList<>();

            if (list != null) {
                Type listType = Types.newParameterizedType(List.class, TransactionSectionCache.class);
                com.squareup.moshi.JsonAdapter<List<TransactionSectionCache>> listDeser = gson.adapter(listType);

                // newveal.get(hashKey) is the list read above; its sections come first and the new
                // section is appended last.
                transactionSectionCaches.addAll(listDeser.fromJson(newveal.get(hashKey).getJsonCache()));
            }

            transactionSectionCaches.add(transaction_cache);

            // Without a stored entry a new TransactionMapCache wraps the map; otherwise the
            // existing one takes it through setMapValue. Either way cacheObject gets a null
            // freshness.
            if (cache == null) {
                newveal.put(hashKey,new TransactionSectionListCache(transactionSectionCaches));
                cache = new TransactionMapCache(newveal);
            }
            else {
                newveal.put(hashKey,new TransactionSectionListCache(transactionSectionCaches));
                cache.setMapValue(newveal);
            }
            cacheObject(cache, CacheKey.TRANSACTIONS, null);
        } catch (IOException e) {
            AppLogger.logInfo(TAG, "cacheTransactions exception" + e.getLocalizedMessage());
        }

    }

    /**
     * Keeps only sections dated after a cutoff: the current device time shifted 13 weeks back by
     * DateUtils.shiftWeeks. The map is written back even when nothing was removed.
     */
    private void cleanTransactionSection(String hashKey) {
        try {
            TransactionMapCache cache = getCache(CacheKey.TRANSACTIONS.name(), TransactionMapCache.class);
            if (cache == null) {
                return;
            }

            Type mapType = Types.newParameterizedType(Map.class, String.class, TransactionSectionListCache.class);
            com.squareup.moshi.JsonAdapter<Map<String, TransactionSectionListCache>> deserializer = gson.adapter(mapType);
            Map<String, TransactionSectionListCache> newveal = deserializer.fromJson(cache.getJSONCache());
            // Nothing is written when there is no entry or no list for hashKey.
            if (!newveal.containsKey(hashKey)) {
                return;
            }

            Type listType = Types.newParameterizedType(List.class, TransactionSectionCache.class);
            com.squareup.moshi.JsonAdapter<List<TransactionSectionCache>> listDeser = gson.adapter(listType);
            List<TransactionSectionCache> newTransactions;


            newTransactions = listDeser.fromJson(newveal.get(hashKey).getJsonCache());
            Date weekStart = DateUtils.shiftWeeks(Calendar.getInstance().getTime(), 13);

            List<TransactionSectionCache> newTransactions2 = new ArrayList<>();

            // keep only sections dated after the cutoff
            for (TransactionSectionCache transObj : newTransactions) {
                if (DateUtils.isBefore(weekStart, DateUtils.parseDate(transObj.getDate())) ) {
                    newTransactions2.add(transObj);
                }
            }

            // The filtered list replaces the old one even when empty, so a hashKey whose sections
            // all aged out keeps an empty list.
            newveal.put(hashKey, new TransactionSectionListCache(newTransactions2));

            cache.setMapValue(newveal);
            cacheObject(cache, CacheKey.TRANSACTIONS, null);
        } catch (IOException e) {
            // On a parse error the stored map stays as it was.
            AppLogger.logInfo(TAG, "cleanTransactionSectionCache exception" + e.getLocalizedMessage());
        }

    }

    /**
     * Same check as hasCachedData: only whether the store holds a value, not whether it parses or
     * is fresh.
     */
    public boolean hasCache(String key){
        return store.hasValue(key);
    }

    /**
     * False both when the entry is missing and when CacheEntry reports it stale.
     */
    public boolean isFresh(String key) {
        CacheEntry cache = store.loadCacheObject(key);
        return cache != null && cache.isFresh();
    }

    /**
     * Returns null for a missing key and for JSON that does not parse into classobj.
     */
    public <T> T getCache(String key, Class<T> classobj) {
        return getCastedCache(store.loadCacheObject(key), classobj);
    }

    public String getCachedString(String key) {
            return store.hashCardToken(key);
    }

    public ArrayList<InvoiceFavorite> getCachedItems(List<InvoiceAccount> accounts) {
        return store.loadFavorites(accounts);
    }

    public ArrayList<InvoiceFavorite> mergeItems(InvoiceFavorite newItem, List<InvoiceAccount> activeAccounts) { return store.toggleFavorite(newItem, activeAccounts); }

    public ArrayList<InvoiceFavorite> mergeCachedItems(List<InvoiceAccount> accounts, List<InvoiceFavorite> suggestions) {
        return store.suggestFavorites(accounts, suggestions);
    }

    public void cacheItem(InvoiceAccount invoiceAccount) {
        store.incrementMostUsed(invoiceAccount);
    }

    public ArrayList<CardToken> getStoredEntries() {
        return store.loadCardTokens();
    }

    public void storeEntries(ArrayList<CardToken> entries) {
        store.saveCardTokens(entries);
    }

    /**
     * Prunes first, then walks back one week at a time from the week before date. It stops at
     * the first week with no section, so a gap hides every later week. Each step re-reads and
     * re-parses the whole transaction map.
     */
    public List<TransactionSectionCache> getTransactions(Date date, String mmkId) {
        cleanTransactionSection(mmkId);
        TransactionSectionCache map;
        List<TransactionSectionCache> ret = new ArrayList<>();
        // collect consecutive cached sections until one is missing
        do {
            map = getTransaction(mmkId, date);
            // The next call then searches one week further on; without this shift the loop would
            // find the same section again and never end.
            date = DateUtils.shiftWeeks(date, 1);
            if (map != null) {
                ret.add(map);
            }
        } while ((map != null));

        return ret;
    }

    /**
     * With no stored profile it builds one from CustomerCommitmentStorage and the registered flag;
     * with a stored profile lacking a commitment it fetches one into it. Either way it saves only
     * when a commitment was found, so a null commitment is looked up again on each call, and the
     * result can be null.
     */
    public CustomerCommitment getCustomerCommitment() {
        CustomerProfile cache = getCache(CacheKey.SESSION_SETTINGS.name(), CustomerProfile.class);
        if (cache == null) {
            CustomerCommitment commitment = CustomerCommitmentStorage.getCommitment(store);
            cache = new CustomerProfile(commitment);
            // isRegistered reads SESSION_SETTINGS too and, when credentials exist, saves its own
            // profile there; the save below, when it runs, overwrites that with this fuller
            // profile.
            cache.setRegistered(isRegistered());
            if (commitment != null) {
                cacheObject(cache, CacheKey.SESSION_SETTINGS, null);
            }
        }
        else {
            if (cache.getCustomerCommitment() == null) {
                CustomerCommitment commitment = CustomerCommitmentStorage.getCommitment(store);
                cache.setCustomerCommitment(commitment);
                if (commitment != null) {
                    cacheObject(cache, CacheKey.SESSION_SETTINGS, null);
                }
            }
        }
        return cache.getCustomerCommitment();
    }

    public boolean hasCachedData(String key) {
        return store.hasValue(key);
    }

    /**
     * A null commitment is never saved: with no stored profile nothing is written, and with one it
     * is left unchanged.
     */
    public void setCustomerCommitment(CustomerCommitment customerCommitment){
        CustomerProfile cache = getCache(CacheKey.SESSION_SETTINGS.name(), CustomerProfile.class);
        if (cache == null) {
            cache = new CustomerProfile(customerCommitment);
            cache.setRegistered(isRegistered());
            if (customerCommitment != null) {
                cacheObject(cache, CacheKey.SESSION_SETTINGS, null);
            }
        }
        else {
            if (customerCommitment != null) {
                cache.setCustomerCommitment(customerCommitment);
                cacheObject(cache, CacheKey.SESSION_SETTINGS, null);
            }
        }
    }

    /**
     * Credentials are checked only while no profile is stored; once one exists its flag is
     * returned as is. Only a true result is saved, so false is checked again on every call.
     */
    public boolean isRegistered(){
        boolean registered = false;
        CustomerProfile cache = getCache(CacheKey.SESSION_SETTINGS.name(), CustomerProfile.class);
        if (cache == null) {
            // Looks up SecureStore from the application context rather than using the store field.
            registered = SecureStore.Companion.getInstance(RaldeRaApplication.getAppComponent().getContext()).hasStoredCredentials();
            cache = new CustomerProfile(registered);
            if (registered) {
                cacheObject(cache, CacheKey.SESSION_SETTINGS, null);
            }
        }

        return cache.isRegistered();
    }
}
