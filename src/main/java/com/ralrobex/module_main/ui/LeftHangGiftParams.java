package com.ralrobex.module_main.ui;

import java.util.HashMap;

/**
 * Report parameters: the floating gift shown on the home screen.
 */
class LeftHangGiftParams extends HashMap<String, String> {

    /**
     * Fixed pair; each instance is a new map, so the caller can add keys to it.
     */
    LeftHangGiftParams() {
        put("path", "main");
        put("event", "hang_gift_show");
    }
}
