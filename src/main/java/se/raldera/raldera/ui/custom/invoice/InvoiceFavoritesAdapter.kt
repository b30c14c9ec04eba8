/*
 * Shows invoice favorites in a fixed order and updates the list through DiffUtil instead of a full
 * refresh. setFavorites sorts the new list, diffs it against the current items, stores the result
 * and dispatches the changes. Rows count as the same favorite when their account tokens match, and
 * are redrawn when most-used, title or recipient differ. Each view holder takes the click listener
 * at creation.
 */
package se.raldera.raldera.ui.custom.invoice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import se.raldera.raldera.binding.InvoiceFavoriteBinding
import se.raldera.raldera.data.model2.InvoiceFavorite

class InvoiceFavoritesAdapter() : RecyclerView.Adapter<InvoiceFavoritesAdapter.FavoriteViewHolder>() {

    interface FavoriteClickListener {
        fun onFavoriteClicked(favorite: InvoiceFavorite)
    }

    class FavoriteViewHolder(
        private val binding: InvoiceFavoriteBinding,
        private val listener: FavoriteClickListener?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(favorite: InvoiceFavorite) {
            binding.setFavoriteInvoice(favorite)
            favorite
                .invoiceAccount
                ?.invoiceRecipient
                ?.let { name ->
                    binding.actionButton.text = name[0].toString()
                    // A click handler is attached only when the recipient name is non-null.
                    binding.actionButton.setOnClickListener {
                        listener?.onFavoriteClicked(favorite)
                    }
                }
        }
    }

    class InvoiceFavoriteDiffUtilCallback(
        private val oldItems: List<InvoiceFavorite>,
        private val newItems: List<InvoiceFavorite>
    ) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int =
            oldItems.size


        override fun getNewListSize(): Int =
            newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].invoiceAccount.token == newItems[newItemPosition].invoiceAccount.token

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].isMostUsed == newItems[newItemPosition].isMostUsed
                    && oldItems[oldItemPosition].showTitle == newItems[newItemPosition].showTitle
                    && oldItems[oldItemPosition].invoiceAccount.invoiceRecipient == newItems[newItemPosition].invoiceAccount.invoiceRecipient
    }

    private val favorites = mutableListOf<InvoiceFavorite>()
    private var clickListener: FavoriteClickListener? = null

    fun setFavorites(newFavorites: List<InvoiceFavorite>) {
        // false sorts before true, so the most-used favorite ends up last; ties are ordered by
        // recipient name.
        val sortedFavorites = newFavorites.sortedWith(compareBy<InvoiceFavorite>({ it.isMostUsed }, { it.invoiceAccount.invoiceRecipient }))
        // The diff must be computed before clear(), because oldItems is this same list object.
        val diff = DiffUtil.calculateDiff(InvoiceFavoriteDiffUtilCallback(oldItems = favorites, newItems = sortedFavorites))
        favorites.clear()

        // Stores clone() results and keeps only those that are InvoiceFavorite instances.
        favorites.addAll(sortedFavorites
            .map { it.clone() }
            .filterIsInstance<InvoiceFavorite>()
        )
        diff.dispatchUpdatesTo(this)
    }

    fun setClickListener(listener: FavoriteClickListener?) {
        // Holders pick up the listener only in onCreateViewHolder, so it must be set before rows
        // are created to reach every row.
        clickListener = listener
    }

    override fun getItemCount(): Int = favorites.size

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        holder.bind(favorites[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val binding = InvoiceFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoriteViewHolder(binding, clickListener)
    }
}
