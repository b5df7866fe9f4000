/*
 * Tells the charge record list's differ how to match records: entries with the same id are one
 * item, and an item is redrawn only when its time, model or duration changed.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.ralrobex.lib_common.db.DBHelper.ChargeRecords;

/**
 * 数据对比回调函数
 */
class ChargeRecordDiffCallback extends DiffUtil.ItemCallback<ChargeRecords.ChargeRecord> {

    @Override
    public boolean areItemsTheSame(@NonNull ChargeRecords.ChargeRecord oldItem, @NonNull ChargeRecords.ChargeRecord newItem) {
        return oldItem.id == newItem.id;
    }

    @Override
    public boolean areContentsTheSame(@NonNull ChargeRecords.ChargeRecord oldItem, @NonNull ChargeRecords.ChargeRecord newItem) {
        // Only the fields the row shows are compared; cost needs no check because it is computed
        // from duration.
        return oldItem.time.equals(newItem.time)
                && oldItem.model == newItem.model
                && oldItem.duration == newItem.duration;
    }
}
