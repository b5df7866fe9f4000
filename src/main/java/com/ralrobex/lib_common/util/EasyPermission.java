/*
 * Checks runtime permissions through the support library and hands permission requests to it; the
 * answer to a request arrives in the activity's own result callback, not here.
 */
package com.ralrobex.lib_common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * Runtime permissions: whether they are granted, and asking for them.
 */
public class EasyPermission {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /**
     * Stops at the first permission not granted; an empty array gives true, since no check fails.
     */
    public static boolean hasPermissions(Context context, String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] perms) {
        // Returns at once; the system dialog shows later, and the grant state can be read again
        // with hasPermissions.
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }
}
