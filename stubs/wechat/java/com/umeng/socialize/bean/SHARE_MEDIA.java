package com.umeng.socialize.bean;

/**
 * STAND-IN for the WeChat sign-in SDK's platform names, which are outside this project: only the
 * platform this app uses.
 */
public enum SHARE_MEDIA {
    WEIXIN;

    /**
     * The platform's Android package.
     */
    public String getPackageName() {
        return "com.tencent.mm";
    }
}
