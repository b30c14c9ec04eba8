/*
 * Declares a transaction made of a date string, a float amount and text. jsonAdapter hands
 * conversion to the MoshiJsonAdapter nested in TransactionValue2.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class Transaction {
    public abstract String transactionDate();
    public abstract float amount();
    public abstract String text();
    public static JsonAdapter<Transaction> jsonAdapter(Moshi moshi) {
        return new TransactionValue2.MoshiJsonAdapter(moshi);
    }
}
