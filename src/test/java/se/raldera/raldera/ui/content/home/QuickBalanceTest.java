/*
 * Checks quick balance end to end: a logged-in private customer turns quick balance on for two
 * cards in Home's card settings, and the next start routes to QuickBalanceActivity. Its pager
 * fills each card's balance as the user pages to it, and its link starts the login. The page
 * helper turns a card page into one comparable string, so each idleUntil condition can poll it
 * until the loaded values appear.
 */
package se.raldera.raldera.ui.content.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.raldera.raldera.R;
import se.raldera.raldera.TestBackend;
import se.raldera.raldera.binding.HomeBindingBase;
import se.raldera.raldera.binding.QuickBalanceBinding;
import se.raldera.raldera.binding.SetPinBinding;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.ui.content.home.dashboard.HomeContent;
import se.raldera.raldera.ui.content.quickbalance.QuickBalanceActivity;
import se.raldera.raldera.ui.content.quickbalance.cards.QuickBalanceCardsFragment;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;
import se.raldera.raldera.ui.custom.carddisplay.CardViewPager;

@RunWith(RobolectricTestRunner.class)
public class QuickBalanceTest extends HomeTestBase {

    /** What the card's page shows: the last digits of its number, points and available amount. */
    private static String page(CardViewPager pager, String cardNumber) {
        // Searches the pager's attached children rather than the current item, so a page can be
        // checked whether or not it is the one shown.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            // Removing asterisks and spaces reduces a masked number to its visible digits, for
            // example "************5511" to "5511", which endsWith then matches against the
            // requested last digits.
            String number = ((TextView) card.findViewById(R.id.raldera_card_number)).getText().toString().replaceAll("[* ]", "");
            if (number.endsWith(cardNumber)) {
                // Any non-breaking spaces in the amount become plain spaces, so expected strings
                // can be written with ordinary spaces. For the second card (1500 available, 7
                // points) the result is "5511 7 1 500,00 kr".
                return (number + " " + ((TextView) card.findViewById(R.id.raldera_card_pager_points_amount_text)).getText()
                        + " " + ((TextView) card.findViewById(R.id.raldera_card_pager_social_bubble_text_amount)).getText()).replace('\u00a0', ' ');
            }
        }
        // Null while no attached page shows that number, so the idleUntil conditions stay false
        // until the page exists and is filled.
        return null;
    }

    /**
     * A private customer who skipped the PIN turns quick balance on for both cards; the next start
     * shows the quick balance, and each card's balance is loaded as the user pages to it.
     */
    @Test
    public void quickBalanceShowsEachCardsBalanceAsTheUserPages() throws Exception {
        // A second card is put on the server's person, so the card rows 0 and 1 and the pager
        // items 0 and 1 below each stand for a card.
        backend.Model.Card second = new backend.Model.Card();
        second.token = "card-karin-2";
        second.maskedCardNumber = "************5511";
        second.product = "Medlemskort";
        second.availableAmount = 1500;
        second.householdPointBalance = 7;
        logInAs(KARIN, CustomerCommitment.PRIVATE, false);
        server.person(KARIN).cards.add(second);

        // After the commitment choice the home screen asks for a PIN, which the user closes.
        HomeActivity home = (HomeActivity) start(new Intent(context, HomeActivity.class));
        // The first content Home shows after the commitment choice is the PIN setup, so its
        // binding is a SetPinBinding.
        SetPinBinding setPin = binding(home.getContentContainer().getCurrentContentView());
        View cancel = setPin.pinInputView.findViewById(R.id.pin_input_cancel_button);
        // Uses the cancel button when it is visible and falls back to the close button otherwise.
        click(cancel.getVisibility() == View.VISIBLE ? cancel : setPin.pinInputView.findViewById(R.id.pin_input_close_button));
        assertTrue(home.getContentContainer().getCurrentContentView() instanceof HomeContent);
        // For both card rows, the bottom frame is clicked in the card settings. SettingsTest's
        // quickBalanceIsSetPerCard shows that this frame toggles quick balance for that card.
        for (int row = 0; row < 2; row++) {
            click(((HomeBindingBase) binding(openCard(home, row))).bottomFrame);
            back(home);
        }

        // The routing that follows must still pick QuickBalanceActivity after this reset, so the
        // quick balance choice has to come from stored state.
        TestBackend.resetProcessState();
        Intent next = routeFromLauncher();
        assertEquals(QuickBalanceActivity.class.getName(), next.getComponent().getClassName());
        QuickBalanceActivity quickBalance = (QuickBalanceActivity) start(next);
        QuickBalanceCardsFragment cards = (QuickBalanceCardsFragment) quickBalance.getContentContainer().getCurrentContentView();
        CardViewPager pager = ((QuickBalanceBinding) binding(cards)).cardPager;
        // Item 0 is current at start, so the first card's balance is expected without paging.
        TestBackend.idleUntil("the first card's balance", () -> "7730 45 4 920,00 kr".equals(page(pager, "7730")));
        // Paging to item 1 is what makes the second card's balance load. idle lets the page change
        // run before polling starts.
        pager.setCurrentItem(1);
        idle();
        TestBackend.idleUntil("the second card's balance", () -> "5511 7 1 500,00 kr".equals(page(pager, "5511")));
        // The first card's page still holds its values after the user has paged away.
        assertEquals("7730 45 4 920,00 kr", page(pager, "7730"));

        // The link leads to the login.
        click(((QuickBalanceBinding) binding(cards)).linkButton);
        // The link button starts StartGuideActivity from the quick balance activity.
        Intent login = shadowOf(quickBalance).getNextStartedActivity();
        assertEquals(StartGuideActivity.class.getName(), login.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so the assertion passes only if the extra is
        // present and false.
        assertFalse(login.getBooleanExtra("app_start", true));
    }
}
