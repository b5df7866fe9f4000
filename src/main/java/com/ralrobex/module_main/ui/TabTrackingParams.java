package com.ralrobex.module_main.ui;

import com.ralrobex.lib_base.widget.BottomNavigator.TabItem;

import java.util.HashMap;

/**
 * Report parameters: a tab tapped on the home screen, with the tab's path.
 */
class TabTrackingParams extends HashMap<String, String> {

    TabTrackingParams(TabItem tab) {
        put("path", "main");
        put("event", "tab_click");
        // tab.tag may be null; HashMap accepts a null value.
        put("tab", tab.tag);
    }
}
