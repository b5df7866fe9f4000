/*
 * Shows the newcomer red envelope passed in as JSON, lists recent receivers and claims the
 * envelope through the presenter. After a successful claim the claim button turns into a close
 * button, and every way out goes through close, which posts the result event once.
 */
package com.ralrobex.module_main.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrobex.lib_base.base.BaseActivity;
import com.ralrobex.lib_common.rxbus.RxBus;
import com.ralrobex.lib_common.util.ToastUtils;
import com.ralrobex.module_main.R;
import com.ralrobex.module_main.contract.NoviceRedBagContract;
import com.ralrobex.module_main.presenter.NoviceRedBagPresenter;
import com.ralrobex.module_main.ui.adapter.NewcomerAdapter;
import com.ralrobex.wanplus_api.bean.CommonLoadBean;
import com.ralrobex.wanplus_api.bean.main.NoviceRedBagGetBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The newcomer red envelope: its amount and who claimed one lately; claiming shows the amount
 * received. Closing tells the home screen with "newcomer_reward_dialog_activity_result".
 */
public class NewcomerRedEnvelopeDialogActivity2 extends BaseActivity implements NoviceRedBagContract.View2 {
    private NoviceRedBagPresenter presenter;
    private TextView moneyView;
    private TextView claimView;
    /**
     * Set by the first close, so the event is posted and finish is called only once, even if back
     * and the close button both fire.
     */
    private boolean closed;

    public static void start(Context context, CommonLoadBean.NoviceRedBag noviceRedBag, String path) {
        Intent intent = new Intent(context, NewcomerRedEnvelopeDialogActivity2.class);
        // The bag travels as a JSON string in the intent and is read back with Gson in initView.
        intent.putExtra("noviceRedBag", new Gson().toJson(noviceRedBag));
        intent.putExtra("rurl", path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_main_activity_newcomer_red_envelope;
    }

    @Override
    protected List initPresenter() {
        presenter = new NoviceRedBagPresenter();
        return Collections.singletonList(presenter);
    }

    @Override
    protected void initView() {
        CommonLoadBean.NoviceRedBag bag = new Gson().fromJson(getIntent().getStringExtra("noviceRedBag"), CommonLoadBean.NoviceRedBag.class);
        moneyView = findViewById(R.id.tv_money);
        claimView = findViewById(R.id.tv_confirm);
        moneyView.setText(bag.money);
        List<NewcomerAdapter.NewcomerItem> items = new ArrayList<>();
        // A null receiver list leaves the list empty rather than failing.
        if (bag.receivedList != null) {
            for (CommonLoadBean.Receiver receiver : bag.receivedList) {
                // Each receiver's four fields are copied one to one into an adapter item.
                NewcomerAdapter.NewcomerItem item = new NewcomerAdapter.NewcomerItem();
                item.nickname = receiver.nickname;
                item.avatarUrl = receiver.avatarUrl;
                item.time = receiver.time;
                item.money = receiver.money;
                items.add(item);
            }
        }
        NewcomerAdapter adapter = new NewcomerAdapter();
        ((RecyclerView) findViewById(R.id.rv_received)).setAdapter(adapter);
        adapter.submitList(items);
        claimView.setOnClickListener(v -> {
            // Disabling the button blocks a second claim request until the success or error
            // callback enables it again.
            v.setEnabled(false);
            presenter.noviceRedBagGet();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> close());
    }

    @Override
    public void showNoviceRedBagGet(NoviceRedBagGetBean bean) {
        // The claimed amount comes from the answer, not from the bag shown at start.
        moneyView.setText(getString(R.string.module_main_newcomer_received, bean.money));
        claimView.setText(R.string.module_main_close);
        claimView.setEnabled(true);
        // From here the same button closes the page instead of claiming.
        claimView.setOnClickListener(v -> close());
    }

    @Override
    public void showNoviceRedBagGetError(Throwable e) {
        ToastUtils.show(getString(R.string.click_retry));
        // The button is enabled again so the user can retry the claim.
        claimView.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back goes through close instead of the default finish, so the result event is still
        // posted.
        close();
    }

    private void close() {
        if (!closed) {
            closed = true;
            RxBus.getDefault().post("newcomer_reward_dialog_activity_result", null);
            finish();
        }
    }
}
