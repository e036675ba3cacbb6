/*
 * Holds a live campaign's display texts, three int icon values, and its lists of interested
 * entries and tasks, all read and written through getters and setters. Nothing in it is derived or
 * checked: each getter returns exactly what the constructor or the matching setter last stored.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Live;

import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Intersted.InterstedObject;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks.TasksCampObject;

import java.util.ArrayList;

public class LiveCampObject {
    /**
     * The constructor does not set id, so it stays null until setId is called.
     */
    private String id;
    private String socialName;
    private String name;
    private String description;
    private String brandName;
    private String countInterested;

    /**
     * Icons are stored as plain ints and returned unchanged, unlike the adapter's rows, which load
     * their images from URL strings.
     */
    private int iconSocial;
    private int iconBrand;
    private int iconProduct;

    /**
     * Both lists are kept by reference, so the getters return the same list objects the
     * constructor or setters received, and changes made through those lists show here.
     */
    private ArrayList<InterstedObject> interstedArrayList;
    private ArrayList<TasksCampObject> tasksArrayList;


    /**
     * Takes every field except id, storing each value as given with no null or range checks.
     */
    public LiveCampObject(String socialName, String name, String description, String brandName, String countInterested, int iconSocial, int iconBrand, int iconProduct, ArrayList<InterstedObject> interstedArrayList, ArrayList<TasksCampObject> tasksArrayList) {
        this.socialName = socialName;
        this.name = name;
        this.description = description;
        this.brandName = brandName;
        this.countInterested = countInterested;
        this.iconSocial = iconSocial;
        this.iconBrand = iconBrand;
        this.iconProduct = iconProduct;
        this.interstedArrayList = interstedArrayList;
        this.tasksArrayList = tasksArrayList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSocialName() {
        return socialName;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCountInterested() {
        return countInterested;
    }

    public void setCountInterested(String countInterested) {
        this.countInterested = countInterested;
    }

    public int getIconSocial() {
        return iconSocial;
    }

    public void setIconSocial(int iconSocial) {
        this.iconSocial = iconSocial;
    }

    public int getIconBrand() {
        return iconBrand;
    }

    public void setIconBrand(int iconBrand) {
        this.iconBrand = iconBrand;
    }

    public int getIconProduct() {
        return iconProduct;
    }

    public void setIconProduct(int iconProduct) {
        this.iconProduct = iconProduct;
    }

    public ArrayList<InterstedObject> getInterstedArrayList() {
        return interstedArrayList;
    }

    public void setInterstedArrayList(ArrayList<InterstedObject> interstedArrayList) {
        this.interstedArrayList = interstedArrayList;
    }

    public ArrayList<TasksCampObject> getTasksArrayList() {
        return tasksArrayList;
    }

    public void setTasksArrayList(ArrayList<TasksCampObject> tasksArrayList) {
        this.tasksArrayList = tasksArrayList;
    }
}
