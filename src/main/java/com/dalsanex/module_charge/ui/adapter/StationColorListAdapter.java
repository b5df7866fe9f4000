/*
 * Shows charge piles as cards with a name, a collect toggle, a count and an address with a copy
 * button. Each bind adds every number in the first content entry to get the count, and takes the
 * address from the last entry minus its prefix. Taps on the collect area go to the listener with
 * the pile; the copy button works on the row alone. PileAltDiffCallback matches piles by content
 * and redraws when the collected flag or the content list differ.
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
 * 充电桩（颜色款）转配置器（细节）
 */
public class StationColorListAdapter extends ListAdapter<ChargeStationsBean.Pile, StationColorListAdapter.StationColorViewHolder> {

    /**
     * Gets the pile whose collect area was tapped. The adapter does not flip collected itself, so
     * the row changes only when a new list is submitted.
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


    public StationColorListAdapter() {
        super(new PileAltDiffCallback());
    }

    @NonNull
    @Override
    public StationColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_startions7, parent, false);
        return new StationColorViewHolder(itemView);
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
    public void onBindViewHolder(@NonNull StationColorViewHolder holder, int position) {
        ChargeStationsBean.Pile data = getItem(position);
        holder.nameText.setText(data.content);
        // Collected state picks colours and icon together. Both branches set all three views, so a
        // recycled holder never keeps the other state.
        if (data.collected) {
            //已收藏
            holder.collectLayout.setBackgroundColor(0x4d05d4cd);
            holder.collectIcon.setImageResource(R.mipmap.module_charge_ic_collect2);
            holder.collectText.setTextColor(0xffffffff);
        } else {
            //未收藏
            holder.collectLayout.setBackgroundColor(0xfff8f8f8);
            holder.collectIcon.setImageResource(R.mipmap.module_charge_ic_not_collect2);
            holder.collectText.setTextColor(0xff808080);
        }

        if (data.contentList != null && !data.contentList.isEmpty()) {
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(data.contentList.get(0));
            int total = 0;
            // Sums every run of digits: "A2 B10" gives 12. A run too long for an int makes
            // parseInt throw; it is logged and skipped. Text with no digits gives 0.
            while (matcher.find()) {
                try {
                    total += Integer.parseInt(matcher.group());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.numberText.setText(String.valueOf(total));

            String address = "";
            try {
                // The last entry with its prefix removed. With a one-entry list, the same entry
                // gives both the count and the address.
                address = data.contentList.get(data.contentList.size() - 1).replace("详细地址：", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.locationText.setText(address);
        } else {
            // Null or empty content clears both texts, so a reused holder shows nothing from its
            // last pile.
            holder.numberText.setText("");
            holder.locationText.setText("");
        }
    }


    class StationColorViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final LinearLayout collectLayout;
        private final ImageView collectIcon;
        private final TextView collectText;
        private final TextView locationText;
        private final TextView numberText;
        private final TextView copyButton;

        public StationColorViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_station_name);
            collectLayout = itemView.findViewById(R.id.ll_collect);
            collectIcon = itemView.findViewById(R.id.iv_collect);
            collectText = itemView.findViewById(R.id.tv_collect);

            locationText = itemView.findViewById(R.id.tv_location);
            numberText = itemView.findViewById(R.id.tv_num);
            copyButton = itemView.findViewById(R.id.tv_copy);

            //复制按钮点击
            copyButton.setOnClickListener(v -> {
                Context context = v.getContext();
                // Copies whatever locationText shows, which is the bound address or empty text.
                ClipboardUtils.copy(context, locationText.getText().toString());
                ToastUtils.show(context.getString(R.string.copy_succeeded));
            });
            //收藏按钮点击
            collectLayout.setOnClickListener(v -> {
                // Ignores taps when no listener is set or while the row has no adapter position.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onPileClick(getItem(getAdapterPosition()));
                }
            });
        }
    }
}
