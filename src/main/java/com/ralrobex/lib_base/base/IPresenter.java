/*
 * Ties a presenter to its view between attach and detach.
 */
package com.ralrobex.lib_base.base;

public interface IPresenter<V extends IView> {
    void attachView(V view);

    void detachView();
}
