package com.ralrobex.wanplus_api.bean.main;

import java.util.List;

/**
 * The amounts that can be withdrawn, in yuan.
 */
public class CashOutListBean {
    /**
     * Kept as the server's strings, so no float rounding touches the amounts.
     */
    public List<String> list;
}
