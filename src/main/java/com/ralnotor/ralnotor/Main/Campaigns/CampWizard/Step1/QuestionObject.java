package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step1;

/**
 * One option question of the first wizard step. When question_is_address is true the user also
 * types an address, kept in textAddress.
 */
public class QuestionObject {
    private String question_id;
    private String question_text;
    private boolean question_is_address;
    private String textAddress;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    public boolean isQuestion_is_address() {
        return question_is_address;
    }

    public void setQuestion_is_address(boolean question_is_address) {
        this.question_is_address = question_is_address;
    }

    public String getTextAddress() {
        return textAddress;
    }

    public void setTextAddress(String textAddress) {
        this.textAddress = textAddress;
    }
}
