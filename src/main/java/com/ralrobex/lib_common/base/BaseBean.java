package com.ralrobex.lib_common.base;

/**
 * The plain answer of a call: a message for the user, and whether to alert it or offer a download.
 */
public class BaseBean {
    public String msg;
    public String alert;
    public String download;

    /**
     * Null when the answer holds no message.
     */
    public String getMsg() {
        return msg;
    }
}
