package se.raldera.raldera.ui.content.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Predicate;

import backend.BackendServer;

import se.raldera.raldera.TestBackend;
import se.raldera.raldera.binding.HomeItemBinding;
import se.raldera.raldera.binding.HomeSettingsBinding;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.ui.base.BaseActivity;
import se.raldera.raldera.ui.content.home.cardsettings.CardSettingsView;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsFragment;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;

/**
 * The home jobs as a user runs them: logged in against the back end's stand-in, the app started
 * at its launcher, views clicked.
 */
public abstract class HomeTestBase {
    protected static final String ANNA = "198112289874";
    protected static final String KARIN = "197703031111";

    protected BackendServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in as the person and stores the commitment the login's routing (or the user's choice) leaves. */
    protected void logInAs(String personalNumber, CustomerCommitment commitment) {
        logInAs(personalNumber, commitment, true);
    }

    protected void logInAs(String personalNumber, CustomerCommitment commitment, boolean setPin) {
        server.setBankIdSigner(personalNumber);
        TestBackend.logIn(context, setPin);
        SecureStore store = SecureStore.Companion.getInstance(context);
        CustomerCommitmentStorage.setCommitment(store, commitment);
        CacheManager.getInstance(store).setCustomerCommitment(commitment);
    }

    /** Starts the launcher and returns the activity its loader routes to. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A startApp() {
        return (A) start(routeFromLauncher());
    }

    /** Starts the launcher and returns the intent its loader routes on with. */
    protected Intent routeFromLauncher() {
        StartGuideActivity launcher = Robolectric.buildActivity(StartGuideActivity.class).setup().get();
        return waitFor("the loader routes on", () -> shadowOf(launcher).getNextStartedActivity());
    }

    /** Starts an activity with the intent the app built and runs it to resumed. */
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the settings from the dashboard's toolbar once the dashboard has loaded. */
    protected SettingsFragment openSettings(HomeActivity home) {
        HomeItemBinding dashboard = binding(home.getContentContainer().getCurrentContentView());
        TestBackend.idleUntil("the dashboard", () -> dashboard.fitTextView.getText().length() > 0);
        click(dashboard.rowBinding.iconImage);
        return (SettingsFragment) top(home);
    }

    /** Opens the settings of the card in the given row. */
    protected CardSettingsView openCard(HomeActivity home, int row) {
        SettingsFragment settings = top(home) instanceof SettingsFragment ? (SettingsFragment) top(home) : openSettings(home);
        HomeSettingsBinding view = binding(settings);
        TestBackend.idleUntil("the card rows", () -> view.listBody.getChildCount() > row);
        click(((ViewGroup) view.listBody.getChildAt(row)).getChildAt(0));
        CardSettingsView card = (CardSettingsView) top(home);
        TestBackend.idleUntil("the card's settings", () -> !card.getmViewModel().settingsLoading.get());
        return card;
    }

    /** Back from an overlay, with its closing animation run. */
    protected static void back(HomeActivity home) {
        home.onBackPressed();
        settle();
    }

    /** The view on top of the activity's content container: its top overlay, else its content. */
    protected static View top(BaseActivity<?, ?> activity) {
        View overlay = activity.getContentContainer().getCurrentOverlay();
        return overlay != null ? overlay : activity.getContentContainer().getCurrentContentView();
    }

    protected static <V> V waitFor(String what, java.util.function.Supplier<V> supplier) {
        Object[] found = new Object[1];
        TestBackend.idleUntil(what, () -> (found[0] = supplier.get()) != null);
        @SuppressWarnings("unchecked") V v = (V) found[0];
        return v;
    }

    /** The first view below root (itself included) that matches. */
    protected static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view whose text is the string resource's. */
    protected View withText(View root, int stringId) {
        String text = context.getString(stringId);
        View view = find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
        assertNotNull("no view shows " + text, view);
        return view;
    }

    /** The data binding a screen keeps in its protected field. */
    protected static <B> B binding(Object screen) {
        return field(screen, "binding");
    }

    /** A field the object (or a class it extends) keeps to itself. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        field.setAccessible(true);
                        return (T) field.get(owner);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no " + name + " in " + owner);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on for a second, so that the screens' animations end. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
