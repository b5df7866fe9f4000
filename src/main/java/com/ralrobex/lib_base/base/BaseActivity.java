package com.ralrobex.lib_base.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ralrobex.lib_common.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Sets the layout, attaches the presenters, delivers RxBus events to pages that want them, and
 * sends a page that the system restored after killing the app back to the app's start.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final List<IPresenter> presenters = new ArrayList<>();
    private Disposable busEvents;

    protected abstract int getLayoutId();

    /**
     * The presenters of this page, or null.
     */
    protected abstract List initPresenter();

    protected abstract void initView();

    protected String getPath() {
        return "";
    }

    /**
     * The "rurl" extra: the path of the page that opened this one.
     */
    protected String getRUrl() {
        return getIntent().getStringExtra("rurl");
    }

    protected boolean isSupportRxBus() {
        return false;
    }

    protected void onRxEvent(String key, Object data) {
    }

    /**
     * Whether a page restored after the app was killed restarts the app instead.
     */
    protected boolean checkForceKilled() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state while AppActivityManager knows no page means this page was restored alone.
        // The app then restarts from its launch page.
        if (savedInstanceState != null && checkForceKilled() && AppActivityManager.getInstance().getActivity() == null) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                // CLEAR_TASK together with NEW_TASK drops the restored pages from the task.
                startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
            finish();
            // Returning before the layout and presenters are set up leaves onDestroy nothing to
            // release.
            return;
        }
        setContentView(getLayoutId());
        List list = initPresenter();
        if (list != null) {
            for (Object presenter : list) {
                ((IPresenter) presenter).attachView((IView) this);
                presenters.add((IPresenter) presenter);
            }
        }
        if (isSupportRxBus()) {
            // Events are delivered on the main thread, so onRxEvent may touch views.
            busEvents = RxBus.getDefault().toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> onRxEvent(event.key, event.data));
        }
        // initView runs last, once the presenters are attached, so it may call them.
        initView();
    }

    @Override
    protected void onDestroy() {
        if (busEvents != null) {
            busEvents.dispose();
        }
        for (IPresenter presenter : presenters) {
            // Presenters are detached before super.onDestroy, so answers that arrive later find no
            // view.
            presenter.detachView();
        }
        presenters.clear();
        super.onDestroy();
    }
}
