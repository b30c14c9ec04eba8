package se.raldera.raldera.h.api;

import e.a.o;

import se.raldera.raldera.data.model.AccountView;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.CardTransactions;

public interface CardInfoService {
    o<CardInformation> getCardInformation();

    /**
     * Unlike getCardInformation, this takes an explicit token.
     */
    o<CardInformation> fetchCardInformation(String token);

    /**
     * Month and year are passed as strings, not numbers.
     */
    o<CardTransactions> getCardTransactions(String cardNumber,
                                            String monthToGet,
                                            String yearToGet);
    o<AccountView> getAccountView(String accountId);
}
