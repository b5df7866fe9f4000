package com.ralrobex.module_main.presenter;

import java.util.HashMap;

/**
 * Wraps signType as the single "signType" request entry.
 */
class DailySignAwardParams extends HashMap<String, Object> {

    final String signType;

    final DailySignAwardPresenter owner;

    DailySignAwardParams(DailySignAwardPresenter owner, String signType) {
        this.owner = owner;
        this.signType = signType;

        put("signType", signType);

    }
}
