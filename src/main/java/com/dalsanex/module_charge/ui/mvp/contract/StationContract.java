package com.dalsanex.module_charge.ui.mvp.contract;

import com.ralrobex.lib_base.base.IPresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.lib_common.db.DBHelper.CardTable;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;

import java.util.List;

/**
 * Charging-station finder: a region picked level by level, and its stations page by page.
 */
public interface StationContract {
    /**
     * The region lists come level by level. Each level is asked for with the ids chosen above it.
     */
    interface View extends IView {
        void showProvinces(List<RegionBean.Region> provinces);

        void showCities(List<RegionBean.Region> cities);

        void showDistricts(List<RegionBean.Region> districts);

        /**
         * @param replace false for a new first page, true when a page was added to the list or
         *                its collected flags changed
         */
        void showStations(boolean replace, List<ChargeStationsBean.Pile> stations);
    }

    interface Presenter extends IPresenter<View> {
        void loadProvinces();

        void loadCities();

        void loadDistricts();

        /**
         * Starts the chosen region over at the first page.
         */
        void loadStations();

        /**
         * Adds the next page to the stations already shown.
         */
        void loadMore();

        void refresh();

        /**
         * Choosing a level clears the levels below it.
         */
        void setProvinceId(String provinceId);

        void setCityId(String cityId);

        void setCountyId(String countyId);

        /**
         * Marks the shown stations that are among the collected ones.
         */
        void saveCards(List<CardTable.Card> cards);
    }
}
