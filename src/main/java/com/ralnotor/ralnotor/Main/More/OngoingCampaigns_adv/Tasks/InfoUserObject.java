/*
 * Influencer record filled through setters. Every field starts null except selected, which starts
 * false, so arrayListTasks stays null rather than empty until setArrayListTasks runs, and code
 * that loops over it must allow for that. The list is stored as given, so later changes the caller
 * makes to it show through getArrayListTasks.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks;

import java.util.ArrayList;

/**
 * An influencer working on a campaign, with the price, status and the tasks reported so far.
 */
public class InfoUserObject {
    private String userId;
    private String userName;
    private String userImage;
    private String price;
    private String status;
    private String cdc_datetime;
    private boolean selected;
    /**
     * Holds this package's TasksObject (details, date, proof), not the campaign-details
     * TasksObject of the same name.
     */
    private ArrayList<TasksObject> arrayListTasks;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCdc_datetime(String cdc_datetime) {
        this.cdc_datetime = cdc_datetime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<TasksObject> getArrayListTasks() {
        return arrayListTasks;
    }

    public void setArrayListTasks(ArrayList<TasksObject> arrayListTasks) {
        this.arrayListTasks = arrayListTasks;
    }
}
