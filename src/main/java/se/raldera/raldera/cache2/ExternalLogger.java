/*
 * Keeps up to five timestamped log files in the app's internal files directory, appends entries to
 * the current one and shares all of them through an email chooser. startLogging picks a new file
 * name after deleting the oldest files, by modification time, until fewer than five remain; the
 * file itself appears on the first write. writeLog uses the static logFileName, so it needs
 * startLogging to have run in this process. sendLogs attaches every file matching the log prefix,
 * not just the current one.
 */
package se.raldera.raldera.cache2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.joda.time.DateTime;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.R;
import se.raldera.raldera.data.model.CardInformation;
import se.raldera.raldera.cache.CacheKey;

public class ExternalLogger {
    /**
     * Name of the current log file, set only by createLogFile and used by every writeLog call.
     */
    private static String logFileName;

    private static void createLogFile(Context context) {
        // DateTime.now().toString() gives an ISO timestamp, so each startLogging call starts a new
        // file name.
        String filePath = "fakturatjanst_log_" + DateTime.now().toString();
        // Deletes until at most four remain, leaving room for the new file so the total stays at
        // five.
        while(countLogFiles(context) >= 5) {
            deleteOldestLog(context);
        }

        File file = new File(context.getFilesDir(), filePath);
        logFileName = filePath;
    }

    private static void deleteOldestLog(Context context){
        File dir = context.getFilesDir();
        // The prefix match ignores case in the name; countLogFiles and sendLogs use the same
        // filter.
        File[] files = dir.listFiles((dir1, name) -> name.toLowerCase().startsWith("fakturatjanst_log_"));

        if (files != null && files.length != 0) {
            //sort files oldest first
            Arrays.sort(files,(file1, file2) -> Long.compare(file1.lastModified(), file2.lastModified()));
            //delete oldest file
            try {
                // After the ascending sort files[0] is the least recently modified; deleteFile
                // takes just its name because it sits in the files directory.
                context.deleteFile(files[0].getName());
            } catch (Exception e) {
                AppLogger.logError("RaldeRaExternalLog",
                        e.getLocalizedMessage());
            }
        }
    }

    private static int countLogFiles(Context context) {
        File dir = context.getFilesDir();
        File[] files = dir.listFiles((dir1, name) -> name.toLowerCase().startsWith("fakturatjanst_log_"));

        return files.length;
    }

    public static void startLogging(Context context) {
        createLogFile(context);
    }

    public static void sendLogs(Activity activity) {
        SecureStore store = SecureStore.Companion.getInstance(activity);
        // Device fingerprint and the cached mmkId go into the mail body.
        String store_id = store.getDeviceFingerprint(activity);

        CardInformation info = null;
        try {
            // Any exception here leaves info null, so the body shows MMKID: null.
            info = CacheManager.getInstance(store).getCache(CacheKey.CARD_INFORMATION.name(), CardInformation.class);
        } catch (Exception e) {
            // not a problem
        }

        String mmkId = "null";

        if (info != null) {
            mmkId = info.mmkId();
        }

        String extraText = "App: 1.4.2(254)\n";
        extraText += "OS: " + "Android " + Build.VERSION.RELEASE + "\n";
        extraText += "Package: se.raldera.raldera\n";
        extraText += "BaseURL: https://api.billing-service.example/mops/rest/mobile-payment/\n";
        extraText += "DeviceID: " + store_id + "\n";
        extraText += "MMKID: " + mmkId + "";

        androidx.core.app.ShareCompat.IntentBuilder builder = androidx.core.app.ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .addEmailTo(activity.getString(R.string.email_address_recipent))
                .setSubject("Fakturatjänsten Android Debug")
                .setText(extraText);


        File dir = activity.getFilesDir();
        File[] files = dir.listFiles((dir1, name) -> name.toLowerCase().startsWith("fakturatjanst_log_"));

        Uri uri;
        for (File file: files) {
            // Each file gets a content URI from the FileProvider with authority
            // se.raldera.raldera, since the receiving app cannot open a plain path into this app's
            // files directory.
            uri = FileProvider.getUriForFile(activity,
                    "se.raldera.raldera", file);
            builder.addStream(uri);
        }

        Intent newIntent = builder.getIntent();
        // Lets the chosen mail app read the attached content URIs.
        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // confirm from the user where to send email
        String title ="Send email using: ";
        Intent chooser = Intent.createChooser(newIntent,title);
        try {
            // Request code 9274 comes back in the activity's onActivityResult; a failure to start
            // is only logged.
            activity.startActivityForResult(chooser, 9274);
        } catch (Exception e) {
            AppLogger.logError("RaldeRaExternalLog",
                    e.getLocalizedMessage());
        }
    }

    public static void writeLog(Context context, String logName, String entry) {
        // Each line is the timestamp, [logName], the entry and a newline, so writeLog(ctx, "net",
        // "ok") adds "<now> [net] ok".
        entry = DateTime.now().toString() + " [" + logName + "] " + entry + "\n";
        // MODE_APPEND creates the file on first write and adds to it afterwards;
        // try-with-resources closes the stream even when write throws, and errors are only logged.
        try (FileOutputStream outputStream = context.openFileOutput(logFileName, Context.MODE_APPEND)) {
            outputStream.write(entry.getBytes());
        } catch (Exception e) {
            AppLogger.logError("RaldeRaExternalLog",
                    e.getLocalizedMessage());
        }
    }

}
