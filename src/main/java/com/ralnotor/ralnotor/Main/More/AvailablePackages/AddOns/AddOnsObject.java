/*
 * Filled field by field through setters, with price and count kept as the strings they were given.
 * selected is the only non-string field and starts false, so a list of these can record which
 * add-ons the user has picked until setSelected changes it.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages.AddOns;

/**
 * One add-on that can be bought with a package.
 */
public class AddOnsObject {
    private String id;
    private String name;
    private String desc;
    /**
     * Stored as text, so a total over several add-ons needs the caller to parse each price.
     */
    private String price;
    private String count;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
