package com.provider.lib_provider.main;

/**
 * The main screen, as other modules see it.
 */
public interface IMainPage {
    /**
     * The on-screen centre x of the tab with the path, or 0.
     */
    int getTabCenterX(String path);
}
