package com.ralrobex.wanplus_api.bean.main;

import java.util.List;

/**
 * The stage of the red-envelope flow (0, 1, 2), the cash reward of each stage and the two video
 * scenes of the guide.
 */
public class FlowStageBean {
    /**
     * Moves on by one after each newFlowWithdraw. Call flowStage again to read the new value.
     */
    public int stage;
    public List<String> cashRewardList;
    public Video redBagVideo1;
    public Video redBagVideo2;

    public static class Video {
        public String sceneId;
    }
}
