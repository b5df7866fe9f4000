package com.ralrobex.module_main.ui;

import java.util.HashMap;

/**
 * Report parameters: the floating gift tapped on the home screen.
 */
class RightHangGiftBasicParams extends HashMap<String, String> {

    RightHangGiftBasicParams() {
        put("path", "main");
        put("event", "hang_gift_click");
    }
}
