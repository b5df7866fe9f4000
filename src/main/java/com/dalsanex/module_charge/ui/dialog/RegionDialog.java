/*
 * A focusable PopupWindow whose whole content is a RecyclerView of regions; tapping one tells the
 * listener, if any, and then closes the popup.
 */
package com.dalsanex.module_charge.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalsanex.module_charge.ui.adapter.RegionAdapter;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;

import java.util.List;

/**
 * A drop-down list of regions, as wide as the screen and as tall as the room below its anchor.
 */
public class RegionDialog extends PopupWindow {

    public interface OnRegionSelectedListener {
        void onRegionSelected(View v, RegionBean.Region region);
    }

    private OnRegionSelectedListener listener;

    private RegionDialog(Context context, int height, List<RegionBean.Region> regions) {
        // Width fills the parent and height is the caller's; the final true makes the popup
        // focusable, so it takes key and touch input while open.
        super(new RecyclerView(context), ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        RecyclerView list = (RecyclerView) getContentView();
        list.setBackgroundColor(0xFFFFFFFF);
        list.setLayoutManager(new LinearLayoutManager(context));
        RegionAdapter adapter = new RegionAdapter();
        adapter.setOnRegionClickListener((view, region) -> {
            // The listener is read at tap time, so it may be set after create; with none set, a
            // tap just closes the list.
            if (listener != null) {
                listener.onRegionSelected(view, region);
            }
            dismiss();
        });
        list.setAdapter(adapter);
        adapter.submitList(regions);
        // A semi-transparent dark background; a background drawable together with
        // outside-touchable lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
    }

    public static RegionDialog create(Context context, int height, List<RegionBean.Region> regions) {
        return new RegionDialog(context, height, regions);
    }

    public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }
}
