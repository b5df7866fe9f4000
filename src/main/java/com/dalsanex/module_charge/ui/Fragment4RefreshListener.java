/*
 * Forwards each pull-to-refresh gesture of the SwipeRefreshLayout to refresh() on the presenter of
 * ReviewChargeStationsFragment4.
 */
package com.dalsanex.module_charge.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class Fragment4RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final ReviewChargeStationsFragment4 fragment;

  Fragment4RefreshListener(ReviewChargeStationsFragment4 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.presenter.refresh();
  }
}
