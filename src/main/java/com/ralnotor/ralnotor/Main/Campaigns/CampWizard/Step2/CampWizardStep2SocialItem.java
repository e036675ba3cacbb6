/*
 * Holds one social-media platform as parsed from the server: name, id, image URL and active flag,
 * all kept as strings. The two-argument constructor instead fills integer icon and name values.
 * IntrestedDataCore fills the string fields through setters.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2;

public class CampWizardStep2SocialItem {
    private int icon;
    public int name;
    private String social_media_name;
    private String social_media_id;

    private String social_media_image;
    private String sm_active;


    public CampWizardStep2SocialItem(int icon, int name) {
        this.icon = icon;
        this.name = name;
    }

    public CampWizardStep2SocialItem() {

    }


    public String getSocial_media_name() {
        return social_media_name;
    }

    public void setSocial_media_name(String social_media_name) {
        this.social_media_name = social_media_name;
    }

    public String getSocial_media_id() {
        return social_media_id;
    }

    public void setSocial_media_id(String social_media_id) {
        this.social_media_id = social_media_id;
    }

    public String getSocial_media_image() {
        return social_media_image;
    }

    public void setSocial_media_image(String social_media_image) {
        this.social_media_image = social_media_image;
    }

    public void setIcon(int icon) {
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    /**
     * The uid accessors read and write the same field as icon, so setUid changes what getIcon
     * returns.
     */
    public int getUid() {
        return icon;
    }

    public void setUid(int uid) {
        this.icon = uid;
    }

    boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public String getSm_active() {
        return sm_active;
    }

    public void setSm_active(String sm_active) {
        this.sm_active = sm_active;
    }
}
