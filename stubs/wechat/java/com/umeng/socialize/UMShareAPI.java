package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the WeChat sign-in SDK, which is outside this project: it talks to no WeChat. It
 * answers with the user that the setting "sp_wechat_stand_in_user" names, as
 * "uid|name|iconurl|openid|accessToken" in the app's settings; with none set the sign-in fails.
 */
public class UMShareAPI {
    public static final String USER_KEY = "sp_wechat_stand_in_user";
    public static final int ACTION_GET_INFO = 2;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /**
     * Answers before returning; with the Umeng SDK the answer comes later, after WeChat returns.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences settings = context.getSharedPreferences("sp_app", Context.MODE_PRIVATE);
        String user = settings.getString(USER_KEY, "");
        String[] fields = user.split("\\|", -1);
        if (fields.length != 5) {
            listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("no WeChat user"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", fields[0]);
        data.put("name", fields[1]);
        data.put("iconurl", fields[2]);
        data.put("openid", fields[3]);
        data.put("accessToken", fields[4]);
        listener.onComplete(platform, ACTION_GET_INFO, data);
    }
}
