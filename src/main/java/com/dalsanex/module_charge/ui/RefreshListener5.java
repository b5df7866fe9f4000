/*
 * Forwards a swipe-to-refresh gesture on the fifth station fragment straight to its presenter's
 * refresh.
 */
package com.dalsanex.module_charge.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener5 implements SwipeRefreshLayout.OnRefreshListener {
  final ReviewChargeStationsFragment5 fragment;

  RefreshListener5(ReviewChargeStationsFragment5 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.presenter.refresh();
  }
}
