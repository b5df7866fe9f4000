/*
 * A popup window built from a fixed layout, full width and as tall as its content. Its position is
 * left to the caller's show call.
 */
package com.ralrobex.module_main.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralrobex.module_main.R;

/**
 * Tells the user the withdrawal succeeded.
 */
public class WithdrawResultPopup extends PopupWindow {

    public WithdrawResultPopup(Activity activity) {
        // The layout is inflated with a null parent, so its root's own size is dropped and the
        // constructor's sizes apply.
        super(LayoutInflater.from(activity).inflate(R.layout.module_main_popup_withdraw_result, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }
}
