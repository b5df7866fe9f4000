/*
 * Item comparison for WithdrawAdapter's strings. Both checks answer false, so even equal strings
 * count as different items and every row is replaced on each submit.
 */
package com.ralrobex.module_main.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

class StringDiffCallback extends DiffUtil.ItemCallback<String> {

    @Override
    public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
        return false;
    }
}
