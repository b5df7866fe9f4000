package com.ralrobex.wanplus_api.bean.charge;

import java.util.List;

/**
 * The provinces, the cities of a province or the districts of a city.
 */
public class RegionBean {
    /**
     * Pass a region's ids back to regions() to list the level below it.
     */
    public List<Region> list;

    /**
     * A region carries the ids of the levels above it too: a district has all three.
     */
    public static class Region {
        public String name;
        public String provinceId;
        public String cityId;
        public String countyId;
    }
}
