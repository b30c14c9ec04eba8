package se.raldera.raldera.data.model.payment.api

import se.raldera.raldera.carddata.InvoiceAccount

/**
 * Field names differ between the two types: organization becomes organizationName and
 * codelessAmount becomes codeless.
 */
fun InvoiceAccount.Companion.fromApiInvoiceAccount(
    account: ApiInvoiceAccount
): InvoiceAccount {
    return account.run {
        InvoiceAccount(
            token = token,
            organizationName = organization,
            organizationAccount = organizationAccount,
            invoiceRecipient = invoiceRecipient,
            availableAmount = availableAmount,
            codeless = codelessAmount,
            blocked = blocked
        )
    }
}
