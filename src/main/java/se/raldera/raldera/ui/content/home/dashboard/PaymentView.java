/*
 * Callbacks through which PaymentPresenter drives its host screen: forwarded clicks, hiding the
 * loading state, the missing-card notice, and the account list.
 */
package se.raldera.raldera.ui.content.home.dashboard;

import android.view.View;

import java.util.List;

import se.raldera.raldera.carddata.InvoiceAccount2;
import se.raldera.raldera.ui.base.view.ViewHost;

interface PaymentView extends ViewHost {

    void onInfoClicked(View v);

    void onCloseClicked(View v);

    void onCardSelected();

    void onPrimaryAction();

    void onSecondaryAction();

    void showCardInformationMissing();

    void onRetry();

    void hideLoading();

    /**
     * The limit is 0.0 when no dynamic content has been cached, and the flag reports whether the
     * cached card information is still fresh.
     */
    void showInvoiceAccounts(List<InvoiceAccount2> invoiceAccounts, Double warningLimit, boolean cardInformationFresh);

}
