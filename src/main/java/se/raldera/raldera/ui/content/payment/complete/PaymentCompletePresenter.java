/*
 * Builds the receipt shown after a payment from the hosting activity's intent extras. The
 * constructor does all the work, filling observable fields that the layout binds to. It reads the
 * stored customer commitment, the purchase, the authorization result and an invoice card, and
 * leaves a field at its default when its source is missing. Click handlers only forward to the
 * view.
 */
package se.raldera.raldera.ui.content.payment.complete;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import se.raldera.raldera.R;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.connectivity.NumberFormatter;
import se.raldera.raldera.data.model.payment.Purchase;
import se.raldera.raldera.data.model.payment.message.AuthorizationResult;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;
import se.raldera.raldera.ui.content.payment.PaymentActivity;

public class PaymentCompletePresenter extends BaseViewModel<PaymentCompleteContract> implements ViewModel {

    //--- General fields
    public ObservableField<String> storeName = new ObservableField<>("");
    public ObservableField<String> purchaseId = new ObservableField<>("");
    public ObservableField<String> purchaseDate = new ObservableField<>("");
    public ObservableField<String> amount = new ObservableField<>("");
    public ObservableField<String> message = new ObservableField<>("");
    /**
     * Starts as the EMPTY account, so the binding has a value even when no invoice card extra is
     * present.
     */
    public ObservableField<InvoiceAccount> invoiceCard = new ObservableField<>(InvoiceAccount.Companion.getEMPTY());

    /**
     * Defaults to true until the constructor reads the stored commitment.
     */
    public ObservableBoolean privateAccount = new ObservableBoolean(true);

    public PaymentCompletePresenter(Context context) {
        //Display customer commitment
        CustomerCommitment commitment = CustomerCommitmentStorage.getCommitment(SecureStore.Companion.getInstance(
                context));

        // True only for PRIVATE; any other commitment, including a null result, sets false.
        privateAccount.set(commitment == CustomerCommitment.PRIVATE);

        // Extras are read only from a PaymentActivity; under any other context only privateAccount
        // is set.
        if (context instanceof PaymentActivity) {
            PaymentActivity activity = (PaymentActivity) context;

            Purchase purchase = (Purchase) activity.getIntent().getExtras().getSerializable("active_payment");
            if (purchase != null) {
                //Store name
                if (purchase.storeName != null) {
                    storeName.set(purchase.storeName);
                }

                //Order token
                if (purchase.paymentToken != null) {
                    purchaseId.set(context.getString(R.string.payment_complete_purchase_id, purchase.paymentToken));
                }

                //Date
                String now = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm", Locale.getDefault()).format(new Date());
                purchaseDate.set(now);
            }

            AuthorizationResult authResult = (AuthorizationResult) activity.getIntent().getExtras().getSerializable("completed_payment");
            if (authResult != null) {
                //Payment amount
                amount.set(NumberFormatter.formatMoney(authResult.transactionAmount, true));

                //Other messages
                Boolean isRefund = false;
                if (purchase != null) {
                    isRefund = purchase.getIsRefund().booleanValue();
                }

                message.set(getCompletionMessage(context, authResult, isRefund));
            }

            //Card storing
            InvoiceAccount invoiceCardView = (InvoiceAccount) activity.getIntent().getExtras().getSerializable("invoice_card");
            // Bundle.getDouble returns 0.0 when the key is absent.
            double disposableBalance = activity.getIntent().getExtras().getDouble("low_amount_warning");

            if (invoiceCardView != null) {
                //Update it with new disposable amount
                invoiceCard.set(invoiceCardView.copy( invoiceCardView.getToken(), invoiceCardView.getOrganization(), invoiceCardView.getOrganizationAccount(), invoiceCardView.getInvoiceRecipient(), authResult != null ? authResult.getDisposableBalance() : null, invoiceCardView.getCodelessAmount(), null, disposableBalance));
            }
        }
    }

    /**
     * A non-empty response message from the authorization wins; otherwise a local string is
     * chosen, for example an empty message with isRefund true gives refund_complete.
     */
    private String getCompletionMessage(Context context, AuthorizationResult authResult, Boolean isRefund){
        //Build complete message
        if (authResult != null) {
            if (authResult.authorizationResponseMessage != null && authResult.authorizationResponseMessage.length() > 0) {
                return authResult.authorizationResponseMessage;
            }
        }

        return context.getResources().getString(
                isRefund ? R.string.refund_complete : R.string.thanks_for_your_purchase
        );
    }

    /**
     * Leaves every field at its default and reads no context.
     */
    private PaymentCompletePresenter() {
    }

    /**
     * Ends the flow through the view's finishPayment.
     */
    public void onCloseClicked(View view){
        getViewModel().finishPayment();
    }

    public void onDisposableInfoClicked(View view) {
        getViewModel().showDisposableAmountInfo();
    }
}
