package se.raldera.raldera.ui.content.startguide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;


/**
 * What the start and login tests do as a user does: open the launcher, find what the screen shows
 * and tap it, and wait for the next screen the app starts.
 */
final class StartScreens {
    private StartScreens() {
    }

    /** The launcher as the system starts it. */
    static StartGuideActivity launch() {
        return Robolectric.buildActivity(StartGuideActivity.class).setup().get();
    }

    /** Runs the launcher until it opens the next screen, and opens that one. */
    static StartGuideActivity loginScreen() {
        Intent next = nextStarted(launch(), StartGuideActivity.class);
        StartGuideActivity activity = Robolectric.buildActivity(StartGuideActivity.class, next).setup().get();
        idle();
        return activity;
    }

    /** Waits until the activity starts one of the given class and returns that intent; others are passed over. */
    static Intent nextStarted(Activity activity, Class<?> type) {
        return nextStarted(activity, type.getSimpleName(),
                intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()));
    }

    static Intent nextStarted(Activity activity, String what, Predicate<Intent> wanted) {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitFor("the app starts " + what, () -> {
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                if (wanted.test(intent)) {
                    found.set(intent);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /**
     * Runs the main looper until the condition holds. A BankID login polls its orders with delays
     * of a few seconds each, so this waits longer than TestBackend.idleUntil.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 45000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A shown view whose text or description is the given text, or null. */
    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if ((view instanceof TextView && text.contentEquals(((TextView) view).getText()))
                || text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps what shows the text: the view itself or the nearest parent that takes the click. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("the screen shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Types the PIN on the PIN keyboard, which reacts to touches. */
    static void typePin(View root, String pin) {
        for (char digit : pin.toCharArray()) {
            find(root, String.valueOf(digit)).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        idle();
    }

    /** The BankID app is another program: this only makes it resolvable, as on a phone that has it. */
    static void installBankIdApp() {
        PackageInfo bankId = new PackageInfo();
        bankId.packageName = "com.bankid.bus";
        bankId.applicationInfo = new ApplicationInfo();
        bankId.applicationInfo.packageName = "com.bankid.bus";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bankId);
    }

    static void bluetoothOn(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }
}
