/*
 * Launches the app through AppRun against the local API server and prints what the home screen
 * shows instead of asserting it: each tab title, with the selected one in brackets, and each
 * visible non-empty text on the current page. It waits until there is one fragment per tab, then
 * idles the main looper for a second so the page can fill from server answers before its views are
 * read.
 */
package com.ralrobex.module_main.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app (the README's start command): the stub API server on 127.0.0.1, then the app in
 * Robolectric from its launcher until the home screen is up; prints the tabs and the page shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun app = new AppRun();
        System.out.println("API stand-in at " + app.server.url());
        MainActivity main = app.start();
        // Without this wait, the get(currentItem) lookup below could index past the fragments
        // added so far.
        AppRun.until(() -> main.getSupportFragmentManager().getFragments().size() == main.tabLayout.getChildCount());
        AppRun.idle(1000);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < main.tabLayout.getChildCount(); i++) {
            // Child 1 of each tab view is read as its title TextView.
            String title = ((TextView) main.tabLayout.getTabView(i).getChildAt(1)).getText().toString();
            tabs.add(main.tabLayout.getTabView(i).isSelected() ? "[" + title + "]" : title);
        }
        System.out.println("Tabs: " + String.join(" | ", tabs));
        List<String> shown = new ArrayList<>();
        // The current pager item indexes the fragment list, so this relies on fragments being
        // listed in tab order.
        texts(main.getSupportFragmentManager().getFragments().get(main.viewPager.getCurrentItem()).getView(), shown);
        System.out.println("Page: " + String.join(" / ", shown));
        app.stop();
    }

    /**
     * Collects texts depth first, in child order. An invisible view prunes its whole subtree. A
     * TextView is never descended into, and an empty one adds nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
