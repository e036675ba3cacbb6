/*
 * Holds one promote option: its ids, title, description, image URL or local drawable id, dialogue
 * title and its list of questions. The strings start as "" and image starts as -1, which the
 * adapter reads as no local drawable, so it loads promote_image instead. questionArrayList stays
 * null until set and must be set before the adapter binds this item or handles a tap on it.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step1;

import java.util.ArrayList;

public class CampWizardStep1Item {

    private String
            promote_id = "",
            promote_parent_id = "",
            promote_title = "",
            promote_desc = "",
            promote_image = "",
            dialogue_title = "";

    private int image = -1;

    private ArrayList<QuestionObject> questionArrayList;

    public CampWizardStep1Item() {

    }

    public String getPromote_id() {
        return promote_id;
    }

    public void setPromote_id(String promote_id) {
        this.promote_id = promote_id;
    }

    public String getPromote_parent_id() {
        return promote_parent_id;
    }

    public void setPromote_parent_id(String promote_parent_id) {
        this.promote_parent_id = promote_parent_id;
    }

    public String getPromote_title() {
        return promote_title;
    }

    public void setPromote_title(String promote_title) {
        this.promote_title = promote_title;
    }

    public String getPromote_desc() {
        return promote_desc;
    }

    /**
     * The adapter overwrites this with the chosen question text, so after a selection it holds
     * that text rather than any earlier value.
     */
    public void setPromote_desc(String promote_desc) {
        this.promote_desc = promote_desc;
    }

    public String getPromote_image() {
        return promote_image;
    }

    public void setPromote_image(String promote_image) {
        this.promote_image = promote_image;
    }

    public String getDialogue_title() {
        return dialogue_title;
    }

    public void setDialogue_title(String dialogue_title) {
        this.dialogue_title = dialogue_title;
    }

    public ArrayList<QuestionObject> getQuestionArrayList() {
        return questionArrayList;
    }

    public void setQuestionArrayList(ArrayList<QuestionObject> questionArrayList) {
        this.questionArrayList = questionArrayList;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
