/*
 * Builds and shows Android AlertDialogs: a cancel confirmation, a text-input dialog whose value
 * goes to an SsnCallback, and several OK dialogs whose message text is set in a resource font. The
 * static activeDialogId ties them together. showMagicErrorDialog records the id it shows and
 * refuses to show the same id again, and the OK button or dismissal of the OK dialogs resets it to
 * -1. currentActivity holds a weak reference to the activity that showMagicErrorDialog draws on;
 * it must be set elsewhere before that method can show anything.
 */
package se.raldera.raldera.connectivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.lang.ref.WeakReference;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.R;
import se.raldera.raldera.ui.base.BaseActivity;

public class DialogUtils {
    private static final String TAG = "l";

    /**
     * The reference is weak, so holding it does not keep a finished activity alive; get() returns
     * null once that activity has been collected.
     */
    public static WeakReference<Activity> currentActivity = null;

    public interface SsnCallback {
        void onSsnEntered(String ssn);
    }

    /**
     * The positive button only closes the dialog; the negative button restarts the start guide
     * through SessionUtils.
     */
    public static AlertDialog showCancelConfirm(Context context) {

        AlertDialog confirmDlg = new AlertDialog.Builder(context)
                .setMessage(R.string.pin_input_cancel_confirm_message)
                .setPositiveButton(R.string.pin_input_cancel_confirm_positive, (a, b) -> {
                })
                .setNegativeButton(R.string.pin_input_cancel_confirm_negative, (a, b) -> {
                    SessionUtils.restartStartGuide(context);
                })
                .create();

        confirmDlg.show();
        return confirmDlg;
    }

    /**
     * The typed text is handed to the callback unchecked, possibly empty, and only when OK is
     * pressed; cancel closes the dialog without calling it.
     */
    public static void showSsnInput(Context context,
                                    int titleRes,
                                    int messageRes,
                                    SsnCallback callback) {

        AlertDialog.Builder ssnDlgBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.raldera_dialog_enter_ssn, null);
        EditText editText = view.findViewById(R.id.edit_text_ssn);
        ssnDlgBuilder.setTitle(titleRes)
                     .setMessage(messageRes)
                     .setView(view)
                     .setPositiveButton(R.string.raldera_dialog_ok, (a, b) -> {
                         String ssn = editText.getText().toString();
                         callback.onSsnEntered(ssn);
                     })
                    .setNegativeButton(R.string.raldera_dialog_cancel, null);
        AlertDialog dialog = ssnDlgBuilder.create();
        dialog.show();
    }

    /**
     * -1 means no tracked dialog; any other value is the id last passed to showMagicErrorDialog.
     */
    private static int activeDialogId = -1;

    /**
     * Shows the dialog with dialogId as the title resource and messageId as the message resource,
     * and returns it already visible.
     */
    public static AlertDialog createSimpleDialog(Context context, final int dialogId, int messageId) {
        AlertDialog dlg = new AlertDialog.Builder(context)
            .setTitle(dialogId)
            .setMessage(messageId)
            .setPositiveButton(R.string.raldera_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activeDialogId=-1;
                }
            })
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    activeDialogId=-1;
                }
            })
            .create();
        dlg.show();

        // The font is applied after show() because the message TextView only exists once the
        // dialog has been built.
        Typeface font = ResourcesCompat.getFont(context, R.font.akkurat_regular);
        TextView messageText = dlg.findViewById(android.R.id.message);
        messageText.setTypeface(font);

        return dlg;
    }

    /**
     * Behaves like the dismissible variant, with no extra action on dismissal.
     */
    public static AlertDialog showErrorDialog(Context context, final int titleId, String message) {
        return showDismissibleErrorDialog(context, titleId, message, null);
    }

    public static AlertDialog showDismissibleErrorDialog(Context context, final int titleId, String message, final BaseActivity.Dismissible dismissible) {
        AlertDialog dlg = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(message)
                .setPositiveButton(R.string.raldera_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activeDialogId=-1;
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The caller's action runs first, then the shared id is reset.
                        if (dismissible != null) {
                            dismissible.dismiss();
                        }
                        activeDialogId=-1;
                    }
                })
                .create();
        dlg.show();

        Typeface font = ResourcesCompat.getFont(context, R.font.akkurat_regular);
        TextView messageText = dlg.findViewById(android.R.id.message);
        messageText.setTypeface(font);

        return dlg;
    }

    public static AlertDialog createDialog(Context context, final int dialogId, int messageId) {
        AlertDialog dlg = new AlertDialog.Builder(context)
                .setTitle(dialogId)
                .setMessage(messageId)
                .setPositiveButton(R.string.raldera_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activeDialogId=-1;
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activeDialogId=-1;
                    }
                })
                .create();
        dlg.show();

        Typeface font = ResourcesCompat.getFont(context, R.font.akkurat_regular);
        TextView messageText = dlg.findViewById(android.R.id.message);
        messageText.setTypeface(font);

        return dlg;
    }

    /**
     * Returns null when no activity is registered or when the same messageId is already showing,
     * so a repeated error shows one dialog. For example, two calls with messageId 5 show it once;
     * after OK or dismissal activeDialogId is -1 and the next call shows it again. messageId is
     * passed as the title and dialogId as the message. A RuntimeException while building resets
     * the id so later calls are not blocked.
     */
    public static AlertDialog showMagicErrorDialog(int messageId, int dialogId) {
        try {
            if (currentActivity == null) {
                return null;
            }

            if (activeDialogId != messageId) {
                activeDialogId = messageId;
                return DialogUtils.createSimpleDialog(currentActivity.get(), messageId, dialogId);
            }
            return null;
        }
        catch (RuntimeException re) {
            activeDialogId = -1;
            AppLogger.logInfo(TAG, "createAndShowSimpleMagicErrorDialog: "+re.getMessage());
            return null;
        }
    }

}
