/*
 * Shows JournalItem cells, each in one of three states chosen in onBindViewHolder. A count of -1
 * hides both views, a collected item shows only the icon, and any other item shows only the count.
 * JournalDiffCallback treats every item as different, so each submitted list rebinds all cells.
 * INVISIBLE is used rather than GONE, so a hidden view keeps its space and cells keep their size
 * in every state.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.module_charge.R;

public class JournalAdapter extends ListAdapter<JournalAdapter.JournalItem, JournalAdapter.JournalViewHolder> {

    public JournalAdapter() {
        super(new JournalDiffCallback());
    }

    @NonNull
    @Override
    public JournalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_journal, parent, false);
        return new JournalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JournalViewHolder holder, int position) {
        JournalItem item = getItem(position);
        // -1 marks an empty slot. Both views are hidden, and the text is not updated because it
        // cannot be seen.
        if (item.count == -1) {
            holder.textView.setVisibility(View.INVISIBLE);
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.textView.setText(String.valueOf(item.count));
            if (item.collected) {
                holder.textView.setVisibility(View.INVISIBLE);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class JournalItem {

        /**
         * The number shown in the cell, or -1 for an empty slot.
         */
        public int count;
        public boolean collected;

        public JournalItem(int count, boolean collected) {
            this.count = count;
            this.collected = collected;
        }
    }

    class JournalViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final ImageView iconView;

        public JournalViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            iconView = itemView.findViewById(R.id.iv_icon);
        }

    }

}
