package com.dalsanex.module_charge.ui;

import android.view.View;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.ui.dialog.RegionPickerPopupWide;

/**
 * Handles a province pick: it clears the city and district labels back to their prompts, since
 * they no longer match.
 */
class ProvinceSelectListener6 implements RegionPickerPopupWide.OnPopupRegionSelectedListener {
  final ReviewChargeStationsFragment6 fragment;

  ProvinceSelectListener6(ReviewChargeStationsFragment6 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRegionSelected(View v, RegionBean.Region region) {

    fragment.provinceView.setText(region.name);
    fragment.cityView.setText("选择城市");
    fragment.districtView.setText("选择县区");
    fragment.districtView.setVisibility(View.VISIBLE);
    // Only the province id is set here, which drops the city and county ids; the refresh runs
    // before any city is chosen.
    fragment.presenter.setProvinceId(region.provinceId);
    fragment.refreshStations();
  }
}
