/*
 * Tells whether a share platform's app is present by asking the package manager for its package.
 */
package com.ralrobex.lib_um.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UmUtils {
    /**
     * Whether the platform's app is installed on this device.
     */
    public static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
