package com.ralnotor.ralnotor.Main.More.CampaignDetails.DoAvoid;

/**
 * One "do" or "avoid" rule of a campaign.
 */
public class DoAvoidObject {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
