package com.ralrobex.module_main.ui;

import com.provider.lib_provider.common_ad.listener.AdListener;

/**
 * Ad callback holding the withdraw page; it overrides no callback methods.
 */
class NewWithdrawAdCallback implements AdListener {
    final NewWithdrawActivity activity;

    NewWithdrawAdCallback(NewWithdrawActivity newWithdrawActivity) {
        this.activity = newWithdrawActivity;
    }
}
