/*
 * initData builds one vertical icon-and-title child per TabItem, all with equal weight, and
 * setCurrentTab marks one child selected. Selection passes down to the title, whose ColorStateList
 * then picks the selected colour. A click hands the tapped item back to the listener.
 */
package com.ralrobex.lib_base.widget.BottomNavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The bottom tab bar: one icon and title per tab; the current tab is drawn selected.
 */
public class TabLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(TabItem tab);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initData(List<TabItem> items, OnTabClickListener listener) {
        // Clearing first lets initData run again without doubling the tabs.
        removeAllViews();
        for (TabItem item : items) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setBackgroundResource(item.background);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.icon);
            tab.addView(icon);
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setTextColor(getResources().getColorStateList(item.titleColor, getContext().getTheme()));
            tab.addView(title);
            // The listener must be non-null by the time a tab is tapped; it receives that tab's
            // item.
            tab.setOnClickListener(v -> listener.onTabClick(item));
            // Width 0 with weight 1 splits the bar evenly: with four tabs, each takes a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setCurrentTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside 0 to count-1 leaves every tab unselected.
            getChildAt(i).setSelected(i == index);
        }
    }

    public LinearLayout getTabView(int index) {
        return (LinearLayout) getChildAt(index);
    }
}
