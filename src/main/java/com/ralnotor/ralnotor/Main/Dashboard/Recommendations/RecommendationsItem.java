/*
 * Defines four recommendation kinds, each tied to an integer code, and fills a static
 * code-to-constant lookup once, when the class loads.
 */
package com.ralnotor.ralnotor.Main.Dashboard.Recommendations;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum RecommendationsItem implements Serializable {

    UpdateProfile(0),
    Recharge(1),
    Refer(2),
    Help(3),
    ;

    private int type;
    private static Map map = new HashMap<>();

    RecommendationsItem(int type) {
        this.type = type;
    }

    static {
        for (RecommendationsItem rc : RecommendationsItem.values()) {
            map.put(rc.type, rc);
        }
    }

    /**
     * Looks the code up in the static map and returns null for any code with no constant, such as
     * 4.
     */
    public static RecommendationsItem valueOf(int rc) {
        return (RecommendationsItem) map.get(rc);
    }

    public int getType() {
        return type;
    }
}
