/*
 * Checks three screens, each test with its own BackendServer. The first logs in, sets the server's
 * session lifetime to zero so the next session-bound call fails, and follows the forced logout to
 * the notice dialog on the login screen. The second builds the payment chooser directly and checks
 * which activity each of its buttons starts. The third builds the ready-to-pay screen anew for
 * each state of permissions and Bluetooth and checks which texts it shows.
 */
package se.raldera.raldera.ui.content.startguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.raldera.raldera.ui.content.startguide.StartScreens.find;
import static se.raldera.raldera.ui.content.startguide.StartScreens.root;
import static se.raldera.raldera.ui.content.startguide.StartScreens.tap;
import static se.raldera.raldera.ui.content.startguide.StartScreens.text;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import backend.BackendServer;
import se.raldera.raldera.R;
import se.raldera.raldera.TestBackend;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.data.remote.SettingsNetworkConnection;
import se.raldera.raldera.h.error.ErrorDispatcher;
import se.raldera.raldera.ui.content.home.HomeActivity;
import se.raldera.raldera.ui.content.payment.PaymentActivity;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentActivity;
import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayActivity;
import se.raldera.raldera.ui.dynamiccontent.DynamicContentView;

/**
 * The session-expired notice, the payment chooser (reached by its intent: nothing in the app
 * starts it) and the ready-to-pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggedOutScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anExpiredSessionLogsOutWithTheNotice() {
        // The first launch caches content and opens the login screen, which the later login screen
        // and notice need.
        StartScreens.nextStarted(StartScreens.launch(), StartGuideActivity.class);
        TestBackend.logIn(context, true);
        // The login screen rearms the dispatcher after the agreement's error codes; logIn does not.
        ErrorDispatcher.reset();
        // With a zero lifetime the server treats the session as expired on its next session-bound
        // call.
        server.setSessionTtl(Duration.ZERO);

        // Home is built with TARGET_SET_PIN, the extra the loader gives after login, so the forced
        // logout starts from home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(context, HomeActivity.class).putExtra("TARGET_SET_PIN", true)).setup().get();
        // A session-bound call (a new PIN) while home is in front.
        new SettingsNetworkConnection(context).deleteCard("135790").subscribe(() -> { }, error -> { });
        // The logout is marked forced_logout, and the stored credentials are already cleared when
        // it starts.
        Intent logout = StartScreens.nextStarted(home, StartGuideActivity.class);
        assertTrue(logout.getBooleanExtra("forced_logout", false));
        assertFalse(SecureStore.Companion.getInstance(context).hasStoredCredentials());

        // Building the login screen from the logout intent shows the session-expired notice.
        StartGuideActivity notice = Robolectric.buildActivity(StartGuideActivity.class, logout).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.retrofit_error_session_expired_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted, after which the dynamic content overlay is in
        // place and the screen starts a new login screen.
        StartScreens.idle();
        assertTrue(notice.getContentContainer().getCurrentOverlay() instanceof DynamicContentView);
        StartScreens.nextStarted(notice, StartGuideActivity.class);
    }

    @Test
    public void thePaymentChooserOpensEachWayToPay() {
        ChoosePaymentActivity chooser = Robolectric.buildActivity(ChoosePaymentActivity.class).setup().get();
        assertNotNull(find(root(chooser), text(R.string.choose_payment_title)));

        // Each tap starts an activity from the same chooser, and nextStarted takes them one by one
        // in the order of the taps.
        tap(root(chooser), text(R.string.choose_payment_store));
        StartScreens.nextStarted(chooser, ReadyToPayActivity.class);
        tap(root(chooser), text(R.string.choose_payment_online));
        Intent online = StartScreens.nextStarted(chooser, PaymentActivity.class);
        // The online button passes ConnectionMode.ONLINE as the payment option extra.
        assertEquals(PaymentActivity.ConnectionMode.ONLINE, online.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT_OPTION));
        // Its login button takes a logged-out user to the login screen, not to the loader.
        tap(root(chooser), text(R.string.choose_payment_login));
        Intent login = StartScreens.nextStarted(chooser, StartGuideActivity.class);
        assertFalse(login.getBooleanExtra("app_start", true));
    }

    private ReadyToPayActivity readyToPay() {
        return Robolectric.buildActivity(ReadyToPayActivity.class).setup().get();
    }

    @Test
    public void readyToPayShowsWhatPaymentNeeds() {
        // With no permissions granted, the screen shows the location-permission notice and not the
        // terminal text.
        ReadyToPayActivity missingPermission = readyToPay();
        assertNotNull(find(root(missingPermission), text(R.string.location_required_permission)));
        assertNull(find(root(missingPermission), text(R.string.ready_to_pay_terminal)));

        // Once the Bluetooth and both location permissions are granted, the screen's notices
        // depend only on whether Bluetooth is on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StartScreens.bluetoothOn(false);
        assertNotNull(find(root(readyToPay()), text(R.string.bluetooth_required_active)));

        StartScreens.bluetoothOn(true);
        // With Bluetooth on, the Bluetooth notice is gone and both the terminal and self-checkout
        // information show.
        ReadyToPayActivity ready = readyToPay();
        assertNull(find(root(ready), text(R.string.bluetooth_required_active)));
        assertNotNull(find(root(ready), text(R.string.ready_to_pay_terminal)));
        assertNotNull(find(root(ready), text(R.string.ready_to_pay_self_checkout_information)));
    }
}
