/*
 * Returns one identifier per install, kept in a static field and in the PREF_UNIQUE_ID preferences
 * so later calls and later processes reuse it. The first lookup takes a random UUID on Android 10
 * and up; below that, with READ_PHONE_STATE granted, it takes the IMEI, falling back to MEID, on
 * Android 8 and 9, or getDeviceId before that. The method is synchronized, so concurrent first
 * calls compute the value once.
 */
package se.raldera.raldera.cache2;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.UUID;

public class DeviceIdentifier {

    private static String deviceId;

    public synchronized static String getDeviceId(Context context, TelephonyManager telephonyManager) {
        if (deviceId == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    "PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            deviceId = sharedPrefs.getString("PREF_UNIQUE_ID", null);
            if (deviceId == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deviceId = UUID.randomUUID().toString();
                }
                else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // Get device imei if exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String imei = telephonyManager.getImei();
                        if (imei != null) {
                            deviceId = imei;
                        } else {
                            deviceId = telephonyManager.getMeid();
                        }
                    } else {
                        deviceId = telephonyManager.getDeviceId();
                    }
                }

                // Without the permission below Android 10 deviceId is still null here, so nothing
                // usable is stored and each call repeats the lookup and returns null until
                // permission is granted.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("PREF_UNIQUE_ID", deviceId);
                // commit writes synchronously, so the value is on disk before the method returns.
                editor.commit();
            }
        }
        return deviceId;
    }
}
