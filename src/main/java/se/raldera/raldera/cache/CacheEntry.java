/*
 * Wraps one model as a serializable cache record. Each constructor turns its model into a JSON
 * string, using a Moshi instance built with the adapters from ModelAdapterFactory, and tags it
 * with the CacheKey for that model type. The card and transaction constructors take an expiry
 * date. The others leave it null, which isFresh treats as never expiring. Only the JSON string is
 * kept, so the entry holds no reference to the model it came from.
 */
package se.raldera.raldera.cache;

import com.squareup.moshi.Moshi;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.data.model2.CustomerProfile;
import se.raldera.raldera.network.adapter.ModelAdapterFactory;

/**
 * Class for creating cache entries
 */
public class CacheEntry implements Serializable {

    /**
     * Date when cache should invalidate
     */
    private Date mFreshUntil;

    /**
     * Key to identify and group cached models
     */
    private CacheKey mCacheKey;

    /**
     * Json string of model
     */
    private String mJSONCache;

    /**
     * Constructor for CardInformation
     */
    public CacheEntry(CardInformation pCard, Date pFreshUntil) {
        // A new Moshi instance is built on every call. Its adapter must match the constructor's
        // parameter type, because that class decides how the model is written.
        this.mJSONCache = new Moshi.Builder()
                .add(ModelAdapterFactory.create())
                .build()
                .adapter(CardInformation.class)
                .toJson(pCard);
        // pFreshUntil may be null, which gives an entry that isFresh always reports as fresh.
        this.mFreshUntil = pFreshUntil;
        this.mCacheKey = CacheKey.CARD_INFORMATION;
    }

    /**
     * Constructor for DynamicContent
     */
    public CacheEntry(DynamicContent pDynamicContent) {
        this.mJSONCache = new Moshi.Builder()
                .add(ModelAdapterFactory.create())
                .build()
                .adapter(DynamicContent.class)
                .toJson(pDynamicContent);
        // Dynamic content never expires: a null date makes isFresh return true.
        this.mFreshUntil = null;
        this.mCacheKey = CacheKey.DYNAMIC_CONTENT;
    }

    /**
     * Constructor for CustomerProfile
     */
    public CacheEntry(CustomerProfile pCustomerProfile) {
        this.mJSONCache = new Moshi.Builder()
                .add(ModelAdapterFactory.create())
                .build()
                .adapter(CustomerProfile.class)
                .toJson(pCustomerProfile);
        this.mFreshUntil = null;
        // The customer profile is filed under the SESSION_SETTINGS key, not under a key named
        // after its own type.
        this.mCacheKey = CacheKey.SESSION_SETTINGS;
    }

    /**
     * Constructor for TransactionMapCache
     */
    public CacheEntry(TransactionMapCache pSessionTransactionCacheMap, Date pFreshUntil) {
        // The whole TransactionMapCache wrapper is serialized, and that wrapper already keeps its
        // map as a JSON string.
        this.mJSONCache = new Moshi.Builder()
                .add(ModelAdapterFactory.create())
                .build()
                .adapter(TransactionMapCache.class)
                .toJson(pSessionTransactionCacheMap);
        this.mFreshUntil = pFreshUntil;
        this.mCacheKey = CacheKey.TRANSACTIONS;
    }


    public CacheKey getCacheKey() {
        return mCacheKey;
    }

    public Date getFreshUntil() {
        return mFreshUntil;
    }

    /**
     * Returns json sting
     */
    public String getJSONCache() {
        return mJSONCache;
    }


    /**
     * Check if (any) cache enrty is valid/fresh
     */
    public boolean isFresh() {
        // A null date means the entry has no expiry.
        if (getFreshUntil() == null) {
            return true;
        }
        // The check is strictly before. With a date of 12:00, a call at 11:59 returns true, and
        // calls at 12:00 or later return false.
        return Calendar.getInstance().getTime().before(getFreshUntil());
    }
}
