/*
 * View-side calls for a payment-cards screen: list invoice accounts, show an empty state and react
 * to a button click.
 */
package se.raldera.raldera.ui.content.payment.cards;

import android.view.View;

import java.util.List;

import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.ui.base.view.ViewHost;

public interface PaymentCardsContract extends ViewHost {
    void showCards (List<InvoiceAccount> accounts);
    void onButtonClicked (View view);
    void showEmptyState ();
}
