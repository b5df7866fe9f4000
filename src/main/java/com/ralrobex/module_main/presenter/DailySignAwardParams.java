/*
 * Request map for the daily sign award call, carrying the sign type under the key signType.
 */
package com.ralrobex.module_main.presenter;

import java.util.HashMap;

class DailySignAwardParams extends HashMap<String, Object> {

    final String signType;

    DailySignAwardParams(String signType) {
        this.signType = signType;

        put("signType", signType);

    }
}
