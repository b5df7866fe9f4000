/*
 * An activity shown as a dialog that runs the daily sign-in. startActivity writes the
 * DailySignBean into the intent as Gson JSON, and initView parses it back and shows the remaining
 * count. A tap disables the button and asks the presenter for the award. The presenter answers
 * through showDailySignAward, which turns the button into a close button, or through
 * showDailySignAwardError, which re-enables it. Every way out (close icon, back, the button after
 * an award) goes through close().
 */
package com.ralrobex.module_main.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.lib_common.rxbus.RxBus;
import com.ralrobex.lib_common.util.ToastUtils;
import com.ralrobex.module_main.R;
import com.ralrobex.module_main.contract.DailySignAwardContract;
import com.ralrobex.module_main.presenter.DailySignAwardPresenter;
import com.ralrobex.wanplus_api.bean.main.DailySignAwardBean;
import com.ralrobex.wanplus_api.bean.main.DailySignBean;

import java.util.Collections;
import java.util.List;

/**
 * The daily sign-in: how many remain; signing shows the award. Closing tells the home screen
 * with "sign_dialog_activity_result".
 */
public class SignedDialog4Activity extends BaseActivity implements DailySignAwardContract.View2 {
    private DailySignAwardPresenter presenter;
    private DailySignBean dailySign;
    private TextView textView;
    private TextView signView;
    /**
     * Makes close() act once, so a back press and a click that both arrive before finish takes
     * effect post the result a single time.
     */
    private boolean closed;

    public static void startActivity(Context context, String path, DailySignBean dailySign) {
        Intent intent = new Intent(context, SignedDialog4Activity.class);
        intent.putExtra("rurl", path);
        // dailySign must not be null, because initView reads its fields right after parsing it
        // back.
        intent.putExtra("dailySign", new Gson().toJson(dailySign));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_main_activity_signed_dialog;
    }

    @Override
    protected List initPresenter() {
        // Kept in a field so the click handler can call it later.
        presenter = new DailySignAwardPresenter();
        return Collections.singletonList(presenter);
    }

    @Override
    protected void initView() {
        dailySign = new Gson().fromJson(getIntent().getStringExtra("dailySign"), DailySignBean.class);
        textView = findViewById(R.id.tv_text);
        signView = findViewById(R.id.tv_confirm);
        textView.setText(getString(R.string.module_main_sign_remain, dailySign.remainSignNum));
        signView.setOnClickListener(v -> {
            // Disabling the button stops a second award request while the first is running; both
            // presenter callbacks turn it back on.
            v.setEnabled(false);
            presenter.dailySignAward(dailySign.signType);
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> close());
    }

    @Override
    public void showDailySignAward(DailySignAwardBean bean) {
        textView.setText(getString(R.string.module_main_sign_award, bean.reward));
        signView.setText(R.string.module_main_close);
        signView.setEnabled(true);
        // Replacing the listener makes any later tap close the dialog instead of asking for a
        // second award.
        signView.setOnClickListener(v -> close());
    }

    @Override
    public void showDailySignAwardError(Throwable e) {
        // The text and listener stay as they were, so the re-enabled button simply retries the
        // same sign-in.
        ToastUtils.show(getString(R.string.click_retry));
        signView.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (!closed) {
            closed = true;
            RxBus.getDefault().post("sign_dialog_activity_result", null);
            finish();
        }
    }
}
