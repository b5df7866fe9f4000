/*
 * Lists the regions of one group as tappable names and reports taps together with the group
 * number. A caller passes the group and its regions together to submitRegions. The row's click
 * handler later reads that group number and the item at the tapped position, and hands both to the
 * listener.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.R;

import java.util.List;

public class CityListAdapter extends ListAdapter<RegionBean.Region, CityListAdapter.CityViewHolder> {

    public interface CityClickListener {
        void onCityClick(View v, int group, RegionBean.Region region);
    }

    private CityClickListener listener;
    /**
     * Group number from the last submitRegions call. It is read at tap time, not stored per row,
     * so every row reports the most recently submitted group.
     */
    private int groupIndex;


    public CityListAdapter() {
        super(new CityDiffCallback());
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_city_select, parent, false);
        return new CityViewHolder(itemView);
    }

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }

    public void submitRegions(int index, @Nullable List<RegionBean.Region> list) {
        groupIndex = index;
        super.submitList(list);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        RegionBean.Region data = getItem(position);
        holder.nameText.setText(data.name);
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_text);
            itemView.setOnClickListener(v -> {
                // Taps are dropped when no listener is set or when the row has no adapter
                // position, as for a row being removed, so getItem never gets -1.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onCityClick(v, groupIndex, getItem(getAdapterPosition()));
                }
            });
        }
    }
}
