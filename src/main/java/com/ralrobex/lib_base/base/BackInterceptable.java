package com.ralrobex.lib_base.base;

/**
 * A page that may handle the back key itself.
 */
public interface BackInterceptable {
    /**
     * @return true when the page handled the back key
     */
    boolean handleBackPress();
}
