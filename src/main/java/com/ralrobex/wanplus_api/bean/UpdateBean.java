package com.ralrobex.wanplus_api.bean;

import com.ralrobex.lib_common.base.BaseBean;

/**
 * The update answer: alert is what the dialog says, download the new version's address (empty
 * when there is none).
 */
public class UpdateBean extends BaseBean {
}
