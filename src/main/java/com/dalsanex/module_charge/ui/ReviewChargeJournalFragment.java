/*
 * Lays out the current month as a Monday-first grid of JournalItem entries and submits it to a
 * JournalAdapter in a RecyclerView, under a heading built from the month number. Blank cells with
 * day -1 fill the row up to the weekday of the 1st. After them comes one item per day of the
 * month, and only today's item is flagged.
 */
package com.dalsanex.module_charge.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.util.DensityUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.lib_common.widget.recycleview.CommDecoration;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.adapter.JournalAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(path = "/charge/fragment_review_charge_journal")
public class ReviewChargeJournalFragment extends BaseFragment {

    /**
     * The day of the month is read before the calendar is moved to the 1st. DAY_OF_WEEK counts
     * Sunday as 1, so it is mapped to Monday 1 through Sunday 7. For example, a month starting on
     * Wednesday gives 4 - 1 = 3, and the loop adds placeholders for i = 1 and 2. A Sunday start
     * becomes 7 and gives six placeholders.
     */
    private List<JournalAdapter.JournalItem> buildDays(){
        List<JournalAdapter.JournalItem> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // 获取当月第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if(firstDayWeek == Calendar.SUNDAY){
            firstDayWeek = 7;
        }else {
            firstDayWeek -=1 ;
        }
        LogUtils.log("获取到的周几：" + firstDayWeek);

        // 占位
        for(int i = 1 ;i<firstDayWeek;i++){
            list.add(new JournalAdapter.JournalItem(-1, false));
        }

        // 日历
        while (true){
            // Each pass adds the day and then advances the calendar by one. The loop stops when
            // the month changes, so a 30-day month adds exactly 30 items after the placeholders.
            int dayNum = calendar.get(Calendar.DAY_OF_MONTH);
            list.add(new JournalAdapter.JournalItem(dayNum, dayNum == currentDay));

            int currentMonth = calendar.get(Calendar.MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if(currentMonth != calendar.get(Calendar.MONTH)){
                break;
            }
        }
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_review_charge_journal;
    }

    @Override
    protected List initPresenter() {
        return null;
    }

    @Override
    public String getPath() {
        return "review_charge_journal";
    }

    @Override
    protected void initViews(View view) {
        TextView tv_date = view.findViewById(R.id.tv_date);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 for the heading format.
        int month = calendar.get(Calendar.MONTH) + 1;

        tv_date.setText(String.format(getString(R.string.charge_record), month));

        RecyclerView rv_journal = view.findViewById(R.id.rv_journal);
        // Adds a transparent 6 dp gap between rows instead of a visible line.
        CommDecoration recycleViewFixDecoration = new CommDecoration(view.getContext(), RecyclerView.VERTICAL);
        recycleViewFixDecoration.setHeight(DensityUtils.dp2px(view.getContext(), 6));
        recycleViewFixDecoration.setDivider(new ColorDrawable(Color.TRANSPARENT));
        rv_journal.addItemDecoration(recycleViewFixDecoration);

        ListAdapter adapter = new JournalAdapter();
        rv_journal.setAdapter(adapter);
        // The list is built and submitted once, when the views are created. It is not rebuilt
        // later, even if the date changes while the screen stays open.
        adapter.submitList(buildDays());
    }
}
