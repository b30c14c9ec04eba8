package se.raldera.raldera.connectivity;

import android.os.Build;

/**
 * What the running Android version supports or asks of the app.
 */
public class VersionCheck {

    /**
     * Payment at the terminal over Bluetooth LE needs Android 5.0 or later.
     */
    public static boolean isSupportedVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Dangerous permissions are granted at run time from Android 6.0.
     */
    public static boolean requiresRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * From Android 6.0 to 11 a Bluetooth LE scan finds nothing while location is off or not
     * permitted; from Android 12 the Bluetooth scan permission stands in for it
     * (PermissionHelper.getRequiredPermissions).
     */
    public static boolean isLocationRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }

    public static boolean isAnimationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean supportsCircularReveal() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
