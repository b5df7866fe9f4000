package com.ralrobex.wanplus_api.bean.main;

/**
 * Notifications the app's modules show.
 */
public class NotificationBean {
    /**
     * Also the element type of CommonLoadBean.lkSnList.
     */
    public static class GuideInfo {
        public String sn;
        public String title;
        public String content;
    }
}
