/*
 * Applies a district chosen in the region dialog: the district view shows the name in black, the
 * presenter gets the county id and the stations are reloaded, while the province and city views
 * stay unchanged.
 */
package com.dalsanex.module_charge.ui;

import android.view.View;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.ui.dialog.RegionDialog;

class DistrictSelectListener4 implements RegionDialog.OnRegionSelectedListener {
  final ReviewChargeStationsFragment4 fragment;

  DistrictSelectListener4(ReviewChargeStationsFragment4 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRegionSelected(View v, RegionBean.Region region) {
    fragment.districtView.setText(region.name);
    fragment.districtView.setTextColor(0xFF000000);

    fragment.presenter.setCountyId(region.countyId);
    fragment.refreshStations();
  }
}
