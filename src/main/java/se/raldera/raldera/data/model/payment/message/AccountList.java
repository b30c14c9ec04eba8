/*
 * Mutable holder pairing a message id with lists of cards and invoice accounts. The fields are
 * public and also reachable through getters and setters. The constructor and setters store the
 * given lists without copying, so later changes to a list show through both holders.
 */
package se.raldera.raldera.data.model.payment.message;

import java.util.List;
import se.raldera.raldera.data.model.payment.Card;
import se.raldera.raldera.data.model.payment.InvoiceAccount;

public class AccountList {

    public int messageId;
    public List<Card> cards;
    public List<InvoiceAccount> invoiceAccounts;

    /**
     * Parameter order (cards, invoiceAccounts, messageId) differs from the field declaration
     * order.
     */
    public AccountList(List<Card> cards, List<InvoiceAccount> invoiceAccounts, int messageId) {
        this.cards = cards;
        this.invoiceAccounts = invoiceAccounts;
        this.messageId = messageId;
    }

    public List<Card> getCards() {
        return cards;
    }

    public List<InvoiceAccount> getInvoiceAccounts() {
        return invoiceAccounts;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public void setInvoiceAccounts(List<InvoiceAccount> invoiceAccounts) {
        this.invoiceAccounts = invoiceAccounts;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
