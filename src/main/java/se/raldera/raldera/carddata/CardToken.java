/*
 * Serializable holder for one card token string, which can be replaced after construction.
 */
package se.raldera.raldera.carddata;

import java.io.Serializable;

public class CardToken implements Serializable {
    private String cardToken;

    public CardToken(String pToken) {
        setCardToken( pToken );
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }
}
