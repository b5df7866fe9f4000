package com.ralrobex.wanplus_api.bean;

import java.util.List;

/**
 * The novice guides that are still to show.
 */
public class NoviceGuidanceBean {
    /**
     * The same guide type as CommonLoadBean.noviceGuideList.
     */
    public List<CommonLoadBean.NoviceGuide> list;
}
