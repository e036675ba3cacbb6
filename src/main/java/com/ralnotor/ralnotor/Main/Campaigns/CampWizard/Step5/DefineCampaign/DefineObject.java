/*
 * Holds one choice row of the define-campaign step: three id, title and description triples, a
 * list of CampWizardStep5CampleteItem and a selection flag. The adapter joins the three titles and
 * the three descriptions into single strings for display, and reads the selection flag to choose
 * the radio image and whether the row's panels are shown.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5.DefineCampaign;

import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5.CampWizardStep5CampleteItem;

import java.util.ArrayList;

public class DefineObject {
    /**
     * Every string starts as "" rather than null, so joining the three titles or descriptions adds
     * nothing for the unset ones instead of the text "null".
     */
    private String save_object_idInf = "";
    private String save_object_titleInf = "";
    private String save_object_descInf = "";

    private String save_object_idPrise = "";
    private String save_object_titlePrise = "";
    private String save_object_descPrise = "";

    private String save_object_idBudget = "";
    private String save_object_titleBudget = "";
    private String save_object_descBudget = "";
    /**
     * Not initialised, so getCampleteItems returns null until setCampleteItems is called.
     */
    private ArrayList<CampWizardStep5CampleteItem> campleteItems;
    /**
     * Starts false; the adapter shows the checked image and both panels only while this is true,
     * so whoever changes it must also ask the adapter to redraw.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes only this object's flag; no other object is cleared, so keeping a single selection
     * across the list is up to the caller.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSave_object_idInf() {
        return save_object_idInf;
    }

    public void setSave_object_idInf(String save_object_idInf) {
        this.save_object_idInf = save_object_idInf;
    }

    public String getSave_object_titleInf() {
        return save_object_titleInf;
    }

    /**
     * Stores the value as given; a null here replaces the "" default, and Java concatenation in
     * the adapter would then show "null" in the joined title.
     */
    public void setSave_object_titleInf(String save_object_titleInf) {
        this.save_object_titleInf = save_object_titleInf;
    }

    public String getSave_object_descInf() {
        return save_object_descInf;
    }

    public void setSave_object_descInf(String save_object_descInf) {
        this.save_object_descInf = save_object_descInf;
    }

    public String getSave_object_idPrise() {
        return save_object_idPrise;
    }

    public void setSave_object_idPrise(String save_object_idPrise) {
        this.save_object_idPrise = save_object_idPrise;
    }

    public String getSave_object_titlePrise() {
        return save_object_titlePrise;
    }

    public void setSave_object_titlePrise(String save_object_titlePrise) {
        this.save_object_titlePrise = save_object_titlePrise;
    }

    public String getSave_object_descPrise() {
        return save_object_descPrise;
    }

    public void setSave_object_descPrise(String save_object_descPrise) {
        this.save_object_descPrise = save_object_descPrise;
    }

    public String getSave_object_idBudget() {
        return save_object_idBudget;
    }

    public void setSave_object_idBudget(String save_object_idBudget) {
        this.save_object_idBudget = save_object_idBudget;
    }

    public String getSave_object_titleBudget() {
        return save_object_titleBudget;
    }

    public void setSave_object_titleBudget(String save_object_titleBudget) {
        this.save_object_titleBudget = save_object_titleBudget;
    }

    public String getSave_object_descBudget() {
        return save_object_descBudget;
    }

    public void setSave_object_descBudget(String save_object_descBudget) {
        this.save_object_descBudget = save_object_descBudget;
    }

    public ArrayList<CampWizardStep5CampleteItem> getCampleteItems() {
        return campleteItems;
    }

    /**
     * Stores the list reference itself, so later changes to that list are seen through
     * getCampleteItems.
     */
    public void setCampleteItems(ArrayList<CampWizardStep5CampleteItem> campleteItems) {
        this.campleteItems = campleteItems;
    }
}
