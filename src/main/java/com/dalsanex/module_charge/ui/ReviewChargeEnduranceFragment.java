/*
 * Estimates an electric vehicle's riding range from voltage, amp-hours and energy use per 100 km
 * entered in three fields. A successful calculation swaps the calculate button for a reset card
 * and shows the result, and reset reverses that and clears the inputs.
 */
package com.dalsanex.module_charge.ui;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.util.NumberUtils;
import com.ralrobex.lib_common.util.ToastUtils;
import com.dalsanex.module_charge.R;

import java.util.Collections;
import java.util.List;

@Route(path = "/charge/fragment_review_charge_endurance")
public class ReviewChargeEnduranceFragment extends BaseFragment {

    @Override
    public String getPath() {
        return "review_charge_endurance";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_charge_endurance;
    }

    @Override
    protected void initViews(View view) {
        EditText edtV = view.findViewById(R.id.et_v);
        EditText edtAh = view.findViewById(R.id.et_ah);
        EditText edtKwh = view.findViewById(R.id.et_kwh);
        TextView tvCalculate = view.findViewById(R.id.tv_calculate);
        CardView cvReset = view.findViewById(R.id.cv_reset);
        TextView tvResult = view.findViewById(R.id.tv_result);
        tvCalculate.setOnClickListener(clicked -> {
            //续航里程
            try {
                // Empty or non-numeric text makes parseFloat throw, which goes to the toast and
                // leaves the views unchanged.
                float v = Float.parseFloat(edtV.getText().toString());
                float ah = Float.parseFloat(edtAh.getText().toString());
                float kwh = Float.parseFloat(edtKwh.getText().toString());
                // Pack energy in kWh is v·ah/1000, divided by use per 100 km: 48 V, 20 Ah and 1.5
                // give 0.96/1.5·100 = 64. A zero kWh value gives Infinity, or NaN if v·ah is also
                // zero, because float division does not throw, so that case reaches the result
                // text, not the toast.
                float range = (v * ah / 1000) / kwh * 100;
                tvCalculate.setVisibility(View.GONE);
                cvReset.setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("真实续航为：" + NumberUtils.format(range) + "KM");
            } catch (Exception e) {
                ToastUtils.show("请输入正确的数据");
            }
        });
        cvReset.setOnClickListener(v -> {
            // Clearing the fields means the next calculate with nothing entered goes to the toast,
            // not to the old numbers.
            edtV.setText("");
            edtAh.setText("");
            edtKwh.setText("");
            tvCalculate.setVisibility(View.VISIBLE);
            cvReset.setVisibility(View.GONE);
            tvResult.setVisibility(View.GONE);
        });
    }

    @Override
    protected List initPresenter() {
        return Collections.emptyList();
    }

}
