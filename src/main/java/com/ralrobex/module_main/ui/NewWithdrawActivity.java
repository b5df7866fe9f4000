/*
 * Lists withdrawable amounts from the presenter's cash-out request, plays an intro animation and
 * loads the page's ad. A tap on the withdraw button goes straight to the result page when a saved
 * flag says WeChat is bound, and otherwise asks the presenter to bind.
 */
package com.ralrobex.module_main.ui;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.lib_common.manager.AdManager;
import com.ralrobex.lib_common.manager.RouteStatusHelper;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.lib_common.util.ToastUtils;
import com.ralrobex.module_main.R;
import com.ralrobex.module_main.contract.WithdrawContract;
import com.ralrobex.module_main.presenter.WithdrawPresenter;
import com.ralrobex.module_main.ui.adapter.WithdrawAdapter;
import com.ralrobex.wanplus_api.bean.main.CashOutListBean;

import java.util.Collections;
import java.util.List;

/**
 * The withdraw page: the amounts that can be withdrawn, the first one chosen. Withdrawing needs a
 * bound WeChat account: the first tap binds it, then the withdraw result opens.
 */
@Route(path = "/main/new_withdraw_activity")
public class NewWithdrawActivity extends BaseActivity implements WithdrawContract.View2 {
    private WithdrawContract.Presenter presenter;
    private WithdrawAdapter adapter;
    View withdrawView;

    @Override
    protected int getLayoutId() {
        return R.layout.module_main_activity_new_withdraw;
    }

    @Override
    protected List initPresenter() {
        presenter = new WithdrawPresenter();
        return Collections.singletonList(presenter);
    }

    @Override
    protected void initView() {
        adapter = new WithdrawAdapter();
        ((RecyclerView) findViewById(R.id.rv_amounts)).setAdapter(adapter);
        withdrawView = findViewById(R.id.tv_withdraw);
        withdrawView.setOnClickListener(v -> {
            // The flag is the string "1" that onWeChatBound writes; any other value, including the
            // empty default, counts as not bound.
            if ("1".equals(SpUtils.get(this, "sp_wechat_bound", ""))) {
                onWeChatBound();
            } else {
                presenter.bindWeChat();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // The list request and the ad load run alongside the intro animation; the list appears
        // when showCashOutList is called.
        presenter.cashOutList();
        AdManager.getInstance().loadAd("withdraw_page", this, new NewWithdrawAdCallback());
        playIntro();
    }

    /**
     * The coin flies onto the withdraw button, which bounces; the hand then points at it. The
     * tip fades and the flash hides as they end.
     */
    private void playIntro() {
        ImageView coin = findViewById(R.id.iv_coin);
        // All three animators start together with different lengths: the coin drops 300 pixels in
        // 600 ms, the flash scales from 0.6 to 1.2 in 800 ms, and the tip fades out over 1200 ms.
        ObjectAnimator fly = ObjectAnimator.ofFloat(coin, View.TRANSLATION_Y, 0f, 300f).setDuration(600);
        fly.addListener(new BounceAnimationListener(this, coin));
        fly.start();
        ImageView tip = findViewById(R.id.iv_tip);
        ObjectAnimator fade = ObjectAnimator.ofFloat(tip, View.ALPHA, 1f, 0f).setDuration(1200);
        fade.addListener(new FadeOutHideListener(tip));
        fade.start();
        ImageView flash = findViewById(R.id.iv_flash);
        ObjectAnimator pulse = ObjectAnimator.ofFloat(flash, View.SCALE_X, 0.6f, 1.2f).setDuration(800);
        pulse.addListener(new HideViewEndListener(flash));
        pulse.start();
    }

    @Override
    public void showCashOutList(CashOutListBean bean) {
        adapter.submitList(bean.list);
    }

    @Override
    public void showCashOutListError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showMessage(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        // The message stays on the page after the toast is gone.
        ToastUtils.show(message);
    }

    @Override
    public void onWeChatBound() {
        // Saving the flag first lets later visits skip binding; the page then finishes, so going
        // back from the result page does not return here.
        SpUtils.put(this, "sp_wechat_bound", "1");
        RouteStatusHelper.navigate("/main/new_withdraw_result_activity", false);
        finish();
    }
}
