/*
 * Keeps a map from String keys to TransactionSectionListCache objects as one JSON string.
 * setMapValue writes it with a Moshi adapter for the parameterized map type, and the constructor
 * goes through setMapValue. setJSONCache stores a string as given, without parsing it. Each value
 * in the map holds JSON of its own, so the stored text nests JSON strings.
 */
package se.raldera.raldera.cache;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.Serializable;
import java.util.Map;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.network.adapter.ModelAdapterFactory;

/**
 * TrnasactionCache that stores a json string of a map of TransactionSectionListCache objects
 */
public class TransactionMapCache implements Serializable {

    /**
     * Stays null if the constructor's serialization fails.
     */
    private String mJSONCache;

    public TransactionMapCache(Map<String, TransactionSectionListCache> pMap) {
        setMapValue(pMap);
    }

    public String getJSONCache() {
        return mJSONCache;
    }

    public void setJSONCache(String mJSONCache) {
        this.mJSONCache = mJSONCache;
    }

    public void setMapValue(Map<String, TransactionSectionListCache> pMap) {
        // Types.newParameterizedType supplies the key and value types that erasure removes at
        // runtime. Without them Moshi would not know how to write the map values.
        try {
            setJSONCache(
                    new Moshi.Builder()
                            .add(ModelAdapterFactory.create())
                            .build()
                            .adapter(Types.newParameterizedType(Map.class, String.class, TransactionSectionListCache.class))
                            .toJson(pMap));
        } catch (Exception e) {
            // On failure the error is only logged and the earlier JSON is kept. When this runs
            // from the constructor, the field is left null.
            AppLogger.logInfo("CardTransactionCache", "setMapValue error " + e.getLocalizedMessage());
        }
    }
}
