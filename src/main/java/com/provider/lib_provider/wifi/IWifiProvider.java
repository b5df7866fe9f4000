package com.provider.lib_provider.wifi;

import com.ralrobex.lib_base.base.AppActivityManager;
import com.ralrobex.wanplus_api.bean.main.NotificationBean;

import java.util.ArrayList;

/**
 * The wifi module, which this app does not have.
 */
public interface IWifiProvider {
    /**
     * Hands the module the activity manager and the guides.
     */
    void init(AppActivityManager manager, ArrayList<NotificationBean.GuideInfo> guides);
}
