/*
 * Lets the user choose which invoice account pays the active purchase, and lets them search the
 * accounts and mark favorites. On attach it binds the layout and, if a connection was set
 * beforehand, hands it to the presenter, which calls back into showCards with the payment's
 * accounts. A single account is selected at once. Two to four accounts go into a flat list with
 * search hidden, and five or more go into a grouped, searchable list that supports swipes. The
 * grouped adapter and the search-results adapter live in separate fields, and the searching flag
 * decides which one a swipe acts on.
 */
package se.raldera.raldera.ui.content.payment.cards

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import se.raldera.raldera.R
import se.raldera.raldera.binding.PaymentBaseBinding
import se.raldera.raldera.cache2.FavoriteSwipeCallback
import se.raldera.raldera.data.remote.connection.PaymentConnection
import se.raldera.raldera.data.model2.InvoiceFavorite
import se.raldera.raldera.carddata.InvoiceAccount
import se.raldera.raldera.ui.base.fragment.BaseView
import se.raldera.raldera.ui.content.home.support.SupportView
import se.raldera.raldera.ui.custom.BottomSpaceDecoration
import se.raldera.raldera.ui.custom.invoice.FavoritesCallback
import se.raldera.raldera.ui.custom.invoice.FavoritesItemListener
import se.raldera.raldera.ui.custom.invoice.InvoiceAdapter
import se.raldera.raldera.ui.custom.invoice.InvoiceListAdapter
import se.raldera.raldera.ui.custom.invoice.StatefulInvoiceAccount

/**
 * Acts as the presenter's view and as the listener for favorite and entry events from both
 * adapters.
 */
class InvoiceRecipientFragment(context: Context) : BaseView<PaymentBaseBinding, InvoiceRecipientPresenter>(context), PaymentCardsContract, FavoritesItemListener,
    FavoritesCallback{

    private val vibrator: Vibrator
    private var invoiceAdapter: InvoiceAdapter? = null
    /**
     * True while a non-blank query's results are shown; it decides which adapter a swipe acts on
     * and whether showInvoices applies the filtered stateful entries.
     */
    private var searching: Boolean = false
    /**
     * Copy of the accounts last passed to showCards when there was more than one; searches and
     * favorite toggling read from it.
     */
    private val allInvoices : MutableList<InvoiceAccount> = mutableListOf()
    private var searchResultsAdapter: InvoiceListAdapter? = null
    /**
     * Must be set with setPaymentConnection before the view is attached, or onAttachedToWindow
     * never hands it to the presenter and no list is shown.
     */
    private var paymentConnection: PaymentConnection? = null

    init{
        vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Builds the grouped adapter only while the field is null; later calls return the same adapter
     * and ignore the argument.
     */
    private fun getOrCreateInvoiceAdapter(invoices: List<InvoiceAccount>) : InvoiceAdapter {

        invoiceAdapter = invoiceAdapter ?: InvoiceAdapter(
            viewModel.buildAdapterItems(invoices),
            this,
            this,
            selectable = true
        )
        return invoiceAdapter as InvoiceAdapter
    }

    /**
     * The argument is used only when the field is null, which is why filterInvoices clears the
     * field before showing new results.
     */
    private fun getOrCreateSearchAdapter(invoices: List<InvoiceAccount>) : InvoiceListAdapter {
        searchResultsAdapter = searchResultsAdapter ?: InvoiceListAdapter(invoices, this)
        return searchResultsAdapter!!
    }

    private fun filterInvoices(query: String?) {

        var results  = mutableListOf<InvoiceAccount>()

        // A blank query ends the search: the search adapter is dropped, the stateful list is
        // rebuilt and the full grouped list is shown again.
        if(query.isNullOrBlank()){
            searching = false
            searchResultsAdapter = null
            viewModel.refreshVisibleInvoices()
            viewModel.searchActive = true
            setupSearchableList(allInvoices)
            return
        }

        // The first character of a new search rebuilds the stateful list once; searchActive then
        // stays false until the query is cleared, so later queries reuse that list.
        if(query.length == 1 && viewModel.searchActive) {

            viewModel.refreshVisibleInvoices()
            viewModel.searchActive = false
        }

        searching = true

        // Matching compares the whole recipient exactly, ignoring case, and is not a substring
        // test: a query of anna matches Anna but not Annabel.
        for (invoice in allInvoices)
            if (invoice.invoiceRecipient.equals(query, ignoreCase = true))
                results.add(invoice)

        // The stateful entries for the same matches are stored on the presenter so that
        // showInvoices can hand them to the search adapter.
        viewModel.filteredInvoices = viewModel.visibleInvoices?.filter {
            it.account.invoiceRecipient.equals(query, ignoreCase = true)
        }

        // Clearing the field forces a new search adapter built from these results instead of
        // reusing the previous one.
        searchResultsAdapter = null
        showInvoices(results, true)
    }

    /**
     * The search field is hidden unless searchVisible is true, and only filterInvoices passes
     * true.
     */
    private fun showInvoices(results: List<InvoiceAccount>, searchVisible: Boolean = false) {
        val adapter = getOrCreateSearchAdapter(results)

        binding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()

        if(searching)
            viewModel.filteredInvoices?.let {
                adapter.setStateFulInvoices(it)
            }

        searchResultsAdapter?.notifyDataSetChanged()

        binding.searchView.visibility = if(searchVisible) View.VISIBLE else View.GONE
    }

    /**
     * Hides the action button while the search field has focus and shows it again when focus
     * leaves.
     */
    private fun onSearchFocusChanged(view: View, focused: Boolean) {

        if(focused){
            binding.actionButton.visibility = View.GONE
        }else{
            binding.actionButton.visibility = View.VISIBLE

        }
    }

    private fun showSelectedInvoice(invoice: InvoiceAccount) {
        binding.setInvoice(invoice)
        binding.executePendingBindings()
        binding.rootLayout.visibility = View.VISIBLE
    }

    fun clearSelectedInvoice(){
        binding.setInvoice(null)
        binding.rootLayout.visibility = View.GONE
    }

    /**
     * The presenter merges the change into the cached favorites and returns the resulting list;
     * the grouped adapter then adds or removes the entry at the given position, depending on
     * whether the favorite is in that list.
     */
    private fun toggleFavoriteInvoice(invoice: InvoiceFavorite, update: Int?) {
        val favorites = viewModel.toggleFavoriteInvoice(invoice, allInvoices)
        if(favorites.contains(invoice))
            invoiceAdapter?.addFavorite(invoice, update)
        else
            invoiceAdapter?.removeFavorite(invoice, update)
    }

    private fun setupSearchViewListener(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                filterInvoices(query)
                // Filtering runs on submit, and a cleared query resets the list. Returning false
                // leaves SearchView's default submit handling in place.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.isNullOrBlank())
                    filterInvoices(newText)
                return false
            }

        })

        searchView.setOnQueryTextFocusChangeListener { view, focused ->
            onSearchFocusChanged(view, focused)
        }

    }

    /**
     * Shows the grouped adapter and makes the search field visible.
     */
    private fun setupSearchableList(invoices: List<InvoiceAccount>) {

        val adapter = getOrCreateInvoiceAdapter(invoices)

        binding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        binding.searchView.visibility = View.VISIBLE

    }

    /**
     * The presenter keeps only this account on the payment and moves the connection to the
     * invoice-selected phase.
     */
    fun selectInvoice(invoice: InvoiceAccount){
        viewModel.selectInvoice(invoice)
    }

    fun setPaymentConnection(connection: PaymentConnection) {
        paymentConnection = connection
    }


    override fun initView() {}

    override fun getScreenName(): String {
        return "betalning - välj fakturamottagare"
    }

    /**
     * Leaves the screen by going back; the presenter's close handler also ends here.
     */
    override fun showEmptyState() {
        activity?.onBackPressed()
    }

    /**
     * Example: one account is selected right away without being shown; an empty list clears
     * allInvoices and shows nothing; three accounts give the flat list; five give the grouped list
     * with swipes.
     */
    override fun showCards(invoices: List<InvoiceAccount>) {

        if(invoices.size == 1){
            selectInvoice(invoices.get(0))
            return
        }

        allInvoices.clear()
        allInvoices.addAll(invoices)

        if(invoices.isEmpty())
            return

        if(invoices.size > 4) {
            setupSearchableList(invoices)

            attachSwipeHelper()
        }else
            showInvoices(invoices)

    }

    /**
     * Swipes are enabled only on the grouped list, which showCards uses for five or more accounts.
     */
    fun attachSwipeHelper() {

        val callback = InvoiceSwipeCallback(context!!)
        val swipeHelper = ItemTouchHelper(callback)
        swipeHelper.attachToRecyclerView(binding.recyclerView)

    }

    override fun onButtonClicked(view: View) {
        navigationHelper.addContent(SupportView(activity))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Injection and binding must come before any access to viewModel or binding below.
        component.inject(this)
        initBinding(R.layout.content_payment_invoice, Bundle())
        binding.setPaymentHandler(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.addItemDecoration(BottomSpaceDecoration(20))



        val searchView = binding.searchView

        setupSearchViewListener(searchView)

        // Attaching the connection makes the presenter call showCards, so the list is filled only
        // when a connection was set before attach.
        if(paymentConnection != null)
            viewModel.attachConnection(paymentConnection!!)

        //hide keyboard on fragment attach
        var view = activity?.currentFocus
        if (view == null) {
            view = View(activity)
        }
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }

    /**
     * Picking a favorite only shows it in the details area; it does not select it on the payment.
     */
    override fun onItemSelected(favorite: InvoiceFavorite) {

        val item = favorite.invoiceAccount
        showSelectedInvoice(item)
    }

    /**
     * Adding an entry and changing its group both select the account on the payment.
     */
    override fun onEntryAdded(statefulInvoice: StatefulInvoiceAccount, pos: Int) {
        viewModel.selectInvoice(statefulInvoice.account)
    }

    /**
     * Removing an entry counts as unfavoriting: a favorite marked false is toggled at the entry's
     * position.
     */
    override fun onEntryRemoved(statefulInvoice: StatefulInvoiceAccount, pos: Int) {
        toggleFavoriteInvoice(InvoiceFavorite(statefulInvoice.account, false), pos)
    }

    override fun onGroupChanged(invoice: InvoiceAccount, pos: Int) {
        viewModel.selectInvoice(invoice)
    }

    override fun onClose() {

    }

    inner class InvoiceSwipeCallback(context: Context) : FavoriteSwipeCallback(context) {

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            // During a search, the swiped position belongs to the search adapter, so the entry is
            // read from there and its index in the grouped adapter is used for the favorite change
            // and the refresh.
            if (searching) {
                searchResultsAdapter?.toggleSelected(viewHolder.adapterPosition)
                searchResultsAdapter?.notifyItemChanged(viewHolder.adapterPosition)
                searchResultsAdapter?.getStateFulInvoice(viewHolder.adapterPosition)?.let {
                    invoiceAdapter?.let { adapter ->
                        onEntryRemoved(it, adapter.indexOfStatefulInvoice(it))
                        adapter.notifyItemChanged(adapter.indexOfStatefulInvoice(it))
                    }
                }
            } else {
                invoiceAdapter?.notifyItemChanged(viewHolder.adapterPosition)
                invoiceAdapter?.let {
                    onEntryRemoved(it.getStatefulInvoice(viewHolder.adapterPosition), viewHolder.adapterPosition)
                }
            }

            // Vibrates for 100 ms after each swipe.
            vibrator.vibrate(100)
        }

    }
}
