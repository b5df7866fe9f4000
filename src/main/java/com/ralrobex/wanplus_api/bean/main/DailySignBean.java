package com.ralrobex.wanplus_api.bean.main;

/**
 * The daily sign-in: whether it is on, how many sign-ins remain today, and the seconds until the
 * next one opens.
 */
public class DailySignBean {
    public String signSwitch;
    public int remainSignNum;
    public long remainTime;
    /**
     * Sent back unchanged as the body of dailySignAward.
     */
    public String signType;
    public String reward;
}
