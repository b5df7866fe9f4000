/*
 * Forwards a tap on a row of the StationAdapter list to the fragment's presenter as the chosen
 * station's id.
 */
package com.dalsanex.module_charge.ui;

import com.ralrobex.lib_common.db.DBHelper.StationTable;
import com.dalsanex.module_charge.ui.adapter.StationAdapter;

class CollectedStationsItemListener implements StationAdapter.StationClickListener {
    final ReviewCollectedStationsFragment fragment;

    CollectedStationsItemListener(ReviewCollectedStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStationClick(StationTable.Station station) {
        // Only stationId is handed over. The presenter is looked up on each click, so it must be
        // assigned before taps arrive.
        fragment.presenter.onStationSelected(station.stationId);
    }
}
