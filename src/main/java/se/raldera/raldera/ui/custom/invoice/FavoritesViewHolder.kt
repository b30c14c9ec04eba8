/*
 * Shows the strip of favorite invoice accounts inside the invoice list and keeps its empty or
 * filled state. bindFavorites does its work once per holder: it builds the item list, creates the
 * FavoritesAdapter and wires the header click, and any later call returns at once. After that,
 * changes arrive through onFavoriteAdded and onFavoriteRemoved. These edit the inner adapter and
 * recompute the state from the list the caller passes.
 */
package se.raldera.raldera.ui.custom.invoice

import android.content.Context
import android.view.View
import se.raldera.raldera.binding.ListBaseBinding
import se.raldera.raldera.config.AppPreferences
import se.raldera.raldera.data.model2.InvoiceFavorite
import se.raldera.raldera.ui.custom.RightSpaceDecoration

class FavoritesViewHolder(private val binding : ListBaseBinding
) :
        ItemViewHolder<List<InvoiceFavorite>>(binding.root) {

    private var show = false
    private var adapter : FavoritesAdapter? = null
    /**
     * Set at the end of bindFavorites; while it is true, rebinding returns early, so the spacing
     * decoration is never added twice to the recycler view.
     */
    private var populated = false//No duplicating
    /**
     * Only a non-null empty list gives NoFavorites; null counts as FavoritesExist, so a list that
     * is not yet known still shows the filled layout.
     */
    private fun stateOf(favorites: List<InvoiceFavorite> ?): FavoritesState =
        if (favorites != null && favorites.isEmpty())
            FavoritesState.NoFavorites
        else
            FavoritesState.FavoritesExist

    fun onFavoriteRemoved(invoice : InvoiceFavorite, invoices : List<InvoiceFavorite> ?) {
        adapter?.removeFavorite(invoice)
        binding.setWidgetModel(stateOf(invoices))
    }

    fun onFavoriteAdded(invoice: InvoiceFavorite, invoices : List<InvoiceFavorite> ?) {
        adapter?.insertFavorite(invoice)
        binding.setWidgetModel(stateOf(invoices))
    }

    companion object {
        private fun onClearFavoritesClick(context: Context, viewHolder: FavoritesViewHolder, view: View) = with(viewHolder) {
            AppPreferences.getInstance().setSwipeFavoritesTooltipClosed(context, false)
            binding.setLoading(false)
        }
    }

    fun bindFavorites(list : List<InvoiceFavorite> ?, listener: FavoritesCallback ?, showFavoriteHeaderf  : Boolean, loading : Boolean ? ) {
        if(populated)
            return
        val ctx = binding.root.context

        this.show = showFavoriteHeaderf

        binding.recyclerView.addItemDecoration(RightSpaceDecoration(20))
        binding.setWidgetModel(stateOf(list))
        binding.setLoading(AppPreferences.getInstance().isSwipeFavoritesTooltipClosed(ctx))
        binding.headerView.setPaymentFlag(loading)
        binding.footerView.setValue(loading)

        binding.headerView.titleView.setOnClickListener {
            onClearFavoritesClick(ctx, this, it)
        }

        // With show true, [a, b] where both are most used gives [-1, a, b]; if b is not most used,
        // or the list is empty, no marker is added.
        val raw = ArrayList<Any>()
        // -1 is a marker item for the adapter when every favorite is most used
        if(list != null && list.any { it.isMostUsed })
                if(list.all { it.isMostUsed } && show)
                    raw.add(-1)
        if(list != null)
            raw.addAll(list)


        if(adapter == null){
            //Setup
            adapter = FavoritesAdapter(raw, listener, showEmptyCard = showFavoriteHeaderf)
            binding.recyclerView.adapter = adapter
        }else{
            adapter?.setItems(raw)
        }
        adapter?.notifyDataSetChanged()

        populated = true
    }
}
