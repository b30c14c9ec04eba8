/*
 * Abstract value type for an id string, a customer name, a list of card summaries and a list of
 * accounts. create and jsonAdapter both hand off to AutoValue_CardInformation, and
 * isApplicationLevel always returns true.
 */
package se.raldera.raldera.data.model;

import java.util.List;

public abstract class CardInformation {

    public abstract String mmkId();
    public abstract String customerName();
    public abstract List<CardSummary> cards();
    public abstract List<Account> invoiceAccounts();

    public static CardInformation create(String mmkId, String customerName, List<CardSummary> cards,
                                         List<Account> invoiceAccounts) {
        return new AutoValue_CardInformation(mmkId, customerName, cards, invoiceAccounts);
    }

    public boolean isApplicationLevel() { return true; }

    public static com.squareup.moshi.JsonAdapter<CardInformation> jsonAdapter(com.squareup.moshi.Moshi moshi) {
        return new AutoValue_CardInformation.CardInformationJsonAdapter(moshi);
    }
}
