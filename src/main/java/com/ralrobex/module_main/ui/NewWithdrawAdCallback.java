package com.ralrobex.module_main.ui;

import com.provider.lib_provider.common_ad.listener.AdListener;

/**
 * Ad callback of the withdraw page; it overrides no callback methods.
 */
class NewWithdrawAdCallback implements AdListener {
}
