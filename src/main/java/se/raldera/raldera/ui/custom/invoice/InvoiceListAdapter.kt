/*
 * Shows a plain list of invoice accounts, each wrapped as a StatefulInvoiceAccount in OpenState,
 * and reports a tapped row's account and position through onGroupChanged. The wrapped list can be
 * replaced, or a row's favorite flag can be flipped. Neither call notifies the RecyclerView, so
 * the caller must do that.
 */
package se.raldera.raldera.ui.custom.invoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import se.raldera.raldera.R
import se.raldera.raldera.binding.PaymentSummaryBinding
import se.raldera.raldera.carddata.InvoiceAccount

class InvoiceListAdapter(
    private var invoices : List<InvoiceAccount>,
    private var listener : FavoritesItemListener ?)
    : RecyclerView.Adapter<InvoiceViewHolder>() {
    private var stateFulInvoices = ArrayList(invoices.map {  StatefulInvoiceAccount(it,StatefulInvoiceAccount.AccountState.OpenState,false) })

    fun setStateFulInvoices(withStateFulInvoices : List<StatefulInvoiceAccount>){
        // The cast throws ClassCastException unless the list passed in is an ArrayList.
        this.stateFulInvoices = withStateFulInvoices as ArrayList<StatefulInvoiceAccount>
    }

    fun getStateFulInvoice(i: Int) : StatefulInvoiceAccount {
        val invoiceItem = stateFulInvoices[i]

        return if (invoiceItem is StatefulInvoiceAccount) invoiceItem else throw IllegalArgumentException()
    }

    override fun onBindViewHolder(viewHolderAccount: InvoiceViewHolder, position: Int) : Unit =
        with(viewHolderAccount) {
            val invoiceItem = stateFulInvoices[position]
            bind(invoiceItem)
            listener?.let { itemListener ->
                viewHolderAccount.itemView.setOnClickListener {
                    // A click reads stateFulInvoices at the bound position when it fires, so a
                    // list swapped in later is the one consulted.
                    onInvoiceClick(itemListener, this@InvoiceListAdapter, position, it)

                }
            }

        }


    /**
     * viewType is used as the layout id; getItemViewType always returns R.layout.raldera_invoice,
     * which must bind to PaymentSummaryBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder =
            DataBindingUtil.inflate<PaymentSummaryBinding>(LayoutInflater.from(parent.context), viewType, parent, false).run {
                InvoiceViewHolder(this)
            }

    fun toggleSelected(position: Int) {
        stateFulInvoices[position].isFavorite = !stateFulInvoices[position].isFavorite
    }
    override fun getItemCount(): Int = stateFulInvoices.size
    override fun getItemViewType(position: Int): Int = R.layout.raldera_invoice


    companion object {
        private fun onInvoiceClick(itemListener: FavoritesItemListener, insta: InvoiceListAdapter, position: Int, view: View) {
            itemListener.onGroupChanged(insta.stateFulInvoices[position].account, position)
        }

    }
}
