/*
 * Abstract value type wrapping a list of transactions. jsonAdapter supplies its Moshi adapter, and
 * isSessionLevel always returns true.
 */
package se.raldera.raldera.data.model;

import java.util.List;

public abstract class CardTransactions {

    public abstract List<Transaction> transactions();

    public boolean isSessionLevel() { return true; }

    public static com.squareup.moshi.JsonAdapter<CardTransactions> jsonAdapter(com.squareup.moshi.Moshi moshi) {
        return new AutoValue_CardTransactions.CardTransactionsJsonAdapter(moshi);
    }
}
