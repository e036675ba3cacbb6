package com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks;

import java.io.Serializable;

/**
 * One campaign task with its due date and the proof the influencer gave. Serializable because
 * MyCampaignsObject holds a list of these.
 */
public class TasksObject implements Serializable {
    private String id;
    private String name;
    private String date;
    /**
     * The proof link as the server sent it; null, "" or "null" while none was given.
     */
    private String taskProof;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTaskProof() {
        return taskProof;
    }

    public void setTaskProof(String taskProof) {
        this.taskProof = taskProof;
    }
}
