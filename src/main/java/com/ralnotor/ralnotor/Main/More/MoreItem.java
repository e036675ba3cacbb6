/*
 * Lists the More menu actions, each with a fixed integer code, and maps codes back to constants
 * through a lookup table filled once when the enum class loads.
 */
package com.ralnotor.ralnotor.Main.More;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum MoreItem implements Serializable {

    Section(0),
    profile(1),
    SocialProfiles(2),
    refereFriend(3),
    newCamp(4),
    ongoingCamp(5),
    CompletedCamp(6),
    savedCamp(7),
    Collaporation(8),
    MyFavorite(9),
    currentPlan(10),
    AvailablePackages(11),
    billingAccount(12),
    balanceRecharge(13),
    balanceClaim(14),
    paymentHistory(15),
    Help(16),
    logout(17),
    LatestInvitations(18),
    AcceptedInvitations(19),
    RecommendedCampaigns(20),
    MyPreviousCampaigns(21),
    Campaigns(22),
    ViewedMyProfile(23),
    Account_Settings(24);

    /**
     * Keys are the boxed codes, and valueOf(int) boxes its argument the same way, so valueOf(23)
     * returns ViewedMyProfile and an unknown code such as 99 returns null.
     */
    private static Map map = new HashMap<>();

    static {
        // The enum constants exist before this static block runs, so values() already holds all 25
        // of them.
        for (MoreItem item : values()) {
            map.put(item.type, item);
        }
    }

    private int type;

    MoreItem(int Type) {
        this.type = Type;
    }

    public static MoreItem valueOf(int itemType) {
        return (MoreItem) map.get(itemType);
    }

    public int getType() {
        return type;
    }
}
