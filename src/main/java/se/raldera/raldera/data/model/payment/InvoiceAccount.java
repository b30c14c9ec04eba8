/*
 * Serializable data holder for an invoice account: token, organization, organization account,
 * invoice recipient, codeless amount and a blocked flag, all passed to the constructor. The fields
 * are public and also exposed through getters and setters, so either path can change them.
 * Purchase imports InvoiceAccount from a different package, so this class is not the type Purchase
 * holds.
 */
package se.raldera.raldera.data.model.payment;

import java.io.Serializable;

public class InvoiceAccount implements Serializable {

    public String token;
    public String organization;
    public String organizationAccount;
    public String invoiceRecipient;
    public double codelessAmount;
    /**
     * Only stored and reported by isBlocked; nothing in this class acts on it.
     */
    public boolean blocked;

    /**
     * Arguments are assigned in order with no null or range checks.
     */
    public InvoiceAccount(String token, String organization, String organizationAccount, String invoiceRecipient, double codelessAmount, boolean blocked) {
        this.token = token;
        this.organization = organization;
        this.organizationAccount = organizationAccount;
        this.invoiceRecipient = invoiceRecipient;
        this.codelessAmount = codelessAmount;
        this.blocked = blocked;
    }

    public double getCodelessAmount() {
        return codelessAmount;
    }

    public String getInvoiceRecipient() {
        return invoiceRecipient;
    }

    public String getOrganization() {
        return organization;
    }

    public String getOrganizationAccount() {
        return organizationAccount;
    }

    public String getToken() {
        return token;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setCodelessAmount(double codelessAmount) {
        this.codelessAmount = codelessAmount;
    }

    public void setInvoiceRecipient(String invoiceRecipient) {
        this.invoiceRecipient = invoiceRecipient;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setOrganizationAccount(String organizationAccount) {
        this.organizationAccount = organizationAccount;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
