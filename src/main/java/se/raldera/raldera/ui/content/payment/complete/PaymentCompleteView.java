/*
 * Shows the payment receipt and carries out the presenter's close and info requests. On attach it
 * injects, inflates the layout and, when an invoice card extra is present, sets it as the
 * binding's invoice model.
 */
package se.raldera.raldera.ui.content.payment.complete;

import android.content.Context;
import android.view.View;

import se.raldera.raldera.R;
import se.raldera.raldera.AppLogger;
import se.raldera.raldera.binding.PaymentBindingBase;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.connectivity.DialogUtils;
import se.raldera.raldera.ui.base.fragment.BaseView;

public class PaymentCompleteView extends BaseView<PaymentBindingBase, PaymentCompletePresenter> implements PaymentCompleteContract {

    private static String TAG = PaymentCompleteView.class.getSimpleName();

    public PaymentCompleteView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getComponent().inject(this);

        initBinding(R.layout.content_payment_complete, null);
        // A card extra is only logged; it is never bound.
        if (getActivity().getIntent().hasExtra("card")) {
            AppLogger.logInfo(TAG, "We received a card in payment complete, this should not happen");
        } else if (getActivity().getIntent().hasExtra("invoice_card")) {
            InvoiceAccount invoiceCard = (InvoiceAccount)getActivity().getIntent().getExtras().getSerializable("invoice_card");

            if (invoiceCard != null) {
                // Binds the card and hides the toolbar icon, only when the extra deserializes to a
                // non-null card.
                binding.setInvoiceModel(invoiceCard);
                binding.toolbar.iconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void finishPayment() {
        // Closing the receipt finishes the whole hosting activity.
        getActivity().finish();
    }

    @Override
    public void showDisposableAmountInfo() {
        // Opens a dialog with the fixed title and text for disposable-amount info.
        DialogUtils.createDialog(
                getContext(),
                R.string.disposable_amount_info_dialog_title,
                R.string.disposable_amount_info_dialog_text
                );
    }

    @Override
    public void initView() {}

    @Override
    public String getScreenName() {
        return "betalning - tack och sammanställning";
    }
}
