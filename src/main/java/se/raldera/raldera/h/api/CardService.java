package se.raldera.raldera.h.api;

import e.a.b_2;
import e.a.o;

import se.raldera.raldera.data.model.CardSettings;
import se.raldera.raldera.data.model.PaymentMode;
import se.raldera.raldera.data.security.SessionVoid;

/**
 * Every call identifies the card by its number string.
 */
public interface CardService {
    o<CardSettings> getCardSettings(String cardNumber);

    o<SessionVoid> setCardNotifications(String cardNumber,
                                  boolean showNotification);

    o<SessionVoid> updateCardSettings(String cardNumber, PaymentMode paymentMode);

    /**
     * Unlike the other mutators, this one does not return a SessionVoid stream.
     */
    b_2 deleteCard(String cardNumber);

    o<SessionVoid> setCardEnabled(String cardNumber,
                                  boolean isEnable);
}
