/*
 * Gathers invoice-account data from three source models into one serializable form. Each
 * constructor copies the organization, organization account, invoice recipient, token and codeless
 * amount. Only two of them also fill the available amount and blocked flag. The fields have no
 * setters, so an instance holds whatever its constructor copied.
 */
package se.raldera.raldera.carddata;

import java.io.Serializable;

import se.raldera.raldera.data.model.Account;

public class InvoiceAccount2 implements Serializable {
    private String organization;
    private String organizationAccount;
    private String invoiceRecipient;
    private String cardToken;
    private double codelessAmount;
    private double availableAmount;
    private boolean blocked;

    /**
     * The fully qualified name is needed because the unqualified InvoiceAccount in this package is
     * a different class. This constructor leaves availableAmount at 0.0 and blocked at false.
     */
    public InvoiceAccount2(se.raldera.raldera.data.model.payment.InvoiceAccount pExternalCard) {
        organization = pExternalCard.getOrganization();
        organizationAccount = pExternalCard.getOrganizationAccount();
        invoiceRecipient = pExternalCard.getInvoiceRecipient();
        cardToken = pExternalCard.getToken();
        codelessAmount = pExternalCard.getCodelessAmount();
    }

    public InvoiceAccount2(InvoiceAccount pExternalCard) {
        organization = pExternalCard.getOrganization();
        organizationAccount = pExternalCard.getOrganizationAccount();
        invoiceRecipient = pExternalCard.getInvoiceRecipient();
        cardToken = pExternalCard.getToken();
        // The source getters here can return null. A null amount becomes 0.0, so unboxing does not
        // throw.
        codelessAmount = pExternalCard.getCodelessAmount() != null ? pExternalCard.getCodelessAmount() : 0.0;
        availableAmount = pExternalCard.getAvailableAmount() != null ? pExternalCard.getAvailableAmount() : 0.0;
        // Boolean.TRUE.equals maps both null and false to false.
        blocked = Boolean.TRUE.equals(pExternalCard.getBlocked());
    }

    /**
     * All seven fields are copied straight from the Account accessors.
     */
    public InvoiceAccount2(Account pExternalCard) {
        organization = pExternalCard.organization();
        organizationAccount = pExternalCard.organizationAccount();
        invoiceRecipient = pExternalCard.invoiceRecipient();
        cardToken = pExternalCard.token();
        codelessAmount = pExternalCard.codelessAmount();
        availableAmount = pExternalCard.availableAmount();
        blocked = pExternalCard.blocked();
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public boolean getBlocked() {
        return blocked;
    }

    public String getCardToken() {
        return cardToken;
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
}
