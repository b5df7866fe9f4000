package com.ralrobex.wanplus_api.bean.main;

/**
 * The state of the last withdrawal: "1" once it has been paid.
 */
public class WithdrawStatusBean {
    /**
     * A string: compare with "1", not as a number.
     */
    public String status;
    public String money;
}
