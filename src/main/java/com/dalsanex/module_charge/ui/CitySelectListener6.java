/*
 * Applies a city chosen in the wide popup picker to the sixth fragment: shows its name, resets and
 * reveals the district selector with a fixed prompt, passes the city id on, then reloads stations.
 */
package com.dalsanex.module_charge.ui;

import android.view.View;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.ui.dialog.RegionPickerPopupWide;

class CitySelectListener6 implements RegionPickerPopupWide.OnPopupRegionSelectedListener {
  final ReviewChargeStationsFragment6 fragment;

  CitySelectListener6(ReviewChargeStationsFragment6 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRegionSelected(View v, RegionBean.Region region) {
    fragment.cityView.setText(region.name);
    fragment.districtView.setText("选择县区");
    fragment.districtView.setVisibility(View.VISIBLE);
    fragment.presenter.setCityId(region.cityId);
    fragment.refreshStations();
  }
}
