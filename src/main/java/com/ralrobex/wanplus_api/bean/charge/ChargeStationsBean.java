package com.ralrobex.wanplus_api.bean.charge;

import java.util.List;

/**
 * One page of charging stations.
 */
public class ChargeStationsBean {
    public List<Pile> list;
    /**
     * Counts from 1, like the request's page. There are no more pages once page reaches totalPage.
     */
    public int page;
    public int totalPage;

    public static class Pile {
        /**
         * The station's name.
         */
        public String content;
        /**
         * Its detail lines: the counts ("快充3个 慢充12个"), then the address ("详细地址：...") or
         * an availability line ending in 是 or 否.
         */
        public List<String> contentList;
        public boolean collected;
    }
}
