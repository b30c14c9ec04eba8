/*
 * Runs login flows from the login screen against a BackendServer started for each test. The login
 * shows its steps as overlays in the StartGuideActivity content container, so the helpers poll for
 * an overlay of a given class, wait for the agreement's accept button to become enabled, and enter
 * the PIN twice. After a login the tests check the server's person records for the approved
 * agreement version and the secure store for stored credentials. Some tests set, before the login
 * screen opens, which personal number the server signs for, which agreement versions a person has
 * approved, or review mode.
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

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import se.raldera.raldera.R;
import se.raldera.raldera.TestBackend;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.ui.content.home.HomeActivity;
import se.raldera.raldera.ui.content.legacy.WebViewActivity;
import se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentPresenter;
import se.raldera.raldera.ui.content.startguide.content.NotCustomerAuthenticatedPresenter;
import se.raldera.raldera.ui.content.startguide.content.UserAgreementContent;
import se.raldera.raldera.ui.content.startguide.content.UserLoginViewContent;
import se.raldera.raldera.ui.content.startguide.content.bankid.QrCodeLoginPresenter;
import se.raldera.raldera.ui.security.SetPinFragment;

/**
 * The login jobs from the login screen, against the back end's stand-in: BankID on this device and
 * on another one, the review login, the user agreement, and the routes the login decides.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Personal numbers of persons in the server's data; without setBankIdSigner the login signs as
     * ANNA, while PER and KARIN are set as signers for the not-customer cases.
     */
    private static final String ANNA = "198112289874";
    private static final String ERIK = "199005154321";
    private static final String KARIN = "197703031111";
    private static final String PER = "196512120000";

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

    /**
     * Polls until the current overlay is an instance of type; the wait message names the type, so
     * a timeout shows which step never appeared.
     */
    private static void waitForOverlay(StartGuideActivity activity, Class<?> type) {
        StartScreens.waitFor("the login shows " + type.getSimpleName(),
                () -> type.isInstance(activity.getContentContainer().getCurrentOverlay()));
    }

    /**
     * The accept button is returned only once it is enabled, the test's sign that the agreement
     * has loaded; the declining test uses this only to wait.
     */
    private static View agreementButton(StartGuideActivity activity) {
        waitForOverlay(activity, UserAgreementContent.class);
        View accept = find(root(activity), text(R.string.agreement_accept));
        StartScreens.waitFor("the agreement is loaded", accept::isEnabled);
        return accept;
    }

    /** The PIN step of the login: the PIN twice, with Bluetooth on as the step asks. */
    private static void setPin(StartGuideActivity activity) {
        waitForOverlay(activity, SetPinFragment.class);
        StartScreens.bluetoothOn(true);
        StartScreens.typePin(root(activity), "246813");
        StartScreens.typePin(root(activity), "246813");
    }

    @Test
    public void bankIdOnThisDeviceLogsInThroughTheAgreementAndPinToHome() {
        // With the BankID app installed the login opens it on this device, with an autostart-token
        // URL aimed at its package.
        StartScreens.installBankIdApp();
        StartGuideActivity activity = StartScreens.loginScreen();

        tap(root(activity), text(R.string.start_guide_user_login_button_text));
        Intent bankId = StartScreens.nextStarted(activity, "the BankID app", intent -> "com.bankid.bus".equals(intent.getPackage()));
        assertTrue(bankId.getDataString().startsWith("bankid:///?autostarttoken="));
        agreementButton(activity).performClick();
        setPin(activity);

        Intent home = StartScreens.nextStarted(activity, HomeActivity.class);
        assertTrue(home.getBooleanExtra("TARGET_SET_PIN", false));
        assertTrue(SecureStore.Companion.getInstance(context).hasStoredCredentials());
        // The server records agreement version 2 as approved for ANNA once the agreement is
        // accepted.
        assertTrue(server.person(ANNA).approvedEulaVersions.contains(2));
    }

    @Test
    public void declinedAgreementEndsTheLogin() {
        StartGuideActivity activity = StartScreens.loginScreen();
        tap(root(activity), text(R.string.start_guide_user_login_button_text));
        agreementButton(activity);

        // The agreement's round button declines it.
        tap(root(activity), text(R.string.agreement_decline));

        // Declining shows an error that contains the failed-to-accept message, removes the overlay
        // and leaves the login button, and the server records no approval.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(error).getMessage().toString().contains(text(R.string.user_agreement_failed_to_accept_error_message)));
        assertNull(activity.getContentContainer().getCurrentOverlay());
        assertNotNull(find(root(activity), text(R.string.start_guide_user_login_button_text)));
        assertFalse(server.person(ANNA).approvedEulaVersions.contains(2));
    }

    @Test
    public void bankIdOnAnotherDeviceShowsTheQrCodeAndLogsIn() {
        // Because ANNA has already approved version 2, no agreement step comes up and the QR flow
        // goes straight to the PIN.
        server.person(ANNA).approvedEulaVersions.add(2);
        StartGuideActivity activity = StartScreens.loginScreen();

        tap(root(activity), text(R.string.start_guide_user_login_another_unit_button_text));
        waitForOverlay(activity, QrCodeLoginPresenter.class);
        // The QR code counts as shown once the overlay holds an image with a BitmapDrawable.
        StartScreens.waitFor("the QR code shows", () -> qrCode(activity) != null);
        setPin(activity);

        StartScreens.nextStarted(activity, HomeActivity.class);
        assertTrue(SecureStore.Companion.getInstance(context).hasStoredCredentials());
    }

    private static Object qrCode(StartGuideActivity activity) {
        ImageView image = findImage(activity.getContentContainer().getCurrentOverlay());
        return image == null ? null : image.getDrawable();
    }

    /**
     * Depth-first search for the first ImageView whose drawable is a BitmapDrawable; it returns
     * null when none is found, and also for a null view, since instanceof is false on null.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return (ImageView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reviewLoginAfterFiveTapsAsksForThePersonalNumber() {
        // Review mode is switched on before the screen is built.
        AppPreferences.getInstance().setReviewMode(context, true);
        StartGuideActivity activity = StartScreens.loginScreen();
        View logo = activity.findViewById(R.id.user_login_image);
        // Four taps on the logo open no dialog; only the fifth opens the personal-number prompt.
        for (int tap = 0; tap < 4; tap++) {
            logo.performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        logo.performClick();

        AlertDialog ssn = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ssn.findViewById(R.id.edit_text_ssn)).setText(ERIK);
        ssn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Erik registers through pnrForTest; he approved only the outdated agreement.
        agreementButton(activity);
        // The known-hash check does not know him, and review mode is read under the name it is written.
        assertFalse(AppPreferences.getInstance().isReviewMode(context));
    }

    @Test
    public void notCustomerIsOfferedTheApplyPage() {
        // PER is not a customer, so the login shows the not-customer overlay with the apply
        // button, which opens the apply URL in WebViewActivity through its URL extra.
        server.setBankIdSigner(PER);
        StartGuideActivity activity = StartScreens.loginScreen();
        tap(root(activity), text(R.string.start_guide_user_login_button_text));
        waitForOverlay(activity, NotCustomerAuthenticatedPresenter.class);

        assertNotNull(find(root(activity), text(R.string.start_guide_not_customer_authenticated_first_paragraph)));
        tap(root(activity), text(R.string.start_guide_not_customer_authenticated_button_text));
        Intent apply = StartScreens.nextStarted(activity, WebViewActivity.class);
        assertEquals("https://payments.example/apply", apply.getStringExtra("URL"));
    }

    @Test
    public void cardOnlyCustomerIsNotAuthenticated() {
        // For KARIN the overlay shows its second paragraph, and closing it returns to the bare
        // login screen.
        server.setBankIdSigner(KARIN);
        StartGuideActivity activity = StartScreens.loginScreen();
        tap(root(activity), text(R.string.start_guide_user_login_button_text));
        waitForOverlay(activity, NotCustomerAuthenticatedPresenter.class);

        assertNotNull(find(root(activity), text(R.string.start_guide_not_customer_authenticated_second_paragraph)));
        tap(root(activity), text(R.string.close));
        assertNull(activity.getContentContainer().getCurrentOverlay());
        assertNotNull(find(root(activity), text(R.string.start_guide_user_login_button_text)));
    }

    @Test
    public void commitmentChoiceStoresTheChoiceAndOpensHome() {
        StartGuideActivity activity = StartScreens.loginScreen();
        // The login happens after the screen is built, so the current content view is still the
        // login view while credentials exist.
        TestBackend.logIn(context, true);
        UserLoginViewContent login = (UserLoginViewContent) activity.getContentContainer().getCurrentContentView();

        // What the login does for its commitment route (PROCEED_CUSTOMER_COMMITMENT), with the PIN set.
        login.showMessage("Anna");
        // Idling lets the posted change of content run, replacing the login view with the
        // commitment screen that shows the name.
        StartScreens.idle();
        assertTrue(activity.getContentContainer().getCurrentContentView() instanceof CustomerCommitmentPresenter);
        assertNotNull(find(root(activity), "Anna"));

        // The private choice is stored as CustomerCommitment.PRIVATE and the screen moves on to
        // home.
        activity.findViewById(R.id.customer_commitment_private_button).performClick();
        StartScreens.nextStarted(activity, HomeActivity.class);
        assertEquals(CustomerCommitment.PRIVATE, CustomerCommitmentStorage.getCommitment(SecureStore.Companion.getInstance(context)));
    }
}
