/*
 * Implements every UMAuthListener callback by logging the platform, so subclasses override only
 * the events they handle.
 */
package com.ralrobex.lib_common.listener;

import com.ralrobex.lib_common.util.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * A sign-in listener that logs each event; subclasses override what they handle.
 */
public class SimpleAuthListener implements UMAuthListener {
    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogUtils.log("auth start " + platform);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Logs only the platform; the returned data map stays out of the log.
        LogUtils.log("auth complete " + platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Errors add the throwable's text to the log line.
        LogUtils.log("auth error " + platform + ": " + t);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        LogUtils.log("auth cancelled " + platform);
    }
}
