package com.otaku.ad.waterfall.model;

/**
 * Stand-in for the ad library's ad network model, which no registry serves: it keeps the ids that
 * the remote config gives for one network.
 */
public class AdModel {
    private final String name;
    private final String appId;
    private final String bannerId;
    private final String popupId;
    private final String rewardId;
    private final String other;

    public AdModel(String name, String appId, String bannerId, String popupId, String rewardId, String other) {
        this.name = name;
        this.appId = appId;
        this.bannerId = bannerId;
        this.popupId = popupId;
        this.rewardId = rewardId;
        this.other = other;
    }

    public String getName() {
        return name;
    }
}
