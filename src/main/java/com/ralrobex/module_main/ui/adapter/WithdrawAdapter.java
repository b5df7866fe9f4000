/*
 * A RecyclerView list adapter that shows each string as an amount with a yuan suffix inside a
 * card. The first card gets one stroke colour and the rest another. Comparison comes from
 * StringDiffCallback.
 */
package com.ralrobex.module_main.ui.adapter;

import android.support.annotation.NonNull;
import android.support.design.card.MaterialCardView;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.module_main.R;

public class WithdrawAdapter
        extends ListAdapter<String, WithdrawAdapter.WithdrawViewHolder> {

    public WithdrawAdapter() {
        super(new StringDiffCallback());
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawViewHolder holder, int position) {
        String value = getItem(position);
        // Both branches set the stroke, so a recycled holder that once sat at position 0 does not
        // keep the first card's colour.
        if (position == 0) {
            holder.card.setStrokeColor(0xffff411f);
        } else {
            holder.card.setStrokeColor(0xffededed);
        }
        // The string is shown as given with 元 appended, e.g. "10" becomes "10元".
        holder.label.setText(value + "元");
    }

    @NonNull
    @Override
    public WithdrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.module_main_item_new_withdraw_list, parent, false);
        return new WithdrawViewHolder(view);
    }

    /**
     * Static, unlike NewcomerViewHolder, so these holders keep no reference to the adapter.
     */
    public static class WithdrawViewHolder extends RecyclerView.ViewHolder {

        public WithdrawViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.cv_content);
            label = itemView.findViewById(R.id.tv_text);
        }

        private final MaterialCardView card;
        private final TextView label;
    }
}
