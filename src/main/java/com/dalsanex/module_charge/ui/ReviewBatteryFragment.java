/*
 * Runs a battery check screen with three panels, only one of which is visible at a time: a start
 * prompt, a four-second bar animation and a report. On resume, a result string saved under
 * "sp_battery_score" goes straight to the report; if none is saved, the prompt is shown, and
 * tapping its button starts the animation, whose end listener is given this fragment. The report
 * uses the saved score, battery life and capacity when present and random values otherwise. It
 * reads the live charge level from BatteryManager and saves the three values back as
 * "score|life|capacity".
 */
package com.dalsanex.module_charge.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.util.DensityUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.lib_common.util.SpUtils;
import com.dalsanex.module_charge.R;

import java.util.List;
import java.util.Random;

/**
 * 电量检测
 */
@Route(path = "/charge/fragment_review_battery")
public class ReviewBatteryFragment extends BaseFragment {
    private View noEvaluationView;
    private View animationView;
    private View reportView;

    /**
     * True from the prompt through the animation, so a resume during that time returns early and
     * leaves the panels as they are; showResult sets it back to false.
     */
    private boolean promptShown;

    @Override
    protected void initViews(View v) {
        noEvaluationView = v.findViewById(R.id.ll_no_evaluation);
        animationView = v.findViewById(R.id.ll_evaluation_animation);
        reportView = v.findViewById(R.id.sv_report);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_review_battery;
    }

    @Override
    protected List initPresenter() {
        return null;
    }

    @Override
    public String getPath() {
        return "review_battery";
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        if (promptShown) {
            return;
        }

        // If no result has been saved yet, the default is returned and the prompt is shown instead
        // of the report.
        String store = (String) SpUtils.get(getContext(), "sp_battery_score", "");

        if (TextUtils.isEmpty(store)) {
            //显示提示界面
            showStartPrompt();
        } else {
            showResult(store);
        }
    }

    private void showStartPrompt() {
        promptShown = true;
        noEvaluationView.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.INVISIBLE);
        reportView.setVisibility(View.INVISIBLE);
        View view = noEvaluationView.findViewById(R.id.iv_evaluation_now);
        view.setOnClickListener((View v) -> {
            //开始评测
            startAnimation();
        });
    }

    private void startAnimation() {
        noEvaluationView.setVisibility(View.INVISIBLE);
        animationView.setVisibility(View.VISIBLE);
        reportView.setVisibility(View.INVISIBLE);
        ImageView ivProgress = animationView.findViewById(R.id.iv_progress);
        // The animated value runs from 0 to 190 dp, converted to pixels, over 4000 ms; each step
        // is passed to BatteryHeightListener along with the progress image.
        ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dp2px(getContext(), 190));
        animator.setDuration(4000);
        animator.addUpdateListener(new BatteryHeightListener(ivProgress));
        animator.addListener(new BatteryAnimationEndListener(this));
        animator.start();
    }

    /**
     * 显示最终结果
     */
    final void showResult(String store) {
        LogUtils.log(" =============== " + store);
        promptShown = false;
        noEvaluationView.setVisibility(View.INVISIBLE);
        animationView.setVisibility(View.INVISIBLE);
        reportView.setVisibility(View.VISIBLE);

        TextView tvScore = reportView.findViewById(R.id.tv_score);
        TextView tvBatteryLevel = reportView.findViewById(R.id.tv_battery_level);
        ProgressBar pbBatteryLevel = reportView.findViewById(R.id.pb_battery_level);

        TextView tvBatteryLife = reportView.findViewById(R.id.tv_battery_life);
        ProgressBar pbBatteryLife = reportView.findViewById(R.id.pb_battery_life);

        ProgressBar pbBatteryState = reportView.findViewById(R.id.pb_state);

        TextView tvBatteryCapacity = reportView.findViewById(R.id.tv_battery_capacity);
        ProgressBar pbBatteryCapacity = reportView.findViewById(R.id.pb_battery_capacity);

        //生成数据
        float score = 0;
        float batteryLife = 0;
        int batteryCap = 0;
        Random random = new Random();

        // Ranges: score 94.00 to 97.99, life 7.5 to 8.4, capacity 10 to 15; for example, draws of
        // 123, 4 and 2 give 95.23, 7.9 and 12.
        if (TextUtils.isEmpty(store)) {
            score = (9400 + random.nextInt(400)) / 100f;
            batteryLife = (random.nextInt(10) + 75) / 10f;
            batteryCap = 10 + random.nextInt(6);
        } else {
            // Splits on a literal '|'; a short or malformed string throws inside the try, so
            // "95.2|7.9" leaves the capacity at 0, and that value is saved back.
            String[] temp = store.split("\\|");
            try {
                score = Float.parseFloat(temp[0]);
                batteryLife = Float.parseFloat(temp[1]);
                batteryCap = Integer.parseInt(temp[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BatteryManager bm = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        // The capacity property is the remaining charge as a percentage, so it feeds the level bar
        // unchanged.
        int realBattery = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        //得分
        tvScore.setText(String.valueOf(score));

        //电池电量
        tvBatteryLevel.setText(getString(R.string.module_charge_battery_level, String.valueOf(realBattery)) + "%");
        pbBatteryLevel.setProgress(realBattery);

        //续航时间
        tvBatteryLife.setText(getString(R.string.module_charge_battery_life, String.valueOf(batteryLife)));
        // Life is scaled by ten for the bar, so 7.9 becomes 79.
        pbBatteryLife.setProgress((int) (batteryLife * 10));

        //电池状态
        pbBatteryState.setProgress(92);

        //电池容量
        tvBatteryCapacity.setText(getString(R.string.module_charge_battery_capacity, String.valueOf(batteryCap)) + "%");
        pbBatteryCapacity.setProgress(batteryCap);

        //存储
        SpUtils.put(getContext(), "sp_battery_score", score + "|" + batteryLife + "|" + batteryCap);
    }
}
