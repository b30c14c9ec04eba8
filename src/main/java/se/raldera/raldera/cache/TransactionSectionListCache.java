/*
 * Serializes a list of TransactionSectionCache objects into one JSON string. Objects of this type
 * are the map values that TransactionMapCache serializes in turn. If serialization fails, the
 * error is logged and the JSON stays null.
 */
package se.raldera.raldera.cache;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.Serializable;
import java.util.List;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.network.adapter.ModelAdapterFactory;

/**
 * TrnasactionCache that stores a list of TransactionSectionCache json objects
 */
public class TransactionSectionListCache implements Serializable {

    /**
     * String json
     */
    private String mJsonCache;

    public TransactionSectionListCache(List<TransactionSectionCache> pList) {
        try {
            setJsonCache(
                    new Moshi.Builder()
                            .add(ModelAdapterFactory.create())
                            .build()
                            .adapter(Types.newParameterizedType(List.class, TransactionSectionCache.class))
                            .toJson(pList));
        } catch (Exception e) {
            // The exception is swallowed here, so getJsonCache returns null after a failure.
            AppLogger.logInfo("CardTransactionSectionCacheObject", e.getLocalizedMessage());
        }
    }

    public String getJsonCache() {
        return mJsonCache;
    }

    public void setJsonCache(String mJsonCache) {
        this.mJsonCache = mJsonCache;
    }

}
