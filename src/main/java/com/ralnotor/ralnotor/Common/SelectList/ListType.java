/*
 * Enumerates the kinds of list the selection screen can show, ties each one to an integer code,
 * and maps codes back to constants.
 */
package com.ralnotor.ralnotor.Common.SelectList;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum ListType implements Serializable {

    Countries(1), city(2), state(3) , socialMedia(4) , category(5), WizardCountrie(6), FilterInf(7),EngagementRate(8),RalnoTorRank(9),add_acc_social_media(10);

    private static Map map = new HashMap<>();

    static {
        for (ListType listType : ListType.values()) {
            map.put(listType.type, listType);
        }
    }

    private int type;

    ListType(int pageType) {
        this.type = pageType;
    }

    /**
     * Looks the code up in the map filled by the static block, so valueOf(7) gives FilterInf and
     * an unknown code gives null.
     */
    public static ListType valueOf(int pageType) {
        return (ListType) map.get(pageType);
    }

    public int getType() {
        return type;
    }

}
