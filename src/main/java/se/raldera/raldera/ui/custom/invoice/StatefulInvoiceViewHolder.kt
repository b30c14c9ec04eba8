/*
 * Binds a full invoice row by handing the whole StatefulInvoiceAccount to the layout and hiding
 * its icon image.
 */
package se.raldera.raldera.ui.custom.invoice

import android.view.View
import se.raldera.raldera.binding.InvoiceBinding

class StatefulInvoiceViewHolder(private val binding: InvoiceBinding) :
        ItemViewHolder<StatefulInvoiceAccount>(binding.root) {

    fun bind(viewModel : StatefulInvoiceAccount) {
            binding.viewModel = viewModel
            binding.iconImage.visibility = View.GONE
        }
    }
