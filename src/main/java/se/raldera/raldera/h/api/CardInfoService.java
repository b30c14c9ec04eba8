/*
 * Declares card reads as RxJava Observables: card information, plain or fetched with a token, one
 * card's transactions for a month and year passed as strings, and an account view by id.
 */
package se.raldera.raldera.h.api;

import io.reactivex.Observable;

import se.raldera.raldera.data.model.AccountView;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.CardTransactions;

public interface CardInfoService {
    Observable<CardInformation> getCardInformation();

    Observable<CardInformation> fetchCardInformation(String token);

    Observable<CardTransactions> getCardTransactions(String cardNumber,
                                            String monthToGet,
                                            String yearToGet);
    Observable<AccountView> getAccountView(String accountId);
}
