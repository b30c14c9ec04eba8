/*
 * Card details extended with a personal-code limit of type PaymentMode, taken at first from the
 * card summary and replaceable afterwards.
 */
package se.raldera.raldera.data.model2;

import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.data.model.CardSummary;
import se.raldera.raldera.data.model.PaymentMode;

public class PersonalCodeFavorite extends CardDetails {
    private PaymentMode personalCodeLimit;

    /**
     * Reads the limit from cardSummary once here; later setPersonalCodeLimit calls change only
     * this field.
     */
    public PersonalCodeFavorite(CardSummary cardSummary, String token) {
        super(cardSummary, token);
        this.personalCodeLimit=cardSummary.personalCodeLimit();
    }

    public PaymentMode getPersonalCodeLimit() {
        return this.personalCodeLimit;
    }

    public void setPersonalCodeLimit(PaymentMode personalCodeLimit) {
        this.personalCodeLimit = personalCodeLimit;
    }
}
