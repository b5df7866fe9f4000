package com.ralrobex.wanplus_api.bean.main;

/**
 * The user, and the WeChat account bound to withdrawals ("1" in wxBound).
 */
public class UserInfoBean {
    public String nickname;
    public String avatar;
    /**
     * Compare with "1". Any other value, null included, is not bound; wBind binds the account.
     */
    public String wxBound;
}
