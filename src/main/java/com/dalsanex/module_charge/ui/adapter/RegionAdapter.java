/*
 * Displays RegionBean.Region names as tappable text rows and forwards each tap, with the row view,
 * to an optional RegionClickListener. Lists go through submitList and RegionDiffCallback, which
 * marks all items as different, so each new list rebinds all rows. The holder attaches the click
 * handler once and looks up the tapped item by adapter position, while binding only updates the
 * text.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.R;

public class RegionAdapter extends ListAdapter<RegionBean.Region, RegionAdapter.RegionViewHolder> {

    /**
     * Stays null until setOnRegionClickListener is called, and taps are ignored while it is null.
     * A listener set later also applies to rows already shown.
     */
    private RegionClickListener listener;

    public RegionAdapter() {
        super(new RegionDiffCallback());
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_region_select, parent, false);
        return new RegionViewHolder(view);
    }

    public void setOnRegionClickListener(RegionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
        RegionBean.Region region = getItem(position);
        holder.textView.setText(region.name);
    }

    public interface RegionClickListener {
        void onRegionSelected(View view, RegionBean.Region region);
    }

    class RegionViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRegionSelected(v, getItem(getAdapterPosition()));
                }
            });
        }

    }

}
