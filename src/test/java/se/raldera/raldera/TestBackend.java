package se.raldera.raldera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.config.AppPreferences;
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
     * Call before the application is created, i.e. from a static initializer or @BeforeClass,
     * or before any connection object is built.
     */
    public static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty(AppPreferences.SERVER_PROPERTY, server.rootUrl());
        resetProcessState();
        return server;
    }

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
}
