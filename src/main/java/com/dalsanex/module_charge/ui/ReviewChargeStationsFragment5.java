/*
 * Shows charging piles and region choices in the same screen area, switching between a region
 * RecyclerView and a station RecyclerView instead of using popups. Tapping a province, city or
 * district tab highlights that tab, clears the labels of lower levels and asks the
 * StationPresenter for that level. The answer fills the shared region adapter, tagged with level
 * 0, 1 or 2. An item click listener built with this fragment handles region choices. When a
 * district list comes back empty, or a station list arrives, the station list is shown again.
 */
package com.dalsanex.module_charge.ui;

import android.graphics.Color;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.util.DateUtils;
import com.ralrobex.lib_common.util.DensityUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.lib_common.widget.recycleview.CommDecoration;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.adapter.CityListAdapter;
import com.dalsanex.module_charge.ui.adapter.StationListAdapter;
import com.dalsanex.module_charge.ui.mvp.contract.StationContract;
import com.dalsanex.module_charge.ui.mvp.presenter.StationPresenter;

import java.util.Collections;
import java.util.List;

@Route(path = "/charge/fragment_review_charge_stations5")
public class ReviewChargeStationsFragment5 extends BaseFragment implements StationContract.View {

    private LinearLayout regionLayout;
    private TextView provinceView;
    private TextView cityView;
    private TextView districtView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView stationList;
    private RecyclerView cityList;
    private ImageView emptyImage;

    private View provinceMark;
    private View cityMark;
    private View districtMark;
    /**
     * Parallel to regionTextViews in the order province, city, district. selectRegionTab uses one
     * index for both arrays, so they must stay the same length and order.
     */
    private View[] markViews;
    TextView[] regionTextViews;

    StationListAdapter stationAdapter;
    private CityListAdapter cityAdapter;


    StationContract.Presenter presenter;

    final void refreshStations() {
        // The spinner is turned off in showStations only for results with replace false.
        refreshLayout.setRefreshing( true );

        presenter.loadStations();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_charge_stations5;
    }

    @Override
    public void showDistricts(List<RegionBean.Region> districts) {
        Context context = getContext();
        // Turned back on before anything else, so the tab can be tapped again whatever the result.
        districtView.setClickable( true );

        // The region list takes over the shared area even for an empty or null list, and that list
        // is passed to the adapter before the null check below.
        cityList.setVisibility( View.VISIBLE );
        stationList.setVisibility( View.INVISIBLE );
        // Level 2 marks these rows as districts for the adapter, matching 0 for provinces and 1
        // for cities.
        cityAdapter.submitRegions( 2, districts );

        if (context != null && districts != null) {
            // An empty district list means the chosen city has nothing below it. The district tab
            // and its mark are hidden, and stations load at once for the current selection.
            if ( districts.isEmpty() ) {
                districtView.setVisibility( View.INVISIBLE );
                districtMark.setVisibility( View.INVISIBLE );
                refreshStations();
            }
        }
    }


    @Override
    protected List initPresenter() {
        presenter = new StationPresenter();
        return Collections.singletonList(presenter);
    }


    @Override
    protected void initViews(View view) {

        TextView dateView = view.findViewById( R.id.tv_date );
        // Shows today's date behind a fixed prefix, using the given pattern through
        // DateUtils.formatNow.
        dateView.setText( "现在是" + DateUtils.formatNow( "yyyy年MM月dd日" ) );

        emptyImage = view.findViewById( R.id.iv_empty );

        regionLayout = view.findViewById( R.id.ll_region_select );
        provinceMark = view.findViewById( R.id.v_mark_province );
        provinceView = view.findViewById(R.id.tv_province);
        cityMark = view.findViewById( R.id.v_mark_city );
        cityView = view.findViewById(R.id.tv_city);
        districtMark = view.findViewById( R.id.v_mark_district );
        districtView = view.findViewById(R.id.tv_district);

        markViews = new View[] {
                provinceMark,
                cityMark,
                districtMark
        };

        regionTextViews = new TextView[] {
                provinceView,
                cityView,
                districtView
        };

        cityAdapter = new CityListAdapter();
        cityList = view.findViewById( R.id.rv_city_list );
        cityList.setAdapter( cityAdapter );

        refreshLayout = view.findViewById(R.id.swr_stations_list);
        stationList = view.findViewById(R.id.rv_stations_list);
        stationAdapter = new StationListAdapter();
        stationList.setAdapter( stationAdapter);

        CommDecoration divider = new CommDecoration(view.getContext(), RecyclerView.VERTICAL);
        divider.setDivider( new ColorDrawable( Color.TRANSPARENT ) );
        divider.setHeight( DensityUtils.dp2px( view.getContext(), 14 ) );
        stationList.addItemDecoration( divider );

        provinceView.setOnClickListener(v -> {
            v.setClickable( false );
            // Choosing a province again makes any city or district chosen earlier stale. Their
            // tabs go back to the prompt text before the province list loads.
            emptyImage.setVisibility( View.GONE );
            cityView.setText( R.string.module_charge_select_city );
            districtView.setText( R.string.module_charge_select_district );
            selectRegionTab( 0 );
            presenter.loadProvinces();
        });

        // The province stays as it was, and only the district label is reset, because a new city
        // invalidates the district.
        cityView.setOnClickListener( v -> {
            v.setClickable( false );
            emptyImage.setVisibility( View.GONE );
            districtView.setText( R.string.module_charge_select_district );
            selectRegionTab( 1 );
            presenter.loadCities();
        });

        districtView.setOnClickListener(v -> {
            v.setClickable( false );
            emptyImage.setVisibility( View.GONE );
            selectRegionTab( 2 );
            presenter.loadDistricts();
        });

        // Region rows report their clicks through a listener that holds this fragment. That
        // listener is how a tapped province, city or district reaches the presenter.
        cityAdapter.setListener( new RegionItemClickListener5( this ) );

        stationList.addOnScrollListener(new LoadMoreScrollListener5(this));

        // Unlike other variants, initViews starts no station load here; stations first load after a
        // region is chosen or a refresh.
        refreshLayout.setOnRefreshListener( new RefreshListener5( this ) );
    }


    @Override
    public void showCities(List<RegionBean.Region> cities) {
        cityView.setClickable( true );
        cityList.setVisibility( View.VISIBLE );
        stationList.setVisibility( View.INVISIBLE );
        cityAdapter.submitRegions( 1, cities );
    }

    /** 高亮选中的区域标签 */
    private void selectRegionTab(int position) {
        LogUtils.log( "选中的position " + position );
        // Every tab is made visible again on each call. This brings back a district tab that an
        // empty district list had hidden. For position 1, the city tab is drawn orange on white
        // with its mark shown, and the province and district tabs turn grey on a transparent
        // background with their marks hidden.
        for (int p = 0; p < regionTextViews.length; p++) {
            if ( p == position ) {
                regionTextViews[ p ].setTextColor( 0xFFFC5F16 );
                regionTextViews[ p ].setBackgroundColor( 0xFFFFFFFF );
                markViews[ p ].setVisibility( View.VISIBLE );
            } else {
                regionTextViews[ p ].setTextColor( 0xFF7D7D7D );
                regionTextViews[ p ].setBackgroundColor( 0x00FFFFFF );
                markViews[ p ].setVisibility( View.INVISIBLE );
            }
            regionTextViews[ p ].setVisibility( View.VISIBLE );
        }
    }


    @Override
    public void showProvinces(List<RegionBean.Region> provinces) {
        provinceView.setClickable( true );

        // Province data replaces whatever the shared area showed before, and it hides the station
        // list until stations arrive.
        cityList.setVisibility( View.VISIBLE );
        stationList.setVisibility( View.INVISIBLE );
        cityAdapter.submitRegions(0, provinces );
    }


    @Override
    public void showStations(boolean replace, List<ChargeStationsBean.Pile> stations) {
        // With replace false, the list is treated as a fresh load: the spinner stops and the list
        // returns to the top.
        if ( !replace ) {
            refreshLayout.setRefreshing(false);
            stationList.scrollToPosition( 0 );
        }
        // Only a non-null list switches the view back to stations. A null result leaves the region
        // list showing.
        if (stations != null) {
            stationAdapter.submitList( stations );
            cityList.setVisibility( View.INVISIBLE );
            stationList.setVisibility( View.VISIBLE );
        }
    }


    @Override
    public String getPath() {
        return "review_charge_stations5";
    }
}
