/*
 * Holds one completion choice as an id, a title and a description. Each field starts as an empty
 * string, so a getter returns null only if a setter was given null.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5;

public class CampWizardStep5CampleteItem {
    public CampWizardStep5CampleteItem(){
    }

    /**
     * The adapter compares this id with "0" to "3" to choose each row's background and icon.
     */
    private String methods_object_id="";
    private String methods_object_title="";
    private String methods_object_desc="";

    public String getMethods_object_id() {
        return methods_object_id;
    }

    public void setMethods_object_id(String methods_object_id) {
        this.methods_object_id = methods_object_id;
    }

    public String getMethods_object_title() {
        return methods_object_title;
    }

    public void setMethods_object_title(String methods_object_title) {
        this.methods_object_title = methods_object_title;
    }

    public String getMethods_object_desc() {
        return methods_object_desc;
    }

    public void setMethods_object_desc(String methods_object_desc) {
        this.methods_object_desc = methods_object_desc;
    }
}
