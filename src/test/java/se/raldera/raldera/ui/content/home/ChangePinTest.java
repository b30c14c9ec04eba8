/*
 * Walks the PIN change from the home settings through BankID to the set-PIN keypad, on this device
 * and on another one, and also the PIN step that ends a login. A PIN change ends with the home
 * activity started again with FORCE_PIN_CHANGE. restartedHome takes that intent from the
 * started-activity queue and starts it, and setPin then types the PIN twice and waits for the
 * dashboard. Keys are pressed by sending touch down and up events to keypad views whose ids are
 * looked up by name from the digit. The first test installs a package under the BankID app's name
 * through the shadow package manager before it checks the this-device button.
 */
package se.raldera.raldera.ui.content.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.raldera.raldera.R;
import se.raldera.raldera.TestBackend;
import se.raldera.raldera.binding.DialogBaseBinding;
import se.raldera.raldera.binding.HomeSettingsBinding;
import se.raldera.raldera.binding.PinInputBinding;
import se.raldera.raldera.binding.SetPinBinding;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter;
import se.raldera.raldera.ui.content.home.bankid.ChangePinQrView;
import se.raldera.raldera.ui.content.home.cardcell.ChangePinFragment;
import se.raldera.raldera.ui.content.home.dashboard.HomeContent;
import se.raldera.raldera.ui.content.home.payment.bluetooth.BluetoothRequiredMessageView;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;
import se.raldera.raldera.ui.content.startguide.content.UserLoginViewContent;
import se.raldera.raldera.ui.security.SetPinFragment;

@RunWith(RobolectricTestRunner.class)
public class ChangePinTest extends HomeTestBase {

    /**
     * The settings list footer opens the change-PIN dialog on top.
     */
    private ChangePinFragment openChangePin(HomeActivity home) {
        click(((HomeSettingsBinding) binding(openSettings(home))).listFooter);
        return (ChangePinFragment) top(home);
    }

    /** The home screen the PIN change restarts with, once BankID has signed. */
    private HomeActivity restartedHome(HomeActivity home) {
        // Polls until a started intent carries FORCE_PIN_CHANGE. getNextStartedActivity removes
        // each intent it returns, so intents without the flag are used up and skipped.
        Intent restart = waitFor("home restarts", () -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && next.getBooleanExtra("FORCE_PIN_CHANGE", false) ? next : null;
        });
        return (HomeActivity) start(restart);
    }

    /** Types the PIN twice on the set-PIN keypad; the dashboard follows once the server has it. */
    private void setPin(HomeActivity home, String pin) {
        // On the restarted home the keypad is the current content view.
        type((SetPinFragment) home.getContentContainer().getCurrentContentView(), pin);
        TestBackend.idleUntil("the dashboard", () -> home.getContentContainer().getCurrentContentView() instanceof HomeContent);
        // PIN use is switched on by the time the flow reaches the dashboard.
        assertTrue(AppPreferences.getInstance().isPinEnabled(context));
    }

    private void type(SetPinFragment setPin, String pin) {
        SetPinBinding view = binding(setPin);
        // Entered twice, once to choose the PIN and once to confirm it.
        keys(view, pin);
        keys(view, pin);
    }

    private void keys(SetPinBinding view, String digits) {
        for (char digit : digits.toCharArray()) {
            // Each key id is found by name, raldera_pin_keyboard_pin_ followed by the digit, so
            // renaming these ids in the layout breaks every keypad step here.
            View key = view.pinInputView.findViewById(context.getResources().getIdentifier("raldera_pin_keyboard_pin_" + digit, "id", context.getPackageName()));
            // A press is sent as a touch down and then a touch up, both at 0,0 and at time 0.
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    @Test
    public void pinIsChangedAfterBankIdOnThisDevice() {
        logInAs(ANNA, CustomerCommitment.INVOICE);
        PackageInfo bankId = new PackageInfo();
        bankId.packageName = "com.bankid.bus";
        shadowOf(context.getPackageManager()).installPackage(bankId);
        HomeActivity home = startApp();
        ChangePinFragment changePin = openChangePin(home);
        DialogBaseBinding view = binding(changePin);
        assertEquals(context.getString(R.string.change_pin_login_this_device), view.tertiaryButton.getText().toString());

        click(view.tertiaryButton);
        // The tertiary button launches the BankID app directly. Its intent names the package and
        // carries an autostart token in its data URI.
        Intent bankIdApp = waitFor("the BankID app", () -> shadowOf(home).getNextStartedActivity());
        assertEquals("com.bankid.bus", bankIdApp.getPackage());
        // The token only has to be non-empty; its value is not checked.
        assertTrue(bankIdApp.getData().getQueryParameter("autostarttoken").length() > 0);

        setPin(restartedHome(home), "246810");
    }

    @Test
    public void pinIsChangedAfterBankIdOnAnotherDevice() {
        logInAs(ANNA, CustomerCommitment.INVOICE);
        HomeActivity home = startApp();
        DialogBaseBinding view = binding(openChangePin(home));
        assertEquals(context.getString(R.string.start_guide_user_login_another_unit_button_text), view.secondaryButton.getText().toString());

        // The secondary button leads to a QR code for BankID on another device.
        click(view.secondaryButton);
        ChangePinQrView qr = (ChangePinQrView) top(home);
        BankIdLoginPresenter presenter = qr.getmViewModel();
        // The QR bitmap appears asynchronously, so the test waits for it before reading the code
        // text.
        TestBackend.idleUntil("the QR code", () -> presenter.getQrBitmap().get() != null);
        // Only the prefix bankid. is checked.
        assertTrue(presenter.getQrCodeText().get().startsWith("bankid."));

        // A repeat that differs starts again from the first entry, with the first entry's message.
        HomeActivity restarted = restartedHome(home);
        SetPinBinding setPin = binding(restarted.getContentContainer().getCurrentContentView());
        PinInputBinding pinInput = binding(setPin.pinInputView);
        // Kept so that the test can show the first entry's message is back after a mismatch.
        String firstMessage = pinInput.messageView.getText().toString();
        keys(setPin, "135799");
        // Differs from the first entry only in its last digit.
        keys(setPin, "135790");
        assertEquals(context.getString(R.string.pin_input_set_pin_instruction_error), pinInput.pinLabelView.getText().toString());
        assertEquals(firstMessage, pinInput.messageView.getText().toString());

        // After the mismatch the keypad is back at its first entry, so setPin's two entries
        // complete it.
        setPin(restarted, "135799");
    }

    /**
     * The PIN step that ends a login: with Bluetooth off, the notice asks for it before home opens.
     */
    @Test
    public void bluetoothNoticeFollowsTheLoginsPinStep() {
        // false leaves no PIN set, so finishing the login leads to the set-PIN step.
        logInAs(ANNA, CustomerCommitment.INVOICE, false);
        StartGuideActivity guide = (StartGuideActivity) start(routeFromLauncher());
        // What the login screen does once BankID has signed.
        ((UserLoginViewContent) guide.getContentContainer().getCurrentContentView()).navigateToHome();
        type((SetPinFragment) top(guide), "975310");
        // waitFor keeps polling while the lambda returns null, that is, until the notice is on
        // top.
        BluetoothRequiredMessageView notice = waitFor("the notice", () -> top(guide) instanceof BluetoothRequiredMessageView ? (BluetoothRequiredMessageView) top(guide) : null);
        click(withText(notice, R.string.bluetooth_notice_continue));
        // Continuing opens home with TARGET_SET_PIN set to true.
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("TARGET_SET_PIN", false));
    }
}
