package com.dalsanex.module_charge.ui;

import android.view.View;

import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.ui.adapter.CityListAdapter;

/**
 * The position is the region level, used as an index into regionTextViews, so it must stay below that
 * array's length.
 */
class RegionItemClickListener5 implements CityListAdapter.CityClickListener {
  final ReviewChargeStationsFragment5 fragment;

  RegionItemClickListener5(ReviewChargeStationsFragment5 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCityClick(View view, int position, RegionBean.Region region) {
    fragment.regionTextViews[position].setText(region.name);

    // All three ids are copied from the region on every click, so an upper-level pick carries
    // whatever lower ids that region holds.
    fragment.presenter.setProvinceId(region.provinceId);
    fragment.presenter.setCityId(region.cityId);
    fragment.presenter.setCountyId(region.countyId);

    // Only a pick at level 2, the last level, reloads stations.
    if (position == 2) {
      fragment.refreshStations();
    }
  }
}
