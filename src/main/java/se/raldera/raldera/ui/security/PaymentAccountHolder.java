/*
 * Picks the invoice account for the PIN challenge from the Purchase that a PaymentActivity
 * received in its intent extra "active_payment". The constructor does all the work once.
 * Afterwards getInvoiceAccount returns null unless that purchase carried exactly one account, or
 * when the context is not a PaymentActivity or has no such extra.
 */
package se.raldera.raldera.ui.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import se.raldera.raldera.data.model.payment.Purchase;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;
import se.raldera.raldera.ui.content.payment.PaymentActivity;

public class PaymentAccountHolder extends BaseViewModel implements ViewModel {

    private final Activity activity;

    private InvoiceAccount invoiceAccount;

    private PaymentAccountHolder() {
        activity = null;
    }

    public PaymentAccountHolder(Context context) {
        // The cast throws ClassCastException for a context that is not an Activity. A null context
        // passes the cast and leaves invoiceAccount null.
        activity = (Activity)context;

        if (activity != null && activity instanceof PaymentActivity) {
            Intent intent = activity.getIntent();
            if (intent.hasExtra("active_payment")) {
                Purchase purchase = (Purchase) intent.getSerializableExtra("active_payment");

                // The account is only picked when the purchase has exactly one
                if (purchase.invoiceAccounts.size() != 1) {
                    return;
                }

                invoiceAccount = purchase.invoiceAccounts.get(0);
            }
        }
    }

    public InvoiceAccount getInvoiceAccount() {
        return invoiceAccount;
    }

}
