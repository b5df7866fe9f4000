/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.ralrobex.lib_common.util;

import android.widget.Toast;

public class ToastUtils {
    public static void show(String msg) {
        Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
