/*
 * Lists one group's regions as names and keeps one tapped row highlighted. submitRegions clears
 * the highlight and records the group. A tap first reports the group and region to the listener,
 * then moves the highlight by redrawing the old and new rows. Binding paints each row by comparing
 * its position with selectedPosition.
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

public class CitySelectListAdapter extends ListAdapter<RegionBean.Region, CitySelectListAdapter.CitySelectViewHolder> {

    public interface CitySelectClickListener {
        void onCitySelect(View v, int group, RegionBean.Region region);
    }

    private CitySelectClickListener listener;
    private int groupIndex;

    /**
     * NO_POSITION means no row is selected; it is reset whenever a new list is submitted.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;


    public CitySelectListAdapter() {
        super(new CitySelectDiffCallback());
    }

    @NonNull
    @Override
    public CitySelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_city_select2, parent, false);
        return new CitySelectViewHolder(itemView);
    }

    public void setListener(CitySelectClickListener listener) {
        this.listener = listener;
    }

    public void submitRegions(int index, @Nullable List<RegionBean.Region> list) {
        selectedPosition = RecyclerView.NO_POSITION;
        groupIndex = index;
        super.submitList(list);
    }

    @Override
    public void onBindViewHolder(@NonNull CitySelectViewHolder holder, int position) {
        RegionBean.Region data = getItem(position);
        holder.nameText.setText(data.name);
        // The highlight follows the position, not the region: with selectedPosition 2, whatever
        // region sits at index 2 is painted as chosen.
        if (position == selectedPosition) {
            //已选中
            holder.nameText.setTextColor(0xffffffff);
            holder.nameText.setBackgroundColor(0xff05d4cd);
        } else {
            //未选中
            holder.nameText.setTextColor(0xff666666);
            holder.nameText.setBackgroundColor(0xffffffff);
        }
    }

    class CitySelectViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;

        public CitySelectViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_text);
            itemView.setOnClickListener(v -> {
                // A row that is being taken away has no position, and its tap is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener hears the tap before the highlight moves, so during the callback
                // selectedPosition still holds the previous row.
                if (listener != null) {
                    listener.onCitySelect(v, groupIndex, getItem(getAdapterPosition()));
                }
                // Skips the redraw when nothing was chosen, since NO_POSITION is -1; otherwise the
                // old row is rebound with the plain colours.
                if (selectedPosition >= 0) {
                    notifyItemChanged(selectedPosition);
                }
                // The new position is stored before notifying, so the rebind of this row sees it
                // as chosen. Tapping the chosen row again only redraws it in the same state.
                selectedPosition = getAdapterPosition();
                notifyItemChanged(selectedPosition);
            });
        }
    }
}
