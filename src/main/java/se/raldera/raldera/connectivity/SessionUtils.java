/*
 * Ends the session by clearing everything in SecureStore, and can then restart the app at the
 * start guide.
 */
package se.raldera.raldera.connectivity;

import android.content.Context;
import android.content.Intent;

import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;

public class SessionUtils {

    public static void clearSession(Context context) {
        endSession(SecureStore.Companion.getInstance(context));
    }

    public static void endSession(SecureStore secureStore) {
        secureStore.clearStoredData();
    }

    public static void restartStartGuide(Context context) {
        SecureStore.Companion.getInstance(context).clearStoredData();

        Intent intent = new Intent(context, StartGuideActivity.class);
        intent.putExtra("app_start", true);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the
        // existing back stack so the start guide becomes the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
