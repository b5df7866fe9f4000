/*
 * Diff rules for stations. The same name means the same item, and a matched station is rebound
 * when its contentList differs in size or in any entry. The name is not part of the content check,
 * and a null contentList on either side counts as changed.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.ralrobex.lib_common.db.DBHelper.StationTable;

import java.util.List;

class StationDiffCallback extends DiffUtil.ItemCallback<StationTable.Station> {

    @Override
    public boolean areItemsTheSame(@NonNull StationTable.Station oldItem, @NonNull StationTable.Station newItem) {
        // The old station's name must be non-null here, or equals throws.
        return oldItem.name.equals(newItem.name);
    }

    @Override
    public boolean areContentsTheSame(@NonNull StationTable.Station oldItem, @NonNull StationTable.Station newItem) {
        List<String> oldStrings = oldItem.contentList;
        List<String> newStrings = newItem.contentList;
        if (oldStrings == null || newStrings == null) return false;
        if (oldStrings.size() != newStrings.size()) return false;
        for (int i = 0; i < oldItem.contentList.size(); i++) {
            if (!TextUtils.equals(oldItem.contentList.get(i), newItem.contentList.get(i))) {
                return false;
            }
        }
        return true;
    }

}
