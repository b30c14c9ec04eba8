/*
 * Declares what the payment receipt screen's presenter can ask for: closing the payment and
 * showing disposable-amount info.
 */
package se.raldera.raldera.ui.content.payment.complete;

import se.raldera.raldera.ui.base.view.ViewHost;

interface PaymentCompleteContract extends ViewHost {
    void finishPayment();
    void showDisposableAmountInfo();
}
