/*
 * Same region drop-down as the screen-wide one, except that the caller sets the width and the rows
 * come from AltRegionAdapter; a picked region goes to the listener, and then the popup closes.
 */
package com.dalsanex.module_charge.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dalsanex.module_charge.ui.adapter.AltRegionAdapter;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;

import java.util.List;

/**
 * A drop-down list of regions of the given width, as tall as the room below its anchor.
 */
public class RegionPickerPopupWide extends PopupWindow {

    public interface OnPopupRegionSelectedListener {
        void onRegionSelected(View v, RegionBean.Region region);
    }

    private OnPopupRegionSelectedListener listener;

    private RegionPickerPopupWide(Context context, int width, int height, List<RegionBean.Region> regions) {
        // The RecyclerView built here is the content view, which is why getContentView can be cast
        // back to it.
        super(new RecyclerView(context), width, height, true);
        RecyclerView list = (RecyclerView) getContentView();
        list.setBackgroundColor(0xFFFFFFFF);
        list.setLayoutManager(new LinearLayoutManager(context));
        AltRegionAdapter adapter = new AltRegionAdapter();
        adapter.setOnRegionClickListener((view, region) -> {
            if (listener != null) {
                listener.onRegionSelected(view, region);
            }
            // Closing follows the callback, so the listener still runs while the popup is showing.
            dismiss();
        });
        list.setAdapter(adapter);
        adapter.submitList(regions);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Outside-touchable with the background drawable set means a tap beyond the list dismisses
        // the popup without any selection.
        setOutsideTouchable(true);
    }

    public static RegionPickerPopupWide create(Context context, int width, int height, List<RegionBean.Region> regions) {
        return new RegionPickerPopupWide(context, width, height, regions);
    }

    public void setOnPopupRegionSelectedListener(OnPopupRegionSelectedListener listener) {
        this.listener = listener;
    }
}
