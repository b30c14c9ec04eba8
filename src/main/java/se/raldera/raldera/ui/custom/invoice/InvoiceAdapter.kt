/*
 * Drives a mixed invoice list whose items are header strings, StatefulInvoiceAccount rows and one
 * list of favorites, and it picks the layout from each item's class. The first bind of the
 * favorites item copies that list into the favorites field, and onCreateViewHolder keeps the
 * favorites holder. addFavorite and removeFavorite then update both, flag the matching row and
 * redraw it. Row clicks and favorite toggle clicks go to the FavoritesItemListener, while
 * selections in the favorites strip go to the FavoritesCallback with the row's disposable amount
 * attached.
 */
package se.raldera.raldera.ui.custom.invoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import se.raldera.raldera.R
import se.raldera.raldera.binding.InvoiceBinding
import se.raldera.raldera.binding.ListBaseBinding
import se.raldera.raldera.binding.RecyclerHeaderBinding
import se.raldera.raldera.data.model2.InvoiceFavorite

class InvoiceAdapter(
    data: List<Any>,
    private var listener : FavoritesItemListener ? = null,
    private var accountListener: FavoritesCallback ? = null,
    private val selectable : Boolean = false,
    private val defaultSelected : Boolean? = false,

)
    : RecyclerView.Adapter<ItemViewHolder<*>>() {
    val items = data
    /**
     * Null until the favorites item is first bound; until then addFavorite and removeFavorite only
     * change the row flags.
     */
    private var favorites: ArrayList<InvoiceFavorite>? = null

    /**
     * Finds the row whose account token equals the favorite's; headers and the favorites item
     * never match, and -1 means no row.
     */
    private fun indexOfFavorite(favorite: InvoiceFavorite): Int  = items.indexOfFirst {
        when (it) {
            is StatefulInvoiceAccount -> it.account.token == favorite.invoiceAccount.token
            else -> false
        }
    }

    private fun bindInvoice(invoiceViewHolder: StatefulInvoiceViewHolder, position: Int) = with(invoiceViewHolder) {
        bind(getStatefulInvoice(position))
        // The non-null assertion throws if the row layout lacks this toggle view.
        val view = itemView.findViewById<RelativeLayout>(R.id.invoice_expanded_toggle_favorite)!!
        // Clicks are wired only when a listener is given. The row reports onEntryAdded and the
        // toggle view reports onEntryRemoved.
        listener?.let { itemListener ->
                itemView.setOnClickListener {
                    onInvoiceItemClick(itemListener, this@InvoiceAdapter, position, it)

                }
                view.setOnClickListener {
                    onFavoriteToggleClick(itemListener, this@InvoiceAdapter, position, it)

                }
        }
    }

    fun getStatefulInvoice(i: Int): StatefulInvoiceAccount {
        val invoiceItem = items[i]

        // Throws when position i holds a header or the favorites list, so callers must pass a row
        // position.
        return if (invoiceItem is StatefulInvoiceAccount) invoiceItem else throw IllegalArgumentException()
    }

    private fun bindFavoriteAccounts(list : ArrayList<InvoiceFavorite>, holder : FavoritesViewHolder) = with(holder) {
        //Always have a list of favorites set, this assumes this list is constant.
        if(this@InvoiceAdapter.favorites == null) {
            this@InvoiceAdapter.favorites = list
        }

        // selectable is passed as the header flag and defaultSelected as the loading flag of
        // bindFavorites.
        holder.bindFavorites(this@InvoiceAdapter.favorites,object : FavoritesCallback {
            override fun onItemSelected(favorite: InvoiceFavorite) {
                // Looks up the row with the same token so the selection carries that row's current
                // disposable amount; with no such row the amount is null.
                val invoice = items.firstOrNull {
                    it is StatefulInvoiceAccount && it.account.token == favorite.invoiceAccount.token
                } as? StatefulInvoiceAccount

                val availableAmount : Double? = invoice?.disposableAmount
                accountListener?.onItemSelected(InvoiceFavorite(favorite.invoiceAccount.copy(availableAmount = availableAmount), favorite.isMostUsed))
            }

            override fun onClose() {
                accountListener?.onClose()

            }

        },selectable,defaultSelected)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        when(viewType) {
            R.layout.raldera_stateful_invoice -> {
                // The view type is the layout id itself, so it is passed straight to inflate.
                val layout = DataBindingUtil.inflate<InvoiceBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
                StatefulInvoiceViewHolder(layout)
            }
            R.layout.raldera_recycler_header -> {
                val layout = DataBindingUtil.inflate<RecyclerHeaderBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
                HeaderViewHolder(layout)
            }
            R.layout.raldera_favorite_invoice_accounts -> {
                val layout = DataBindingUtil.inflate<ListBaseBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
                FavoritesViewHolder(layout).also {
                    // Only the most recently created favorites holder is kept, and it receives
                    // every later add and remove.
                    favoritesHolder = it
                }
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }

    fun indexOfStatefulInvoice(statefulInvoiceAccount: StatefulInvoiceAccount): Int = items.indexOfFirst {
            when(it){
                is StatefulInvoiceAccount -> it.account.token == statefulInvoiceAccount.account.token
                else -> false
            }
        }

    fun addFavorite(favorite: InvoiceFavorite, integer: Int?) {
        val adapterPosition = integer ?: indexOfFavorite(favorite)

        if(adapterPosition == -1)
            return

        // An entry already holding this token goes through removeFavorite first, which also clears
        // and redraws the row before it is flagged again below.
        if(favorites?.any { it.invoiceAccount.token == favorite.invoiceAccount.token } == true) {
            removeFavorite(favorite,null)
        }
        // New favorites go to the front; for example, with [A, B], adding C gives [C, A, B].
        favorites?.add(0, favorite)
        favoritesHolder?.onFavoriteAdded(favorite, favorites)

        getStatefulInvoice(adapterPosition).isFavorite = true
        notifyItemChanged(adapterPosition)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        val invoiceItem = items[position]

        if (holder is HeaderViewHolder) {
            holder.bind(invoiceItem as String)
        } else if(holder is FavoritesViewHolder) {
            // Unchecked cast; the copy passed on means the adapter's favorites never share storage
            // with the list in items.
            val list = invoiceItem as List<InvoiceFavorite>
            bindFavoriteAccounts(ArrayList(list),holder)
        } else if(holder is StatefulInvoiceViewHolder) {
            bindInvoice(holder, position)
        } else {
            throw IllegalArgumentException()
        }
    }

    fun removeFavorite(favorite: InvoiceFavorite, integer: Int?) {
        val adapterPosition = integer ?: indexOfFavorite(favorite)

        if(adapterPosition == -1)
            return

        // Removal here uses equality of the favorite object, while the row lookup uses the token.
        favorites?.remove(favorite)
        favoritesHolder?.onFavoriteRemoved(favorite, favorites)

        getStatefulInvoice(adapterPosition).isFavorite = false
        notifyItemChanged(adapterPosition)
    }
    override fun getItemCount(): Int = items.size

    /**
     * For example, a String item maps to the header layout, and onCreateViewHolder inflates that
     * id; any other item type throws.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is String -> R.layout.raldera_recycler_header
            is StatefulInvoiceAccount -> R.layout.raldera_stateful_invoice
            is List<*> -> R.layout.raldera_favorite_invoice_accounts
            else -> throw IllegalArgumentException("Invalid type of data " + position)
        }

    private var favoritesHolder : FavoritesViewHolder ? = null

    companion object {

        private fun onFavoriteToggleClick(itemListener: FavoritesItemListener, insta : InvoiceAdapter, position: Int, view: View) : Unit = with(insta) {
            itemListener.onEntryRemoved(getStatefulInvoice(position), position)
        }

        private fun onInvoiceItemClick(itemListener: FavoritesItemListener, insta : InvoiceAdapter, position: Int, view: View) = with(insta) {
            itemListener.onEntryAdded(getStatefulInvoice(position), position)

        }
    }
}
