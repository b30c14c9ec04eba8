/*
 * Drives Home's settings with a logged-in customer against the test back end. The tests cover what
 * the settings screen shows and opens, card settings switches that reach the server's card record
 * and are read back by a new view, quick balance kept per card in SecureStore, and a logout after
 * which the next start routes as unregistered. Every test reaches its views through the bindings
 * of the fragments that openSettings, openCard and top return.
 */
package se.raldera.raldera.ui.content.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import se.raldera.raldera.TestBackend;
import se.raldera.raldera.binding.HomeBindingBase;
import se.raldera.raldera.binding.HomeSettingsBinding;
import se.raldera.raldera.binding.LogoutBindingBase;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.ui.content.home.cardsettings.CardSettingsView;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsFragment;
import se.raldera.raldera.ui.content.home.logout.LogoutFragment;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends HomeTestBase {

    /** Name, member id and card rows of a private customer; the Bluetooth switch, location and licences. */
    @Test
    public void settingsShowTheCustomerAndLeadToEachSetting() {
        logInAs(KARIN, CustomerCommitment.PRIVATE);
        HomeActivity home = startApp();
        SettingsFragment settings = openSettings(home);
        HomeSettingsBinding view = binding(settings);
        // The list body is filled asynchronously, and KARIN's single card here gives exactly one
        // row.
        TestBackend.idleUntil("the card rows", () -> view.listBody.getChildCount() == 1);
        assertEquals("Karin Karlsson", view.secondaryText.getText().toString());
        assertEquals("MMK-200871", view.noteView.getText().toString());

        // Bluetooth: the switch turns the adapter on and shows progress until the state arrives.
        assertFalse(view.toggle.isChecked());
        // Checking the switch has to turn on Robolectric's default Bluetooth adapter and show
        // progress while the state is still unconfirmed.
        view.toggle.setChecked(true);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        // This broadcast stands in for the system reporting STATE_ON. Without it the progress bar
        // stays visible. idle lets the registered receiver run before the checks.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals(View.GONE, view.progressBar.getVisibility());
        assertTrue(view.toggle.isChecked());

        // The bottom layout starts the system location settings, and the subtitle view starts the
        // open source licences list.
        click(view.bottomLayout);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        click(view.subtitleView);
        assertEquals(OssLicensesMenuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each switch is sent to the server, and a new card settings screen reads it back. */
    @Test
    public void cardSettingsAreSentAndReadBack() {
        logInAs(KARIN, CustomerCommitment.PRIVATE);
        HomeActivity home = startApp();
        CardSettingsView card = openCard(home, 0);
        HomeBindingBase view = binding(card);
        // All three card switches start off, so each click below turns one of them on.
        assertFalse(card.getCodelessPaymentStatus() || card.getAbroadPaymentStatus() || card.getOnlinePaymentStatus());

        click(view.cardFrame);
        click(view.topLayout);
        click(view.cardLayout);
        TestBackend.idleUntil("the settings are sent", () -> card.getCodelessPaymentStatus() && card.getAbroadPaymentStatus() && card.getOnlinePaymentStatus());
        backend.Model.Card stored = server.person(KARIN).cards.get(0);
        // The server keeps the switches as strings: the personal code limit as
        // ALLOW_SMALL_PAYMENTS, and foreign and internet purchases as ALLOWED.
        assertEquals(List.of("ALLOW_SMALL_PAYMENTS", "ALLOWED", "ALLOWED"), List.of(stored.personalCodeLimit, stored.foreignPurchase, stored.internetPurchase));

        back(home);
        // A newly opened card settings view must show all three switches on, read back from the
        // server rather than from the closed view.
        CardSettingsView again = openCard(home, 0);
        assertTrue(again.getCodelessPaymentStatus() && again.getAbroadPaymentStatus() && again.getOnlinePaymentStatus());
        click(((HomeBindingBase) binding(again)).topLayout);
        // stored is the same server record object as above, so checking it after the wait shows
        // what the turn-off sent.
        TestBackend.idleUntil("abroad is off", () -> !again.getAbroadPaymentStatus());
        assertEquals("NOT_ALLOWED", stored.foreignPurchase);
    }

    /** Quick balance is kept on the device per card: turning it on or off for one card keeps the others'. */
    @Test
    public void quickBalanceIsSetPerCard() {
        backend.Model.Card second = new backend.Model.Card();
        second.token = "card-karin-2";
        second.maskedCardNumber = "************5511";
        second.product = "Medlemskort";
        logInAs(KARIN, CustomerCommitment.PRIVATE);
        server.person(KARIN).cards.add(second);
        HomeActivity home = startApp();

        // Quick balance is turned on for both cards, and then the first card's is turned off
        // again.
        click(((HomeBindingBase) binding(openCard(home, 0))).bottomFrame);
        back(home);
        click(((HomeBindingBase) binding(openCard(home, 1))).bottomFrame);
        back(home);
        CardSettingsView first = openCard(home, 0);
        assertTrue(((HomeBindingBase) binding(first)).bottomTitle.isActivated());
        click(((HomeBindingBase) binding(first)).bottomFrame);
        assertFalse(((HomeBindingBase) binding(first)).bottomTitle.isActivated());
        back(home);
        // The second card keeps its quick balance although the first one's was turned off.
        assertTrue(((HomeBindingBase) binding(openCard(home, 1))).bottomTitle.isActivated());

        SecureStore store = SecureStore.Companion.getInstance(context);
        // Only the second card's token is left, kept in hashed form, so the expected value goes
        // through the same hashCardToken.
        assertEquals(1, store.loadCardTokens().size());
        assertEquals(store.hashCardToken("card-karin-2"), store.loadCardTokens().get(0).getCardToken());
    }

    /** Logout clears what login stored: the next start routes as not registered. */
    @Test
    public void logoutLeavesTheAppUnregistered() throws Exception {
        logInAs(ANNA, CustomerCommitment.INVOICE);
        HomeActivity home = startApp();
        HomeSettingsBinding settings = binding(openSettings(home));
        // The settings' top layout opens the logout screen as the top content.
        click(settings.topLayout);
        LogoutFragment logout = (LogoutFragment) top(home);
        assertEquals("Anna Andersson", logout.getmViewModel().getCustomerName().get());
        click(((LogoutBindingBase) binding(logout)).actionButton);
        // Logout is confirmed through the alert dialog's positive button. The activity then starts
        // StartGuideActivity.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(StartGuideActivity.class.getName(), restart.getComponent().getClassName());

        // After the reset, routing from the launcher has to land on the start guide with no
        // is_user_registered extra, and the stored commitment has to be NOT_SET.
        TestBackend.resetProcessState();
        Intent next = routeFromLauncher();
        assertEquals(StartGuideActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("is_user_registered"));
        assertEquals(CustomerCommitment.NOT_SET, CustomerCommitmentStorage.getCommitment(SecureStore.Companion.getInstance(context)));
    }
}
