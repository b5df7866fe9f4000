/*
 * Diff rules for city region rows. Both checks answer false for any pair, so the differ never
 * pairs an old region with a new one and each submitted list replaces every row.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;

/**
 * 数据对比回调函数
 */
class CityDiffCallback extends DiffUtil.ItemCallback<RegionBean.Region> {


    @Override
    public boolean areItemsTheSame(@NonNull RegionBean.Region oldItem, @NonNull RegionBean.Region newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull RegionBean.Region oldItem, @NonNull RegionBean.Region newItem) {
        return false;
    }
}
