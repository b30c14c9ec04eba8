/*
 * Stores one dated section of transactions. The constructor serializes a list of Transaction
 * objects to JSON and records the date string that heads the section. Lists of these sections are
 * in turn serialized by TransactionSectionListCache.
 */
package se.raldera.raldera.cache;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.Serializable;
import java.util.List;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.data.model.Transaction;
import se.raldera.raldera.network.adapter.ModelAdapterFactory;

/**
 * TrnasactionCache that stores a list of Transcation json objects and date
 */
public class TransactionSectionCache implements Serializable {

    /**
     * Json string
     */
    private String mJSONCache;

    /**
     * Date of corresponding section/second heading
     */
    private String mDate;

    public TransactionSectionCache(List<Transaction> pJsonCache, String pDate) {
        // Serialization and setting the date share one try block. If toJson throws, setDate is
        // skipped as well, so both fields remain null.
        try {
            setJsonCache(
                    new Moshi.Builder()
                            .add(ModelAdapterFactory.create())
                            .build()
                            .adapter(Types.newParameterizedType(List.class, Transaction.class))
                            .toJson(pJsonCache));
            setDate(pDate);
        }catch (Exception e){
            // Errors are only logged, so a caller gets an object with null fields instead of an
            // exception.
            AppLogger.logInfo("CardDetailTransactionsSection", e.getLocalizedMessage());
        }
    }


    public String getJSON() {
        return mJSONCache;
    }

    public void setJsonCache(String jsonCache) {
        this.mJSONCache = jsonCache;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

}
