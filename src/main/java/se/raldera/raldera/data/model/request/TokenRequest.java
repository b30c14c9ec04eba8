/*
 * Request body with a client token and an optional card token, tagged with message id 6.
 */
package se.raldera.raldera.data.model.request;

public class TokenRequest {

    public String cardToken;
    public String clientToken;
    /**
     * Set by the field initializer for both constructors, so neither constructor needs to assign
     * it.
     */
    public int messageId = 6;

    public TokenRequest(String cardToken, String clientToken) {
        this.cardToken = cardToken;
        this.clientToken = clientToken;
    }

    /**
     * Leaves cardToken null, for requests that carry only the client token.
     */
    public TokenRequest(String clientToken) {
        this.clientToken = clientToken;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getClientToken() {
        return clientToken;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
