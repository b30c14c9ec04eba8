/*
 * Shows invoice accounts in a RecyclerView, grouped under one-letter headers. updateItems builds a
 * header for each distinct first character of the recipient names and merges the headers with the
 * accounts into one sorted list. It diffs that list against the previous one and then swaps it
 * into the items list that every other adapter method reads. Each row's view type picks a
 * data-binding view holder, and onBindViewHolder passes the header text or account to it. Clicks
 * reach the listener, which must be set before view holders are created because each holder
 * captures it when built.
 */
package se.raldera.raldera.ui.custom.invoice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import se.raldera.raldera.binding.InvoiceBinding
import se.raldera.raldera.binding.RecyclerHeaderBinding
import se.raldera.raldera.data.model2.Letter
import se.raldera.raldera.carddata.InvoiceAccount

class InvoiceListAdapter2 :
  RecyclerView.Adapter<InvoiceListAdapter2.BindingViewHolder<Any, ViewDataBinding>>() {

  private val items = ArrayList<InvoiceListItem>()

  private var itemClickListener: InvoiceClickListener? = null

  fun updateItems(newItems: List<StatefulInvoiceAccount>) {

    // Each recipient name must be non-empty, or indexing its first character throws. For the
    // recipients "Alva", "Anna" and "Bo", this gives the headers 'A' and 'B'.
    val headerCodes = newItems.map { invoice -> (invoice.account.invoiceRecipient)[0] }.distinct()
    val headersList = headerCodes.map { code -> InvoiceListItem.Header(code.toString()) }
    val invoicesList = newItems.map { invoice -> InvoiceListItem.Invoice(invoice) }
    val newItemsList = invoicesList.plus(headersList).sortedWith(InvoiceItemComparator)

    // This builds the same list as newItemsList. The diff must be computed while items still holds
    // the old rows, which is why items is cleared only afterwards.
    val diffCallback = InvoiceItemsDiffCallback(items, newItems.map { InvoiceListItem.Invoice(it) }.plus(headersList).sortedWith(InvoiceItemComparator))
    val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)

    items.clear()
    items.addAll(newItemsList)
    // This dispatch must come after items is replaced, because the notifications it sends make
    // RecyclerView read the new positions.
    diffResult.dispatchUpdatesTo(this)
  }

  fun getItem(position: Int): InvoiceListAdapter2.InvoiceListItem {
    return items[position]
  }

  fun getItems(): List<InvoiceListItem> {
    // Returns the live backing list rather than a copy, so the next updateItems call changes what
    // callers hold.
    return items
  }

  override fun getItemCount(): Int = items.size

  /**
   * Ids are derived from the header text or the account token.
   */
  override fun getItemId(position: Int): Long {
    val item = items[position]
    return when (item) {
      is InvoiceListItem.Header -> item.headerText.hashCode().toLong()
      is InvoiceListItem.Invoice -> item.statefulInvoiceAccount.account.token.hashCode().toLong()
    }
  }

  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    return when (item) {
      is InvoiceListItem.Header -> INVOICE_HEADER_TYPE
      is InvoiceListItem.Invoice -> INVOICE_ITEM_TYPE
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BindingViewHolder<Any, ViewDataBinding> {
    // The view type comes from getItemViewType on the same items list, so a header row always gets
    // a HeaderViewHolder.
    val viewHolder = when (viewType) {
      INVOICE_ITEM_TYPE -> {
        val binding = InvoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Type arguments are erased at runtime, so this cast checks only that the holder is a
        // BindingViewHolder.
        InvoiceItemViewHolder(binding, itemClickListener) as? BindingViewHolder<Any, ViewDataBinding>
      }
      INVOICE_HEADER_TYPE -> {
        val binding =
          RecyclerHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        HeaderViewHolder(binding) as? BindingViewHolder<Any, ViewDataBinding>
      }
      else -> {
        throw IllegalStateException("Could not create " + " invoice list item view holder for unknown viewType $viewType")
      }
    }
    return viewHolder
      ?: throw IllegalStateException("View holder is not an instance of InvoiceListItemViewHolder")
  }

  override fun onBindViewHolder(holder: BindingViewHolder<Any, ViewDataBinding>, position: Int) {
    when (val item = items[position]) {
      is InvoiceListItem.Header -> holder.bind(item.headerText)
      is InvoiceListItem.Invoice -> holder.bind(item.statefulInvoiceAccount)
    }
  }

  fun setItemClickListener(listener: InvoiceClickListener?) {
    itemClickListener = listener
  }

  class InvoiceItemsDiffCallback(
    val oldItems: List<InvoiceListItem>,
    val newItems: List<InvoiceListItem>
  ) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size
    /**
     * Headers match by text and invoices match by account token. A header and an invoice never
     * match.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldItem = oldItems[oldItemPosition]
      val newItem = newItems[newItemPosition]

      return when {
        oldItem is InvoiceListItem.Header && newItem is InvoiceListItem.Header -> {
          oldItem.headerText == newItem.headerText
        }
        oldItem is InvoiceListItem.Invoice && newItem is InvoiceListItem.Invoice -> {
          oldItem.statefulInvoiceAccount.account.token == newItem.statefulInvoiceAccount.account.token
        }
        else -> {
          false
        }
      }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldItem = oldItems[oldItemPosition]
      val newItem = newItems[newItemPosition]
      return when {
        oldItem is InvoiceListItem.Header && newItem is InvoiceListItem.Header -> {
          oldItem.headerText == newItem.headerText
        }
        // Only these four fields are compared, so a change in blocked, lowAmountWarning or the
        // account itself does not rebind an invoice row whose token is unchanged.
        oldItem is InvoiceListItem.Invoice && newItem is InvoiceListItem.Invoice -> {
          oldItem.statefulInvoiceAccount.isExpanded == newItem.statefulInvoiceAccount.isExpanded
              && oldItem.statefulInvoiceAccount.isFavorite == newItem.statefulInvoiceAccount.isFavorite
              && oldItem.statefulInvoiceAccount.disposableAmount == newItem.statefulInvoiceAccount.disposableAmount
              && oldItem.statefulInvoiceAccount.state == newItem.statefulInvoiceAccount.state
        }
        else -> {
          false
        }
      }
    }
  }

  class HeaderViewHolder(binding: RecyclerHeaderBinding) :
    BindingViewHolder<String, RecyclerHeaderBinding>(binding) {

    override fun bind(data: String) {
      // Only the first character of the header text is shown, so an empty header text would throw
      // here.
      this.binding.setViewModel(Letter(data[0].toString()))
    }
  }

  class InvoiceItemViewHolder(
    binding: InvoiceBinding,
    private val listener: InvoiceClickListener?
  ) : BindingViewHolder<StatefulInvoiceAccount, InvoiceBinding>(binding) {

    private fun onItemClick(data: StatefulInvoiceAccount, view: View) {
      // adapterPosition is read when the click happens, so it reflects any moves applied by a diff
      // since bind.
      listener?.onAccountClick(data.account, adapterPosition)
    }

    private fun onLayoutClick(data: StatefulInvoiceAccount, view: View) {
      listener?.onTokenClick(data.account.token, adapterPosition)
    }

    override fun bind(data: StatefulInvoiceAccount) {
      this.binding.viewModel = data

      // Holders are reused, so both listeners are set again on every bind to capture the current
      // data.
      this.binding.root.setOnClickListener {
        onItemClick(data, it)
      }
      // The inner layout, which reports token clicks, is visible only for expanded accounts.
      this.binding.rootLayout.visibility = if (data.isExpanded) View.VISIBLE else View.GONE
      this.binding.rootLayout.setOnClickListener() {
        onLayoutClick(data, it)
      }

      this.binding.iconImage.visibility = View.GONE
    }
  }

  /**
   * Keeps the binding so that bind can set variables on it, and uses the binding root as the item
   * view.
   */
  abstract class BindingViewHolder<T, V : ViewDataBinding> : RecyclerView.ViewHolder {
    val binding: V

    constructor(bindingParam: V) : super(bindingParam.root) {
      binding = bindingParam
    }

    abstract fun bind(data: T)
  }

  sealed class InvoiceListItem {
    data class Header(val headerText: String) : InvoiceListItem()
    data class Invoice(val statefulInvoiceAccount: StatefulInvoiceAccount) : InvoiceListItem()
  }

  companion object {
    private const val INVOICE_ITEM_TYPE = 2
    private const val INVOICE_HEADER_TYPE = 1
    /**
     * Orders rows by the first character of the recipient name, with each header placed just
     * before the invoices that share its character. For the headers "A" and "B" and the invoices
     * "Bo" and "Alva", the order is A, Alva, B, Bo. Invoices with the same first character compare
     * as equal, and sortedWith is stable, so they keep the order of the incoming list.
     */
    object InvoiceItemComparator : Comparator<InvoiceListItem> {

      /**
       * The parameter names do not mean old or new; they are simply the first and second items
       * being compared.
       */
      override fun compare(newItem: InvoiceListItem, oldItem: InvoiceListItem): Int {
        return when {
          newItem is InvoiceListItem.Header && oldItem is InvoiceListItem.Header -> {
            newItem.headerText.compareTo(oldItem.headerText)
          }
          newItem is InvoiceListItem.Header && oldItem is InvoiceListItem.Invoice -> {
            val oldHeaderChar = oldItem.statefulInvoiceAccount.account.invoiceRecipient.first()
            val newHeaderChar = newItem.headerText.first()
            // A header placed first sorts before an invoice with its own letter.
            if (newHeaderChar == oldHeaderChar) -1
            else {
              newHeaderChar.compareTo(oldHeaderChar)
            }
          }
          newItem is InvoiceListItem.Invoice && oldItem is InvoiceListItem.Header -> {
            val oldHeaderChar = newItem.statefulInvoiceAccount.account.invoiceRecipient.first()
            val newHeaderChar = oldItem.headerText.first()
            // The mirrored case returns 1, so the invoice sorts after its header.
            if (newHeaderChar == oldHeaderChar) 1
            else {
              oldHeaderChar.compareTo(newHeaderChar)
            }
          }
          newItem is InvoiceListItem.Invoice && oldItem is InvoiceListItem.Invoice -> {
            newItem.statefulInvoiceAccount.account.invoiceRecipient.first()
              .compareTo(oldItem.statefulInvoiceAccount.account.invoiceRecipient.first())
          }
          else -> 0
        }
      }
    }
  }

  /**
   * onAccountClick fires for a tap on the whole row, and onTokenClick fires for a tap on the
   * expanded inner layout.
   */
  interface InvoiceClickListener {
    fun onTokenClick(token: String, position: Int)
    fun onAccountClick(account: InvoiceAccount, position: Int)
  }
}
