/*
 * Never matches an old region to a new one, so ListAdapter treats each submitted list as removing
 * all old rows and inserting all new ones.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;

class RegionDiffCallback extends DiffUtil.ItemCallback<RegionBean.Region> {

    @Override
    public boolean areItemsTheSame(@NonNull RegionBean.Region oldItem, @NonNull RegionBean.Region newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull RegionBean.Region oldItem, @NonNull RegionBean.Region newItem) {
        return false;
    }

}
