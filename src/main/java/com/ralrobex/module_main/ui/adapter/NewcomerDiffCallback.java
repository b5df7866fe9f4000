/*
 * Item comparison for NewcomerAdapter. Both checks answer false for every pair, so the list differ
 * treats each submitted list as all new items, removing the old rows and inserting new ones.
 */
package com.ralrobex.module_main.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

class NewcomerDiffCallback extends DiffUtil.ItemCallback<NewcomerAdapter.NewcomerItem> {

    @Override
    public boolean areItemsTheSame(@NonNull NewcomerAdapter.NewcomerItem oldItem,
                                   @NonNull NewcomerAdapter.NewcomerItem newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull NewcomerAdapter.NewcomerItem oldItem,
                                      @NonNull NewcomerAdapter.NewcomerItem newItem) {
        return false;
    }
}
