/*
 * Applies a province chosen in the fourth fragment's region dialog: the name is shown in black,
 * both lower selectors go back to grey prompts, and stations are reloaded.
 */
package com.dalsanex.module_charge.ui;

import android.view.View;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.dialog.RegionDialog;

class ProvinceSelectListener4 implements RegionDialog.OnRegionSelectedListener {
  final ReviewChargeStationsFragment4 fragment;

  ProvinceSelectListener4(ReviewChargeStationsFragment4 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRegionSelected(View v, RegionBean.Region region) {

    fragment.provinceView.setText(region.name);
    fragment.provinceView.setTextColor(0xFF000000);

    // City and district are reset together because choices from the old province no longer apply,
    // and the district view is made visible again.
    fragment.cityView.setText(R.string.module_charge_select_city);
    fragment.cityView.setTextColor(0xFF999999);

    fragment.districtView.setText(R.string.module_charge_select_district);
    fragment.districtView.setVisibility(View.VISIBLE);
    fragment.districtView.setTextColor(0xFF999999);

    // Only the province id is passed here; the presenter drops the city and county ids with it.
    fragment.presenter.setProvinceId(region.provinceId);
    fragment.refreshStations();
  }
}
