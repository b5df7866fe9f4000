package com.ralrobex.wanplus_api.bean;

/**
 * A task that a page asks to finish, and where to go then.
 */
public class CustomProtocolBean {
    /**
     * Passed to TaskFactory.create. An empty or null task gives no router.
     */
    public String task;
    public String rurl;
}
