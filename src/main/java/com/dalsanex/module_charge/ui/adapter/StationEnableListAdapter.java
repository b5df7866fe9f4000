/*
 * Shows charge piles as cards like its sibling adapters, but the last content entry decides what
 * the card's lower line shows. When that entry holds the address marker, the address is shown and
 * the count comes from the first entry. Otherwise the last entry is read as an availability flag,
 * an icon replaces the address, and the count comes from the second entry. Collect taps go to the
 * listener with the pile, and PileDiffCallback drives the diff.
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

import com.ralrobex.lib_common.util.ClipboardUtils;
import com.ralrobex.lib_common.util.ToastUtils;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.dalsanex.module_charge.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 充电桩转配置器（细节，含是否可用）
 */
public class StationEnableListAdapter extends ListAdapter<ChargeStationsBean.Pile, StationEnableListAdapter.StationEnableViewHolder> {

    /**
     * Receives the tapped pile. The adapter itself leaves collected unchanged, so the card changes
     * only once a new list comes in.
     */
    public interface PileClickListener {
        /**
         * 数据点击回调接口函数
         *
         * @param data the pile
         */
        void onPileClick(ChargeStationsBean.Pile data);
    }

    private PileClickListener listener;


    public StationEnableListAdapter() {
        super(new PileDiffCallback());
    }

    @NonNull
    @Override
    public StationEnableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_startions6, parent, false);
        return new StationEnableViewHolder(itemView);
    }

    /**
     * 点击数据条目
     *
     * @param listener 构造后实现接口
     */
    public void setListener(PileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull StationEnableViewHolder holder, int position) {
        ChargeStationsBean.Pile data = getItem(position);
        holder.nameText.setText(data.content);
        // Both branches set background, icon and text colour, so a recycled holder shows only the
        // current state.
        if (data.collected) {
            //已收藏
            holder.collectLayout.setBackgroundResource(R.drawable.module_charge_btn_collected);
            holder.collectIcon.setImageResource(R.mipmap.module_charge_ic_collected);
            holder.collectText.setTextColor(0xffffffff);

        } else {
            //未收藏
            holder.collectLayout.setBackgroundResource(R.drawable.module_charge_btn_not_collect);
            holder.collectIcon.setImageResource(R.mipmap.module_charge_ic_not_collect);
            holder.collectText.setTextColor(0xff808080);
        }

        if (data.contentList != null && !data.contentList.isEmpty()) {
            String address = data.contentList.get(data.contentList.size() - 1);
            // Matches the marker without the colon. The address below is shown with the marker
            // still in it, unlike the other adapters, which strip it.
            boolean hasAddress = address.contains("详细地址");
            try {
                Pattern pattern = Pattern.compile("\\d+");
                // With the address, entry 0 holds the numbers; without it, entry 1 does. Example:
                // [x, "A2 B3", flag] sums entry 1 to 5.
                Matcher matcher = pattern.matcher(data.contentList.get(hasAddress ? 0 : 1));
                int total = 0;
                // Each digit run is added; a run that overflows int makes parseInt throw, is
                // logged, and is left out.
                while (matcher.find()) {
                    try {
                        total += Integer.parseInt(matcher.group());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                holder.numberText.setText(String.valueOf(total));

                if (hasAddress) {
                    //有详细地址
                    holder.locationText.setVisibility(View.VISIBLE);
                    holder.enableLayout.setVisibility(View.GONE);
                    holder.locationText.setText(address);
                } else {
                    //有是否可用
                    holder.locationText.setVisibility(View.GONE);
                    holder.enableLayout.setVisibility(View.VISIBLE);
                    // The flag counts as yes only when the entry ends with "是"; any other ending
                    // shows the no icon.
                    boolean enable = address.endsWith("是");
                    holder.enableIcon.setImageResource(enable ?
                            R.mipmap.module_charge_battery_ic_station6_enable_yes
                            : R.mipmap.module_charge_battery_ic_station6_enable_no
                    );
                }
            } catch (Exception e) {
                // If an entry is missing, as when a one-entry list lacks the marker and get(1)
                // throws, the rest of the try is skipped and the error is logged.
                e.printStackTrace();
            }
        } else {
            holder.numberText.setText("");
            holder.locationText.setText("");
            // Empty content falls back to the address layout with blank text, so a holder reused
            // from a flag row hides the icon row again.
            holder.locationText.setVisibility(View.VISIBLE);
            holder.enableLayout.setVisibility(View.GONE);
        }
    }


    class StationEnableViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final LinearLayout collectLayout;
        private final ImageView collectIcon;
        private final TextView collectText;
        private final TextView locationText;
        private final TextView numberText;
        private final TextView copyButton;
        private final LinearLayout enableLayout;
        private final ImageView enableIcon;

        public StationEnableViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_station_name);
            collectLayout = itemView.findViewById(R.id.ll_collect);
            collectIcon = itemView.findViewById(R.id.iv_collect);
            collectText = itemView.findViewById(R.id.tv_collect);

            locationText = itemView.findViewById(R.id.tv_location);
            numberText = itemView.findViewById(R.id.tv_num);
            copyButton = itemView.findViewById(R.id.tv_copy);
            enableLayout = itemView.findViewById(R.id.ll_enable);
            enableIcon = itemView.findViewById(R.id.iv_enable);

            //复制按钮点击
            copyButton.setOnClickListener(v -> {
                Context context = v.getContext();
                // Copies the text locationText currently holds, which includes the address marker.
                ClipboardUtils.copy(context, locationText.getText().toString());
                ToastUtils.show(context.getString(R.string.copy_succeeded));
            });
            //收藏按钮点击
            collectLayout.setOnClickListener(v -> {
                // Ignored while no listener is set or the row has no adapter position.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onPileClick(getItem(getAdapterPosition()));
                }
            });
        }
    }
}
