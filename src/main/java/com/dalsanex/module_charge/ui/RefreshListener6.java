/*
 * Passes a pull-to-refresh on the sixth station fragment directly to the presenter's refresh.
 */
package com.dalsanex.module_charge.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener6 implements SwipeRefreshLayout.OnRefreshListener {
  final ReviewChargeStationsFragment6 fragment;

  RefreshListener6(ReviewChargeStationsFragment6 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.presenter.refresh();
  }
}
