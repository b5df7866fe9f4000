/*
 * A RecyclerView list adapter for NewcomerItem rows. Each holder inflates one row layout. On bind,
 * it loads the avatar through GlideHelper with rounded corners, fills in the nickname, formatted
 * time and money, and hides the divider on the last row. Item comparison comes from
 * NewcomerDiffCallback, which is passed to the ListAdapter base.
 */
package com.ralrobex.module_main.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.lib_common.util.DateUtils;
import com.ralrobex.lib_common.util.DensityUtils;
import com.ralrobex.module_main.R;
import com.ralrobex.wanplus_api.glide.GlideHelper;
import com.ralrobex.wanplus_api.glide.RoundedCornersTransform;

public class NewcomerAdapter
        extends ListAdapter<NewcomerAdapter.NewcomerItem, NewcomerAdapter.NewcomerViewHolder> {

    public NewcomerAdapter() {
        super(new NewcomerDiffCallback());
    }

    @Override
    public void onBindViewHolder(@NonNull NewcomerViewHolder holder, int position) {
        NewcomerItem item = getItem(position);
        // The corner radius is 5 dp, converted to pixels by DensityUtils using the avatar's own
        // context.
        GlideHelper.with(holder.avatar)
                .load(item.avatarUrl)
                .transform(new RoundedCornersTransform(DensityUtils.dp2px(holder.avatar.getContext(), 5F)))
                .into(holder.avatar);
        holder.nicknameView.setText(item.nickname);
        // time is a long handed to DateUtils with a 24-hour pattern down to seconds.
        holder.dateView.setText(DateUtils.format(item.time, "yyyy-MM-dd HH:mm:ss"));
        holder.moneyView.setText(item.money);
        // The last row gets INVISIBLE rather than GONE, so its divider still takes up space and
        // the row keeps the same height as the others.
        holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @NonNull
    @Override
    public NewcomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.module_main_adapter_newcomer_received, parent, false);
        return new NewcomerViewHolder(view);
    }

    /**
     * A plain data holder; money is displayed exactly as given, with no formatting.
     */
    public static class NewcomerItem {
        public String nickname;
        public String avatarUrl;
        public long time;
        public String money;
    }

    /**
     * A non-static inner class, so each holder carries a reference to its adapter.
     */
    public class NewcomerViewHolder extends RecyclerView.ViewHolder {


        /**
         * Looks up the child views once per holder, so later binds reuse them.
         */
        public NewcomerViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nicknameView = itemView.findViewById(R.id.tv_nick);
            dateView = itemView.findViewById(R.id.tv_date);
            moneyView = itemView.findViewById(R.id.tv_money);
            divider = itemView.findViewById(R.id.v_line);
        }

        private final ImageView avatar;
        private final TextView nicknameView;
        private final TextView dateView;
        private final TextView moneyView;
        private final View divider;
    }
}
