/*
 * Mutable record of one transaction's amount and store name, tagged with a message id. Its fields
 * are public and mirrored by getters and setters.
 */
package se.raldera.raldera.data.model.payment.message;

public class TransactionRecord {

    public double transactionAmount;
    public String storeName;
    public int messageId;

    /**
     * Parameter order (amount, store name, messageId) must be kept by callers, since nothing else
     * ties positions to fields.
     */
    public TransactionRecord(double transactionAmount, String storeName, int messageId) {
        this.transactionAmount = transactionAmount;
        this.storeName = storeName;
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getStoreName() {
        return storeName;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }
}
