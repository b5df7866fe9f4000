/*
 * Compares ChargeStationsBean.Pile items for ListAdapter diffs. The content text decides identity.
 * The collected flag and each contentList entry decide whether a matched pile needs rebinding.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;

import java.util.List;

class CollectedPileDiffCallback extends DiffUtil.ItemCallback<ChargeStationsBean.Pile> {

    @Override
    public boolean areItemsTheSame(@NonNull ChargeStationsBean.Pile oldItem, @NonNull ChargeStationsBean.Pile newItem) {
        return oldItem.content.equals(newItem.content);
    }

    @Override
    public boolean areContentsTheSame(@NonNull ChargeStationsBean.Pile oldItem, @NonNull ChargeStationsBean.Pile newItem) {
        // Checked first, so a change in the collected flag alone rebinds the row even when all
        // text is unchanged.
        if (oldItem.collected != newItem.collected) return false;
        List<String> oldStrings = oldItem.contentList;
        List<String> newStrings = newItem.contentList;
        // A null list on either side counts as changed, so piles without a contentList are rebound
        // on every diff.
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
