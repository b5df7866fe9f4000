/*
 * Holds a tab's three resource ids, set once in the constructor and only read through the getters.
 */
package com.ralrobex.lib_base.base;

/**
 * A bottom tab's title, icon and background resources.
 */
public class TabConfig {
    private final int titleRes;
    private final int iconRes;
    private final int backgroundRes;

    public TabConfig(int titleRes, int iconRes, int backgroundRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }
}
