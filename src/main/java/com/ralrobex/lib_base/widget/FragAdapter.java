/*
 * Serves pages by position from the list it is given, which it stores without copying, so that
 * list's order and size are the pager's.
 */
package com.ralrobex.lib_base.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a ViewPager, in order.
 */
public class FragAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public FragAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position runs from 0 to getCount()-1; FragmentPagerAdapter asks only for pages it
        // has not created yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
