/*
 * Drives StationPresenter against the stub API server through a recording view. Every showStations
 * call appends its flag to replaced and its list to shown, in step, and showDistricts keeps the
 * last district list it was given. Each test picks a region through the setters, loads, and then
 * polls the main looper with Host.until until the expected number of calls has come. A fresh
 * server and presenter for each test keep the paging state and the failing paths of one test from
 * reaching another.
 */
package com.dalsanex.module_charge.ui.mvp.presenter;

import com.dalsanex.module_charge.ui.mvp.contract.StationContract;
import com.ralrobex.lib_common.db.DBHelper.CardTable;
import com.ralrobex.lib_common.util.SpUtils;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.ralrobex.wanplus_api.net.ApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.apiserver.ApiServer;

import static com.dalsanex.module_charge.ui.Host.until;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StationPresenterTest {
    private ApiServer server;
    /**
     * replaced.get(i) and shown.get(i) belong to the same showStations call.
     */
    private final List<Boolean> replaced = new ArrayList<>();
    private final List<List<ChargeStationsBean.Pile>> shown = new ArrayList<>();
    /**
     * Stays null until showDistricts is first called, which is what the district test waits for.
     */
    private List<RegionBean.Region> districts;
    private StationPresenter presenter;

    private final StationContract.View view = new StationContract.View() {
        @Override
        public void showProvinces(List<RegionBean.Region> provinces) {
        }

        @Override
        public void showCities(List<RegionBean.Region> cities) {
        }

        @Override
        public void showDistricts(List<RegionBean.Region> list) {
            districts = list;
        }

        @Override
        public void showStations(boolean replace, List<ChargeStationsBean.Pile> stations) {
            replaced.add(replace);
            shown.add(stations);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(0);
        SpUtils.put(null, ApiHelper.BASE_URL_KEY, server.url());
        presenter = new StationPresenter();
        // The presenter is attached only after the url is stored, so its requests go to the stub
        // server.
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        // Detached before the server stops.
        presenter.detachView();
        server.stop();
    }

    private List<ChargeStationsBean.Pile> last() {
        return shown.get(shown.size() - 1);
    }

    /**
     * Runs the main looper for 300 ms, long enough for an answer that must not come.
     */
    private static void aWhile() {
        // Passing time is the only condition, so the looper keeps running for the full 300 ms, and
        // any stray answer would be recorded.
        long end = System.currentTimeMillis() + 300;
        until(() -> System.currentTimeMillis() >= end);
    }

    private void chooseNanshan() {
        presenter.setProvinceId("44");
        presenter.setCityId("4403");
        presenter.setCountyId("440305");
        presenter.loadStations();
        until(() -> shown.size() == 1);
    }

    @Test
    public void pagesAppendUntilTheLastAndStopThere() {
        chooseNanshan();
        assertEquals(10, last().size());
        // A first page comes with the flag false. Later pages come with it true and carry the
        // whole list so far: 10, then 20, then 23.
        assertFalse(replaced.get(0));

        presenter.loadMore();
        // A second request while that page loads is ignored.
        presenter.loadMore();
        until(() -> shown.size() == 2);
        assertEquals(20, last().size());
        assertTrue(replaced.get(1));

        presenter.loadMore();
        until(() -> shown.size() == 3);
        assertEquals(23, last().size());

        // After 23 stations, a further request produces no call.
        presenter.loadMore();
        aWhile();
        assertEquals(3, shown.size());

        // A refresh starts over with the first 10 stations and the flag false.
        presenter.refresh();
        until(() -> shown.size() == 4);
        assertEquals(10, last().size());
        assertFalse(replaced.get(3));
    }

    @Test
    public void aNewRegionWhoseFirstPageFailsLoadsNoMorePagesOfTheOld() {
        chooseNanshan();
        // Adding the path to the server's failing list makes station requests fail, and the
        // presenter then shows null.
        server.state().getAsJsonArray("failing").add("charge/stations");
        presenter.setProvinceId("11");
        presenter.loadStations();
        until(() -> shown.size() == 2);
        assertNull(last());

        server.state().getAsJsonArray("failing").remove(0);
        // With the new region's first page failed, loadMore does not go on paging the old region.
        presenter.loadMore();
        aWhile();
        assertEquals(2, shown.size());
        // A refresh loads the new region's first page, which holds 5 stations.
        presenter.refresh();
        until(() -> shown.size() == 3);
        assertEquals(5, last().size());
    }

    @Test
    public void savedCardsMarkTheCollectedStations() {
        chooseNanshan();
        String first = last().get(0).content;
        CardTable.Card card = new CardTable.Card();
        card.name = first;
        // saveCards shows the current list again at once, with no server round trip; the second
        // call is checked without waiting.
        presenter.saveCards(Collections.singletonList(card));
        assertEquals(2, shown.size());
        assertTrue(last().get(0).collected);
        assertFalse(last().get(1).collected);

        // An empty card list clears the mark.
        presenter.saveCards(Collections.emptyList());
        assertFalse(last().get(0).collected);
    }

    @Test
    public void aNewProvinceDropsTheCityAndACityMayHaveNoDistricts() {
        presenter.setProvinceId("44");
        // The districts answer for this city is an empty list, not null.
        presenter.setCityId("4419");
        presenter.loadDistricts();
        until(() -> districts != null);
        assertTrue(districts.isEmpty());

        // A new province drops the city set before it, so stations come for the province alone.
        presenter.setProvinceId("11");
        presenter.loadStations();
        until(() -> shown.size() == 1);
        // All five Beijing stations, none of the Dongguan ones.
        assertEquals(5, last().size());
        for (ChargeStationsBean.Pile pile : last()) {
            assertFalse(pile.content, pile.content.startsWith("东莞"));
        }
    }
}
