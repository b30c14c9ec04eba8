/*
 * Abstract card record whose create and jsonAdapter both return CardTokenValue types. create
 * passes last4Digits first, then maskedCardNumber, personalCodeLimit and product, so that order
 * must match the CardTokenValue constructor.
 */
package se.raldera.raldera.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class CardSummary {
	public abstract String maskedCardNumber();
	public abstract String product();
	public abstract PaymentMode personalCodeLimit();
	public abstract String token();

	public static CardSummary create(String maskedCardNumber, String product, PaymentMode personalCodeLimit, String last4Digits) {
		return new CardTokenValue(last4Digits, maskedCardNumber, personalCodeLimit, product);
	}

	public static JsonAdapter<CardSummary> jsonAdapter(Moshi moshi) {
		return new CardTokenValue.CardTokenJsonAdapter(moshi);
	}
}
