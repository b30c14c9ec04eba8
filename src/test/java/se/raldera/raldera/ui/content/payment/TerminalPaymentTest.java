package se.raldera.raldera.ui.content.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import se.raldera.raldera.TestBackend;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.connectivity.PermissionHelper;
import se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingView;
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
        terminal = new StandInTerminal("5A:00:00:00:00:01", true, -60);
        TerminalBleClient.place(terminal);
    }

    @After
    public void tearDown() {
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

    /** The user opens the app; in the foreground it finds the terminal, connects and opens the payment. */
    private PaymentActivity openPayment() {
        Robolectric.buildActivity(StartGuideActivity.class).setup();
        Intent payment = started(PaymentActivity.class);
        assertNull("Bluetooth mode", payment.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT_OPTION));
        return Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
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
}
