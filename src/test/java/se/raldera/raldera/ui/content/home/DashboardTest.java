/*
 * Drives the dashboard of one invoice customer from its start to each of its actions. The first
 * account's available amount is lowered on the server before the app starts. The test then waits
 * for the customer name and the server status, and checks the low-balance overlay and the account
 * list entry. Each action is clicked in turn, and the result is read from the next started
 * activity, from the latest alert dialog, or from the view on top of the home's content container.
 * Overlays are closed with back, and the test waits until the dashboard is on top again before the
 * next click.
 */
package se.raldera.raldera.ui.content.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import se.raldera.raldera.R;
import se.raldera.raldera.TestBackend;
import se.raldera.raldera.binding.HomeItemBinding;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.ui.content.home.dashboard.HomeContent;
import se.raldera.raldera.ui.content.home.dashboard.PaymentPresenter;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsFragment;
import se.raldera.raldera.ui.content.home.invoiceaccounts.InvoiceAccountsFragment;
import se.raldera.raldera.ui.content.home.support.SupportView;
import se.raldera.raldera.ui.content.payment.PaymentActivity;
import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends HomeTestBase {
    /**
     * Greeting, name, the server's status, the low-balance warning for an open account below the
     * dynamic content's limit (the blocked one does not count), and where each action leads.
     */
    @Test
    public void dashboardShowsTheCustomerAndItsActionsLeadOn() {
        logInAs(ANNA, CustomerCommitment.INVOICE);
        // Set before the app starts so that the first load sees it. 300 has to stay below the
        // dynamic content's limit for the warning to show.
        server.person(ANNA).invoiceAccounts.get(0).availableAmount = 300;
        HomeActivity home = startApp();
        HomeContent content = (HomeContent) home.getContentContainer().getCurrentContentView();
        PaymentPresenter presenter = content.getmViewModel();
        HomeItemBinding view = binding(content);
        // The name text filling in shows that the card information has loaded.
        TestBackend.idleUntil("the card information", () -> "Anna Andersson".contentEquals(view.fitTextView.getText()));
        assertNotNull(presenter.header.get());
        TestBackend.idleUntil("the status", () -> "Alla tjänster fungerar normalt.".contentEquals(view.labelView.getText()));
        // withText fails the test unless the low-balance text is shown inside the overlay.
        assertEquals(View.VISIBLE, view.overlayLayout.getVisibility());
        withText(view.overlayLayout, R.string.home_low_balance);
        assertFalse(presenter.showBluetoothWarning.get());
        // Two accounts: the list entry instead of one account's card.
        assertEquals(View.VISIBLE, view.highlightCard.getVisibility());

        // The card's back leads to paying in a store and its front to paying online.
        withText(view.cardBack, R.string.choose_payment_store);
        click(view.cardBack);
        assertEquals(ReadyToPayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        withText(view.cardFront, R.string.choose_payment_online);
        click(view.cardFront);
        Intent online = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), online.getComponent().getClassName());
        // Online payment opens the same PaymentActivity, told apart only by the ConnectionMode
        // extra.
        assertEquals(PaymentActivity.ConnectionMode.ONLINE, online.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT_OPTION));

        click(view.countView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.disposable_amount_info_dialog_text), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        click(view.highlightCard);
        assertTrue(top(home) instanceof InvoiceAccountsFragment);
        home.onBackPressed();
        // Back does not bring the dashboard to the top at once, so the test waits for it before
        // the next click.
        TestBackend.idleUntil("the list closes", () -> top(home) == content);

        click(view.overlayLayout);
        assertTrue(top(home) instanceof SupportView);
        home.onBackPressed();
        TestBackend.idleUntil("support closes", () -> top(home) == content);

        // The toolbar icon opens the settings, the same click openSettings makes.
        click(view.rowBinding.iconImage);
        assertTrue(top(home) instanceof SettingsFragment);
    }
}
