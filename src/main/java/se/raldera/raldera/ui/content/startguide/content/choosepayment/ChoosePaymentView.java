package se.raldera.raldera.ui.content.startguide.content.choosepayment;

import se.raldera.raldera.ui.base.view.ViewHost;

/**
 * Payment choice screen actions: closing, going back, and showing the private or the invoice
 * option or the ready-to-pay screen.
 */
public interface ChoosePaymentView extends ViewHost {
    void close();

    void showPrivate();

    void showInvoice();

    void onBackPressed();

    void showReadyToPay();
}
