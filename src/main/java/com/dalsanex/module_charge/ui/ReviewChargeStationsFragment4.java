/*
 * Shows a swipe-to-refresh list of charging piles from a StationPresenter, with a
 * province/city/district picker and a battery level view. Each region tab disables itself when
 * tapped and asks the presenter for its list. The matching show method turns the tab back on and
 * opens a RegionDialog under the region card, passing this fragment to the selection listener. A
 * battery-change receiver is added when the fragment becomes visible and removed when it becomes
 * invisible, and at most one is held at a time. The first station load starts in initViews, and
 * results arrive through showStations.
 */
package com.dalsanex.module_charge.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.display.ScreenUtils;
import com.ralrobex.lib_common.util.DensityUtils;
import com.ralrobex.lib_common.util.LogUtils;
import com.ralrobex.lib_common.util.ViewUtils;
import com.ralrobex.lib_common.widget.recycleview.CommDecoration;
import com.ralrobex.wanplus_api.bean.charge.ChargeStationsBean;
import com.ralrobex.wanplus_api.bean.charge.RegionBean;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.adapter.PileAdapter;
import com.dalsanex.module_charge.ui.mvp.contract.StationContract;
import com.dalsanex.module_charge.ui.mvp.presenter.StationPresenter;
import com.dalsanex.module_charge.ui.dialog.RegionDialog;

import java.util.Collections;
import java.util.List;

@Route(path = "/charge/fragment_review_charge_stations4")
public class ReviewChargeStationsFragment4 extends BaseFragment implements StationContract.View {


    /**
     * The receiver currently registered with the context, or null when none is. Both register and
     * unregister read it, so it must be cleared whenever the receiver is removed.
     */
    private BroadcastReceiver batteryReceiver;
    /**
     * Package-private, like the other unmarked fields, so classes in this package can reach it
     * through the fragment reference they are given.
     */
    TextView batteryLevelView;
    private CardView regionCard;
    TextView provinceView;
    TextView cityView;
    TextView districtView;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView stationList;

    PileAdapter stationAdapter;
    StationContract.Presenter presenter;


    /**
     * 注册电池广播
     */
    private void registerReceiver() {
        // Without an attached context there is nothing to register with, so the call does nothing
        // and leaves batteryReceiver as it was.
        if (getContext() == null) {
            return;
        }
        LogUtils.log(" ==== 注册电池广播 === ");
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // A visible event can arrive while a receiver is still held. Removing the old one first
        // keeps two receivers from getting every battery broadcast.
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the new receiver gets the last battery
        // state as soon as it registers, without waiting for a change.
        batteryReceiver = new BatteryStateReceiver(this);
        getContext().registerReceiver(batteryReceiver, filter);
    }


    /**
     * 解绑电池状态广播
     */
    private void unregisterReceiver() {
        // When the fragment is detached, the held receiver is kept. The next registerReceiver call
        // with a context removes it before adding a new one.
        if (getContext() == null) {
            return;
        }
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }


    @Override
    public String getPath() {
        return "review_charge_stations4";
    }


    final void refreshStations() {
        // The spinner is turned off in showStations, but only when a result arrives with replace
        // false.
        refreshLayout.setRefreshing( true );

        presenter.loadStations();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_charge_stations4;
    }

    @Override
    public void showDistricts(List<RegionBean.Region> districts) {
        Context context = getContext();
        // The tab is made tappable again before any check, so a null context or a null list still
        // lets the user retry the tap.
        districtView.setClickable( true );
        if (context != null && districts != null) {
            if ( districts.isEmpty() ) {
                // An empty district list hides the tab with INVISIBLE rather than GONE, which
                // keeps its space in the row. No dialog is shown.
                districtView.setVisibility( View.INVISIBLE );
            } else {
                RegionDialog popup =
                        RegionDialog.create(
                                context,
                                computeDropDownOffset(getView(), regionCard),
                                districts);

                popup.setOnRegionSelectedListener( new DistrictSelectListener4( this ) );

                popup.showAsDropDown( regionCard );
            }
        }
    }


    @Override
    protected List initPresenter() {
        presenter = new StationPresenter();
        return Collections.singletonList(presenter);
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        unregisterReceiver();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        registerReceiver();
    }

    //计算下拉菜单偏移
    private int computeDropDownOffset(View root, View anchor) {
        // The offset is the screen height minus the anchor's bottom edge, as found by
        // ViewUtils.getRelativeRect against root, plus the status bar height. For example, 1920 -
        // 400 + 60 = 1580. The result is handed to RegionDialog.create.
        int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        Rect anchorRect = ViewUtils.getRelativeRect(root, anchor);
        int statusBarHeight = DensityUtils.getStatusBarHeight(anchor.getContext());
        return screenHeight - anchorRect.bottom + statusBarHeight;
    }

    @Override
    protected void initViews(View view) {
        batteryLevelView = view.findViewById(R.id.tv_battery_level);

        regionCard = view.findViewById(R.id.cv_region_select);
        provinceView = view.findViewById(R.id.tv_province);
        cityView = view.findViewById(R.id.tv_city);
        districtView = view.findViewById(R.id.tv_district);

        refreshLayout = view.findViewById(R.id.swr_stations_list);
        stationList = view.findViewById(R.id.rv_stations_list);
        stationAdapter = new PileAdapter();
        stationList.setAdapter( stationAdapter);

        CommDecoration divider = new CommDecoration(view.getContext(), RecyclerView.VERTICAL);
        divider.setDivider( new ColorDrawable( Color.TRANSPARENT ) );
        divider.setHeight( DensityUtils.dp2px( view.getContext(), 14 ) );
        stationList.addItemDecoration( divider );

        // Turning off the click until showProvinces runs stops repeated taps from sending more
        // province loads while one is pending. The city and district tabs below follow the same
        // rule.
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

        // The scroll and refresh listeners are given this fragment, so they can call back into it,
        // for example through refreshStations.
        stationList.addOnScrollListener(new Fragment4StationScrollListener(this));

        refreshLayout.setOnRefreshListener( new Fragment4RefreshListener( this ) );

        // Starts the first station load as soon as the views are wired, with the spinner showing.
        refreshStations();
    }


    @Override
    public void showCities(List<RegionBean.Region> cities) {
        Context context = getContext();
        cityView.setClickable( true );
        if (context != null && cities != null) {

            RegionDialog popup =
                    RegionDialog.create(
                            context,
                            computeDropDownOffset( getView() , regionCard),
                            cities);

            popup.setOnRegionSelectedListener(new CitySelectListener4( this ));

            popup.showAsDropDown( regionCard );
        }
    }


    @Override
    public void showProvinces(List<RegionBean.Region> provinces) {
        Context context = getContext();
        provinceView.setClickable( true );
        if (context != null && provinces != null) {
            RegionDialog popup =
                    RegionDialog.create(
                            context,
                            computeDropDownOffset( getView() , regionCard),
                            provinces);

            popup.setOnRegionSelectedListener(new ProvinceSelectListener4(this));

            popup.showAsDropDown( regionCard );
        }
    }


    @Override
    public void showStations(boolean replace, List<ChargeStationsBean.Pile> stations) {
        // With replace false, the list is treated as a fresh load: the spinner stops and the list
        // jumps to the top. With replace true, both are left untouched.
        if ( !replace ) {
            refreshLayout.setRefreshing(false);
            stationList.scrollToPosition( 0 );
        }
        // A null list leaves the adapter's current rows in place.
        if (stations != null) {
            stationAdapter.submitList( stations );
        }
    }
}
