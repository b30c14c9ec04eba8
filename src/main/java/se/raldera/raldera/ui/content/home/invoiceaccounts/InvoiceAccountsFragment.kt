/*
 * Shows the invoice accounts list with a favorites strip in the toolbar, and sends user actions to
 * viewModel. onAttachedToWindow must run before anything else is used: it injects the adapters,
 * inflates the binding, and hooks up search, clicks and possibly the swipe gesture. Data comes
 * back through showSummaries and showCards. Swipes and the favorite card both change favorites
 * through viewModel.toggleFavorite.
 */
package se.raldera.raldera.ui.content.home.invoiceaccounts

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import se.raldera.raldera.R
import se.raldera.raldera.binding.HomeSearchBinding
import se.raldera.raldera.binding.InvoiceBinding
import se.raldera.raldera.data.model2.InvoiceFavorite
import se.raldera.raldera.carddata.InvoiceAccount
import se.raldera.raldera.config.AppPreferences
import se.raldera.raldera.ui.base.fragment.BaseView
import se.raldera.raldera.ui.custom.BottomSpaceDecoration
import se.raldera.raldera.ui.custom.RightSpaceDecoration
import se.raldera.raldera.ui.custom.invoice.FavoritesState
import se.raldera.raldera.ui.custom.invoice.InvoiceFavoritesAdapter
import se.raldera.raldera.ui.custom.invoice.InvoiceListAdapter2
import se.raldera.raldera.ui.custom.invoice.StatefulInvoiceAccount
import se.raldera.raldera.connectivity.DialogUtils

class InvoiceAccountsFragment(context: Context) : BaseView<HomeSearchBinding, InvoicesPresenter>(context), CardListView, InvoiceListAdapter2.InvoiceClickListener, InvoiceFavoritesAdapter.FavoriteClickListener {

    @Inject
    lateinit var invoicesAdapter: InvoiceListAdapter2

    @Inject
    lateinit var favoritesAdapter: InvoiceFavoritesAdapter

    /**
     * Looked up during construction, so activity must already be available when this view is
     * created.
     */
    private val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    /**
     * Set by onFavoriteClicked and read by removeSelectedFavorite. It stays null until the user
     * taps a favorite that has a matching list row.
     */
    private var selectedFavorite: InvoiceFavorite? = null

    override fun initView() {}
    override fun getScreenName(): String {
        return "fakturamottagare"
    }

    private fun removeSelectedFavorite() {
        // With no selection, favorites are left alone, but the card is hidden either way.
        this.selectedFavorite?.apply { viewModel.toggleFavorite(invoiceAccount.token) }
        binding.searchContainer.visibility = View.GONE
    }

    private fun searchInvoices(query: String?) {
        viewModel.onSearchChanged(query.orEmpty())
    }

    private fun attachSwipeCallback() {
        // Favorite state is read from the list item at the swiped position. A position holding
        // anything other than an Invoice item counts as not favorite.
        val itemTouchHelper = ItemTouchHelper(object : FavoriteSwipeCallback(context, { adapterPosition -> (invoicesAdapter.getItem(adapterPosition) as? InvoiceListAdapter2.InvoiceListItem.Invoice)?.statefulInvoiceAccount?.isFavorite ?: false }) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                viewHolder.let {
                    // Only invoice row holders are handled. If the row's view model, account or
                    // token is null, the swipe toggles nothing and doesn't vibrate.
                    if (it is InvoiceListAdapter2.InvoiceItemViewHolder) {
                        val state = (it.binding as InvoiceBinding).viewModel
                        state?.account?.token?.let { accountToken ->
                            onTokenClick(accountToken, it.getAdapterPosition())
                            // Vibrates for 100 ms to confirm the toggle.
                            vibrator.vibrate(100)
                        }
                    }
                }
            }
        })
        itemTouchHelper.attachToRecyclerView(binding.resultsList)
    }

    override fun showCards(favorites: List<InvoiceFavorite>) {
        binding.toolbarBinding.setWidgetModel(
            if (favorites.isEmpty()) {
                if (AppPreferences.getInstance().showNoFavoritesInfo(context)) {
                    FavoritesState.NoFavorites
                } else {
                    FavoritesState.NoFavoritesHideInfo
                }
            } else {
                FavoritesState.FavoritesExist
            }
        )

        favoritesAdapter.setFavorites(favorites)
    }

    override fun onTokenClick(statefulInvoiceAccount: String, position: Int) {
        // The parameter holds an account token; the position is ignored.
        viewModel.toggleFavorite(statefulInvoiceAccount)
    }

    override fun onAccountClick(invoice: InvoiceAccount, position: Int) {
        // The account is selected only while viewModel.loading is true; otherwise the click is
        // dropped.
        if (viewModel.loading.get()) {
            viewModel.setSelectedAccount(invoice.token)
        }
    }

    override fun onFavoriteClicked(favorite: InvoiceFavorite) {
        // Finds the list row whose account token matches the tapped favorite. If there is no
        // match, nothing happens.
        with(invoicesAdapter.getItems().asSequence().filterIsInstance<InvoiceListAdapter2.InvoiceListItem.Invoice>()
            .firstOrNull { it.statefulInvoiceAccount.account.token == favorite.invoiceAccount.token }
        ) {
            this?.apply {
                // Builds a favorite from the list row's account, keeps the tapped favorite's
                // isMostUsed flag, and shows it in the search card.
                with(InvoiceFavorite(statefulInvoiceAccount.account, favorite.isMostUsed)) {
                    selectedFavorite = this
                    binding.setSearchModel(this)
                    binding.searchContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun close() {
        navigationHelper.navigateBack()
    }

    override fun showEmpty() {
        DialogUtils.createDialog(
            activity,
            R.string.disposable_amount_info_dialog_title,
            R.string.disposable_amount_info_dialog_text
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Must come first, because the adapters used below are lateinit and reading them before
        // injection throws.
        component.inject(this)

        initBinding(R.layout.content_invoice_accounts, Bundle())
        binding.resultsList.layoutManager = LinearLayoutManager(activity)
        binding.resultsList.addItemDecoration(BottomSpaceDecoration(20))
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchInvoices(query)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing does not search. Only submitting does, and a cleared query resets the list.
                if (newText.isNullOrBlank())
                    searchInvoices(newText)
                return false
            }
        })

        // Must be called before the adapter is set on the RecyclerView, which rejects stable-id
        // changes once observers are registered.
        invoicesAdapter.setHasStableIds(true)
        binding.resultsList.adapter = invoicesAdapter
        // The empty listener makes the container clickable, so taps on it are consumed.
        binding.cardContainer.setOnClickListener { }
        // Hides the card without clearing selectedFavorite.
        binding.searchContainer.setOnClickListener { it.visibility = View.GONE }
        binding.emptyContainer.setOnClickListener { removeSelectedFavorite() }
        val showFavoriteInfoTooltip = AppPreferences.getInstance().showNoFavoritesInfo(context)
        binding.toolbarBinding.headerView.setPaymentFlag(false)
        binding.toolbarBinding.headerView.getRoot().setVisibility(if (showFavoriteInfoTooltip) View.VISIBLE else View.GONE)
        invoicesAdapter.setItemClickListener(this)
        favoritesAdapter.setClickListener(this)
        binding.toolbarBinding.recyclerView.addItemDecoration(RightSpaceDecoration(20))
        binding.toolbarBinding.recyclerView.adapter = favoritesAdapter
        binding.toolbarBinding.headerView.titleView.setOnClickListener { viewModel.onSwipeTooltipToggled(false) }
        // The swipe gesture is attached only if loading is true at attach time, and nothing here
        // adds it later.
        if (viewModel.loading.get())
            attachSwipeCallback()
    }

    override fun showSummaries(invoiceAccounts: MutableList<StatefulInvoiceAccount>) {
        invoicesAdapter.updateItems(invoiceAccounts)
    }
}
