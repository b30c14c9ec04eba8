package se.raldera.raldera.ui.custom.invoice

import se.raldera.raldera.carddata.InvoiceAccount

/**
 * Clicks on the rows of the invoice-account lists, with the row's adapter position.
 */
interface FavoritesItemListener {
    fun onEntryAdded(statefulInvoice: StatefulInvoiceAccount, pos: Int)
    fun onEntryRemoved(statefulInvoice: StatefulInvoiceAccount, pos: Int)
    fun onGroupChanged(invoice: InvoiceAccount, pos: Int)
}
