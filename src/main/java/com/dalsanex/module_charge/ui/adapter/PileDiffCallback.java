package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;

/**
 * 充电桩数据对比回调函数
 */
class PileDiffCallback extends DiffUtil.ItemCallback<ChargeStationsBean.Pile> {

    /**
     * Called to check whether two objects represent the same Item.
     * <p>
     *
     * @param oldItem The Item before the update.
     * @param newItem The Item after the update.
     * @return True if the two items represent the same object or false if they are different.
     * @see DiffUtil.Callback#areItemsTheSame(int, int)
     */
    @Override
    public boolean areItemsTheSame(@NonNull ChargeStationsBean.Pile oldItem, @NonNull ChargeStationsBean.Pile newItem) {
        // Two piles count as the same row when their content text is equal; a null content on the
        // old item throws here.
        return oldItem.content.equals(newItem.content);
    }

    /**
     * Called to check whether two items have the same data.
     * <p>
     * This information is used to detect if the contents of an item have changed.
     * <p>
     * This method to check equality instead of {@link Object#equals(Object)} so that you can
     * change its behavior depending on your UI. For example, if you are using
     * DiffUtil with a {@link RecyclerView.Adapter RecyclerView.Adapter}, you should
     * return whether the items' visual representations are the same.
     * <p>
     *
     * @param oldItem The Item before the update.
     * @param newItem The Item after the update.
     * @return True if the contents of the items are the same or false if they are different.
     * @see DiffUtil.Callback#areContentsTheSame(int, int)
     */
    @Override
    public boolean areContentsTheSame(@NonNull ChargeStationsBean.Pile oldItem, @NonNull ChargeStationsBean.Pile newItem) {
        // Content is unchanged only if the collected flag and every contentList entry match in
        // order; a null list on either side always counts as changed, so the row is redrawn.
        if (oldItem.collected != newItem.collected) {
            return false;
        }
        if (oldItem.contentList == null || newItem.contentList == null) {
            return false;
        }
        if (oldItem.contentList.size() != newItem.contentList.size()) {
            return false;
        }
        for (int i = 0; i < oldItem.contentList.size(); i++) {
            // TextUtils.equals treats two null entries as equal and does not throw on null.
            if (!TextUtils.equals(oldItem.contentList.get(i), newItem.contentList.get(i))) {
                return false;
            }
        }

        return true;
    }
}
