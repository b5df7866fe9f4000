package com.ralrobex.wanplus_api.bean;

import java.util.List;

/**
 * The app-init answer: the privacy switches and the app's layout.
 */
public class AppInitBean {
    /**
     * Snake-case fields keep the server's key names so the default Gson can map them.
     */
    public String show_privacy;
    public String apply_privacy;
    /**
     * The paths of the home screen's tabs, in order; none keeps the app's default tabs.
     */
    public List<String> tab_list;
    public String default_tab;
    /**
     * "1" while the app is under the app store's review.
     */
    public String is_review;
}
