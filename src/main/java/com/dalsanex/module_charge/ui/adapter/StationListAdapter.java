/*
 * Lists charge piles as cards with a name, a collect toggle, a count and an address that can be
 * copied. Binding reads the pile's content list: the numbers in its first entry are added up for
 * the count, and its last entry, with the prefix stripped, becomes the address. A tap on the
 * collect area hands the pile to the listener, which owns any change to collected; the card only
 * changes once a new list is submitted.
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
 * 充电桩列表转配置器（细节）
 */
public class StationListAdapter extends ListAdapter<ChargeStationsBean.Pile, StationListAdapter.StationViewHolder> {

    /**
     * Called on the main thread from the collect area's click handler, with the pile at the tapped
     * position.
     */
    public interface PileClickListener {
        /**
         * 数据点击回调接口函数
         *
         * @param data the pile
         */
        void onPileClick(ChargeStationsBean.Pile data);
    }

    /**
     * Null until setListener is called; taps are ignored until then.
     */
    private PileClickListener listener;


    public StationListAdapter() {
        // Items are matched with CollectedPileDiffCallback, a class other than the PileDiffCallback and
        // PileAltDiffCallback used by the sibling adapters.
        super(new CollectedPileDiffCallback());
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_charge_item_startions5, parent, false);
        return new StationViewHolder(itemView);
    }

    /**
     * 点击数据条目
     *
     * @param listener 构造后实现接口
     */
    public void setListener(PileClickListener listener) {
        // Can be called at any time; later taps use the new listener, since the click handlers
        // read this field on each tap.
        this.listener = listener;
    }

    /**
     * Binds name, collected state, a summed count and an address for one pile; if contentList is
     * null or empty, the count and address are left blank.
     */
    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, int position) {
        ChargeStationsBean.Pile data = getItem(position);
        holder.nameText.setText(data.content);
        // Each branch sets the background drawable, icon and text colour, so holders reused across
        // collected and uncollected piles never mix the two.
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
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(data.contentList.get(0));
            int total = 0;
            // Adds each digit run in the first entry: "Fast 4, Slow 6" gives 10; text with no
            // digits gives 0.
            while (matcher.find()) {
                try {
                    // A run beyond int range makes parseInt throw; the exception is logged and
                    // that run adds nothing.
                    total += Integer.parseInt(matcher.group());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.numberText.setText(String.valueOf(total));

            String address = "";
            try {
                // Strips the prefix wherever it appears in the last entry. If that entry is null,
                // the catch leaves the address empty.
                address = data.contentList.get(data.contentList.size() - 1).replace("详细地址：", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.locationText.setText(address);
        } else {
            // Blanking both texts keeps a reused holder from showing a previous pile's count and
            // address.
            holder.numberText.setText("");
            holder.locationText.setText("");
        }
    }


    class StationViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final LinearLayout collectLayout;
        private final ImageView collectIcon;
        private final TextView collectText;
        private final TextView locationText;
        private final TextView numberText;
        private final TextView copyButton;

        public StationViewHolder(View itemView) {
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
                // Copies the text on screen rather than reading the pile again, then confirms with
                // a toast.
                ClipboardUtils.copy(context, locationText.getText().toString());
                ToastUtils.show(context.getString(R.string.copy_succeeded));
            });
            //收藏按钮点击
            collectLayout.setOnClickListener(v -> {
                // Without a listener, or while the row has no adapter position, the tap does
                // nothing.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onPileClick(getItem(getAdapterPosition()));
                }
            });
        }
    }
}
