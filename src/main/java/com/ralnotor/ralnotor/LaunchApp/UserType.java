/*
 * Maps account kinds to numeric codes, advertiser 2 and influencer 1. A static map built when the
 * class loads serves reverse lookups.
 */
package com.ralnotor.ralnotor.LaunchApp;

import java.util.HashMap;
import java.util.Map;

public enum  UserType {
    advertiser(2), influencer(1);

    private int type;
    private static Map map = new HashMap<>();
    private UserType(int type){
        this.type= type;
    }

    static {
        for (UserType userType : UserType.values()){
            map.put(userType.type,userType);
        }
    }

    public int getType(){
        return this.type;
    }

    /**
     * Returns null for a code no constant has, such as valueOf(3).
     */
    public static UserType valueOf(int type){

        return (UserType) map.get(type);
    }
}
