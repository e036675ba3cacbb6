package com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Which side of the conversation a message belongs to. Me marks the current user's messages, both
 * those loaded from the server and the bubbles added locally after sending.
 */
public enum MyCollaborationsType implements Serializable {
    You(0),
    Me(1);

    private static Map map = new HashMap<>();

    private int type;

    // Lookup table from the int type to its enum constant
    static {
        for (MyCollaborationsType myCollaborationsType : MyCollaborationsType.values()) {
            map.put(myCollaborationsType.type, myCollaborationsType);
        }
    }

    private MyCollaborationsType(int type) {
        this.type = type;
    }

    /**
     * Returns null for any code other than 0 or 1.
     */
    public static MyCollaborationsType valueOf(int type) {
        return (MyCollaborationsType) map.get(type);
    }

    public int getType() {
        return type;
    }
}
