/*
 * Toggles the favourite state of a pile tapped in the seventh fragment's colour list: a pile
 * already marked collected is cancelled by its content; otherwise it is collected along with its
 * content list.
 */
package com.dalsanex.module_charge.ui;

import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.dalsanex.module_charge.ui.adapter.StationColorListAdapter;

class PileFavoriteListener7 implements StationColorListAdapter.PileClickListener {
  final ReviewChargeStationsFragment7 fragment;

  PileFavoriteListener7(ReviewChargeStationsFragment7 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPileClick(ChargeStationsBean.Pile pile) {
    LogUtils.log("点击了收藏", pile.collected + " " + pile.content);

    if (pile.collected) {
      fragment.extraPresenter.cancelCollect(pile.content);
    } else {
      fragment.extraPresenter.collect(pile.content, pile.contentList);
    }
  }
}
