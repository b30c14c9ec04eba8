/*
 * Declares card-setting calls keyed by card number: reading settings, toggling notifications or
 * the enabled state, and changing the payment mode. Deletion is a Completable that signals only
 * success or error, while the other updates emit a SessionVoid.
 */
package se.raldera.raldera.h.api;

import io.reactivex.Completable;
import io.reactivex.Observable;

import se.raldera.raldera.data.model.CardSettings;
import se.raldera.raldera.data.model.PaymentMode;
import se.raldera.raldera.data.security.SessionVoid;

public interface CardService {
    Observable<CardSettings> getCardSettings(String cardNumber);

    Observable<SessionVoid> setCardNotifications(String cardNumber,
                                  boolean showNotification);

    Observable<SessionVoid> updateCardSettings(String cardNumber, PaymentMode paymentMode);

    Completable deleteCard(String cardNumber);

    Observable<SessionVoid> setCardEnabled(String cardNumber,
                                  boolean isEnable);
}
