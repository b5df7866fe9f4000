package com.dalsanex.module_charge.ui.adapter;

import android.support.v7.util.DiffUtil;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;

/**
 * 数据对比回调函数
 */
class CitySelectDiffCallback extends DiffUtil.ItemCallback<RegionBean.Region> {


    @Override
    public boolean areItemsTheSame(@android.support.annotation.NonNull RegionBean.Region oldItem, @android.support.annotation.NonNull RegionBean.Region newItem) {
        // Always false, so every list submitted redraws all rows as new.
        return false;
    }

    @Override
    public boolean areContentsTheSame(@android.support.annotation.NonNull RegionBean.Region oldItem, @android.support.annotation.NonNull RegionBean.Region newItem) {
        return false;
    }
}
