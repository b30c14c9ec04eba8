package se.raldera.raldera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.data.model.ErrorType;
import se.raldera.raldera.data.model.EulaLicenseData;
import se.raldera.raldera.data.model.IdentificationStatus;
import se.raldera.raldera.data.model.RegisterDevice;
import se.raldera.raldera.data.model.RegistrationIdentify;
import se.raldera.raldera.data.model.SessionIdentify;
import se.raldera.raldera.data.model.TransactionStatus;
import se.raldera.raldera.data.remote.LicenseRepository;
import se.raldera.raldera.data.remote.NetworkException;
import se.raldera.raldera.data.remote.RegistrationNetworkConnection;
import se.raldera.raldera.data.remote.SessionNetworkConnection;
import se.raldera.raldera.data.remote.SettingsNetworkConnection;
import se.raldera.raldera.h.error.ErrorDispatcher;

/**
 * Test support: the back end's stand-in on a free port of this machine with the app pointed at
 * it, and a clean start of the app's process-wide state for each test (Robolectric keeps static
 * fields between tests of one run).
 */
public final class TestBackend {
    private TestBackend() {
    }

    /**
     * Call before any connection object is built (their Retrofit keeps the URL it was built
     * with).
     */
    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty(AppPreferences.SERVER_PROPERTY, server.rootUrl());
        return server;
    }

    /**
     * The app's process-wide singletons, as a new process starts them: before each test's
     * application (TestRaldeRaApplication), and where a test starts the app again.
     */
    public static void resetProcessState() throws Exception {
        clearStatic(SecureStore.class, "instance");
        clearStatic(CacheManager.class, "instance");
        clearStatic(RaldeRaApplication.class, "bluetoothConnection");
        ErrorDispatcher.reset();
        ErrorDispatcher.setHandler(error -> { });
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds; the app's network calls finish on other
     * threads and post their results to it.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting until " + what);
    }

    /** Gives the person open invoice accounts for these recipients (the list's favourites and search need more than four). */
    public static void addInvoiceAccounts(BackendServer server, String personalNumber, String... recipients) {
        for (String recipient : recipients) {
            backend.Model.Account account = new backend.Model.Account();
            account.token = "acc-" + recipient.toLowerCase().replace(' ', '-');
            account.organization = recipient + " AB";
            account.organizationAccount = "556000-9999-0" + recipient.length();
            account.invoiceRecipient = recipient;
            account.availableAmount = 1000;
            account.codelessAmount = 100;
            server.person(personalNumber).invoiceAccounts.add(account);
        }
    }

    public static final String PIN = "135790";

    /**
     * Logs in through the app's own connection classes, as the login screens do, for the person
     * the BankID stand-in signs as (by default the data file's first person, who has approved no
     * EULA yet: the gate is checked, then the latest version approved). With setPin the PIN is
     * set on the server and marked as set in the app, as after the login's PIN step.
     */
    public static String logIn(Context context, boolean setPin) {
        SecureStore store = SecureStore.Companion.getInstance(context);
        RegistrationNetworkConnection registration = new RegistrationNetworkConnection(context);
        RegisterDevice order = registration.registerDevice(true).blockingFirst();
        RegistrationIdentify identify;
        do {
            identify = registration.startIdentification(order.identificationOrderRef(), store.getDeviceFingerprint(context)).blockingFirst();
        } while (identify.identificationStatus() != IdentificationStatus.COMPLETE);
        store.storeDeviceToken(identify.deviceToken());
        try {
            registration.registerClientHashes(identify.deviceToken(),
                    store.computeClientSecret(context, new SecureStore.SecurityLevel.Default()), null, store.getVersion()).blockingAwait();
        } catch (Exception e) {
            throw new AssertionError(e);
        }

        SessionNetworkConnection session = new SessionNetworkConnection(context);
        SessionIdentify sessionIdentify = null;
        try {
            // A person who has approved the latest EULA gets the session at once.
            sessionIdentify = session.identifySession(order.identificationOrderRef()).blockingFirst();
        } catch (NetworkException e) {
            assertEquals(ErrorType.NO_EULA_APPROVED, e.getErrorInfo().getErrorCode());
            LicenseRepository license = new LicenseRepository(context);
            EulaLicenseData versions = license.getEulaLicenseData().blockingFirst();
            int latest = Integer.parseInt(versions.latestEulaVersion());
            license.acceptEula(latest, license.getEula(latest).blockingFirst().eulaText()).blockingFirst();
        }
        while (sessionIdentify == null || sessionIdentify.identificationStatus() != TransactionStatus.COMPLETE) {
            sessionIdentify = session.identifySession(order.identificationOrderRef()).blockingFirst();
        }
        try {
            store.setClientSecret(sessionIdentify.sessionToken());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (setPin) {
            // The connection delivers its result on the main thread.
            boolean[] done = new boolean[1];
            new SettingsNetworkConnection(context).deleteCard(PIN).subscribe(() -> done[0] = true);
            idleUntil("the PIN is set", () -> done[0]);
            AppPreferences.getInstance().setPinEnabled(context, true);
        }
        return identify.deviceToken();
    }
}
