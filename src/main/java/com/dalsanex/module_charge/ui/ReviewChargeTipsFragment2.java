/*
 * Displays the second tips layout as-is: no presenter, no view lookups and no listeners, so the
 * screen is whatever the layout defines.
 */
package com.dalsanex.module_charge.ui;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.dalsanex.module_charge.R;

import java.util.Collections;
import java.util.List;

@Route(path = "/charge/fragment_review_charge_tips2")
public class ReviewChargeTipsFragment2 extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_charge_tips2;
    }

    /**
     * The empty list means this screen has no presenter.
     */
    @Override
    protected List initPresenter() {
        return Collections.emptyList();
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public String getPath() {
        return "REVIEW_CHARGE_TIPS2";
    }
}
