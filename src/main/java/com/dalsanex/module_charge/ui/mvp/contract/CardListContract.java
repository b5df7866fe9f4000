/*
 * Declares two views for the collected stations, one shown as cards and one as a list, and a
 * single presenter contract that serves both.
 */
package com.dalsanex.module_charge.ui.mvp.contract;

import com.ralrobex.lib_base.base.IPresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.lib_common.db.DBHelper.CardTable;
import com.ralrobex.lib_common.db.DBHelper.StationTable;

import java.util.List;

/**
 * The collected stations, kept in the local database.
 */
public interface CardListContract {
    interface View extends IView {
        void showCards(List<CardTable.Card> cards);
    }

    interface StationListView extends IView {
        void showStations(List<StationTable.Station> list);
    }

    /**
     * Typed to plain IView so one presenter can attach to either view; an implementation checks
     * which view it has before calling back.
     */
    interface Presenter extends IPresenter<IView> {
        void loadCards();

        void loadStations();

        void collect(String content, List<String> contentList);

        void cancelCollect(String content);

        void onStationSelected(long stationId);
    }
}
