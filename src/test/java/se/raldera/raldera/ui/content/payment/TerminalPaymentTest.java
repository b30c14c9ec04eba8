package se.raldera.raldera.ui.content.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import se.raldera.raldera.R;
import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.TestBackend;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.data.remote.BLESessionStatistic;
import se.raldera.raldera.connectivity.PermissionHelper;
import se.raldera.raldera.binding.HomeItemBinding;
import se.raldera.raldera.binding.PaymentBinding;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.data.model.payment.failure.AbortReason;
import se.raldera.raldera.ui.content.home.HomeActivity;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.content.payment.cards.InvoiceRecipientFragment;
import se.raldera.raldera.ui.content.payment.complete.PaymentCompleteView;
import se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmView;
import se.raldera.raldera.ui.content.payment.error.PaymentErrorView;
import se.raldera.raldera.ui.content.payment.progress.PaymentTokenView;
import se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingView;
import se.raldera.raldera.ui.security.PinChallengeFragment;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;
import terminal.StandInTerminal;
import terminal.TerminalBleClient;

/**
 * Payment at the till: the app's Bluetooth connection, scanning and screens against the payment
 * terminal's stand-in, which asks the back end's stand-in. The computation scheduler (the app's
 * timeouts) runs on test time.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalPaymentTest {
    private BackendServer server;
    private Application app;
    private final TestScheduler time = new TestScheduler();
    private StandInTerminal terminal;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        System.setProperty(TerminalBleClient.PROPERTY, "on");
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionHelper.getRequiredPermissions());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        TestBackend.logIn(app, true);
        CustomerCommitmentStorage.setCommitment(SecureStore.Companion.getInstance(app), CustomerCommitment.INVOICE);
        // Sessions a past test left unsent stay in this process-wide list.
        BLESessionStatistic.Companion.getSessions().clear();
        terminal = new StandInTerminal("5A:00:00:00:00:01", true, -60);
        TerminalBleClient.place(terminal);
    }

    @After
    public void tearDown() {
        // This test's app stops scanning, so it can't reach the next test's terminals.
        if (RaldeRaApplication.getBluetoothConnection() != null) {
            RaldeRaApplication.getBluetoothConnection().abortScan();
        }
        TerminalBleClient.clear();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        System.clearProperty(TerminalBleClient.PROPERTY);
        server.stop();
    }

    /** Runs the main looper (its clock too, for animations) and the app's due timers until the condition holds. */
    private void idle(String what, BooleanSupplier condition) {
        TestBackend.idleUntil(what, () -> {
            time.triggerActions();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private Intent started(Class<?> activity) {
        Intent[] found = new Intent[1];
        idle(activity.getSimpleName() + " to start", () -> {
            for (Intent intent; found[0] == null && (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (activity.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private boolean cardInformationCached() {
        try {
            return CacheManager.getInstance(SecureStore.Companion.getInstance(app))
                    .getCache(CacheKey.CARD_INFORMATION.name(), CardInformation.class) != null;
        } catch (Exception e) {
            return false;
        }
    }

    private HomeActivity openHome() {
        Robolectric.buildActivity(StartGuideActivity.class).setup();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        idle("Home to load the cards", this::cardInformationCached);
        return home;
    }

    /**
     * The user opens the app and Home shows the cards; in the foreground the app finds the
     * terminal, connects and opens the payment (the terminal's services are discovered once test
     * time moves on).
     */
    private PaymentActivity openPayment() {
        openHome();
        Intent payment = started(PaymentActivity.class);
        assertNull("Bluetooth mode", payment.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT_OPTION));
        return Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <B> B binding(BaseView<?, ?> view) throws Exception {
        Field field = BaseView.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (B) field.get(view);
    }

    private long messages(int messageId) {
        return terminal.received().stream().filter(m -> m.optInt("messageId") == messageId).count();
    }

    private JSONObject last(int messageId) {
        idle("message " + messageId, () -> messages(messageId) > 0);
        JSONObject found = null;
        for (JSONObject message : terminal.received()) {
            if (message.optInt("messageId") == messageId) {
                found = message;
            }
        }
        return found;
    }

    /** Whether a shown text of the view or its children contains the given text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showsRecipients(PaymentActivity activity) {
        idle("the invoice accounts", () -> activity.getContentContainer().getCurrentContentView() instanceof InvoiceRecipientFragment);
    }

    /** From the recipient list to the confirm screen: the user taps the row of the account's organization. */
    private PaymentConfirmView chooseAccount(PaymentActivity activity, String organization) {
        idle("the invoice accounts", () -> activity.getContentContainer().getCurrentContentView() instanceof InvoiceRecipientFragment);
        RecyclerView list = activity.findViewById(R.id.payment_invoice_list);
        idle("the rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            list.scrollToPosition(i);
            int position = i;
            idle("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (shows(row, organization)) {
                row.performClick();
                break;
            }
        }
        idle("the confirm screen", () -> activity.getContentContainer().getCurrentContentView() instanceof PaymentConfirmView);
        return (PaymentConfirmView) activity.getContentContainer().getCurrentContentView();
    }

    private static void pay(PaymentConfirmView confirm) throws Exception {
        ((PaymentBinding) binding(confirm)).secondFrame.performClick();
    }

    private static void type(View pinView, String pin) {
        int[] keys = {R.id.raldera_pin_keyboard_pin_0, R.id.raldera_pin_keyboard_pin_1, R.id.raldera_pin_keyboard_pin_2,
                R.id.raldera_pin_keyboard_pin_3, R.id.raldera_pin_keyboard_pin_4, R.id.raldera_pin_keyboard_pin_5,
                R.id.raldera_pin_keyboard_pin_6, R.id.raldera_pin_keyboard_pin_7, R.id.raldera_pin_keyboard_pin_8,
                R.id.raldera_pin_keyboard_pin_9};
        for (char digit : pin.toCharArray()) {
            for (int key : keys) {
                TextView button = pinView.findViewById(key);
                if (button.getText().toString().equals(String.valueOf(digit))) {
                    button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                }
            }
        }
    }

    /**
     * Nothing happens a second before the timeout; then (time moving on a second at a time, as the
     * app sets its timers on io threads) the error screen shows the code and the terminal hears
     * CancelPayment for a timeout.
     */
    private void timesOut(PaymentActivity activity, int seconds, String code) throws Exception {
        time.advanceTimeBy(seconds - 1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getContentContainer().getCurrentOverlay() instanceof PaymentErrorView);
        idle("the error " + code, () -> {
            time.advanceTimeBy(1, TimeUnit.SECONDS);
            return activity.getContentContainer().getCurrentOverlay() instanceof PaymentErrorView
                    && shows(activity.getContentContainer().getCurrentOverlay(), code);
        });
    }

    private void cancelledForTimeout() throws Exception {
        assertEquals(AbortReason.TIMEOUT.getCode(), last(8).getInt("reason"));
    }

    @Test
    public void inTheForegroundTheAppFindsTheTerminalAndOpensThePayment() throws Exception {
        PaymentActivity activity = openPayment();
        assertTrue(activity.getContentContainer().getCurrentContentView() instanceof PaymentWaitingView);
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        idle("the ClientHello", () -> !terminal.received().isEmpty());
        JSONObject hello = terminal.received().get(0);
        assertEquals(1, hello.getInt("messageId"));
        assertEquals("INVOICE", hello.getString("paymentMode"));
    }

    /** Above the account's codeless amount a PIN is asked; a wrong one shows the terminal's answer, the right one pays. */
    @Test
    public void paymentWithThePinAtTheTerminal() throws Exception {
        PaymentActivity activity = openPayment();
        terminal.ringUp("Kvarterskrogen", 450.0);
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        PaymentConfirmView confirm = chooseAccount(activity, "Byggföretaget AB");
        pay(confirm);
        idle("the PIN challenge", () -> activity.getContentContainer().getCurrentOverlay() instanceof PinChallengeFragment);
        PinChallengeFragment challenge = (PinChallengeFragment) activity.getContentContainer().getCurrentOverlay();

        type(challenge, "000000");
        idle("the wrong PIN's answer", () -> messages(6) == 1 && shows(challenge, "Proof does not match"));
        // The entry clears half a second after the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(challenge, TestBackend.PIN);
        idle("the complete screen", () -> activity.getContentContainer().getCurrentOverlay() instanceof PaymentCompleteView
                && shows(activity.getContentContainer().getCurrentOverlay(), "Kvarterskrogen"));
        assertEquals(5000 - 450, server.person("198112289874").invoiceAccounts.get(0).availableAmount, 0.001);
    }

    /** At the account's codeless amount no PIN is asked, and the terminal's back end takes the payment. */
    @Test
    public void noPinUpToTheCodelessAmount() throws Exception {
        PaymentActivity activity = openPayment();
        terminal.ringUp("Kvarterskrogen", 400.0);
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        pay(chooseAccount(activity, "Byggföretaget AB"));
        idle("the complete screen", () -> activity.getContentContainer().getCurrentOverlay() instanceof PaymentCompleteView);
        assertEquals(1, messages(6));
        assertEquals(5000 - 400, server.person("198112289874").invoiceAccounts.get(0).availableAmount, 0.001);
        // The session ends with the payment and goes up at once.
        idle("the session's statistics", () -> !server.bleStatistics().isEmpty());
        assertEquals(true, server.bleStatistics().get(0).get("transactionComplete"));
    }

    /** Beyond four accounts the list has headers and favourites; a tap on an account's row still picks it. */
    @Test
    public void aRowOfTheLongListPicksTheAccount() throws Exception {
        TestBackend.addInvoiceAccounts(server, "198112289874", "Bo", "Cia", "Dan");
        PaymentActivity activity = openPayment();
        terminal.ringUp("Kvarterskrogen", 100.0);
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        showsRecipients(activity);
        RecyclerView list = activity.findViewById(R.id.payment_invoice_list);
        idle("the rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 5);
        int row = 0;
        while (list.getAdapter().getItemViewType(row) != R.layout.raldera_stateful_invoice) {
            row++;
        }
        int position = row;
        list.scrollToPosition(position);
        idle("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle("the confirm screen", () -> activity.getContentContainer().getCurrentContentView() instanceof PaymentConfirmView);
    }

    /** Back on the recipient list cancels: the terminal hears CancelPayment with the user's reason. */
    @Test
    public void backCancelsThePaymentAtTheTerminal() throws Exception {
        PaymentActivity activity = openPayment();
        terminal.ringUp("Kvarterskrogen", 100.0);
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        showsRecipients(activity);
        activity.onBackPressed();
        assertEquals(AbortReason.ABORTED.getCode(), last(8).getInt("reason"));
        assertTrue(activity.isFinishing());
    }

    /** The terminal's back end declines (a blocked account): the error screen shows its answer and no cancel is sent. */
    @Test
    public void aDeclineEndsOnTheErrorScreen() throws Exception {
        PaymentActivity activity = openPayment();
        terminal.ringUp("Kvarterskrogen", 100.0);
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        pay(chooseAccount(activity, "Föreningen Exempel"));
        idle("the decline", () -> activity.getContentContainer().getCurrentOverlay() instanceof PaymentErrorView
                && shows(activity.getContentContainer().getCurrentOverlay(), "Account is blocked")
                && shows(activity.getContentContainer().getCurrentOverlay(), "3.3.5"));
        assertEquals(0, messages(8));
    }

    @Test
    public void noServerHelloInTime() throws Exception {
        terminal.setAnswering(false);
        PaymentActivity activity = openPayment();
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        last(1);
        timesOut(activity, 10, "3.4.1");
        cancelledForTimeout();
    }

    /** The waiting screen moves on at ServerHello and waits for the amount, which doesn't come. */
    @Test
    public void noPaymentReadyInTime() throws Exception {
        PaymentActivity activity = openPayment();
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        idle("the wait for the amount", () -> shows(activity.getContentContainer().getCurrentContentView(),
                activity.getString(R.string.payment_waiting_for_lsp_amount)));
        timesOut(activity, 60, "3.4.2");
        cancelledForTimeout();
    }

    @Test
    public void noPaymentResponseInTime() throws Exception {
        PaymentActivity activity = openPayment();
        terminal.ringUp("Kvarterskrogen", 100.0);
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        PaymentConfirmView confirm = chooseAccount(activity, "Byggföretaget AB");
        terminal.setAnswering(false);
        pay(confirm);
        last(6);
        timesOut(activity, 30, "3.4.3");
        cancelledForTimeout();
    }

    /** A terminal that takes no connection: the attempt ends at the connection timeout and counts as an error. */
    @Test
    public void connectionTimeout() {
        terminal.setConnectable(false);
        openHome();
        idle("the attempt", () -> RaldeRaApplication.getBluetoothConnection().isConnected());
        // The timer is set on an io thread: time moves on a second at a time until it has run.
        idle("the session's statistics", () -> {
            time.advanceTimeBy(1, TimeUnit.SECONDS);
            return !server.bleStatistics().isEmpty();
        });
        Map<String, Object> session = server.bleStatistics().get(0);
        assertEquals(true, session.get("attemptedConnect"));
        assertEquals(false, session.get("couldConnect"));
        assertEquals(List.of("4.6"), session.get("errorCodes"));
        // The app goes on scanning and connects once the terminal takes the connection.
        terminal.setConnectable(true);
        assertNotNull(started(PaymentActivity.class));
    }

    /** A link that stalls in the middle of a frame ends on the error screen at the write timeout. */
    @Test
    public void writeTimeout() throws Exception {
        terminal.stallWritesAfter(1);
        PaymentActivity activity = openPayment();
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        idle("the first chunk", () -> terminal.written().size() == 1);
        timesOut(activity, 5, "3.4.4");
    }

    /** Online payment with the shop's code, opened from Home's card. */
    @Test
    public void onlinePaymentWithTheShopsCode() throws Exception {
        TerminalBleClient.clear();
        String code = server.createPaymentToken("Webbutiken", 120.0);
        HomeActivity home = openHome();
        ((HomeItemBinding) binding((BaseView<?, ?>) home.getContentContainer().getCurrentContentView())).cardFront.performClick();
        Intent online = started(PaymentActivity.class);
        assertEquals(PaymentActivity.ConnectionMode.ONLINE, online.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT_OPTION));
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, online).setup().get();
        idle("the code field", () -> activity.getContentContainer().getCurrentContentView() instanceof PaymentTokenView);
        ((EditText) activity.findViewById(R.id.input_view)).setText(code);
        pay(chooseAccount(activity, "Byggföretaget AB"));
        idle("the complete screen", () -> activity.getContentContainer().getCurrentOverlay() instanceof PaymentCompleteView);
        assertEquals(5000 - 120, server.person("198112289874").invoiceAccounts.get(0).availableAmount, 0.001);
    }

    /**
     * The session's readings and flags are kept; an upload that fails leaves them stored, and the
     * next start uploads them.
     */
    @Test
    public void sessionStatisticsAreUploadedAtTheNextStart() throws Exception {
        PaymentActivity activity = openPayment();
        terminal.ringUp("Kvarterskrogen", 100.0);
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        showsRecipients(activity);
        server.stop();
        activity.onBackPressed();
        idle("the session to be stored", () -> AppPreferences.getInstance().getBleSessionStatistics(app).size() == 1);

        server = BackendServer.start(0);
        System.setProperty(AppPreferences.SERVER_PROPERTY, server.rootUrl());
        ((RaldeRaApplication) app).onCreate();
        idle("the upload", () -> !server.bleStatistics().isEmpty());
        Map<String, Object> session = server.bleStatistics().get(0);
        assertEquals(true, session.get("attemptedConnect"));
        assertEquals(true, session.get("couldConnect"));
        assertEquals(false, session.get("transactionComplete"));
        Map<?, ?> peripheral = (Map<?, ?>) ((List<?>) session.get("peripherals")).get(0);
        assertEquals(-60.0, ((Number) peripheral.get("averageRawRSSI")).doubleValue(), 0.001);
        idle("the stored session to go", () -> AppPreferences.getInstance().getBleSessionStatistics(app).isEmpty());
    }

    /**
     * Frames carry a 2-byte big-endian length and travel in chunks of at most 64 bytes (MTU 67)
     * both ways; the phone acks each chunk it gets with the frame 00 01 06, and reads a frame
     * that starts in the chunk where the one before ends (ServerHello, then PaymentReady).
     */
    @Test
    public void framesTravelInAckedChunks() throws Exception {
        PaymentActivity activity = openPayment();
        terminal.ringUp("Kvarterskrogen", 100.0);
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        showsRecipients(activity);

        List<byte[]> written = terminal.written();
        int clientHello = ((written.get(0)[0] & 0xff) << 8) | (written.get(0)[1] & 0xff);
        int bytes = 0;
        int acks = 0;
        for (byte[] chunk : written) {
            assertTrue(chunk.length <= 64);
            if (Arrays.equals(chunk, new byte[]{0, 1, 6})) {
                acks++;
            } else if (acks == 0) {
                bytes += chunk.length;
            }
        }
        assertTrue("ClientHello takes more than one chunk", clientHello + 2 > 64);
        assertEquals(clientHello + 2, bytes);
        List<byte[]> notified = terminal.notified();
        assertEquals(notified.size(), acks);
        int serverHello = ((notified.get(0)[0] & 0xff) << 8) | (notified.get(0)[1] & 0xff);
        assertTrue("PaymentReady starts inside a chunk", (serverHello + 2) % 64 != 0);
    }

    /** A terminal connects from its threshold (-75 dBm); another peripheral only from the dongle threshold (-70 dBm). */
    @Test
    public void rssiThresholdsForTerminalsAndOtherPeripherals() {
        TerminalBleClient.clear();
        TerminalBleClient.place(new StandInTerminal("5A:00:00:00:00:02", false, -72));
        openHome();
        long end = System.currentTimeMillis() + 1500;
        idle("advertisements for a while", () -> System.currentTimeMillis() > end);
        assertFalse(RaldeRaApplication.getBluetoothConnection().isConnected());

        TerminalBleClient.clear();
        terminal.setRssi(-71);
        TerminalBleClient.place(terminal);
        started(PaymentActivity.class);
    }

    /** Without a PIN the app doesn't connect to the nearest terminal; it asks for a PIN first. */
    @Test
    public void noConnectionWithoutAPin() {
        TerminalBleClient.clear();
        openHome();
        AppPreferences.getInstance().setPinEnabled(app, false);
        TerminalBleClient.place(terminal);
        idle("the PIN dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shows(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), app.getString(R.string.error_dialog_pin_required_title)));
        assertFalse(RaldeRaApplication.getBluetoothConnection().isConnected());
    }
}
