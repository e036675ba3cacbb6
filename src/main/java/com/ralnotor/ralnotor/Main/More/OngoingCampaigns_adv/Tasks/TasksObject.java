package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks;

/**
 * One task an influencer reported on a campaign: its details, date and proof link.
 */
public class TasksObject {
    private String details;
    private String date;
    private String proof;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProof() {
        return proof;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }
}
