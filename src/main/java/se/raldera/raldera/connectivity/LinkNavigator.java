/*
 * Turns a UserPrompt into navigation. It can open the prompt's link in an external viewer or in
 * WebViewActivity, or show a non-cancelable alert whose buttons depend on the prompt's fields.
 * Several paths finish the calling activity after starting the next screen. openStartGuide picks
 * the next screen from SecureStore: QuickBalanceActivity when credentials and the
 * "QuickBalanceHash" value are both stored, and StartGuideActivity otherwise.
 */
package se.raldera.raldera.connectivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import se.raldera.raldera.R;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.data.model.UserPrompt;
import se.raldera.raldera.ui.content.legacy.WebViewActivity;
import se.raldera.raldera.ui.content.quickbalance.QuickBalanceActivity;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;

public class LinkNavigator {

    /**
     * With a null action link nothing happens and the activity stays open.
     */
    public static void openLink(Activity activity, UserPrompt userPrompt) {
        if (userPrompt.actionLink() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(withHttpScheme(userPrompt.actionLink())));
            activity.startActivity(intent);
            activity.finish();
        }
    }

    private static String withHttpScheme(String actionLink) {
        return (actionLink.startsWith("http://") || actionLink.startsWith("https://")) ? actionLink : "http://" + actionLink;
    }

    public static void showAlert(Activity activity, UserPrompt userPrompt, CancelCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Because the dialog cannot be cancelled, only its buttons close it.
        builder.setCancelable(false);

        TextView alertBody = new TextView(activity);
        alertBody.setText(userPrompt.alertBody());
        int p = Dimens.dp(10);
        alertBody.setPadding(p, p, p, p);
        alertBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        alertBody.setGravity(Gravity.CENTER_HORIZONTAL);

        builder.setView(alertBody);

        builder = addAlertButtons(builder, userPrompt, activity, callback);

        builder.show();
    }

    /**
     * With stored credentials but no QuickBalanceHash, the start guide is told the user is
     * registered. Without credentials that extra is omitted. In both cases "app_start" is false.
     */
    public static void openStartGuide(Activity activity) {
        Intent intent;

        SecureStore secureStore = SecureStore.Companion.getInstance(activity);

        if (secureStore.hasStoredCredentials()) {
            if (secureStore.hasValue("QuickBalanceHash")) {
                intent = new Intent(activity, QuickBalanceActivity.class);
            } else {
                intent = new Intent(activity, StartGuideActivity.class);
                intent.putExtra("app_start", false);
                intent.putExtra("is_user_registered", true);
            }
        } else {
            intent = new Intent(activity, StartGuideActivity.class);
            intent.putExtra("app_start", false);
        }

        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A link button is shown only when the prompt has both an action name and an action link.
     * Otherwise the dialog gets a single positive button with a null listener, which just
     * dismisses it.
     */
    private static AlertDialog.Builder addAlertButtons(AlertDialog.Builder builder, UserPrompt userPrompt, Activity activity, CancelCallback callback) {
        if (userPrompt.actionName() != null && userPrompt.actionLink() != null) {
            builder.setPositiveButton(userPrompt.actionName(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent =
                            new Intent(Intent.ACTION_VIEW, Uri.parse(withHttpScheme(userPrompt.actionLink())));
                    activity.startActivity(intent);
                    activity.finish();
                }
            });

            // A locked-out prompt's negative button closes the activity. Any other prompt gets a
            // cancel button that calls the callback, or falls back to openStartGuide when no
            // callback is given.
            if (userPrompt.lockedOut()) {
                builder.setNegativeButton(activity.getString(R.string.legacy_negative_button_close_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });
            } else {
                builder.setNegativeButton(activity.getString(R.string.legacy_negative_button_cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        } else {
                            openStartGuide(activity);
                        }
                    }
                });
            }
        } else {
            builder.setPositiveButton(activity.getString(R.string.legacy_positive_button_text), null);
        }

        return builder;
    }

    /**
     * The link, normalised by withHttpScheme, is passed to WebViewActivity in the "URL" extra.
     */
    public static void openWebView(Activity activity, UserPrompt userPrompt) {
        if (userPrompt.actionLink() != null) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("URL", withHttpScheme(userPrompt.actionLink()));
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Lets showAlert's caller replace the default start-guide navigation on cancel.
     */
    public interface CancelCallback {
        void onCancel();
    }
}
