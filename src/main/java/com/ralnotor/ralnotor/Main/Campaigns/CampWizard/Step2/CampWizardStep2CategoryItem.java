package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2;

import java.io.Serializable;

/**
 * One interest (category) tile. isSelected holds "1" for a selected interest and "0" otherwise.
 * Serializable because the interest list is passed in a Bundle.
 */
public class CampWizardStep2CategoryItem implements Serializable {
    private String id;
    private String name;
    /**
     * The sort rank as text; the lists parse it as an int.
     */
    private String rank;
    private String icon_selected;
    private String icon_unselected;
    private String isSelected;
    private String default_check;
    private boolean loading;
    private Boolean load;
    /**
     * True while a change of this interest is being saved.
     */
    private boolean loadingSelected;

    /**
     * Drawable resource form of a tile, used by CampWizardStep2CategoryAdapter.
     */
    boolean isSelect;
    int selectIcon;
    int unSelectIcon;

    public CampWizardStep2CategoryItem() {
    }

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

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getIcon_selected() {
        return icon_selected;
    }

    public void setIcon_selected(String icon_selected) {
        this.icon_selected = icon_selected;
    }

    public String getIcon_unselected() {
        return icon_unselected;
    }

    public void setIcon_unselected(String icon_unselected) {
        this.icon_unselected = icon_unselected;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setDefault_check(String default_check) {
        this.default_check = default_check;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoad(Boolean load) {
        this.load = load;
    }

    public boolean isLoadingSelected() {
        return loadingSelected;
    }

    public void setLoadingSelected(boolean loadingSelected) {
        this.loadingSelected = loadingSelected;
    }
}
