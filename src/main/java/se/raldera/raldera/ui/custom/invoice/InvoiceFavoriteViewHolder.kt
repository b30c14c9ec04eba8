/*
 * Binds one favorite to its layout and labels the action button with the first character of the
 * recipient name, leaving it unchanged when there is none.
 */
package se.raldera.raldera.ui.custom.invoice

import se.raldera.raldera.binding.InvoiceFavoriteBinding
import se.raldera.raldera.data.model2.InvoiceFavorite

class InvoiceFavoriteViewHolder(private val binding: InvoiceFavoriteBinding) : ItemViewHolder<InvoiceFavorite>(binding.root) {
    fun bind(item: InvoiceFavorite) {
        binding.setFavoriteInvoice(item)
        val name = item.invoiceAccount?.invoiceRecipient
        if(name != null) binding.actionButton.text = name[0].toString()
    }
}
