/*
 * Returns false for both checks, so ListAdapter finds no matching journal items between lists and
 * rebinds every cell after each submitList.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

class JournalDiffCallback extends DiffUtil.ItemCallback<JournalAdapter.JournalItem> {

    @Override
    public boolean areItemsTheSame(@NonNull JournalAdapter.JournalItem oldItem, @NonNull JournalAdapter.JournalItem newItem) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull JournalAdapter.JournalItem oldItem, @NonNull JournalAdapter.JournalItem newItem) {
        return false;
    }

}
