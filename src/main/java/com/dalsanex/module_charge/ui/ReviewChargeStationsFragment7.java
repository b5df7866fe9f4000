/*
 * Lists charging piles and lets the user pick a region through tabs that swap a region
 * RecyclerView in place of the station list. It drives two presenters: a StationPresenter for
 * regions and stations, and a StationExtraPresenter for cards. Card loading runs each time the
 * fragment becomes visible, and the result is passed through showCards to the station presenter's
 * saveCards. The region picker starts hidden behind a prompt view. Tapping the prompt reveals the
 * picker and simulates a province tap. Listeners on pile favorites, region rows, scrolling and
 * refresh each get this fragment.
 */
package com.dalsanex.module_charge.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.db.DBHelper.CardTable;
import com.ralrobex.lib_common.util.DensityUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.lib_common.widget.recycleview.CommDecoration;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.adapter.CitySelectListAdapter;
import com.dalsanex.module_charge.ui.adapter.StationColorListAdapter;
import com.dalsanex.module_charge.ui.mvp.contract.CardListContract;
import com.dalsanex.module_charge.ui.mvp.contract.StationContract;
import com.dalsanex.module_charge.ui.mvp.presenter.StationExtraPresenter;
import com.dalsanex.module_charge.ui.mvp.presenter.StationPresenter;

import java.util.Arrays;
import java.util.List;

@Route(path = "/charge/fragment_review_charge_stations7")
public class ReviewChargeStationsFragment7 extends BaseFragment implements StationContract.View, CardListContract.View {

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
    private View[] markViews;
    /**
     * Parallel to markViews in the order province, city, district. selectRegionTab indexes both
     * with the same position.
     */
    TextView[] regionTextViews;

    StationColorListAdapter stationAdapter;
    private CitySelectListAdapter cityAdapter;


    StationContract.Presenter presenter;
    /**
     * Second presenter for cards; both are returned from initPresenter.
     */
    CardListContract.Presenter extraPresenter;

    final void refreshStations() {
        // The spinner is stopped in showStations only for results with replace false.
        refreshLayout.setRefreshing( true );
        presenter.loadStations();
    }


    @Override
    public String getPath() {
        return "review_charge_stations7";
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_charge_stations7;
    }


    @Override
    public void showDistricts(List<RegionBean.Region> districts) {
        Context context = getContext();
        districtView.setClickable( true );

        // The region list replaces the station list even when districts is null, and the adapter
        // receives the list before the null check below.
        cityList.setVisibility( View.VISIBLE );
        stationList.setVisibility( View.INVISIBLE );
        cityAdapter.submitRegions( 2, districts );

        if (context != null && districts != null) {
            // No districts below the chosen city means selection is done. The district tab and its
            // mark are hidden, and stations load for the current choice.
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
        extraPresenter = new StationExtraPresenter();
        // Both presenters go back to the base class in one list, so extraPresenter must exist
        // before onFragmentVisible calls loadCards.
        return Arrays.asList( presenter, extraPresenter );
    }


    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Runs on every visible event, so cards are fetched again each time and passed on through
        // showCards.
        extraPresenter.loadCards();
    }


    @Override
    protected void initViews(View view) {

        // The listener reads provinceView only when it is clicked. By then, initViews has assigned
        // that field further down, so the performClick reaches the province handler and loads
        // provinces.
        view.findViewById( R.id.tv_select_region ).setOnClickListener( (v) -> {
            v.setVisibility( View.GONE );
            view.findViewById( R.id.cl_region ).setVisibility( View.VISIBLE );
            provinceView.performClick();
        });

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

        cityAdapter = new CitySelectListAdapter();
        cityList = view.findViewById( R.id.rv_city_list );
        cityList.setAdapter( cityAdapter );

        refreshLayout = view.findViewById(R.id.swr_stations_list);
        stationList = view.findViewById(R.id.rv_stations_list);
        stationAdapter = new StationColorListAdapter();
        stationList.setAdapter( stationAdapter );

        CommDecoration divider = new CommDecoration(view.getContext(), RecyclerView.VERTICAL);
        divider.setDivider( new ColorDrawable( Color.TRANSPARENT ) );
        // Gaps between pile rows are 5 dp here, compared with 14 dp in the sibling fragments.
        divider.setHeight( DensityUtils.dp2px( view.getContext(), 5 ) );
        stationList.addItemDecoration( divider );

        stationAdapter.setListener( new PileFavoriteListener7( this ) );

        // Choosing a province again resets the city and district labels to their fixed prompt
        // text, because earlier choices no longer apply.
        provinceView.setOnClickListener(v -> {
            v.setClickable( false );
            emptyImage.setVisibility( View.GONE );
            cityView.setText( "城市" );
            districtView.setText( "区县" );
            selectRegionTab( 0 );
            presenter.loadProvinces();
        });

        // The province choice stays, and only the district label resets, because a new city
        // invalidates it.
        cityView.setOnClickListener( v -> {
            v.setClickable( false );
            emptyImage.setVisibility( View.GONE );
            districtView.setText( "区县" );
            selectRegionTab( 1 );
            presenter.loadCities();
        });

        districtView.setOnClickListener(v -> {
            v.setClickable( false );
            emptyImage.setVisibility( View.GONE );
            selectRegionTab( 2 );
            presenter.loadDistricts();
        });

        cityAdapter.setListener( new RegionItemClickListener7( this ) );

        stationList.addOnScrollListener(new LoadMoreScrollListener7(this));

        refreshLayout.setOnRefreshListener( new Fragment7RefreshListener( this ) );

    }


    @Override
    public void showCities(List<RegionBean.Region> cities) {
        cityView.setClickable( true );
        cityList.setVisibility( View.VISIBLE );
        stationList.setVisibility( View.INVISIBLE );
        cityAdapter.submitRegions( 1, cities );
    }

    private void selectRegionTab(int position) {
        LogUtils.log( "选中的position " + position );
        // Each call makes all three tabs visible, which undoes the hidden district tab left by an
        // empty district list. For position 2, the district tab turns white on teal with its mark
        // shown, and the other two tabs turn grey on light grey with their marks hidden.
        for (int p = 0; p < regionTextViews.length; p++) {
            if ( p == position ) {
                regionTextViews[ p ].setTextColor( 0xFFFFFFFF );
                regionTextViews[ p ].setBackgroundColor( 0xFF05D4CD );
                markViews[ p ].setVisibility( View.VISIBLE );
            } else {
                regionTextViews[ p ].setTextColor( 0xFF666666 );
                regionTextViews[ p ].setBackgroundColor( 0xFFFAFAFA );
                markViews[ p ].setVisibility( View.INVISIBLE );
            }
            regionTextViews[ p ].setVisibility( View.VISIBLE );
        }
    }


    @Override
    public void showCards(List<CardTable.Card> cards) {
        // Cards from the extra presenter are handed straight to the station presenter, so the
        // station side gets them without this view keeping a copy.
        presenter.saveCards( cards );
    }


    @Override
    public void showProvinces(List<RegionBean.Region> provinces) {
        provinceView.setClickable( true );

        // The region list takes the shared area until stations arrive.
        cityList.setVisibility( View.VISIBLE );
        stationList.setVisibility( View.INVISIBLE );

        cityAdapter.submitRegions(0, provinces );
    }


    @Override
    public void showStations(boolean replace, List<ChargeStationsBean.Pile> stations) {
        // The whole list is serialized to JSON for the log on every result. A null list logs as
        // "null".
        LogUtils.log( "收到列表: " + new Gson().toJson( stations ) );
        // With replace false, the list is treated as fresh: the spinner stops and the list returns
        // to the top.
        if ( !replace ) {
            refreshLayout.setRefreshing(false);
            stationList.scrollToPosition( 0 );
        }
        // Only a non-null list swaps the view back from regions to stations.
        if (stations != null) {
            stationAdapter.submitList( stations );
            cityList.setVisibility( View.INVISIBLE );
            stationList.setVisibility( View.VISIBLE );
        }
    }

}
