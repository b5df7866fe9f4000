package com.ralrobex.wanplus_api.bean.main;

/**
 * The claimed newcomer red envelope.
 */
public class NoviceRedBagGetBean {
    /**
     * A string, like NoviceRedBag.money before the claim.
     */
    public String money;
}
