/*
 * Holds one row of the influencer filter screen. The row has int ids for its title, details text
 * and image, and the option list the user picks from. It also holds the current selection, kept
 * both as a list and as a string, two flags for whether the picker offers search and multiple
 * choice, a ListType for the picker, and the request key in stringParam. Every accessor reads or
 * writes the field directly, so the lists it returns are the stored objects themselves.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch;

import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.ListType;

import java.util.ArrayList;

public class FiltrationCriteriaItem {

    /**
     * GetDateFiltration fills these with R.string ids for title and details and an R.drawable id
     * for image.
     */
    private int title, details, image;
    /**
     * Selected items for this row; GetDateFiltration starts every row with a new empty list, not
     * null.
     */
    private ArrayList<ItemObject> arrayValueSelect;
    /**
     * Selection held as text; GetDateFiltration starts it as "".
     */
    private String stringValueSelect;
    /**
     * enableSearch turns on a search box in the picker, and enableMultiple allows more than one
     * choice; GetDateFiltration sets both per row.
     */
    private boolean enableSearch, enableMultiple;
    /**
     * Options to pick from; null on the Countries rows, whose options are not built by
     * GetDateFiltration.
     */
    private ArrayList<ItemObject> arrayList;
    private ListType filterType;
    /**
     * Key for this filter, such as "inf_gender" or "aud_location", chosen per row by
     * GetDateFiltration.
     */
    private String stringParam;

    /**
     * Leaves every reference null, the ints 0 and the flags false until the setters run.
     */
    public FiltrationCriteriaItem(){

    }

    /**
     * Stores each argument as given, without copying, so the caller and this item share the same
     * list objects.
     */
    public FiltrationCriteriaItem(int title, int details, int image, ArrayList<ItemObject> arrayValueSelect, String stringValueSelect,boolean enableSearch,boolean enableMultiple,ArrayList<ItemObject> arrayList,ListType filterType,String stringParam){
        this.title = title;
        this.details = details;
        this.image = image;
        this.arrayValueSelect = arrayValueSelect;
        this.stringValueSelect = stringValueSelect;
        this.enableSearch = enableSearch;
        this.enableMultiple = enableMultiple;
        this.arrayList = arrayList;
        this.filterType = filterType;
        this.stringParam = stringParam;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isEnableSearch() {
        return enableSearch;
    }

    public void setEnableSearch(boolean enableSearch) {
        this.enableSearch = enableSearch;
    }

    public boolean isEnableMultiple() {
        return enableMultiple;
    }

    public void setEnableMultiple(boolean enableMultiple) {
        this.enableMultiple = enableMultiple;
    }

    public ListType getFilterType() {
        return filterType;
    }

    public void setFilterType(ListType filterType) {
        this.filterType = filterType;
    }

    public ArrayList<ItemObject> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<ItemObject> arrayList) {
        this.arrayList = arrayList;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getDetails() {
        return details;
    }

    public void setDetails(int details) {
        this.details = details;
    }

    public ArrayList<ItemObject> getArrayValueSelect() {
        return arrayValueSelect;
    }

    public void setArrayValueSelect(ArrayList<ItemObject> arrayValueSelect) {
        this.arrayValueSelect = arrayValueSelect;
    }

    public String getStringValueSelect() {
        return stringValueSelect;
    }

    public void setStringValueSelect(String stringValueSelect) {
        this.stringValueSelect = stringValueSelect;
    }

    public String getStringParam() {
        return stringParam;
    }

    public void setStringParam(String stringParam) {
        this.stringParam = stringParam;
    }
}
