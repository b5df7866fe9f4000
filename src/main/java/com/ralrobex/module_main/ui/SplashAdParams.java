/*
 * A string map preloaded with path and slot_id entries when it is constructed.
 */
package com.ralrobex.module_main.ui;

import java.util.HashMap;

class SplashAdParams extends HashMap<String, String> {

    SplashAdParams() {
        put("path", "splash");
        put("slot_id", "RAM_refuse");
    }
}
