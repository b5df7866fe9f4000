/*
 * Lists charging piles with swipe-to-refresh and offers province, city and district pickers as
 * RegionPickerPopupWide popups anchored under each tab's arrow icon. A tap disables the tab and
 * asks the StationPresenter for that level. The matching show method re-enables the tab, styles it
 * as open and shows the popup. Each popup gets a dismiss listener and a selection listener, both
 * holding this fragment. The first station load starts from initViews.
 */
package com.dalsanex.module_charge.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.display.ScreenUtils;
import com.ralrobex.lib_common.util.DensityUtils;
import com.ralrobex.lib_common.util.ViewUtils;
import com.ralrobex.lib_common.widget.recycleview.CommDecoration;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.adapter.StationEnableListAdapter;
import com.dalsanex.module_charge.ui.mvp.contract.StationContract;
import com.dalsanex.module_charge.ui.mvp.presenter.StationPresenter;
import com.dalsanex.module_charge.ui.dialog.RegionPickerPopupWide;

import java.util.Collections;
import java.util.List;

@Route(path = "/charge/fragment_review_charge_stations6")
public class ReviewChargeStationsFragment6 extends BaseFragment implements StationContract.View {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView stationList;

    StationEnableListAdapter stationAdapter;
    StationContract.Presenter presenter;
    TextView provinceView;
    ImageView provinceArrow;
    TextView cityView;
    ImageView cityArrow;
    TextView districtView;
    /**
     * Each arrow ImageView is the popup anchor for its tab. Its width also sets the popup width
     * passed to create.
     */
    ImageView districtArrow;


    final void refreshStations() {
        // The spinner is cleared in showStations only when replace is false.
        refreshLayout.setRefreshing( true );

        presenter.loadStations();
    }


    @Override
    public String getPath() {
        return "review_charge_stations6";
    }


    @Override
    public void showDistricts(List<RegionBean.Region> districts) {
        Context context = getContext();
        // Re-enabled before the checks, so a detached fragment or a null list still lets the user
        // tap again.
        districtView.setClickable( true );
        if (context != null && districts != null) {
            if ( districts.isEmpty() ) {
                // An empty district list hides the tab and opens no popup. Nothing else, such as a
                // station reload, starts here.
                districtView.setVisibility( View.INVISIBLE );
            } else {

                // Before the popup opens, the tab gets dark text, its arrow is shown, and its
                // compound drawables get a light tint.
                districtView.setTextColor( 0xFF333333 );
                districtArrow.setVisibility( View.VISIBLE );
                districtView.setCompoundDrawableTintList(
                        ColorStateList.valueOf(0xFFEEEEEE) );

                RegionPickerPopupWide popup =
                        RegionPickerPopupWide.create(
                                context,
                                districtArrow.getWidth(),
                                computeDropDownOffset(getView(), districtArrow),
                                districts);

                // The dismiss listener is added before the popup is shown, so closing it by any
                // route reaches DistrictDismissListener6.
                popup.setOnDismissListener( new DistrictDismissListener6( this ) );
                popup.setOnPopupRegionSelectedListener( new DistrictSelectListener6( this ) );

                popup.showAsDropDown( districtArrow );
            }
        }
    }


    @Override
    protected List initPresenter() {
        presenter = new StationPresenter();
        return Collections.singletonList( presenter );
    }


    //计算下拉菜单偏移
    private int computeDropDownOffset(View root, View anchor) {
        // Equals screen height minus the anchor's bottom, as found by ViewUtils.getRelativeRect
        // within root, plus the status bar height. For example, 1920 - 300 + 60 = 1680. The result
        // goes to RegionPickerPopupWide.create.
        int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        Rect anchorRect = ViewUtils.getRelativeRect(root, anchor);
        int statusBarHeight = DensityUtils.getStatusBarHeight(anchor.getContext());
        return screenHeight - anchorRect.bottom + statusBarHeight;
    }


    @Override
    protected void initViews(View view) {
        provinceArrow = view.findViewById( R.id.iv_province );
        provinceView = view.findViewById(R.id.tv_province);
        cityArrow = view.findViewById(R.id.iv_city);
        cityView = view.findViewById( R.id.tv_city);
        districtArrow = view.findViewById(R.id.iv_district);
        districtView = view.findViewById(R.id.tv_district);

        refreshLayout = view.findViewById(R.id.swr_stations_list);
        stationList = view.findViewById(R.id.rv_stations_list);
        stationAdapter = new StationEnableListAdapter();
        stationList.setAdapter( stationAdapter );

        CommDecoration divider = new CommDecoration(view.getContext(), RecyclerView.VERTICAL);
        divider.setDivider( new ColorDrawable( Color.TRANSPARENT ) );
        divider.setHeight( DensityUtils.dp2px( view.getContext(), 14 ) );
        stationList.addItemDecoration( divider );

        // Disabling the tab until its show method runs blocks a second load for the same level
        // while one is pending. The city and district handlers do the same.
        provinceView.setOnClickListener(v -> {
            v.setClickable( false );
            presenter.loadProvinces();
        });

        cityView.setOnClickListener( v -> {
            v.setClickable( false );
            presenter.loadCities();
        });

        districtView.setOnClickListener(v -> {
            v.setClickable( false );
            presenter.loadDistricts();
        });

        // Both listeners get this fragment so they can call back into it.
        stationList.addOnScrollListener( new LoadMoreScrollListener6( this ) );
        refreshLayout.setOnRefreshListener( new RefreshListener6( this ) );

        // Starts the first station load, with the spinner, right after the views are wired.
        refreshStations();
    }


    @Override
    public void showCities(List<RegionBean.Region> cities) {
        Context context = getContext();
        cityView.setClickable( true );
        if (context != null && cities != null) {

            cityView.setTextColor( 0xFF333333 );
            cityArrow.setVisibility( View.VISIBLE );
            cityView.setCompoundDrawableTintList(
                    ColorStateList.valueOf(0xFFEEEEEE) );

            RegionPickerPopupWide popup =
                    RegionPickerPopupWide.create(
                            context,
                            cityArrow.getWidth(),
                            computeDropDownOffset( getView() , cityArrow),
                            cities);

            popup.setOnDismissListener( new CityDismissListener6( this ) );
            popup.setOnPopupRegionSelectedListener( new CitySelectListener6( this ) );

            popup.showAsDropDown( cityArrow );
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_charge_stations6;
    }


    @Override
    public void showProvinces(List<RegionBean.Region> provinces) {
        Context context = getContext();
        provinceView.setClickable( true );
        // Same flow as showCities: style the tab as open, then anchor the popup to the province
        // arrow.
        if (context != null && provinces != null) {

            provinceView.setTextColor( 0xFF333333 );
            provinceArrow.setVisibility( View.VISIBLE );
            provinceView.setCompoundDrawableTintList(
                        ColorStateList.valueOf(0xFFEEEEEE) );

            RegionPickerPopupWide popup =
                    RegionPickerPopupWide.create(
                            context,
                            provinceArrow.getWidth(),
                            computeDropDownOffset( getView() , provinceArrow),
                            provinces);

            popup.setOnDismissListener( new ProvinceDismissListener6( this ) );
            popup.setOnPopupRegionSelectedListener( new ProvinceSelectListener6( this ) );

            popup.showAsDropDown( provinceArrow );
        }
    }


    @Override
    public void showStations(boolean replace, List<ChargeStationsBean.Pile> stations) {
        // With replace false, the result counts as a fresh load: the spinner stops and the list
        // scrolls to the top.
        if ( !replace ) {
            refreshLayout.setRefreshing(false);
            stationList.scrollToPosition( 0 );
        }
        // A null list keeps the rows already shown.
        if (stations != null) {
            stationAdapter.submitList( stations );
        }
    }
}
