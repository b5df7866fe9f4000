/*
 * Lists ChargeStationsBean.Pile entries, with the pile's content as the title and all contentList
 * lines joined below it. Lists pass through submitList and PileDiffCallback2, which matches piles
 * by content and rebinds a row when any contentList entry differs. Rows have no click handling and
 * only display data.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.dalsanex.module_charge.R;

public class PileAdapter extends ListAdapter<ChargeStationsBean.Pile, PileAdapter.PileViewHolder> {

    public PileAdapter() {
        super(new PileDiffCallback2());
    }

    @NonNull
    @Override
    public PileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_startions, parent, false);
        return new PileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PileViewHolder holder, int position) {
        ChargeStationsBean.Pile pile = getItem(position);
        holder.titleView.setText(pile.content);
        // A null list clears the description, so a recycled row shows nothing from its previous
        // pile.
        if (pile.contentList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String content : pile.contentList) {
                // A null entry is appended as the text "null", because StringBuilder.append does
                // that for a null String.
                stringBuilder.append(content).append("\n");
            }
            // The final "\n" is removed: ["a"] builds "a\n" and shows "a".
            if (stringBuilder.length() > 0)
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            // An empty contentList arrives here with an empty builder, since the length check
            // skips the delete, and the description becomes empty.
            holder.descView.setText(stringBuilder.toString());
        } else {
            holder.descView.setText("");
        }
    }

    class PileViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView descView;

        public PileViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_station_name);
            descView = itemView.findViewById(R.id.tv_station_desc);
        }

    }

}
