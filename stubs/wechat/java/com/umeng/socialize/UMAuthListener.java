package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * STAND-IN for the WeChat sign-in SDK's callback, which is outside this project.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    /**
     * The user's info: uid, name, iconurl, openid, accessToken.
     */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
