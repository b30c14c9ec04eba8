/*
 * Companion extension functions build an InvoiceAccount from three inputs: a Bluetooth DTO paired
 * with cached accounts, a single cached Account, or an InvoiceAccount2 card. Only the card mapper
 * sets lowAmountWarning; the other two leave it at its default of 0.0.
 */
package se.raldera.raldera.carddata

import se.raldera.raldera.data.model.Account
import se.raldera.raldera.data.model.payment.InvoiceAccount as InvoiceAccountDTO

/**
 * Extension functions for mapping various account/card models to [InvoiceAccount].
 */

fun InvoiceAccount.Companion.fromBluetoothInvoiceAccount(
        bluetoothInvoiceAccount: InvoiceAccountDTO,
        cashedInvoiceAccount: List<Account>): InvoiceAccount {
    // availableAmount is left null because the DTO carries none. blocked comes from the first
    // cached account whose token matches, and is null when no token matches or the list is empty.
    return InvoiceAccount(
            token = bluetoothInvoiceAccount.token,
            organization = bluetoothInvoiceAccount.organization,
            organizationAccount = bluetoothInvoiceAccount.organizationAccount,
            invoiceRecipient = bluetoothInvoiceAccount.invoiceRecipient,
            availableAmount = null,
            codelessAmount = bluetoothInvoiceAccount.codelessAmount,
            blocked = cashedInvoiceAccount.find { account -> account.token() == bluetoothInvoiceAccount.token }?.blocked()
    )
}

/**
 * availableAmount is the one the cached Account last had.
 */
fun InvoiceAccount.Companion.fromCachedInvoiceAccount(account: Account) : InvoiceAccount {
    // Every field is copied one to one, so null amounts or a null blocked flag on the cached
    // Account carry straight through.
    return InvoiceAccount(
            token = account.token(),
            organization = account.organization(),
            organizationAccount = account.organizationAccount(),
            invoiceRecipient = account.invoiceRecipient(),
            availableAmount = account.availableAmount(),
            codelessAmount = account.codelessAmount(),
            blocked = account.blocked(),
    )
}

/**
 * The card's cardToken becomes token, and the caller's lowAmountWarning is passed through
 * unchanged.
 */
fun InvoiceAccount.Companion.fromRalderaInvoiceCard(card: InvoiceAccount2, lowAmountWarning: Double) : InvoiceAccount {
    return InvoiceAccount(
            token = card.cardToken,
            organization = card.organization,
            organizationAccount = card.organizationAccount,
            invoiceRecipient = card.invoiceRecipient,
            availableAmount = card.availableAmount,
            codelessAmount = card.codelessAmount,
            blocked = card.blocked,
            lowAmountWarning = lowAmountWarning
    )
}
