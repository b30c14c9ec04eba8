/*
 * Adds a factory on InvoiceAccount's companion that builds an InvoiceAccount from an
 * ApiInvoiceAccount by copying seven fields one to one by name.
 */
package se.raldera.raldera.data.model.payment.api

import se.raldera.raldera.carddata.InvoiceAccount

fun InvoiceAccount.Companion.fromApiInvoiceAccount(
    account: ApiInvoiceAccount
): InvoiceAccount {
    // run makes the account the receiver, so each named argument reads the account's own property.
    return account.run {
        InvoiceAccount(
            token = token,
            organization = organization,
            organizationAccount = organizationAccount,
            invoiceRecipient = invoiceRecipient,
            availableAmount = availableAmount,
            codelessAmount = codelessAmount,
            blocked = blocked
        )
    }
}
