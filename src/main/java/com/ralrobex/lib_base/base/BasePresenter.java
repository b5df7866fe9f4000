package com.ralrobex.lib_base.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the requests in flight; detaching disposes them all.
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {
    /**
     * Null while detached; callbacks that arrive late must check it.
     */
    public V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // clear, not dispose, so the same presenter can take new disposables after another
        // attachView.
        disposables.clear();
        view = null;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
