/*
 * Lists profile info fields, each with an integer code, and maps a code back to its constant.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum MyProfileInfoItem implements Serializable {
    UserName(0), FullName(1), Place(2), Zip(3), Company(4), phone(5);

    private int type;

    /**
     * Filled once in the static block from values(), giving a code-to-constant lookup.
     */
    private static Map<Integer , MyProfileInfoItem> map = new HashMap<Integer, MyProfileInfoItem>();
    static {
        for (MyProfileInfoItem item : MyProfileInfoItem.values()) {
            map.put(item.type, item);
        }
    }

    /**
     * Returns null for a code with no constant, e.g. 3 gives Zip but 6 gives null.
     */
    public static MyProfileInfoItem valueOf(int type){
        return map.get(type);
    }

    private MyProfileInfoItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
