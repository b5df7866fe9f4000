/*
 * Shows saved charge records in a list. Each row has the record's time, a mode label, a duration
 * figure and a cost worked out from the duration. New lists go in through submitList, and
 * ChargeRecordDiffCallback decides which rows move or redraw.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.lib_common.db.DBHelper.ChargeRecords;
import com.dalsanex.module_charge.R;

import java.util.Locale;

public class ChargeRecordListAdapter extends ListAdapter<ChargeRecords.ChargeRecord, ChargeRecordListAdapter.ChargeRecordViewHolder> {

    public ChargeRecordListAdapter() {
        super(new ChargeRecordDiffCallback());
    }

    @NonNull
    @Override
    public ChargeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_charged_record, parent, false);
        return new ChargeRecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChargeRecordViewHolder holder, int position) {
        ChargeRecords.ChargeRecord data = getItem(position);
        holder.timeText.setText(data.time);
        // A model of 0 picks the normal label; any other value picks the fast one.
        holder.modelText.setText(data.model == 0 ? R.string.module_charge_model_normal : R.string.module_charge_model_fast);
        // Duration divided by 60, shown with one decimal: 90 gives 1.5. The default locale sets
        // the decimal mark, so some locales show 1,5.
        String hours = String.format(Locale.getDefault(), "%.1f", data.duration * 1.0f / 60);
        holder.durationText.setText(hours);
        // Cost is that same quotient times 0.02, shown with two decimals: 90 gives 1.5 × 0.02 =
        // 0.03.
        String cost = String.format(Locale.getDefault(), "%.2f", data.duration * 1.0f / 60 * 0.02f);
        holder.costText.setText(cost);
    }

    class ChargeRecordViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeText;
        private final TextView modelText;
        private final TextView durationText;
        private final TextView costText;

        public ChargeRecordViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            modelText = itemView.findViewById(R.id.tv_model);
            durationText = itemView.findViewById(R.id.tv_duration);
            costText = itemView.findViewById(R.id.tv_const);
        }
    }
}
