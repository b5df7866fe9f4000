/*
 * Wires a station list to a StationExtraPresenter. Stations are reloaded every time the fragment
 * becomes visible, and a tap on a row sends that station's id back to the presenter through
 * CollectedStationsItemListener.
 */
package com.dalsanex.module_charge.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.lib_base.base.BaseFragment;
import com.ralrobex.lib_common.db.DBHelper.StationTable;
import com.ralrobex.lib_common.util.DensityUtils;
import com.ralrobex.lib_common.widget.recycleview.CommDecoration;
import com.dalsanex.module_charge.R;
import com.dalsanex.module_charge.ui.adapter.StationAdapter;
import com.dalsanex.module_charge.ui.mvp.contract.CardListContract;
import com.dalsanex.module_charge.ui.mvp.presenter.StationExtraPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the collected stations. The presenter pushes each result back through showStations.
 */
@Route(path = "/charge/fragment_review_collected_stations")
public class ReviewCollectedStationsFragment extends BaseFragment implements CardListContract.StationListView {
    private StationAdapter adapter;
    /**
     * Package-private so CollectedStationsItemListener can reach it at click time; it is assigned
     * in initPresenter.
     */
    CardListContract.Presenter presenter;
    private RecyclerView stationsList;

    @Override
    public void showStations(List<StationTable.Station> list) {
        // Relies on initViews having created the adapter before the presenter delivers results.
        adapter.submitList(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_charge_fragment_collected_stations;
    }

    @Override
    protected List initPresenter() {
        // The presenter is kept in the field for loading and row clicks, and is also returned in
        // the list from this method.
        presenter = new StationExtraPresenter();
        return Arrays.asList(presenter);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Loads on every visibility change, not just once, so the list is current whenever the
        // user returns to this screen.
        presenter.loadStations();
    }

    @Override
    protected void initViews(View view) {
        stationsList = view.findViewById(R.id.rv_stations_list);
        adapter = new StationAdapter();
        stationsList.setAdapter(adapter);

        CommDecoration decoration = new CommDecoration(view.getContext(), RecyclerView.VERTICAL);
        // A transparent divider 14 dp high works as plain spacing between rows; dp2px converts it
        // to pixels for the screen density.
        decoration.setDivider(new ColorDrawable(Color.TRANSPARENT));
        decoration.setHeight(DensityUtils.dp2px(view.getContext(), 14.0F));
        stationsList.addItemDecoration(decoration);

        // Row taps reach the presenter as station ids through this listener.
        adapter.setOnStationClickListener(new CollectedStationsItemListener(this));
    }

    @Override
    public String getPath() {
        return "review_collected_stations";
    }
}
