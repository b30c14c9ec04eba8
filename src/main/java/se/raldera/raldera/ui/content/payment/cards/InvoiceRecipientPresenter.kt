/*
 * Supplies the invoice recipient screen with the purchase passed in the launching activity's
 * intent under active_payment, along with that purchase's invoice accounts. Once a connection is
 * attached, it sends those accounts to the view. When one account is picked, it drops the others
 * from the purchase and moves the connection to the invoice-selected phase. It also holds the
 * stateful list that the view filters against and routes favorite changes to the cache built on
 * the secure store.
 */
package se.raldera.raldera.ui.content.payment.cards

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import se.raldera.raldera.cache2.CacheManager
import se.raldera.raldera.cache2.InvoiceAccountListBuilder
import se.raldera.raldera.cache2.SecureStore
import se.raldera.raldera.ui.container.ContentViewListener
import se.raldera.raldera.data.model.payment.Purchase
import se.raldera.raldera.data.remote.ConnectionState
import se.raldera.raldera.data.remote.connection.PaymentConnection
import se.raldera.raldera.data.model2.InvoiceFavorite
import se.raldera.raldera.carddata.InvoiceAccount
import se.raldera.raldera.ui.base.presenter.BaseViewModel
import se.raldera.raldera.ui.base.presenter.ViewModel
import se.raldera.raldera.ui.custom.invoice.StatefulInvoiceAccount

class InvoiceRecipientPresenter(val context: Context) : BaseViewModel<PaymentCardsContract>(), ViewModel,
    ContentViewListener {

    /**
     * Without an Activity context or without the extra, payment and invoices are null, and the
     * view receives an empty list.
     */
    private val activity: Activity? = if (context is Activity)  context else null
    private val payment: Purchase? = if (activity?.intent?.hasExtra("active_payment") == true) activity?.intent?.extras?.getSerializable("active_payment") as Purchase else null
    private val invoices: MutableList<InvoiceAccount>? = payment?.invoiceAccounts
    private var paymentConnection: PaymentConnection? = null
    val storeName = ObservableField(payment?.storeName ?: "")
    /**
     * Stateful entries built from the accounts when the presenter is created; only
     * refreshVisibleInvoices replaces them.
     */
    var visibleInvoices = invoices?.let { InvoiceAccountListBuilder.buildInvoiceAccountItems(it, context) }
        private set
    var filteredInvoices : List<StatefulInvoiceAccount>? = null
    /**
     * While true, the view rebuilds the stateful list on the first character of a search.
     */
    var searchActive = true

    /**
     * Ends the screen through the view's empty-state handler, which goes back.
     */
    fun onCloseClicked(view: View){

        viewModel.showEmptyState()
    }

    /**
     * Removes in place every account whose token differs from the chosen one, so the purchase
     * keeps only matching accounts; with no connection set, the phase stays unchanged.
     */
    fun selectInvoice(invoice: InvoiceAccount){

        val invoiceAccounts = payment?.invoiceAccounts
        invoiceAccounts?.removeAll {
             it.token != invoice.token
        }

        paymentConnection?.setPhase(ConnectionState.Phase.PAYMENT_INVOICE_SELECTED)
    }

    fun attachConnection(paymentConnection: PaymentConnection){
        this.paymentConnection = paymentConnection
        viewModel.showCards(invoices ?: emptyList())
    }

    /**
     * Merges the favorite change into the cache and returns the resulting favorites, which the
     * view checks to decide whether to add or remove the entry.
     */
    fun toggleFavoriteInvoice(favorite: InvoiceFavorite, invoices: MutableList<InvoiceAccount>) : ArrayList<InvoiceFavorite>{

        val cache = CacheManager.getInstance(SecureStore.getInstance(context))
        return cache.mergeItems(favorite, invoices)
    }

    /**
     * Forwards to the view's button handler, which opens the support view.
     */
    override fun attachView(view: View) {

        viewModel.onButtonClicked(view)
    }

    override fun detachView(view: View) {}

    override fun isViewAttached(): Boolean {
        return true
    }

    override fun isAnimating(): Boolean {
        return false
    }

    fun refreshVisibleInvoices() {
        visibleInvoices = invoices?.let { InvoiceAccountListBuilder.buildInvoiceAccountItems(it, context) }
    }

    override fun init(view: PaymentCardsContract, savedInstanceState: Bundle?) {
        super.init(view, savedInstanceState)


    }

    /**
     * Builds grouped items with headers for the view's grouped adapter.
     */
    fun buildAdapterItems(invoiceAccounts: List<InvoiceAccount>) : List<Any>{
        return InvoiceAccountListBuilder.buildInvoiceAccountsWithHeaders(invoiceAccounts, context)
    }

}
