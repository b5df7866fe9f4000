/*
 * Restores the city selector's idle look when its popup closes: grey text, a hidden arrow and a
 * light grey tint on its compound drawables, like the province and district versions.
 */
package com.dalsanex.module_charge.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.PopupWindow;

class CityDismissListener6 implements PopupWindow.OnDismissListener {
  final ReviewChargeStationsFragment6 fragment;

  CityDismissListener6(ReviewChargeStationsFragment6 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss() {
    fragment.cityView.setTextColor(0xFF666666);
    fragment.cityArrow.setVisibility(View.INVISIBLE);
    fragment.cityView.setCompoundDrawableTintList(ColorStateList.valueOf(0xFFD9D9D9));
  }
}
