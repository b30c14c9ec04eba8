/*
 * Serializable description of a purchase: the store name, the transaction amount, and the cards
 * and invoice accounts that can pay for it. The purchase id and payment token are filled in later
 * through setters. The sign of the amount decides whether the purchase counts as a refund.
 */
package se.raldera.raldera.data.model.payment;

import java.io.Serializable;
import java.util.List;

import se.raldera.raldera.carddata.InvoiceAccount;

public class Purchase implements Serializable {

    public String purchaseId;
    public String storeName;
    public double transactionAmount;
    /**
     * The list reference is stored as given rather than copied, so later changes the caller makes
     * to the list are visible here.
     */
    public List<Card> cards;
    /**
     * Holds carddata.InvoiceAccount, not the InvoiceAccount class in this package.
     */
    public List<InvoiceAccount> invoiceAccounts;
    /**
     * Not set by the constructor, so it stays null until setPaymentToken is called. The same holds
     * for purchaseId.
     */
    public String paymentToken;

    public Purchase(List<Card> cards, List<InvoiceAccount> invoiceAccounts, String storeName, double transactionAmount) {
        this.cards = cards;
        this.invoiceAccounts = invoiceAccounts;
        this.storeName = storeName;
        this.transactionAmount = transactionAmount;
    }

    public List<Card> getCards() {
        return this.cards;
    }

    public List<InvoiceAccount> getInvoiceAccounts() {
        return this.invoiceAccounts;
    }

    /**
     * Any negative amount counts as a refund; zero and positive amounts do not. For example, -25.0
     * gives true and 0.0 gives false. The result is boxed as a Boolean but is never null.
     */
    public Boolean getIsRefund() {
        return this.transactionAmount < 0;
    }

    public String getPaymentToken() {
        return this.paymentToken;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getStoreName() {
        return storeName;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public void setInvoiceAccounts(List<InvoiceAccount> invoiceAccounts) {
        this.invoiceAccounts = invoiceAccounts;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }
}
