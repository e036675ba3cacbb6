package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step4;

/**
 * One task of the fourth wizard step and its date.
 */
public class CampWizard4StepItem {
    private String task;
    private String date;

    public CampWizard4StepItem(String task, String date) {
        this.task = task;
        this.date = date;
    }

    public String getTask() {
        return task;
    }

    public String getDate() {
        return date;
    }
}
