/*
 * Lists the account settings, each bound to the parameter key sent to the server when that setting
 * is saved. The adv_ and inf_ groups use separate key prefixes. A static map built once when the
 * class loads lets getValueOf turn a key back into its constant.
 */
package com.ralnotor.ralnotor.Main.More.AccountSettings;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum AccountSettingType implements Serializable {

    adv_instaPost("wcca_must_instagram"),//Must Instagram Post
    adv_prevCamp("wcca_must_campaign"),
    adv_instaFollwers("wcca_inst_followers"),//followers count
    adv_rate("wcca_eng_rate"),//Engagement rate
    adv_location("wcca_located_in"),//locations
    adv_follwersDemog("wcca_follow_demographics"),
    adv_activeSnap("wcca_snap_account"),
    adv_follwersTrends("wcca_interests"),//trends
    adv_updateMobile("wcca_valid_mob"),
    adv_updateMailBox("wcca_mailbox_loc"),
    adv_sbRank("wcca_sbond_rank"),
    adv_exportProfiles("wcca_expert_profile"),
    adv_comments("wcca_comments"),

    inf_prevCamp("wcci_must_campaign"),
    inf_location("wcci_located_in"),//locations
    inf_follwersTrends("wcci_interests"),//trends
    inf_updateMailBox("wcci_mailbox_loc"),
    inf_sbRank("wcci_sbond_rank"),
    inf_exportProfiles("wcci_expert_profile"),
    inf_comments("wcci_comments")


    ;

    private String type;
    /**
     * Raw map from key string to constant. No key string repeats across the constants, so no entry
     * overwrites another.
     */
    private static Map map = new HashMap<>();

    private AccountSettingType(String Type) {
        this.type = Type;
    }

    static {
        // Enum constants are created before this static block runs, so values() already returns
        // every constant.
        for (AccountSettingType status : AccountSettingType.values()) {
            map.put(status.type, status);
        }
    }

    /**
     * Returns null for any string that is not one of the keys, including null itself.
     */
    public static AccountSettingType getValueOf(String statval) {
        return (AccountSettingType) map.get(statval);
    }

    public String getType() {
        return type;
    }
}
