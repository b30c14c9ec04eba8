/*
 * Binds an account summary row: it sets the account as the model and hides the icon, and for an
 * open account it sets a copy of the account again; a closed account keeps the first binding.
 */
package se.raldera.raldera.ui.custom.invoice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.raldera.raldera.binding.PaymentSummaryBinding

class InvoiceViewHolder(private val binding: PaymentSummaryBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {

    fun bind(viewModel : StatefulInvoiceAccount) {
        binding.setModel(viewModel.account)
        binding.iconView.visibility = View.GONE
        when(viewModel.state) {
            is StatefulInvoiceAccount.AccountState.OpenState -> {
                viewModel.state?.let {
                    binding.setModel(viewModel.account.copy())
                }
            }
            is StatefulInvoiceAccount.AccountState.ClosedState -> {

            }
            else -> {}
        }
    }
}
