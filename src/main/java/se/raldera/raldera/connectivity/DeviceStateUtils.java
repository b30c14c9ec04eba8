/*
 * Static helpers for the keyboard, Bluetooth and location switches, and for logging power-saving
 * and network conditions. Each method reads system services from the passed Activity or Context
 * and keeps no state of its own apart from the shared log tag.
 */
package se.raldera.raldera.connectivity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import se.raldera.raldera.AppLogger;

public class DeviceStateUtils {
    /**
     * Log tag used for every message written by this class.
     */
    private static String tag = "v";

    /**
     * Hides the soft keyboard only when some view in the window holds focus and the input method
     * is currently accepting text. Otherwise it does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        View currentFocusView = activity.getWindow().getCurrentFocus();

        if (currentFocusView != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (inputMethodManager.isAcceptingText())
                inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, so such devices report false
     * rather than throwing.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null)
            return adapter.isEnabled();

        return false;
    }

    /**
     * Any LOCATION_MODE other than LOCATION_MODE_OFF counts as enabled. A missing setting is
     * logged and treated as disabled.
     */
    public static boolean isLocationEnabled(Context context) {
        try {
            int gpsSignal = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);

            return gpsSignal != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Logs the power-save state before the connectivity details.
     */
    public static void logNetworkState(Context context) {
        logPowerState(context);
        logConnectivity(context);
    }

    private static void logConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            AppLogger.logInfo(tag, "ConnectivityManager was null");
            return;
        }

        // When there is no active network, the availability and connection lines are skipped, but
        // the metered line below is still logged.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            AppLogger.logInfo(tag, "network available ? " + info.isAvailable());
            AppLogger.logInfo(tag, "network connected ? " + info.isConnected());
        }

        AppLogger.logInfo(tag, "active network metered ? " + cm.isActiveNetworkMetered());

        // getRestrictBackgroundStatus exists only from API 24 (N), so older devices log no Data
        // Saver state. Status values outside the three cases are not logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int status = cm.getRestrictBackgroundStatus();
            switch(status) {
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                    AppLogger.logError(tag, "Background data usage is blocked for this app");
                    break;
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                    AppLogger.logInfo(tag, "Background data usage is allowed for this app");
                    break;
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED:
                    AppLogger.logInfo(tag, "Data Saver mode is disabled");
                    break;
            }
        }
    }

    private static void logPowerState(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null)
            AppLogger.logInfo(tag, "isPowerSaveMode ? " + pm.isPowerSaveMode());
        else
            AppLogger.logInfo(tag, "PowerManager was null");

    }

    /**
     * Does nothing unless a focused view exists and its requestFocus call succeeds.
     */
    public static void showKeyboard(Activity activity) {
        View currentFocusView = activity.getWindow().getCurrentFocus();

        if (currentFocusView != null && currentFocusView.requestFocus()) {
            // The soft-input request is posted to the view with a 200 ms delay instead of being
            // made directly, so it runs after the focus request has been handled.
            currentFocusView.postDelayed(() -> {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.showSoftInput(currentFocusView, InputMethodManager.SHOW_IMPLICIT);
            }, 200);
        }
    }
}
