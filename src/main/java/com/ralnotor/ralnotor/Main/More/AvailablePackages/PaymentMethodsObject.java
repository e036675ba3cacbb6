/*
 * Filled field by field through setters, so any value never set stays null. The selected flag
 * starts false and lets a list of these mark one or more methods as chosen, though nothing here
 * limits how many are true at once.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages;

/**
 * A payment method offered for a subscription or an add-on.
 */
public class PaymentMethodsObject {
    private String id;
    private String name;
    private String image;
    /**
     * Kept apart from name, so the shown label and this value can differ.
     */
    private String method;
    private boolean selected;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
