/*
 * Drives the charge-station screens and their list adapters under Robolectric against a stub API
 * server that each test starts in setUp and stops in tearDown. Screens are shown through Host. A
 * region is picked by tapping a tab and then waiting, through Host.until, for a popup or the
 * in-page region list to hold the wanted row. Station lists are awaited by their adapter's item
 * count as pages arrive, so each check follows the server's answers rather than fixed delays. The
 * last tests bind adapters directly, outside any screen, to check that a reused row is cleared and
 * that a tap on a row being removed reaches no listener.
 */
package com.dalsanex.module_charge.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.adapter.AltStationAdapter;
import com.dalsanex.module_charge.ui.adapter.CityListAdapter;
import com.dalsanex.module_charge.ui.adapter.CitySelectListAdapter;
import com.dalsanex.module_charge.ui.adapter.PileAdapter;
import com.dalsanex.module_charge.ui.adapter.StationAdapter;
import com.dalsanex.module_charge.ui.adapter.StationColorListAdapter;
import com.dalsanex.module_charge.ui.adapter.StationEnableListAdapter;
import com.dalsanex.module_charge.ui.adapter.StationListAdapter;
import com.dalsanex.module_charge.ui.mvp.presenter.StationExtraPresenter;
import com.ralrobex.lib_common.db.DBHelper.StationTable;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.ralrobex.wanplus_api.net.ApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.apiserver.ApiServer;

import static com.dalsanex.module_charge.ui.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationScreensTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Started before the url is stored, since the url is read from the running server.
        server = ApiServer.start(0);
        // Stores the stub server's url under ApiHelper.BASE_URL_KEY, so the screens shown
        // afterwards send their requests to it.
        SpUtils.put(null, ApiHelper.BASE_URL_KEY, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView list(android.support.v4.app.Fragment fragment, int id) {
        return view(fragment, id);
    }

    private static String text(android.support.v4.app.Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /**
     * Waits for the popup that the tap opens and picks the region in it.
     */
    private static void pickFromPopup(View tab, String region) {
        // Kept so that the wait below ignores a popup left over from an earlier pick, which
        // getLatestPopupWindow would still return.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tab.performClick();
        until(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Only a newer popup that is showing counts; before the server answers, no such popup
            // exists yet.
            return popup != null && popup != before && popup.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view is taken as the region list and laid out at the default height
        // before the row is tapped.
        tapRow((RecyclerView) popup.getContentView(), R.id.tv_text, region);
        // A pick must close the popup.
        assertFalse(popup.isShowing());
    }

    /**
     * Taps the region tab, waits for the in-page region list and picks the region in it.
     */
    private static void pickFromList(android.support.v4.app.Fragment fragment, int tab, String region, int count) {
        // The list is looked up before the tap; the wait then checks that it has become visible.
        RecyclerView regions = list(fragment, R.id.rv_city_list);
        Host.click(fragment, tab);
        // All three must hold, and the exact count matters: after 北京市 is picked as a province, the
        // city list also holds a 北京市 row, so only the expected count tells the new level from the
        // old.
        until(() -> regions.getVisibility() == View.VISIBLE && regions.getAdapter().getItemCount() == count && hasRow(regions, region));
        tapRow(regions, R.id.tv_text, region);
    }

    private static boolean hasRow(RecyclerView list, String text) {
        // Lays the list out 2000 pixels tall on every poll, so rows that arrived since the last
        // poll are bound before their text is read; a row below that height is not found.
        layOut(list, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_text)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void waitForStations(android.support.v4.app.Fragment fragment, int count) {
        RecyclerView stations = list(fragment, R.id.rv_stations_list);
        // The count is read anew on every poll, so this returns once the answer that brings the
        // list to that size has been applied.
        until(() -> stations.getAdapter().getItemCount() == count);
    }

    @Test
    public void variant4PicksFromPopupsShowsTheBatteryAndRefreshes() {
        ReviewChargeStationsFragment4 fragment = show(new ReviewChargeStationsFragment4());
        waitForStations(fragment, 10);
        // A level of 150 on a scale of 200 is shown as 75%.
        battery(150, 200, 0);
        assertEquals("75%", text(fragment, R.id.tv_battery_level));

        pickFromPopup(view(fragment, R.id.tv_province), "广东省");
        assertEquals("广东省", text(fragment, R.id.tv_province));
        // Each pick reloads the stations; the province and city leave 10, and the district brings
        // the list down to 3.
        waitForStations(fragment, 10);
        pickFromPopup(view(fragment, R.id.tv_city), "深圳市");
        waitForStations(fragment, 10);
        pickFromPopup(view(fragment, R.id.tv_district), "福田区");
        waitForStations(fragment, 3);
        assertEquals("福田区", text(fragment, R.id.tv_district));

        android.support.v4.widget.SwipeRefreshLayout refresh = view(fragment, R.id.swr_stations_list);
        // Calls the refresh listener directly instead of swiping. The wait then runs until the
        // spinner stops, and the count stays at 3, so a refresh keeps the picked district.
        new Fragment4RefreshListener(fragment).onRefresh();
        until(() -> !refresh.isRefreshing());
        waitForStations(fragment, 3);
    }

    @Test
    public void variant5PicksFromTheListPagesAndCopies() {
        ReviewChargeStationsFragment5 fragment = show(new ReviewChargeStationsFragment5());
        // Each level's list must hold the given count before its row is tapped: 3 provinces, 3
        // cities, then 2 districts.
        pickFromList(fragment, R.id.tv_province, "广东省", 3);
        pickFromList(fragment, R.id.tv_city, "深圳市", 3);
        pickFromList(fragment, R.id.tv_district, "南山区", 2);
        waitForStations(fragment, 10);
        // Once the district is picked, the station list takes the place of the region list.
        assertEquals(View.VISIBLE, list(fragment, R.id.rv_stations_list).getVisibility());
        assertEquals(View.INVISIBLE, list(fragment, R.id.rv_city_list).getVisibility());

        // The end of the list comes into view: the next pages follow, up to the last.
        RecyclerView stations = list(fragment, R.id.rv_stations_list);
        // A 20000-pixel height brings the last row into view; the first layout takes the list from
        // 10 to 20, and the second takes it from 20 to 23.
        layOut(stations, 20000);
        waitForStations(fragment, 20);
        layOut(stations, 20000);
        waitForStations(fragment, 23);

        // Relaid 400 pixels tall, the named row must be among the bound rows; the tap goes to its
        // tv_copy view rather than to the row.
        tapRow(stations, R.id.tv_station_name, "南山区科技路充电站1号", 400, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the station's address as text, and a toast must
        // confirm the copy.
        assertEquals("深圳市南山区科技路10号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCityWithoutDistrictsHidesTheDistrictChoice() {
        ReviewChargeStationsFragment6 fragment = show(new ReviewChargeStationsFragment6());
        waitForStations(fragment, 10);
        pickFromPopup(view(fragment, R.id.tv_province), "广东省");
        pickFromPopup(view(fragment, R.id.tv_city), "东莞市");
        waitForStations(fragment, 5);
        // For a city without districts, a tap on the district tab hides that tab and iv_city
        // instead of opening a choice.
        Host.click(fragment, R.id.tv_district);
        until(() -> view(fragment, R.id.tv_district).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, view(fragment, R.id.iv_city).getVisibility());

        // The in-page variant is checked the same way, shown in a second activity.
        ReviewChargeStationsFragment5 inPage = show(new ReviewChargeStationsFragment5());
        pickFromList(inPage, R.id.tv_province, "广东省", 3);
        pickFromList(inPage, R.id.tv_city, "东莞市", 3);
        Host.click(inPage, R.id.tv_district);
        // Here the tap leads on to the city's 5 stations, and the station list is shown.
        waitForStations(inPage, 5);
        assertEquals(View.INVISIBLE, view(inPage, R.id.tv_district).getVisibility());
        assertEquals(View.VISIBLE, list(inPage, R.id.rv_stations_list).getVisibility());
    }

    @Test
    public void variant7CollectsAndUncollectsAStation() {
        ReviewChargeStationsFragment7 fragment = show(new ReviewChargeStationsFragment7());
        // The tap opens cl_region at once, before any answer. The first list that fills holds the
        // provinces, so 北京市 is tapped there as a province.
        Host.click(fragment, R.id.tv_select_region);
        assertEquals(View.VISIBLE, view(fragment, R.id.cl_region).getVisibility());
        RecyclerView regions = list(fragment, R.id.rv_city_list);
        until(() -> hasRow(regions, "北京市"));
        tapRow(regions, R.id.tv_text, "北京市");
        pickFromList(fragment, R.id.tv_city, "北京市", 1);
        pickFromList(fragment, R.id.tv_district, "东城区", 2);
        waitForStations(fragment, 3);

        RecyclerView stations = list(fragment, R.id.rv_stations_list);
        String name = "东城区科技路充电站";
        // Both taps go to the row's ll_collect. The wait reads tv_collect's text colour, which
        // must change to the first value after the first tap and back to the second value after
        // the second.
        tapRow(stations, R.id.tv_station_name, name, 400, R.id.ll_collect);
        until(() -> collectColor(stations, name) == 0xffffffff);
        tapRow(stations, R.id.tv_station_name, name, 400, R.id.ll_collect);
        until(() -> collectColor(stations, name) == 0xff808080);
    }

    private static int collectColor(RecyclerView stations, String name) {
        // Relays the list out 400 pixels tall on each poll, so the row is bound anew after the
        // adapter changes.
        layOut(stations, 400);
        for (int i = 0; i < stations.getChildCount(); i++) {
            View row = stations.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_station_name)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.tv_collect)).getCurrentTextColor();
            }
        }
        // 0 matches neither awaited colour, so a row that is not bound keeps the wait going.
        return 0;
    }

    @Test
    public void collectedStationsShowCountAndAddressAndRemoveOnTap() {
        StationExtraPresenter collector = new StationExtraPresenter();
        // Two stations are collected before either collected-stations screen is shown, each with a
        // count detail and an address detail.
        collector.collect("甲站", Arrays.asList("快充3个 慢充12个", "详细地址：深圳市南山区科技路10号"));
        collector.collect("乙站", Arrays.asList("快充2个 慢充4个", "详细地址：杭州市西湖区学府路11号"));

        ReviewCollectedStationsFragment fragment = show(new ReviewCollectedStationsFragment());
        RecyclerView stations = list(fragment, R.id.rv_stations_list);
        // The screen loads the collected stations after it is shown, so the wait polls until both
        // are listed.
        until(() -> stations.getAdapter().getItemCount() == 2);
        layOut(stations, 1000);
        View row = findRow(stations, "甲站");
        // 15 is the sum of the two counts in the first detail, 3 and 12.
        assertEquals("15个车位", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        // tv_location shows the address from the second detail, without the label in front of it.
        assertEquals("深圳市南山区科技路10号", ((TextView) row.findViewById(R.id.tv_location)).getText().toString());
        tapRow(stations, R.id.tv_station_name, "甲站", 1000, R.id.ll_collect);
        // A tap on ll_collect uncollects the station, and the row leaves the list.
        until(() -> stations.getAdapter().getItemCount() == 1);

        // The second screen lists only 乙站, so the removal made on the first screen carries over to
        // wherever the second screen reads the collected stations.
        ReviewCollectedStationsFragment2 second = show(new ReviewCollectedStationsFragment2());
        RecyclerView secondList = list(second, R.id.rv_stations_list);
        until(() -> secondList.getAdapter().getItemCount() == 1);
        layOut(secondList, 1000);
        assertEquals("杭州市西湖区学府路11号", ((TextView) findRow(secondList, "乙站").findViewById(R.id.tv_location)).getText().toString());
        tapRow(secondList, R.id.tv_station_name, "乙站", 1000, R.id.ll_collect);
        until(() -> secondList.getAdapter().getItemCount() == 0);
    }

    /**
     * Expects the list to be laid out already; it reads only the rows that are bound at the time
     * of the call.
     */
    private static View findRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_station_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * A count detail followed by an address detail, shared by the stations that do have details.
     */
    private static final List<String> DETAILS = Arrays.asList("快充3个 慢充12个", "详细地址：深圳市南山区科技路10号");

    /**
     * Sets only the name and the detail list; every other field keeps its default.
     */
    private static ChargeStationsBean.Pile pile(String name, List<String> contents) {
        ChargeStationsBean.Pile pile = new ChargeStationsBean.Pile();
        pile.content = name;
        pile.contentList = contents;
        return pile;
    }

    private static StationTable.Station station(String name, List<String> contents) {
        StationTable.Station station = new StationTable.Station();
        station.name = name;
        station.contentList = contents;
        return station;
    }

    private static RegionBean.Region region(String name) {
        RegionBean.Region region = new RegionBean.Region();
        region.name = name;
        return region;
    }

    /**
     * Binds each item into one row in turn, as a scrolled list reuses its rows, and gives the row.
     */
    @SuppressWarnings("unchecked")
    private static View reused(RecyclerView.Adapter adapter, List<?> items) {
        // The parent is used only to inflate the holder; the adapter is never set on it.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        ((ListAdapter) adapter).submitList(items);
        // A first list given to a ListAdapter with no current list takes effect at once, so the
        // items can be bound by position straight away.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        for (int i = 0; i < items.size(); i++) {
            // The same holder is bound to every item in order. The returned view therefore shows
            // the last item on top of whatever the earlier items left behind.
            adapter.onBindViewHolder(holder, i);
        }
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aReusedRowKeepsNothingOfTheStationBeforeWhenTheNextHasNoDetails() {
        // Runs the whole check once with a null detail list and once with an empty one for the
        // second station.
        for (List<String> none : Arrays.asList(null, Collections.<String>emptyList())) {
            List<ChargeStationsBean.Pile> piles = Arrays.asList(pile("甲站", DETAILS), pile("乙站", none));
            List<StationTable.Station> stations = Arrays.asList(station("甲站", DETAILS), station("乙站", none));
            // Pile-based adapters get piles, and the two Station-based adapters get stations.
            Object[][] cases = {{new StationListAdapter(), piles}, {new StationColorListAdapter(), piles},
                    {new StationEnableListAdapter(), piles}, {new StationAdapter(), stations}, {new AltStationAdapter(), stations}};
            for (Object[] adapterAndItems : cases) {
                View row = reused((RecyclerView.Adapter) adapterAndItems[0], (List<?>) adapterAndItems[1]);
                // Names the adapter and the detail case in a failure message.
                String which = adapterAndItems[0].getClass().getSimpleName() + " " + none;
                // After 甲站, which has details, 乙站 without details must leave both fields empty
                // rather than keep 甲站's count and address.
                assertEquals(which, "", text(row, R.id.tv_num));
                assertEquals(which, "", text(row, R.id.tv_location));
            }
            // PileAdapter has no count or address field; its description field must be cleared in
            // the same way.
            assertEquals("", text(reused(new PileAdapter(), piles), R.id.tv_station_desc));
        }
    }

    /**
     * Shows the items, takes the first away, and taps it before the list is laid out again.
     */
    @SuppressWarnings("unchecked")
    private static void tapWhileRemoved(RecyclerView.Adapter adapter, List<?> items, int tapId) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        ((ListAdapter) adapter).submitList(items);
        // The layout makes row 0 a child view bound to the first item.
        layOut(list, 2000);
        View row = list.getChildAt(0);
        ((ListAdapter) adapter).submitList(new ArrayList<>(items.subList(1, items.size())));
        // ListAdapter applies the shortened list after its diff finishes, so the wait polls the
        // count. The list is not laid out again, so row is still the view of the removed item when
        // it is clicked.
        until(() -> adapter.getItemCount() == items.size() - 1);
        (tapId == 0 ? row : row.findViewById(tapId)).performClick();
    }

    @Test
    public void aTapOnARowBeingTakenAwayIsIgnored() {
        // Collects whatever any listener receives; it must stay empty.
        List<Object> tapped = new ArrayList<>();
        List<RegionBean.Region> regions = Arrays.asList(region("广东省"), region("北京市"));
        CityListAdapter cities = new CityListAdapter();
        cities.setListener((v, group, region) -> tapped.add(region));
        // A tapId of 0 taps the whole row, which is where the region adapters take taps; the
        // station adapters are tapped on ll_collect.
        tapWhileRemoved(cities, regions, 0);
        CitySelectListAdapter citySelect = new CitySelectListAdapter();
        citySelect.setListener((v, group, region) -> tapped.add(region));
        tapWhileRemoved(citySelect, regions, 0);

        List<ChargeStationsBean.Pile> piles = Arrays.asList(pile("甲站", DETAILS), pile("乙站", DETAILS));
        StationListAdapter stationList = new StationListAdapter();
        stationList.setListener(tapped::add);
        tapWhileRemoved(stationList, piles, R.id.ll_collect);
        StationColorListAdapter colorList = new StationColorListAdapter();
        colorList.setListener(tapped::add);
        tapWhileRemoved(colorList, piles, R.id.ll_collect);
        StationEnableListAdapter enableList = new StationEnableListAdapter();
        enableList.setListener(tapped::add);
        tapWhileRemoved(enableList, piles, R.id.ll_collect);

        List<StationTable.Station> stations = Arrays.asList(station("甲站", DETAILS), station("乙站", DETAILS));
        StationAdapter collected = new StationAdapter();
        collected.setOnStationClickListener(tapped::add);
        tapWhileRemoved(collected, stations, R.id.ll_collect);
        AltStationAdapter altCollected = new AltStationAdapter();
        altCollected.setOnStationClickListener(tapped::add);
        tapWhileRemoved(altCollected, stations, R.id.ll_collect);
        // No listener may fire for any of the seven adapters.
        assertEquals(Collections.emptyList(), tapped);
    }
}
