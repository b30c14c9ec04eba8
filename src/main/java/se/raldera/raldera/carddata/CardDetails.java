/*
 * Builds the app's view of a payment card from either a Card or a CardSummary. Each constructor
 * copies the masked number and token, derives the payment type from the product through
 * CardViewUtils.parseCardType, and takes the owner name from its second argument. Helpers format
 * the number in groups of four and turn the type into a Swedish label made from the prefix
 * constants.
 */
package se.raldera.raldera.carddata;

import java.io.Serializable;

import se.raldera.raldera.data.model.CardSummary;
import se.raldera.raldera.data.model.payment.Card;
import se.raldera.raldera.connectivity.CardViewUtils;

public class CardDetails implements Serializable {

    /**
     * These label pieces are combined by getCardTypeAsString.
     */
    private static final String KONTO_PREFIX         = "KONTO";
    private static final String PAYMENT_PREFIX       = "BETALA ";
    private static final String PAYMENT_AFTER        = "EFTER";
    private static final String PAYMENT_FORE         = "FÖRE";

    public enum CardPaymentType {
        UNKNOWN,
        FORE,
        EFTER,
        MER,
        MM,
        FAKTURA
    }

    private CardPaymentType cardType;
    private String cardNumber;
    private String cardOwner;
    private String cardToken;
    /**
     * Only the Card constructor and the setter set this value. The CardSummary constructor leaves
     * it at 0.0.
     */
    private double codelessAmount;

    public CardDetails(Card pExternalCard, String pileName) {
        cardNumber = pExternalCard.maskedCardNumber;
        cardOwner= pileName;
        cardType= CardViewUtils.parseCardType(pExternalCard.product);
        cardToken = pExternalCard.token;
        codelessAmount = pExternalCard.codelessAmount;
    }

    /**
     * This constructor does not copy a codeless amount, so the value stays 0.0 until
     * setCodelessAmount is called.
     */
    public CardDetails(CardSummary pExternalCard, String pileName) {
        cardNumber = pExternalCard.maskedCardNumber();
        cardOwner= pileName;
        cardType= CardViewUtils.parseCardType(pExternalCard.product());
        cardToken = pExternalCard.token();

    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Card number with a space after every fourth character
     */
    public String getCardNumberWithSpacing() {
        // Requires a non-null card number. A space follows each fourth character, including the
        // last group. For example, "1234567812345678" gives "1234 5678 1234 5678 " with a trailing
        // space, and "1234567890" gives "1234 5678 90".
        StringBuilder sp = new StringBuilder();
        char[] card = getCardNumber().toCharArray();
        int count = 0;
        for (int i = 0 ; i < card.length; i++) {
            sp.append(card[i]);
            count += 1;
            if (count == 4) {
                sp.append(" ");
                count = 0;
            }
        }
        return sp.toString();
    }

    public String getCardOwner() {
        return cardOwner;
    }

    public String getCardToken() { return cardToken; }

    public CardPaymentType getCardType() {
        return cardType;
    }
    /**
     * FORE gives "BETALA FÖRE", EFTER gives "BETALA EFTER", MM gives "KONTO", and UNKNOWN gives an
     * empty string.
     */
    public String getCardTypeAsString() {

        switch (getCardType()){
            case UNKNOWN:
                return "";
            case FORE:
                return PAYMENT_PREFIX + PAYMENT_FORE;
            case EFTER:
                return PAYMENT_PREFIX + PAYMENT_AFTER;
            case MM:
                return KONTO_PREFIX;
            // MER and FAKTURA reach this branch and return their enum names unchanged.
            default:
                return getCardType().toString();
        }
    }
    public double getCodelessAmount() {
        return codelessAmount;
    }

    public void setCodelessAmount(double codelessAmount) {
        this.codelessAmount = codelessAmount;
    }
}
