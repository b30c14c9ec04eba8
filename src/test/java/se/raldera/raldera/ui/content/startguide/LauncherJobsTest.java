/*
 * Drives the app's launcher under Robolectric against a local BackendServer that setUp starts for
 * each test and tearDown stops, and checks four things: how the launch handles the server's
 * application-status prompt, which dynamic-content revision it caches, when it shows the error
 * dialog, and which screen it opens next. Tests that need other server data go through
 * serveChanged. It reads the server's JSON data file, applies a change, writes the result to a
 * temporary file and restarts the server on that file, so the data must be changed before the
 * launch that should see it. The StartScreens helpers launch the launcher, poll conditions and
 * capture the next started activity. The last test calls the application's background and
 * foreground hooks directly.
 */
package se.raldera.raldera.ui.content.startguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.raldera.raldera.ui.content.startguide.StartScreens.find;
import static se.raldera.raldera.ui.content.startguide.StartScreens.root;
import static se.raldera.raldera.ui.content.startguide.StartScreens.text;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

import backend.BackendServer;
import se.raldera.raldera.R;
import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.TestBackend;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.data.remote.ContentRepository;
import se.raldera.raldera.ui.content.home.HomeActivity;
import se.raldera.raldera.ui.content.legacy.WebViewActivity;
import se.raldera.raldera.ui.content.quickbalance.QuickBalanceActivity;

/**
 * The app start: the launcher's loader against the back end's stand-in (the server's prompt, the
 * dynamic content, the error dialog, the route to the next screen) and the process moving to the
 * foreground and back.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
    /**
     * The Robolectric application; the foreground test casts it to RaldeRaApplication, so it must
     * be of that class.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Not fixed for the test: serveChanged and the offline test replace it, and tearDown stops
     * whichever server the field holds at the end.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Stops the current server, which may be one that serveChanged or the offline test started
        // rather than the one from setUp.
        server.stop();
    }

    /** Puts a server in place of the current one, on its data file as changed by the test. */
    @SuppressWarnings("unchecked")
    private void serveChanged(Consumer<Map<String, Object>> change) throws IOException {
        // The data is read as a plain map from String to Object so any key can be changed without
        // model classes; Moshi reads JSON numbers into such maps as Double, which is why
        // serveContent takes the revision as a double.
        JsonAdapter<Map<String, Object>> json = new Moshi.Builder().build()
                .adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
        // A path relative to the working directory the tests run in; the changed copy goes to a
        // new temporary file, so the data file itself is left unchanged.
        Map<String, Object> data = json.fromJson(Files.readString(Paths.get("stubs/server/data/backend.json")));
        change.accept(data);
        Path file = Files.createTempFile("backend", ".json");
        Files.writeString(file, json.toJson(data));
        // The old server must stop before the new one starts; port 0 lets the system choose a free
        // port.
        server.stop();
        server = BackendServer.start(0, file);
        // Setting AppPreferences.SERVER_PROPERTY to the new root URL makes later calls go to the
        // restarted server rather than the stopped one.
        System.setProperty(AppPreferences.SERVER_PROPERTY, server.rootUrl());
    }

    @SuppressWarnings("unchecked")
    private void serveContent(double revision, String applyUrl) throws IOException {
        // Changes only the two values the content tests read back from the cache, the revision and
        // notCustomerApplyURL; the rest of the data keeps its file values.
        serveChanged(data -> {
            Map<String, Object> content = (Map<String, Object>) data.get("dynamicContent");
            content.put("dynamicContentRevision", revision);
            ((Map<String, Object>) content.get("content")).put("notCustomerApplyURL", applyUrl);
        });
    }

    @SuppressWarnings("unchecked")
    private void servePrompt(String type) throws IOException {
        // Adds a userPrompt of the given type (the tests use ALERT, REDIRECT and WEBVIEW) to the
        // application status, with lockedOut false and a link that has no scheme.
        serveChanged(data -> ((Map<String, Object>) data.get("applicationStatus")).put("userPrompt", Map.of(
                "type", type, "alertBody", "Det finns en ny version av appen.", "actionName", "Uppdatera",
                "actionLink", "payments.example/app", "lockedOut", false)));
    }

    private DynamicContent cachedContent() {
        // Reads the content from the same store and key the app caches it under, so assertions
        // check what the app kept rather than what the server serves.
        return CacheManager.getInstance(SecureStore.Companion.getInstance(context))
                .getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);
    }

    @Test
    public void appStartCachesTheContentAndOpensTheLoginScreen() {
        StartGuideActivity login = StartScreens.loginScreen();

        assertNotNull(find(root(login), text(R.string.start_guide_user_login_button_text)));
        // Revision 3 is the revision the unchanged data file serves.
        assertEquals(3, cachedContent().dynamicContentRevision());
    }

    @Test
    public void theServersPromptComesFirst() throws IOException {
        // The first launch, on unchanged data, fills the content cache before any prompt is
        // served, so the later launches run with current content.
        StartScreens.nextStarted(StartScreens.launch(), StartGuideActivity.class);
        servePrompt("ALERT");
        StartGuideActivity launcher = StartScreens.launch();
        // The alert appears only after the status call has answered, so the test polls for it
        // instead of reading it at once.
        StartScreens.waitFor("the alert shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(find(alert.getWindow().getDecorView(), "Det finns en ny version av appen."));
        // Cancel reloads without the prompt, and with the content current the app goes on.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StartScreens.nextStarted(launcher, StartGuideActivity.class);

        servePrompt("REDIRECT");
        launcher = StartScreens.launch();
        Intent browser = StartScreens.nextStarted(launcher, "the browser", intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("http://payments.example/app", browser.getDataString());
        assertTrue(launcher.isFinishing());

        servePrompt("WEBVIEW");
        launcher = StartScreens.launch();
        Intent web = StartScreens.nextStarted(launcher, WebViewActivity.class);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("http://payments.example/app", shadowOf((WebView) page.findViewById(R.id.activity_web_view)).getLastLoadedUrl());
    }

    @Test
    public void staleContentIsDownloadedAgainAndCurrentContentIsKept() throws IOException {
        // Trace: an empty cache takes revision 2; a launch serving 3 replaces it because 3 is
        // newer; serving 3 again with another URL leaves apply-3 in place because the revision did
        // not change.
        serveContent(2, "https://payments.example/apply-2");
        StartScreens.nextStarted(StartScreens.launch(), StartGuideActivity.class);
        assertEquals(2, cachedContent().dynamicContentRevision());

        serveContent(3, "https://payments.example/apply-3");
        StartScreens.nextStarted(StartScreens.launch(), StartGuideActivity.class);
        assertEquals("https://payments.example/apply-3", cachedContent().content().notCustomerApplyURL());

        // Same revision: nothing is downloaded.
        serveContent(3, "https://payments.example/apply-other");
        StartScreens.nextStarted(StartScreens.launch(), StartGuideActivity.class);
        assertEquals("https://payments.example/apply-3", cachedContent().content().notCustomerApplyURL());
    }

    /** A content download that the app cannot read ends in the error dialog, not on the loading screen. */
    @Test
    @SuppressWarnings("unchecked")
    public void unreadableContentShowsTheErrorDialog() throws IOException {
        // A text value where the content's availableAmountWarningLimit sits makes the downloaded
        // content unreadable for the app.
        serveChanged(data -> ((Map<String, Object>) ((Map<String, Object>) data.get("dynamicContent")).get("content"))
                .put("availableAmountWarningLimit", "många"));
        StartScreens.launch();
        StartScreens.waitFor("the error shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(text(R.string.error_missing_dynamic_content), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void withNeitherCacheNorServerTheErrorDialogReloads() throws IOException {
        // The port is read before stopping: the regex keeps the digits after the last colon, so a
        // root URL ending in ":8080/" gives 8080.
        int port = Integer.parseInt(server.rootUrl().replaceAll(".*:(\\d+)/?$", "$1"));
        server.stop();
        StartGuideActivity launcher = StartScreens.launch();
        StartScreens.waitFor("the error shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.error_missing_dynamic_content), shadowOf(error).getMessage().toString());

        // Restarting on the same port matters because the app still holds the old root URL, and it
        // must happen before the retry is tapped.
        server = BackendServer.start(port);
        // The positive button reloads; with the server back, the load succeeds and the launcher
        // moves on to the login screen.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartScreens.nextStarted(launcher, StartGuideActivity.class);
    }

    @Test
    public void theLoaderRoutesByRegistrationPinAndQuickBalance() {
        // The three launches build on one another: each step changes one more setting on top of
        // the previous state, so their order matters.
        TestBackend.logIn(context, true);
        Intent home = StartScreens.nextStarted(StartScreens.launch(), HomeActivity.class);
        assertTrue(home.getBooleanExtra("TARGET_SET_PIN", false));

        // With the PIN turned off the registered user is routed to the login screen as a
        // registered user, not as an app start, instead of home.
        AppPreferences.getInstance().setPinEnabled(context, false);
        Intent login = StartScreens.nextStarted(StartScreens.launch(), StartGuideActivity.class);
        assertTrue(login.getBooleanExtra("is_user_registered", false));
        assertFalse(login.getBooleanExtra("app_start", true));

        // After an empty list of card tokens is saved, the next launch opens quick balance.
        SecureStore.Companion.getInstance(context).saveCardTokens(new ArrayList<>());
        StartScreens.nextStarted(StartScreens.launch(), QuickBalanceActivity.class);
    }

    @Test
    public void inTheForegroundTheAppPingsAndFetchesNewerContent() throws Exception {
        // Revision 2 is cached first and revision 3 is then served, so revision 3 can only reach
        // the cache through the foreground fetch.
        serveContent(2, "https://payments.example/apply-2");
        StartScreens.nextStarted(StartScreens.launch(), StartGuideActivity.class);
        serveContent(3, "https://payments.example/apply-3");
        TestBackend.logIn(context, true);
        // The newest application status, as the home screen keeps it.
        AppPreferences.getInstance().saveContentInfo(context, new ContentRepository(context).getSettings().blockingGet());
        RaldeRaApplication app = (RaldeRaApplication) context;

        // Going to the background stores a SessionTimeStamp in the secure store and clears the
        // shared foreground flag.
        app.onMoveToBackground();
        assertTrue(SecureStore.Companion.getInstance(context).hasValue("SessionTimeStamp"));
        assertFalse(RaldeRaApplication.getForegroundState().get());

        app.onMoveToForeground();
        assertTrue(RaldeRaApplication.getForegroundState().get());
        // The sync is awaited and the cache is then polled, because revision 3 may be written
        // after dataSync completes.
        app.dataSync.blockingAwait();
        StartScreens.waitFor("the newer content is cached", () -> cachedContent().dynamicContentRevision() == 3);
    }
}
