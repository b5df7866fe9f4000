/*
 * Forwards a tap on a row of the AltStationAdapter list to the fragment's presenter as the chosen
 * station's id.
 */
package com.dalsanex.module_charge.ui;

import com.ralrobex.lib_common.db.DBHelper.StationTable;
import com.dalsanex.module_charge.ui.adapter.AltStationAdapter;

class CollectedStations2ItemListener implements AltStationAdapter.AltStationClickListener {
    final ReviewCollectedStationsFragment2 fragment;

    CollectedStations2ItemListener(ReviewCollectedStationsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAltStationClick(StationTable.Station station) {
        // Only stationId is passed on. The presenter field is read at tap time, so it must already
        // be set.
        fragment.presenter.onStationSelected(station.stationId);
    }
}
