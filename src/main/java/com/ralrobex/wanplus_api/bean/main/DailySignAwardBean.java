package com.ralrobex.wanplus_api.bean.main;

/**
 * The award of a sign-in.
 */
public class DailySignAwardBean {
    /**
     * Text. SignedDialog4Activity puts it into the award string as is.
     */
    public String reward;
    public int remainSignNum;
}
