/*
 * ItemCallback for PileAdapter. Piles with equal content text are the same item, and a row is
 * rebound only when its contentList differs in size or in any entry. Unlike
 * CollectedPileDiffCallback, it does not compare the collected flag.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;

import java.util.List;

class PileDiffCallback2 extends DiffUtil.ItemCallback<ChargeStationsBean.Pile> {

    @Override
    public boolean areItemsTheSame(@NonNull ChargeStationsBean.Pile oldItem, @NonNull ChargeStationsBean.Pile newItem) {
        // The old pile's content must be non-null here, or equals throws.
        return oldItem.content.equals(newItem.content);
    }

    @Override
    public boolean areContentsTheSame(@NonNull ChargeStationsBean.Pile oldItem, @NonNull ChargeStationsBean.Pile newItem) {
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
