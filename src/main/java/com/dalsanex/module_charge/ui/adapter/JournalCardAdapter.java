/*
 * Uses the same three-state cell as JournalAdapter, but the count sits inside a CardView and
 * visibility is toggled on the card. A count of -1 hides the card and the icon, a collected item
 * shows only the icon, and any other item shows only the card with its count.
 * JournalCardDiffCallback treats all items as different, so every submitted list rebinds every
 * cell.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.module_charge.R;

public class JournalCardAdapter extends ListAdapter<JournalCardAdapter.JournalCardItem, JournalCardAdapter.JournalCardViewHolder> {

    public JournalCardAdapter() {
        super(new JournalCardDiffCallback());
    }

    @NonNull
    @Override
    public JournalCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_journal2, parent, false);
        return new JournalCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JournalCardViewHolder holder, int position) {
        JournalCardItem item = getItem(position);
        // For -1 the text is not set, so the hidden card may still hold the count of whatever item
        // a recycled holder showed before.
        if (item.count == -1) {
            holder.cardView.setVisibility(View.INVISIBLE);
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            // The text is set before visibility is chosen, so a collected cell's hidden card
            // already holds its count.
            holder.textView.setText(String.valueOf(item.count));
            if (item.collected) {
                holder.cardView.setVisibility(View.INVISIBLE);
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.cardView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class JournalCardItem {

        public int count;
        public boolean collected;

        public JournalCardItem(int count, boolean collected) {
            this.count = count;
            this.collected = collected;
        }
    }

    class JournalCardViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final CardView cardView;
        private final ImageView iconView;

        public JournalCardViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            cardView = itemView.findViewById(R.id.cv_text);
            iconView = itemView.findViewById(R.id.iv_icon);
        }

    }

}
