/*
 * Declares the operations the payment confirmation presenter calls on its view. These cover
 * navigation, the pay button animations, showing and resetting the PIN challenge, showing the
 * payment result, and exposing the selected invoice account and its card token. Each
 * Completable-returning method completes once its animation ends.
 */
package se.raldera.raldera.ui.content.payment.confirm;

import android.view.View;

import io.reactivex.Completable;

import java.util.List;

import se.raldera.raldera.data.model.payment.message.AuthorizationResult;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.custom.input.PinInputListener;

interface PaymentConfirmContract extends ViewHost {

    void goBack();

    Completable showPayButtonProgress(boolean setup);

    void showPinChallenge(PinInputListener pinInputListener);

    void resetPinChallenge();

    void showPinError(String error);

    void onHomeClicked(View v);

    void showPaymentResult(InvoiceAccount invoice, AuthorizationResult payment, Double lowAmountWarning);

    void onCancel();

    String getCurrentCardToken();

    InvoiceAccount getSelectedInvoiceAccount();

    /**
     * The view implementation maps true to the raised elevation and false to the resting one.
     */
    Completable animateTranslationZ(boolean close);

    Completable animatePulse();

    void setInvoiceAccounts(List<InvoiceAccount> invoiceAccounts);
}
