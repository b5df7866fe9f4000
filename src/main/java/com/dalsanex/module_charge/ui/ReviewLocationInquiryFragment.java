/*
 * Looks up the region for typed plate text in a PlateRegionMap. A match is shown in a result
 * panel; otherwise an error dialog opens. Confirm runs the lookup, while reset hides the result,
 * restores the confirm button and clears the input.
 */
package com.dalsanex.module_charge.ui;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.dialog.LocationInquiryErrorDialogFragment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@Route(path = "/charge/fragment_review_location_inquiry")
public class ReviewLocationInquiryFragment extends BaseFragment {
    /**
     * Keyed by the exact input text. Nothing trims or changes the case of the input, so stray
     * spaces miss the match.
     */
    private final Map<String, String> regionMap = new PlateRegionMap();
    private CardView resetButton;
    private EditText plateInput;
    private CardView confirmButton;
    private LinearLayout resultLayout;
    private TextView resultText;

    private String lookupRegion(String plate) {
        // Yields null when the text is not a key.
        return regionMap.get(plate);
    }

    private void queryPlate() {
        String plate = plateInput.getText().toString();
        String region = lookupRegion(plate);
        // Null and empty both count as no match. The error dialog is shown on the child fragment
        // manager, tagged with its class's simple name.
        if (TextUtils.isEmpty(region)) {
            LocationInquiryErrorDialogFragment.create()
                    .show(getChildFragmentManager(), LocationInquiryErrorDialogFragment.class.getSimpleName());
        } else {
            // On a match the confirm button is hidden, so only reset can start another query.
            resultText.setText("车牌归属：" + region);
            resultLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(View view) {
        plateInput = view.findViewById(R.id.et_input);
        confirmButton = view.findViewById(R.id.cv_confirm);
        resultLayout = view.findViewById(R.id.ll_result);
        resultText = view.findViewById(R.id.tv_result);
        resetButton = view.findViewById(R.id.cv_reset);

        confirmButton.setOnClickListener(v -> queryPlate());

        resetButton.setOnClickListener(v -> {
            // INVISIBLE, unlike GONE, keeps the result panel's space, so the layout does not jump.
            resultLayout.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            plateInput.setText("");
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_location_inquiry;
    }

    @Override
    protected List initPresenter() {
        return Collections.emptyList();
    }

    @Override
    public String getPath() {
        return "REVIEW_LOCATION_INQUIRY";
    }
}
