/*
 * Maps campaign kinds to the integer codes 0 through 8 and back. A static block fills a lookup map
 * from values(), and valueOf(int) returns the constant for a code, or null for a code that has no
 * constant.
 */
package com.ralnotor.ralnotor.Main.Campaigns;

import java.util.HashMap;
import java.util.Map;

public enum ComaignsType {
    LaunchNewProduct(0),
    IncreaseBrand(1),
    AppDownloads(2),
    IncreaseTraffic(3),
    PromoteAnEventOrService(4),
    CreatingContent(5),
    EnhancingReviews(6),
    Collaporation(7),
    OtherCampaignIdea(8);

    private final int type;
    private static Map map = new HashMap<>();

    ComaignsType(int type) {
        this.type = type;
    }

    static {
        for (ComaignsType configurationType : ComaignsType.values()) {
            map.put(configurationType.type, configurationType);
        }
    }

    public static ComaignsType valueOf(int type) {
        return (ComaignsType) map.get(type);
    }

    public int getType() {
        return type;
    }

}
