/*
 * Enumerates the filter categories, each tied to a fixed integer code from 0 to 22, and turns a
 * code back into its constant through a lookup map filled once when the class loads.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum FilterType implements Serializable {
    InfluencerInterests(0), InfluencerLocation(1), InfluencerLanguage(2), InfluencerBrandAffinities(3)
    , InfluencerEthnicity(4), InfluencerGander(5), InfluencerSocialMedia(6)
    , InfluencerSocialRange(7),InfluencerKeywords(8), AudiencesInterests(9), AudiencesLocation(10)
    , AudiencesLanguage(11), AudiencesBrandAffinities(12), AudiencesEthnicity(13), AudiencesGander(14), AudiencesInfGander(15)
    , AudiencesSocialMedia(16), AudiencesSocialRange(17),Countries(18),city(19),state(20)
    , filtrationInfl(21),Location(22);
    private int type;

    private static Map map = new HashMap<>();

    static {
        for (FilterType pageType : FilterType.values()) {
            map.put(pageType.type, pageType);
        }
    }

    private FilterType(int type) {
        this.type = type;
    }

    /**
     * Reads the map, so a code with no constant, such as 23 or -1, gives null instead of an
     * exception.
     */
    public static FilterType valueOf(int pageType) {
        return (FilterType) map.get(pageType);
    }

    public int getType() {
        return type;
    }
}
