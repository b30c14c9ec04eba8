/*
 * Handles the app's runtime permissions using request code 4562. getRequiredPermissions chooses
 * the permission set by API level. onRequestPermissionsResult checks the grant results for that
 * code and, on the first denial, shows a dialog whose button either asks again with the same code
 * or closes the app. hasPermissions checks a given list against the current grants.
 */
package se.raldera.raldera.connectivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import se.raldera.raldera.R;

public class PermissionHelper {

    /**
     * Returns false only for request code 4562 when some permission was denied. Any other code
     * returns true, and so does an empty result array, for example when the request was
     * interrupted.
     */
    public static Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        Boolean checkPassed = true;

        switch (requestCode) {
            // request code used when asking for the required permissions
            case 4562:
                for(int i=0; i < grantResults.length; i++) {
                    int result = grantResults[i];
                    String permission = permissions[i];
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        /*
                        if permission was denied we check if it should show rationale again,
                        if so we need to show a dialog to acquire the permission
                        else we need to show a dialog that closes the app
                         */
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                activity.shouldShowRequestPermissionRationale(permission))
                            showPermissionError(activity, true);
                        else
                            showPermissionError(activity, false);

                        // The loop stops at the first denial, so at most one error dialog is shown
                        // per result.
                        checkPassed = false;
                        break;
                    }
                }
                break;
            default:
                checkPassed = true;
                break;
        }

        return checkPassed;
    }

    /**
     * Both variants show the same title and text and differ only in the neutral button. With
     * rationale, it dismisses the dialog and re-requests the permissions. Without it,
     * finishAffinity closes this activity and the ones below it in the task.
     */
    private static void showPermissionError(Activity activity, boolean rationale) {
        AlertDialog dialog;
        if(rationale) {
            dialog = DialogUtils.createSimpleDialog(activity, R.string.general_permission_error_title,
                    R.string.general_permission_error_content);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Uses 4562 so the new result is handled again by onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity, getRequiredPermissions(), 4562);
                }
            });
        } else {
            dialog = DialogUtils.createSimpleDialog(activity, R.string.general_permission_error_title,
                    R.string.general_permission_error_content);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finishAffinity();
                }
            });
        }
    }

    /**
     * Returns true without checking when VersionCheck.requiresRuntimePermissions() is false, when
     * context or permissions is null, or when the list is empty. Otherwise it returns false on the
     * first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (VersionCheck.requiresRuntimePermissions() && (context != null && permissions != null)) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * API 31 (S) and up needs only the Bluetooth scan and connect permissions. API 29–30 needs
     * fine location plus Bluetooth. Lower levels need phone state, coarse location and Bluetooth.
     */
    public static String[] getRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[] {
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH
            };
        }
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH
        };
    }
}
