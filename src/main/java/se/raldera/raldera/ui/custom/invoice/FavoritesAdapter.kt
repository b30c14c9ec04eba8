/*
 * Keeps a mixed list of InvoiceFavorite items and an Int placeholder, which stands for the
 * no-favorites info card, and maps each kind to its own layout and view holder. insertFavorite and
 * removeFavorite edit the list in place with per-item notifications. They swap the card out when a
 * favorite arrives and add it back when only most-used favorites remain. setItems replaces
 * everything at once. The recycler view captured on attach is used only to scroll to the top after
 * such edits.
 */
package se.raldera.raldera.ui.custom.invoice

import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import se.raldera.raldera.R
import se.raldera.raldera.binding.InvoiceFavoriteBinding
import se.raldera.raldera.binding.PaymentInfoBinding
import se.raldera.raldera.data.model2.InvoiceFavorite

/**
 * The favorites list is mutated in place. showEmptyCard decides whether showNoFavoritesInfo may
 * add the card, and it turns false once the card is removed.
 */
class FavoritesAdapter(
    private val favorites: MutableList<Any>,
    private var listener: FavoritesCallback?,
    private var showEmptyCard: Boolean
) : RecyclerView.Adapter<ItemViewHolder<*>>() {


    /**
     * Stays null until onAttachedToRecyclerView runs; while null, the scroll calls are skipped.
     */
    private var recyclerView: RecyclerView? = null



    private fun addFavoriteAt(invoiceFavorite: InvoiceFavorite, atPos: Int) {
        favorites.add(atPos, invoiceFavorite)
        notifyItemInserted(atPos)
    }

    private fun showNoFavoritesInfo() {
        if (!showEmptyCard) return
        // -1 is the card marker; getItemViewType treats any Int as the card.
        favorites.add(0, -1)
        notifyItemInserted(0)
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Returns null instead of an empty list, so callers using ?.run skip their block when no
     * favorites remain.
     */
    private fun getFavoriteInvoices() = favorites.filterIsInstance<InvoiceFavorite>().let { if (it.isEmpty()) null else it }

    /**
     * True only when item equals the first favorite flagged isMostUsed; false when none is
     * flagged.
     */
    private fun isMostUsedFavorite(item: InvoiceFavorite, favoriteInvoices: List<InvoiceFavorite>): Boolean
            = favoriteInvoices.find { it.isMostUsed }?.let { it == item } ?: false

    private fun removeAt(pos: Int) {
        val removed = favorites.removeAt(pos)
        notifyItemRemoved(pos)
        // Once the card itself is removed, showNoFavoritesInfo no longer adds it.
        if (removed is Int) showEmptyCard = false
    }

    private fun bindRoundButton(holder: ItemViewHolder<*>, item: InvoiceFavorite, position: Int) {
        // A click handler is attached only if a listener is present at bind time.
        with(holder.itemView.findViewById<Button>(R.id.invoice_favorite_round_btn)!!) {
            listener?.let { l -> setOnClickListener {
                l.onItemSelected(item)
            } }
        }
    }

    private fun bindDismissButton(holder: NoFavoritesViewHolder) {
        with(holder.itemView.findViewById<TextView>(R.id.dont_show_again_button)!!) {
            listener?.let { l -> setOnClickListener { l.onClose() } }
        }
    }

    /**
     * Example: [A(most used), B] plus C gives [C, A, B] and scrolls to the top. [B, D] with B not
     * most used gives [B, C, D]. A leading card is removed first, which also stops it from coming
     * back.
     */
    fun insertFavorite(favorite: InvoiceFavorite) {
        if(favorites.isEmpty()) {
            addFavoriteAt(favorite, 0)
            return
        }
        when(val first = favorites[0]) {
            is Int -> {
                removeAt(0)
                addFavoriteAt(favorite, 0)
            }
            is InvoiceFavorite -> {
                val pos = if(first.isMostUsed) 0 else 1
                addFavoriteAt(favorite, pos)
                if(pos == 0) recyclerView?.scrollToPosition(pos)
            }
            else -> throw IllegalArgumentException("FavoriteInvoicesAdapter should only contain int or InvoiceFavorite")
        }
    }

    /**
     * Matching uses equals, and a favorite that is not found changes nothing. Example: [A(most
     * used), B] minus B leaves [A]. All remaining favorites are then most used, so the card is
     * added: [-1, A]. Removing the last favorite adds no card, because getFavoriteInvoices returns
     * null.
     */
    fun removeFavorite(favorite: InvoiceFavorite) {
        val pos = favorites.indexOf(favorite)
        if(pos > -1) {
            removeAt(pos)
            getFavoriteInvoices()?.run {
                if(!all { it.isMostUsed }) return
                showNoFavoritesInfo()
            }
        }
    }

    fun setItems(favorites: List<Any>) {
        this.favorites.clear()
        // Items are copied into the adapter's own list, so later changes to the argument are not
        // reflected.
        this.favorites.addAll(favorites)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        val element = favorites[position]
        when (holder) {
            is NoFavoritesViewHolder -> {
                holder.bind(element as Int)
                bindDismissButton(holder)
            }
            is InvoiceFavoriteViewHolder -> {
                val item = (element as InvoiceFavorite)
                // The title is shown for the item at position 0 and for the most-used favorite.
                // The model item itself is modified on every bind.
                item.showTitle = favorites.first() == element || isMostUsedFavorite(item, favorites.filterIsInstance<InvoiceFavorite>())
                holder.bind(item)
                bindRoundButton(holder, item, position)
            }
            else -> throw IllegalArgumentException()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {

        // viewType is the layout id chosen by getItemViewType, so both methods must stay in step.
        return when(viewType) {
            R.layout.raldera_invoice_favorite -> {
                val binding = DataBindingUtil.inflate<InvoiceFavoriteBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
                InvoiceFavoriteViewHolder(binding)
            }
            R.layout.raldera_invoice_no_favorites_info_small -> {
                val binding = DataBindingUtil.inflate<PaymentInfoBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
                NoFavoritesViewHolder(binding)
            }
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    override fun getItemCount(): Int = favorites.size

    override fun getItemViewType(position: Int): Int =
        when(val item = favorites[position]) {
            is InvoiceFavorite -> R.layout.raldera_invoice_favorite
            is Int -> R.layout.raldera_invoice_no_favorites_info_small
            else ->  throw IllegalArgumentException("Invalid type of data $position")

        }

    /**
     * Stores the view so inserts and removals can scroll it to the top.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
