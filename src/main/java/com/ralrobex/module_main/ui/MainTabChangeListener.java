package com.ralrobex.module_main.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab bar on the page the pager shows, and counts the page changes.
 */
class MainTabChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Counts every selection, including ones made from code, not only swipes.
        activity.tabCounter++;
        activity.tabLayout.setCurrentTab(position);
    }
}
