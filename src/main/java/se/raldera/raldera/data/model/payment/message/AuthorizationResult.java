/*
 * Serializable, mutable result of a payment authorization: message id, amount, optional balance
 * and a numeric response code with its message. Callers compare authorizationResponse against the
 * two constants.
 */
package se.raldera.raldera.data.model.payment.message;

import java.io.Serializable;

public class AuthorizationResult implements Serializable {

    /**
     * Response codes with a named meaning. Any other authorizationResponse value matches neither
     * constant.
     */
    public static final int RESPONSE_PAYMENT_SUCCESSFUL = 0;
    public static final int RESPONSE_PIN_WRONG = 55;

    public int messageId;
    public double transactionAmount;
    /**
     * Boxed Double so the balance can be null, unlike the primitive transactionAmount, which
     * always holds a number.
     */
    public Double disposableBalance;
    public int authorizationResponse;
    public String authorizationResponseMessage;

    /**
     * Stores the values as given. A null disposableBalance is kept as null, not turned into 0.
     */
    public AuthorizationResult(int messageId, double transactionAmount, Double disposableBalance, int authorizationResponse, String authorizationResponseMessage) {
        this.messageId = messageId;
        this.transactionAmount = transactionAmount;
        this.disposableBalance = disposableBalance;
        this.authorizationResponse = authorizationResponse;
        this.authorizationResponseMessage = authorizationResponseMessage;
    }

    public int getAuthorizationResponse() {
        return authorizationResponse;
    }

    public String getAuthorizationResponseMessage() {
        return authorizationResponseMessage;
    }

    public Double getDisposableBalance() {
        return disposableBalance;
    }

    public int getMessageId() {
        return messageId;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setAuthorizationResponse(int authorizationResponse) {
        this.authorizationResponse = authorizationResponse;
    }

    public void setAuthorizationResponseMessage(String authorizationResponseMessage) {
        this.authorizationResponseMessage = authorizationResponseMessage;
    }

    public void setDisposableBalance(Double disposableBalance) {
        this.disposableBalance = disposableBalance;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }
}
