package com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.validataDialog;

/**
 * One criterion checked before a collaboration. valid is "1" when it is met.
 */
public class ValidateCollaborationObject {
    private String name;
    private String valid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}
