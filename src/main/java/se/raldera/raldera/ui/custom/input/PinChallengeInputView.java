/*
 * Shows the PIN keypad for a challenge on top of PinInputView: rootLayout is hidden, the title and
 * keypad are shown, each keystroke refreshes the dots, and a complete entry goes to the
 * PinInputListener's onSubmit. Tapping the title opens a dialog that cannot be cancelled. Its
 * positive button runs setPin, which cancels the current payment over the Bluetooth connection and
 * restarts HomeActivity in a fresh task with two boolean extras. The other public methods pass the
 * purchase id, registering state, store name and account header data on to the base setters or the
 * binding.
 */
package se.raldera.raldera.ui.custom.input;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.R;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.data.model.payment.failure.AbortReason;
import se.raldera.raldera.ui.content.home.HomeActivity;

/**
 * Displays a PIN challenge keyboard
 */
public class PinChallengeInputView extends PinInputView {
    public PinChallengeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners(context);
    }

    /**
     * Runs after the base constructor because it needs binding, which PinInputView.init inflates.
     * It installs the keyboard listener that copies input into the dots and forwards completion.
     */
    private void setupListeners(Context context) {
        binding.rootLayout.setVisibility(GONE);
        binding.titleView.setVisibility(VISIBLE);
        binding.keypadLayout.setVisibility(VISIBLE);

        binding.keyboardView.setPinKeyboardListener(new PinKeyboardListener() {
            @Override
            public void onInputChanged() {
                updateDots();
            }

            @Override
            public void onPinComplete() {
                // The keyboard calls onPinComplete when it holds six characters. The entry stays
                // in the keyboard after submit, so any clearing is up to the caller, for example
                // through shakeAndReset(true).
                if (listener != null) listener.onSubmit(binding.keyboardView.getInput());
            }
        });

        // The lambda keeps the constructor's context, which is later used both to build the dialog
        // and to start HomeActivity.
        binding.titleView.setOnClickListener(v->showForgotPinDialog(context, v));
    }

    private void onCreatePinClicked(Context context, DialogInterface dialog, int which) {
        setPin(context);
    }

    private void showForgotPinDialog(Context context, View v) {
        // Because setCancelable is false, back presses and outside taps do not close the dialog;
        // only its two buttons do. The negative button just closes it and leaves the current entry
        // as it was.
        AlertDialog.Builder alert = new AlertDialog.Builder(context).setCancelable(false)
                .setTitle(R.string.pin_input_challenge_forgotten_pin_dialog_title)
                .setMessage(R.string.pin_input_challenge_forgotten_pin_dialog_message)
                .setPositiveButton(R.string.pin_input_challenge_forgotten_pin_dialog_create_new, (dialog, which) -> onCreatePinClicked(context, dialog, which))
                .setNegativeButton(R.string.pin_input_challenge_forgotten_pin_dialog_try_again, (dialog, which) -> {
                    // Do nothing
                });

        alert.create().show();
    }

    public void showDetails(InvoiceAccount account) {
        // Sets the account as the header's item model and hides its icon. executePendingBindings
        // applies the binding at once rather than on the next frame.
        binding.headerInclude.setItemModel(account);
        binding.headerInclude.iconView.setVisibility(GONE);
        binding.headerInclude.executePendingBindings();
    }

    public void showPurchaseId(String purchaseId) {
        setPurchaseId(purchaseId);
    }

    /**
     * The Boolean is unboxed when passed to setUserRegistering, so it must not be null.
     */
    public void showUserRegistering(Boolean isRegistering) {
        setUserRegistering(isRegistering);
    }

    public void setPin(Context context) {
        // The payment is cancelled with reason ABORTED before the activity switch, and the second
        // argument is passed as null.
        RaldeRaApplication.getBluetoothConnection().cancelPayment(AbortReason.ABORTED, null);

        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes the activities of the existing task and
        // starts HomeActivity as the root of a new one. NEW_TASK also allows the start from a
        // context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both extras are set to true under plain string keys, so the receiving side must read
        // exactly these spellings.
        intent.putExtra("TARGET_SET_PIN", true);
        intent.putExtra("FORGOT_PIN_UPDATE", true);
        context.startActivity(intent);
    }

    public void showStoreName(String storeName) {setStoreName(storeName);}
}
