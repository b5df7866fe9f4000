/*
 * Builds the same Monday-first month grid as JournalCardItem entries and shows it through a
 * JournalCardAdapter in a RecyclerView, with the month number in the heading. The grid starts with
 * placeholder cells (day -1) up to the weekday of the 1st. Then it lists every day of the month,
 * and only the item for today is flagged.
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
import com.dalsanex.module_charge.ui.adapter.JournalCardAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(path = "/charge/fragment_review_charge_journal2")
public class ReviewChargeJournalFragment2 extends BaseFragment {

    /**
     * Today's day number is taken before the calendar moves to the 1st. Sunday, which DAY_OF_WEEK
     * reports as 1, is moved to 7, and every other day drops by one, so Monday is 1. For example,
     * a month whose 1st is a Saturday (7) becomes 6, and the loop adds five placeholders. A Monday
     * start adds none.
     */
    private List<JournalCardAdapter.JournalCardItem> buildDays(){
        List<JournalCardAdapter.JournalCardItem> list = new ArrayList<>();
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
            list.add(new JournalCardAdapter.JournalCardItem(-1, false));
        }

        // 日历
        while (true){
            // After each day is added, the calendar advances one day, and the loop ends once MONTH
            // differs. February of a non-leap year therefore adds 28 items.
            int dayNum = calendar.get(Calendar.DAY_OF_MONTH);
            list.add(new JournalCardAdapter.JournalCardItem(dayNum, dayNum == currentDay));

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
        return R.layout.module_charge_fragment_review_charge_journal2;
    }

    @Override
    protected List initPresenter() {
        return null;
    }

    @Override
    public String getPath() {
        return "review_charge_journal2";
    }

    @Override
    protected void initViews(View view) {
        TextView tv_date = view.findViewById(R.id.tv_date);
        Calendar calendar = Calendar.getInstance();
        // MONTH starts at 0, so 1 is added to show January as 1.
        int month = calendar.get(Calendar.MONTH) + 1;

        tv_date.setText(String.format(getString(R.string.charge_record), month));

        RecyclerView rv_journal = view.findViewById(R.id.rv_journal);
        // The decoration gives each row a 6 dp transparent gap rather than a drawn divider.
        CommDecoration recycleViewFixDecoration = new CommDecoration(view.getContext(), RecyclerView.VERTICAL);
        recycleViewFixDecoration.setHeight(DensityUtils.dp2px(view.getContext(), 6));
        recycleViewFixDecoration.setDivider(new ColorDrawable(Color.TRANSPARENT));
        rv_journal.addItemDecoration(recycleViewFixDecoration);

        ListAdapter adapter = new JournalCardAdapter();
        rv_journal.setAdapter(adapter);
        // The grid is submitted once, when the view is built, and reflects the date at that
        // moment.
        adapter.submitList(buildDays());
    }
}
