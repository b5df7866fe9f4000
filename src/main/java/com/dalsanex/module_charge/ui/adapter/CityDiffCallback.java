package com.dalsanex.module_charge.ui.adapter;

import android.support.v7.util.DiffUtil;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;

/**
 * 数据对比回调函数
 */
class CityDiffCallback extends DiffUtil.ItemCallback<RegionBean.Region> {


    @Override
    public boolean areItemsTheSame(@android.support.annotation.NonNull RegionBean.Region oldItem, @android.support.annotation.NonNull RegionBean.Region newItem) {
        // Returning false makes every item look new, so each submitted list replaces all rows
        // without move or change animations.
        return false;
    }

    @Override
    public boolean areContentsTheSame(@android.support.annotation.NonNull RegionBean.Region oldItem, @android.support.annotation.NonNull RegionBean.Region newItem) {
        return false;
    }
}
