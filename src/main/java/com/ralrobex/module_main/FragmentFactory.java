/*
 * Turns a list of path strings into fresh page instances through a fixed table of constructors.
 * SplashActivity stores the comma-joined list under TABS_KEY, and create reads it back.
 */
package com.ralrobex.module_main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsanex.module_charge.ui.*;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.util.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Makes the home screen's pages: the tab paths of the setting "sp_main_tabs" (which the app-init
 * answer fills, comma-separated), else the default list in resources; each path that a page of
 * this app has becomes that page.
 */
public class FragmentFactory {
    public static final String TABS_KEY = "sp_main_tabs";

    /**
     * Maps each path to its constructor. Keys match exactly, so case counts: "REVIEW_CHARGE_TIPS"
     * matches but "review_charge_tips" does not. The result follows the saved list's order, not
     * this table's.
     */
    private static final Map<String, Callable<BaseFragment>> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("review_battery", ReviewBatteryFragment::new);
        PAGES.put("review_battery2", ReviewBatteryFragment2::new);
        PAGES.put("review_battery3", ReviewBatteryFragment3::new);
        PAGES.put("review_battery4", ReviewBatteryFragment4::new);
        PAGES.put("review_charge", ReviewChargeFragment::new);
        PAGES.put("review_charge2", ReviewChargeFragment2::new);
        PAGES.put("review_charge3", ReviewChargeFragment3::new);
        PAGES.put("review_charge4", ReviewChargeFragment4::new);
        PAGES.put("review_charge_endurance", ReviewChargeEnduranceFragment::new);
        PAGES.put("review_charge_journal", ReviewChargeJournalFragment::new);
        PAGES.put("review_charge_journal2", ReviewChargeJournalFragment2::new);
        PAGES.put("review_charge_stations4", ReviewChargeStationsFragment4::new);
        PAGES.put("review_charge_stations5", ReviewChargeStationsFragment5::new);
        PAGES.put("review_charge_stations6", ReviewChargeStationsFragment6::new);
        PAGES.put("review_charge_stations7", ReviewChargeStationsFragment7::new);
        PAGES.put("review_collected_stations", ReviewCollectedStationsFragment::new);
        PAGES.put("review_collected_stations2", ReviewCollectedStationsFragment2::new);
        PAGES.put("REVIEW_CHARGE_TIPS", ReviewChargeTipsFragment::new);
        PAGES.put("REVIEW_CHARGE_TIPS2", ReviewChargeTipsFragment2::new);
        PAGES.put("REVIEW_CHARGE_TIPS3", ReviewChargeTipsFragment3::new);
        PAGES.put("REVIEW_CHARGE_TIMER", ReviewChargeTimerFragment::new);
        PAGES.put("REVIEW_LOCATION_INQUIRY", ReviewLocationInquiryFragment::new);
    }

    /**
     * @param rUrl the path of the page that opened the home screen, handed to each page as its
     *             "rurl" argument
     */
    public static ArrayList<BaseFragment> create(Context context, String rUrl) {
        // The empty default makes get read a string, so the cast holds; an empty or missing
        // setting falls back to the resource list.
        String saved = (String) SpUtils.get(context, TABS_KEY, "");
        List<String> paths = TextUtils.isEmpty(saved)
                ? Arrays.asList(context.getResources().getStringArray(R.array.module_main_default_tabs))
                : Arrays.asList(saved.split(","));
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (String path : paths) {
            // Trimming lets "review_charge, review_battery" match both pages. Unknown paths are
            // skipped, so "review_charge,foo,review_battery" gives two pages, and a repeated path
            // gives two separate instances.
            Callable<BaseFragment> page = PAGES.get(path.trim());
            if (page == null) {
                continue;
            }
            try {
                // Each call builds a new fragment, so no instance is shared between lists.
                BaseFragment fragment = page.call();
                Bundle args = new Bundle();
                args.putString("rurl", rUrl);
                fragment.setArguments(args);
                fragments.add(fragment);
            } catch (Exception e) {
                // A constructor failure stops the whole list rather than dropping one page.
                throw new IllegalStateException(e);
            }
        }
        // Empty when no path matches a page.
        return fragments;
    }
}
