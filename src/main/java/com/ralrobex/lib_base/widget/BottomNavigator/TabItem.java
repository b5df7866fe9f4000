package com.ralrobex.lib_base.widget.BottomNavigator;

import com.ralrobex.lib_base.base.BaseFragment;

/**
 * One bottom tab: its title colours, title, background and icon resources, its page and its path.
 */
public class TabItem {
    /**
     * A colour state list resource, not a colour: TabLayout loads it with getColorStateList, so
     * the title follows the selected state.
     */
    public final int titleColor;
    public final int title;
    public final int background;
    public final int icon;
    public final BaseFragment fragment;
    public final String tag;

    public TabItem(int titleColor, int title, int background, int icon, BaseFragment fragment, String tag) {
        this.titleColor = titleColor;
        this.title = title;
        this.background = background;
        this.icon = icon;
        this.fragment = fragment;
        this.tag = tag;
    }
}
