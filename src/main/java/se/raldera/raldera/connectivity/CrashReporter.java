/*
 * Registers a crash listener built from the given activity before starting App Center with the
 * Crashes service for that activity's application.
 */
package se.raldera.raldera.connectivity;

import android.app.Activity;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;

public class CrashReporter {

    public static void initCrashReporting(Activity activity, String appSecret) {
        Crashes.setListener(
                new CrashReportListener(activity));

        // The application object, not the activity, is handed to App Center, so reporting covers
        // the whole app process.
        AppCenter.start(activity.getApplication(), appSecret,
                Crashes.class);
    }
}
