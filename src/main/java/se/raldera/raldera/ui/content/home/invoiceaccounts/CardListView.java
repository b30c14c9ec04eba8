/*
 * Display callbacks for a card list screen: show favourite cards, show account summaries, show an
 * empty state, or close the screen.
 */
package se.raldera.raldera.ui.content.home.invoiceaccounts;

import java.util.List;

import se.raldera.raldera.data.model2.InvoiceFavorite;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.custom.invoice.StatefulInvoiceAccount;

public interface CardListView extends ViewHost {

    void showCards(List<? extends InvoiceFavorite> cards);

    void close();

    void showEmpty();

    void showSummaries(List<StatefulInvoiceAccount> invoice);
}
