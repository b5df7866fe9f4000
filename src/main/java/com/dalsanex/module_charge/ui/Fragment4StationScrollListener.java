/*
 * Asks the fragment's presenter for the next page whenever a scroll leaves one of the last five
 * station rows visible.
 */
package com.dalsanex.module_charge.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class Fragment4StationScrollListener extends RecyclerView.OnScrollListener {
  final ReviewChargeStationsFragment4 fragment;

  Fragment4StationScrollListener(ReviewChargeStationsFragment4 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    // With 20 rows, a last visible position of 15 or more calls loadMore, and this check runs on
    // every scroll event, so it can fire many times.
    if (layoutManager.findLastVisibleItemPosition() >= fragment.stationAdapter.getItemCount() - 5) {
      //加载更多
      fragment.presenter.loadMore();
    }
  }
}
