/*
 * Pairs an invoice account with the list state that the invoice adapter diffs and binds: open,
 * closed or blocked, favourite, expanded, and optional amounts.
 */
package se.raldera.raldera.ui.custom.invoice

import se.raldera.raldera.carddata.InvoiceAccount

data class StatefulInvoiceAccount(
    val account: InvoiceAccount,
    val state: AccountState,
    var isFavorite: Boolean  = false,
    val isExpanded: Boolean = false,
    val disposableAmount: Double? = null,
    val blocked: Boolean? = null,
    val lowAmountWarning: Double? = 0.0
 ){
  sealed class AccountState {
    object OpenState : AccountState()
    object ClosedState : AccountState()
    object BlockedState : AccountState()
  }
}
