package se.raldera.raldera.ui.content.card;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import se.raldera.raldera.TestBackend;
import se.raldera.raldera.binding.CardDetailBinding;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.carddata.CardDetails;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.ui.content.card.detail.CardDetailPresenter;
import se.raldera.raldera.ui.content.card.detail.CardDetailView;
import se.raldera.raldera.ui.content.home.HomeActivity;
import se.raldera.raldera.ui.content.home.HomeTestBase;

@RunWith(RobolectricTestRunner.class)
public class CardDetailTest extends HomeTestBase {

    private void addTransaction(LocalDate date, double amount, String text) {
        backend.Model.Transaction transaction = new backend.Model.Transaction();
        transaction.transactionDate = date.toString();
        transaction.amount = amount;
        transaction.text = text;
        server.person(KARIN).cards.get(0).transactions.add(transaction);
    }

    /** The transaction rows as the list shows them, newest first. */
    private static List<String> rows(CardDetailBinding view) {
        List<String> rows = new ArrayList<>();
        for (CardItem item : HomeTestBase.<List<CardItem>>field(view.transactionList.getAdapter(), "cards")) {
            rows.add(item.title.get());
        }
        return rows;
    }

    /**
     * The card's balance and its transactions, the current month first; earlier months are paged
     * in back in time, months without transactions passed over, up to a year back; a transaction on
     * a month's first day is listed once.
     */
    @Test
    public void cardDetailShowsBalanceAndPagesBackInTime() {
        logInAs(KARIN, CustomerCommitment.PRIVATE);
        LocalDate month = LocalDate.now().withDayOfMonth(15);
        server.person(KARIN).cards.get(0).transactions.clear();
        addTransaction(month, -80, "Denna månad");
        addTransaction(month.minusMonths(2), -120, "Två månader sedan");
        addTransaction(month.minusMonths(2).withDayOfMonth(1), -30, "Den första");
        addTransaction(month.minusMonths(5), -50, "Fem månader sedan");
        addTransaction(month.minusMonths(14), -10, "Över ett år sedan");
        HomeActivity home = startApp();
        CacheManager cache = CacheManager.getInstance(SecureStore.Companion.getInstance(context));
        TestBackend.idleUntil("the card information", () -> cache.getCache(CacheKey.CARD_INFORMATION.name(), CardInformation.class) != null);
        CardInformation info = cache.getCache(CacheKey.CARD_INFORMATION.name(), CardInformation.class);

        CardActivity card = (CardActivity) start(new Intent(home, CardActivity.class)
                .putExtra(CardActivity.EXTRA_CARD_DETAILS, new CardDetails(info.cards().get(0), info.customerName())));
        CardDetailView detail = (CardDetailView) card.getContentContainer().getCurrentContentView();
        CardDetailPresenter presenter = detail.getmViewModel();
        CardDetailBinding view = binding(detail);
        assertEquals("KARIN KARLSSON", view.cardOwnerText.getText().toString());
        TestBackend.idleUntil("the balance", () -> presenter.accountLoaded.get());
        assertEquals("Saldo", presenter.balanceTitle.get());
        assertEquals("4 920,00 kr", presenter.availableAmountText.get().replace('\u00a0', ' '));
        // At most twelve months are paged in, as the list is scrolled to its end.
        TestBackend.idleUntil("twelve months", () -> {
            if (view.transactionList.getAdapter() != null) {
                view.transactionList.scrollToPosition(view.transactionList.getAdapter().getItemCount() - 1);
            }
            return presenter.isFullyLoaded();
        });
        assertEquals(List.of("Denna månad", "Två månader sedan", "Den första", "Fem månader sedan"), rows(view));
    }
}
