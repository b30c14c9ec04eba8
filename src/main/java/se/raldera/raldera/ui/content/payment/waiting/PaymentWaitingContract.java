/*
 * Single view-side call the waiting presenter uses to go back.
 */
package se.raldera.raldera.ui.content.payment.waiting;

import se.raldera.raldera.ui.base.view.ViewHost;

interface PaymentWaitingContract extends ViewHost {
    void goBack ();
}
