package com.ralrobex.wanplus_api.bean;

import com.ralrobex.wanplus_api.bean.main.NotificationBean;

import java.util.List;

/**
 * The home screen's common data.
 */
public class CommonLoadBean {
    public String forceAlertAdInfo;
    /**
     * Reuses NotificationBean's guide entries: sn, title, content.
     */
    public List<NotificationBean.GuideInfo> lkSnList;
    /**
     * Ad error codes after which an ad is not loaded ahead.
     */
    public List<String> errorPreloadCode;
    public List<NoviceGuide> noviceGuideList;
    public NoviceRedBag noviceRedBag;

    /**
     * A guide to one of the app's functions: which tab it points at and what it says.
     */
    public static class NoviceGuide {
        public String id;
        public String title;
        public String content;
        public String buttonPosition;
    }

    /**
     * The newcomer red envelope: whether it can be claimed, its amount, and who has claimed one.
     */
    public static class NoviceRedBag {
        /**
         * "1" while the newcomer red envelope can be claimed.
         */
        public String canGet;
        /**
         * Money stays the server's string, so no float rounding touches it.
         */
        public String money;
        public List<Receiver> receivedList;
    }

    /**
     * Someone who claimed the newcomer red envelope.
     */
    public static class Receiver {
        public String nickname;
        public String avatarUrl;
        public long time;
        public String money;
    }
}
