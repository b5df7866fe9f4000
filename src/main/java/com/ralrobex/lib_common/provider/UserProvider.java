package com.ralrobex.lib_common.provider;

import com.google.gson.Gson;
import com.provider.lib_provider.user.IUserProvider;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.wanplus_api.net.ApiHelper;

/**
 * Keeps the user's info, as the API server last gave it, in the setting "sp_user_info".
 */
class UserProvider implements IUserProvider {
    static final String USER_INFO_KEY = "sp_user_info";

    @Override
    public void refreshUserInfo() {
        // Returns at once; the setting keeps the previous info until the answer arrives, and on
        // failure it stays as it was and the error is only logged.
        ApiHelper.toSubscribe(ApiHelper.getRequest().userInfo(),
                user -> SpUtils.put(null, USER_INFO_KEY, new Gson().toJson(user)),
                e -> LogUtils.log("user info failed: " + e));
    }
}
