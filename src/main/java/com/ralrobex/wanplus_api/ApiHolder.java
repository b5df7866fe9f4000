package com.ralrobex.wanplus_api;

import com.ralrobex.wanplus_api.bean.main.FlowStageBean;

/**
 * What the app's start has loaded so far, shared by its pages.
 */
public class ApiHolder {
    /**
     * The main screen has made its first pass.
     */
    public static boolean initialized;
    /**
     * The app-init answer has arrived (or failed).
     */
    public static boolean configLoaded;
    /**
     * The ad preload answer has arrived (or failed).
     */
    public static boolean dataReady;
    /**
     * Static fields live as long as the process and are shared by every page. Nothing here resets
     * them.
     */
    public static String forceAlertAdInfo;
    public static FlowStageBean flowStageBean;
    /**
     * The red-envelope guide has run through its last stage.
     */
    public static boolean guideFinished;
}
