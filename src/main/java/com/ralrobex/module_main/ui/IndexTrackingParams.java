package com.ralrobex.module_main.ui;

import java.util.HashMap;

/**
 * Report parameters: the home tab tapped again on the home screen.
 */
class IndexTrackingParams extends HashMap<String, String> {

    /**
     * Fixed pair; each instance is a new map, so the caller can add keys to it.
     */
    IndexTrackingParams() {
        put("path", "main");
        put("event", "index_tab_click");
    }
}
