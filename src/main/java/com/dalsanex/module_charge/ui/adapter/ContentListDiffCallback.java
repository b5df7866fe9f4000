/*
 * Diff rules for station rows: equal names mean the same item, and a row keeps its drawing only
 * while both content lists exist and match entry by entry, in order.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.ralrobex.lib_common.db.DBHelper.StationTable;

/**
 * 充电桩记录更新变化判断
 */
class ContentListDiffCallback extends DiffUtil.ItemCallback<StationTable.Station> {
    @Override
    public boolean areItemsTheSame(@NonNull StationTable.Station oldItem, @NonNull StationTable.Station newItem) {
        return oldItem.name.equals(newItem.name);
    }

    @Override
    public boolean areContentsTheSame(@NonNull StationTable.Station oldItem, @NonNull StationTable.Station newItem) {
        // A null list on either side, even on both, counts as changed.
        if (oldItem.contentList == null || newItem.contentList == null) {
            return false;
        }
        if (oldItem.contentList.size() != newItem.contentList.size()) {
            return false;
        }
        for (int i = 0; i < oldItem.contentList.size(); i++) {
            // Two null entries count as equal here; [a, b] against [b, a] fails at index 0.
            if (!TextUtils.equals(oldItem.contentList.get(i), newItem.contentList.get(i))) {
                return false;
            }
        }

        return true;
    }
}
