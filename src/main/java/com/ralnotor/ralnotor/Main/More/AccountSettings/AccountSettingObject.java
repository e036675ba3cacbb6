/*
 * Holds the state of one row in the account settings list: a title, an icon resource, a hint, the
 * current value, two item lists, the setting type and a loading flag. The adapter renders the row
 * by the value's runtime class. A Boolean makes it a switch, any other non-null object is shown as
 * text, and null shows the hint.
 */
package com.ralnotor.ralnotor.Main.More.AccountSettings;

import com.ralnotor.ralnotor.Common.SelectList.ItemObject;

import java.util.ArrayList;

public class AccountSettingObject {
    private String title;
    private int icon;
    private String hintValue;
    /**
     * Typed as Object so one field can hold a Boolean for switch rows or a String for list and
     * text rows. The adapter inverts a switch row's value with a boolean cast, so a switch row
     * needs a non-null Boolean here.
     */
    private Object value;
    /**
     * Set true while a save request for this row is pending, and cleared when the response or
     * error arrives.
     */
    private  boolean isLoading=false;
    /**
     * Items the user has chosen in the select dialog. The adapter replaces this list after a
     * successful list save.
     */
    private ArrayList<ItemObject> arrayListSelected;
    /**
     * The full set of options offered in the select dialog for this row.
     */
    private ArrayList<ItemObject> arrayListData;
    private AccountSettingType type;

    /**
     * Leaves the references null and the icon 0. isLoading stays false from its initializer.
     */
    public AccountSettingObject() {
    }

    public AccountSettingObject(String title, int icon, String hintValue, Object value, ArrayList<ItemObject> arrayListSelected, ArrayList<ItemObject> arrayListData,AccountSettingType type) {
        this.title = title;
        this.icon = icon;
        this.hintValue = hintValue;
        this.value = value;
        this.arrayListSelected = arrayListSelected;
        this.arrayListData = arrayListData;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getHintValue() {
        return hintValue;
    }

    public void setHintValue(String hintValue) {
        this.hintValue = hintValue;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public AccountSettingType getType() {
        return type;
    }

    public void setType(AccountSettingType type) {
        this.type = type;
    }

    public ArrayList<ItemObject> getArrayListSelected() {
        return arrayListSelected;
    }

    public void setArrayListSelected(ArrayList<ItemObject> arrayListSelected) {
        this.arrayListSelected = arrayListSelected;
    }

    public ArrayList<ItemObject> getArrayListData() {
        return arrayListData;
    }

    public void setArrayListData(ArrayList<ItemObject> arrayListData) {
        this.arrayListData = arrayListData;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
