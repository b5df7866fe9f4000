/*
 * Reads and writes collected stations through DBHelper and reports the result back to whichever of
 * the two CardListContract views is attached.
 */
package com.dalsanex.module_charge.ui.mvp.presenter;

import com.dalsanex.module_charge.ui.mvp.contract.CardListContract;
import com.ralrobex.lib_base.base.BasePresenter;
import com.ralrobex.lib_base.base.IView;
import com.ralrobex.lib_common.db.DBHelper;
import com.ralrobex.lib_common.util.ContextUtils;

import java.util.List;

/**
 * Collects and removes stations, and gives the collection to the page that shows it: as cards to
 * the station finder, as a list to the collected-stations page.
 */
public class StationExtraPresenter extends BasePresenter<IView> implements CardListContract.Presenter {

    private DBHelper db() {
        // Looked up on each call with the app context, so it does not depend on the view being
        // attached.
        return DBHelper.getInstance(ContextUtils.getContext());
    }

    @Override
    public void loadCards() {
        // With no view, or a view of the other kind, the query is skipped and nothing is shown.
        if (view instanceof CardListContract.View) {
            ((CardListContract.View) view).showCards(db().queryCards());
        }
    }

    @Override
    public void loadStations() {
        if (view instanceof CardListContract.StationListView) {
            ((CardListContract.StationListView) view).showStations(db().queryStations());
        }
    }

    @Override
    public void collect(String content, List<String> contentList) {
        db().insertStation(content, contentList);
        // After the write, the card view gets the whole collection again, so its collected flags
        // match the database.
        loadCards();
    }

    @Override
    public void cancelCollect(String content) {
        db().deleteStation(content);
        loadCards();
    }

    @Override
    public void onStationSelected(long stationId) {
        db().deleteStation(stationId);
        loadStations();
    }
}
