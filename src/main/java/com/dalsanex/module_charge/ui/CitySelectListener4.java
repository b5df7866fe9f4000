/*
 * Applies a city picked in the region dialog of the fourth station fragment: shows its name in
 * black, resets the district selector to grey prompt text, and hands the city id to the presenter.
 */
package com.dalsanex.module_charge.ui;

import android.view.View;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.dialog.RegionDialog;

class CitySelectListener4 implements RegionDialog.OnRegionSelectedListener {
  final ReviewChargeStationsFragment4 fragment;

  CitySelectListener4(ReviewChargeStationsFragment4 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRegionSelected(View v, RegionBean.Region region) {
    fragment.cityView.setText(region.name);
    fragment.cityView.setTextColor(0xFF000000);

    fragment.districtView.setText(R.string.module_charge_select_district);
    fragment.districtView.setVisibility(View.VISIBLE);
    fragment.districtView.setTextColor(0xFF999999);

    // The presenter holds the new city id before refreshStations is called, so the reload follows
    // the new choice.
    fragment.presenter.setCityId(region.cityId);
    fragment.refreshStations();
  }
}
