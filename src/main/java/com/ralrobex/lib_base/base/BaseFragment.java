/*
 * Base for pages that inflate getLayoutId, attach the presenters from initPresenter to the page
 * before initViews runs, and detach them when the view is destroyed. Visibility combines three
 * inputs: resumed state, hidden state and the user-visible hint. Each callback that can change one
 * of them calls updateShown, which fires the onFragment hooks only when the combined value flips.
 */
package com.ralrobex.lib_base.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates the layout, attaches the presenters and tells the page when the user starts or stops
 * seeing it: resumed, not hidden, and the selected page of a ViewPager.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Filled in onViewCreated and emptied in onDestroyView, so a rebuilt view attaches the new
     * presenters once.
     */
    private final List<IPresenter> presenters = new ArrayList<>();
    private boolean resumed;
    /**
     * Last combined visibility, kept so the hooks fire once per change rather than once per
     * callback.
     */
    private boolean shown;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    /**
     * The presenters to attach to this page, or null.
     */
    protected abstract List initPresenter();

    public abstract String getPath();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List list = initPresenter();
        if (list != null) {
            for (Object presenter : list) {
                ((IPresenter) presenter).attachView((IView) this);
                presenters.add((IPresenter) presenter);
            }
        }
        // Runs after attaching, so initViews can already call the presenters.
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateShown();
    }

    @Override
    public void onDestroyView() {
        for (IPresenter presenter : presenters) {
            presenter.detachView();
        }
        presenters.clear();
        super.onDestroyView();
    }

    private void updateShown() {
        // Example: a resumed, not hidden page that is not the selected ViewPager page has a false
        // hint, so it stays not shown until it is selected.
        boolean now = resumed && !isHidden() && getUserVisibleHint();
        if (now == shown) {
            return;
        }
        shown = now;
        // Showing calls visible before resume, and hiding calls pause before invisible, so the two
        // hook pairs nest.
        if (now) {
            onFragmentVisible();
            onFragmentResume();
        } else {
            onFragmentPause();
            onFragmentInvisible();
        }
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }
}
