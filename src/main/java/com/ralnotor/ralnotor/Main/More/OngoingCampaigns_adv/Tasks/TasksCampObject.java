/*
 * Holds two int values, a name string, a list of TasksInfl and a selection flag, all given
 * together to the constructor and each with its own getter and setter; it has no other logic.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks;

import java.util.ArrayList;

public class TasksCampObject {

    /**
     * The list is stored as the same reference that is passed in, so later changes to that list
     * show through getTasksInflsArrayList.
     */
    public TasksCampObject(int iocnInfl, int iconSocial, String inflName, ArrayList<TasksInfl> tasksInflArrayList, boolean isSelected) {
        this.iocnInfl = iocnInfl;
        this.iconSocial = iconSocial;
        this.inflName = inflName;
        this.tasksInflsArrayList = tasksInflArrayList;
        this.isSelected = isSelected;

    }

    private int iocnInfl;
    private int iconSocial;
    private String inflName;

    public int getIocnInfl() {
        return iocnInfl;
    }

    public void setIocnInfl(int iocnInfl) {
        this.iocnInfl = iocnInfl;
    }

    public int getIconSocial() {
        return iconSocial;
    }

    public void setIconSocial(int iconSocial) {
        this.iconSocial = iconSocial;
    }

    public String getInflName() {
        return inflName;
    }

    public void setInflName(String inflName) {
        this.inflName = inflName;
    }

    public ArrayList<TasksInfl> getTasksInflsArrayList() {
        return tasksInflsArrayList;
    }

    public void setTasksInflsArrayList(ArrayList<TasksInfl> tasksInflsArrayList) {
        this.tasksInflsArrayList = tasksInflsArrayList;
    }

    ArrayList<TasksInfl> tasksInflsArrayList;
    /**
     * isSelected and tasksInflsArrayList are package-visible, unlike the three private fields
     * above, so classes in this package can also set them without the setters.
     */
    boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
