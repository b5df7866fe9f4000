/*
 * Passes each swipe-to-refresh gesture straight to the fragment's presenter by calling refresh.
 */
package com.dalsanex.module_charge.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class Fragment7RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ReviewChargeStationsFragment7 fragment;

    Fragment7RefreshListener(ReviewChargeStationsFragment7 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The presenter is read when the gesture fires.
        fragment.presenter.refresh();
    }
}
