/*
 * Single view-side call the payment error presenter uses to close its screen.
 */
package se.raldera.raldera.ui.content.payment.error;

import se.raldera.raldera.ui.base.view.ViewHost;

interface PaymentErrorContract extends ViewHost {
    void close ();
}
