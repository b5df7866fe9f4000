/*
 * Reports every old and new journal card item as distinct, so ListAdapter replaces the whole list
 * on each submit and rebinds every cell, even when the data is equal.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

class JournalCardDiffCallback extends DiffUtil.ItemCallback<JournalCardAdapter.JournalCardItem> {

    @Override
    public boolean areItemsTheSame(@NonNull JournalCardAdapter.JournalCardItem oldItem, @NonNull JournalCardAdapter.JournalCardItem newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull JournalCardAdapter.JournalCardItem oldItem, @NonNull JournalCardAdapter.JournalCardItem newItem) {
        return false;
    }

}
