package com.ralrobex.lib_common;

import java.util.ArrayList;
import java.util.List;

/**
 * The distribution channel of this build.
 */
public class AppChannel {
    /**
     * Tags of the channel that switch features on.
     */
    public static final List<String> channelTags = new ArrayList<>();

    public static class ChannelInfo {
        /**
         * The build's product flavor; public and not final, so it can be changed at run time.
         */
        public static String channel = com.ralrobex.module_main.BuildConfig.FLAVOR;
    }
}
