/*
 * Holder for the no-favorites card; bind receives the placeholder but sets nothing.
 */
package se.raldera.raldera.ui.custom.invoice

import se.raldera.raldera.binding.PaymentInfoBinding

class NoFavoritesViewHolder(private val binding: PaymentInfoBinding) : ItemViewHolder<Int>(binding.root) {
    fun bind(pos: Int) {
    }
}
