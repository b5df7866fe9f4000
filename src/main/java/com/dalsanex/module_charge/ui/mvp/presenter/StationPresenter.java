/*
 * Keeps the chosen province, city and district, fetches each region level through ApiHelper, and
 * pages through the chosen region's charging stations into one growing list. page and lastPage
 * tell loadMore whether another page may be asked for, and pageRequest marks a page in flight.
 * Each page, and each saveCards call, hands the view a fresh copy of the list with collected flags
 * set from the card names.
 */
package com.dalsanex.module_charge.ui.mvp.presenter;

import com.dalsanex.module_charge.ui.mvp.contract.StationContract;
import com.ralrobex.lib_base.base.BasePresenter;
import com.ralrobex.lib_common.db.DBHelper.CardTable;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.ralrobex.wanplus_api.net.ApiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.disposables.Disposable;

/**
 * Regions level by level, then the stations of the chosen region: the first page on
 * loadStations or refresh, one more page on each loadMore until the last.
 */
public class StationPresenter extends BasePresenter<StationContract.View> implements StationContract.Presenter {
    private String provinceId;
    private String cityId;
    private String countyId;

    /**
     * All pages loaded so far for the current region, in order; cleared only when a first page
     * arrives.
     */
    private final List<ChargeStationsBean.Pile> stations = new ArrayList<>();
    private final Set<String> collected = new HashSet<>();
    /**
     * The last page that answered; 0 means no page of this region yet, which blocks loadMore.
     */
    private int page;
    private boolean lastPage;
    private Disposable pageRequest;

    private Map<String, Object> regionIds() {
        Map<String, Object> params = new HashMap<>();
        // Unset levels are still sent, with null values.
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("countyId", countyId);
        return params;
    }

    private void loadRegions(Map<String, Object> params, int level) {
        addDisposable(ApiHelper.toSubscribe(ApiHelper.getRequest().regions(ApiHelper.getText(params)), bean -> {
            if (view == null) {
                return;
            }
            // Level 0 is provinces, 1 is cities, and any other value is districts.
            if (level == 0) {
                view.showProvinces(bean.list);
            } else if (level == 1) {
                view.showCities(bean.list);
            } else {
                view.showDistricts(bean.list);
            }
        }, throwable -> {
            // The view shows nothing new, but its region buttons can be tapped again.
            if (view == null) {
                return;
            }
            if (level == 0) {
                view.showProvinces(null);
            } else if (level == 1) {
                view.showCities(null);
            } else {
                view.showDistricts(null);
            }
        }));
    }

    @Override
    public void loadProvinces() {
        loadRegions(new HashMap<>(), 0);
    }

    @Override
    public void loadCities() {
        Map<String, Object> params = new HashMap<>();
        params.put("provinceId", provinceId);
        loadRegions(params, 1);
    }

    @Override
    public void loadDistricts() {
        Map<String, Object> params = new HashMap<>();
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        loadRegions(params, 2);
    }

    @Override
    public void loadStations() {
        if (pageRequest != null) {
            // Cancels a page still in flight so its late answer cannot be mixed into the new
            // region's list.
            pageRequest.dispose();
        }
        // No more pages follow until the first page of this region answers.
        page = 0;
        requestPage(1);
    }

    @Override
    public void loadMore() {
        boolean loading = pageRequest != null && !pageRequest.isDisposed();
        // Skips while a page is in flight, after the last page, or before any first page; for
        // example, with page 2 of 5 loaded it asks for page 3.
        if (loading || lastPage || page == 0) {
            return;
        }
        requestPage(page + 1);
    }

    @Override
    public void refresh() {
        loadStations();
    }

    private void requestPage(int wanted) {
        Map<String, Object> params = regionIds();
        params.put("page", wanted);
        pageRequest = ApiHelper.toSubscribe(ApiHelper.getRequest().chargeStations(ApiHelper.getText(params)), bean -> {
            // Disposing on completion marks the request finished, which is what loadMore checks
            // through isDisposed.
            pageRequest.dispose();
            if (wanted == 1) {
                stations.clear();
            }
            if (bean.list != null) {
                stations.addAll(bean.list);
            }
            page = wanted;
            // With 3 pages, page 3 sets it; a totalPage of 0 also ends paging after the first
            // page.
            lastPage = wanted >= bean.totalPage;
            if (view != null) {
                view.showStations(wanted > 1, marked());
            }
        }, throwable -> {
            // page stays unchanged on failure, so the next loadMore asks for the same page again;
            // a failed first page leaves page at 0 until loadStations runs.
            pageRequest.dispose();
            if (view != null) {
                view.showStations(wanted > 1, null);
            }
        });
        addDisposable(pageRequest);
    }

    @Override
    public void setProvinceId(String provinceId) {
        // A new province leaves no city or district chosen.
        this.provinceId = provinceId;
        this.cityId = null;
        this.countyId = null;
    }

    @Override
    public void setCityId(String cityId) {
        this.cityId = cityId;
        this.countyId = null;
    }

    @Override
    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    @Override
    public void saveCards(List<CardTable.Card> cards) {
        collected.clear();
        for (CardTable.Card card : cards) {
            // Collected stations are matched by card name against each pile's content.
            collected.add(card.name);
        }
        // Before any station page has arrived there is nothing to mark, so only the set is
        // updated.
        if (view != null && !stations.isEmpty()) {
            view.showStations(true, marked());
        }
    }

    /**
     * The stations as a new list, each with its collected flag; a pile whose flag changes is
     * replaced, so the list shows the change.
     */
    private List<ChargeStationsBean.Pile> marked() {
        for (int i = 0; i < stations.size(); i++) {
            ChargeStationsBean.Pile pile = stations.get(i);
            boolean isCollected = collected.contains(pile.content);
            if (pile.collected != isCollected) {
                // For example, with A collected and piles A and B both unflagged, A is replaced by
                // a flagged copy and B is kept.
                ChargeStationsBean.Pile copy = new ChargeStationsBean.Pile();
                copy.content = pile.content;
                copy.contentList = pile.contentList;
                copy.collected = isCollected;
                stations.set(i, copy);
            }
        }
        // A new list each time, so the view never holds the presenter's own list.
        return new ArrayList<>(stations);
    }
}
