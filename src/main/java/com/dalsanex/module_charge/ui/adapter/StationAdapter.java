/*
 * Renders StationTable.Station rows with a name, a parking space count, an address, a copy button
 * and a collect button, and hands collect taps to an optional StationClickListener. submitList
 * passes lists to ContentListDiffCallback for diffing. onBindViewHolder derives the count and the
 * address from contentList. Each holder sets its handlers once and fetches the item by adapter
 * position at tap time.
 */
package com.dalsanex.module_charge.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.lib_common.db.DBHelper.StationTable;
import com.ralrobex.lib_common.util.ClipboardUtils;
import com.ralrobex.lib_common.util.ToastUtils;
import com.dalsanex.module_charge.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StationAdapter extends ListAdapter<StationTable.Station, StationAdapter.StationViewHolder> {

    /**
     * Null until setOnStationClickListener is called, and collect taps are ignored while it is
     * null.
     */
    private StationClickListener listener;

    public StationAdapter() {
        super(new ContentListDiffCallback());
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_startions2, parent, false);
        return new StationViewHolder(view);
    }

    public void setOnStationClickListener(StationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        StationTable.Station station = getItem(position);
        holder.titleView.setText(station.name);
        // The button always uses the collected drawable, icon and white text, set again on each
        // bind, so every row looks the same here.
        holder.collectLayout.setBackgroundResource(R.drawable.module_charge_btn_collected);
        holder.collectIcon.setImageResource(R.mipmap.module_charge_ic_collected);
        holder.collectText.setTextColor(0xFFFFFFFF);
        // Without content the count and address are left blank.
        if (station.contentList != null && !station.contentList.isEmpty()) {
            // Sum every number found in the first entry to get the parking space count
            Matcher matcher = Pattern.compile("\\d+").matcher(station.contentList.get(0));
            // Example: a first entry of "7 fast, 5 slow" matches 7 and 5, so total is 12. No
            // digits gives 0.
            int total = 0;
            while (matcher.find()) {
                try {
                    // A digit run that overflows int makes parseInt throw. That run is skipped and
                    // the sum continues with the rest.
                    total += Integer.parseInt(matcher.group());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.numText.setText(context.getString(R.string.module_charge_parking_spaces, total));
            // Stays empty if the last entry is null and replace throws, so the address view is
            // cleared rather than left stale.
            String location = "";
            try {
                // The last entry is the address with its label prefix stripped.
                location = station.contentList.get(station.contentList.size() - 1).replace("详细地址：", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.locationText.setText(location);
        } else {
            // Both views are cleared because a recycled holder may still show the previous
            // station's count and address.
            holder.numText.setText("");
            holder.locationText.setText("");
        }

    }

    public interface StationClickListener {
        void onStationClick(StationTable.Station station);
    }

    class StationViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView locationText;
        private final TextView numText;
        private final TextView copyButton;
        private final LinearLayout collectLayout;
        private final ImageView collectIcon;
        private final TextView collectText;

        public StationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_station_name);
            collectLayout = itemView.findViewById(R.id.ll_collect);
            collectIcon = itemView.findViewById(R.id.iv_collect);
            collectText = itemView.findViewById(R.id.tv_collect);
            locationText = itemView.findViewById(R.id.tv_location);
            numText = itemView.findViewById(R.id.tv_num);
            copyButton = itemView.findViewById(R.id.tv_copy);
            copyButton.setOnClickListener(v -> {
                // Copies the text currently shown in the address view, which is empty for a
                // station without content. The toast is shown after each tap.
                ClipboardUtils.copy(v.getContext(), locationText.getText().toString());
                ToastUtils.show(v.getContext().getString(R.string.copy_succeeded));
            });
            collectLayout.setOnClickListener(v -> {
                // Taps on a holder with no current adapter position, such as during removal,
                // return NO_POSITION and are dropped before getItem could receive -1.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onStationClick(getItem(getAdapterPosition()));
                }
            });
        }

    }

}
