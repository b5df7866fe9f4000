package com.ralrobex.lib_base.base;

/**
 * A screen that a presenter drives.
 */
public interface IView {
}
