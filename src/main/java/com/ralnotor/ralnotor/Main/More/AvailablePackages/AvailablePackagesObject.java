/*
 * Carries one package for the packages list: its id, the display strings for the card, and nested
 * lists for details, feature rows, social entries and plan options. An instance built with only an
 * empty id is the loading placeholder; the adapter reads no other field from it. It implements
 * Serializable, which for Java serialization also requires the element types of its nested lists
 * to be serializable.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages;

import com.ralnotor.ralnotor.Main.More.AvailablePackages.DetailsPackage.DetailsPackagesObject;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.FavouritePlan.FavouritePlanObject;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.infl.SocialObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AvailablePackagesObject implements Serializable {
    /**
     * An empty string marks a placeholder. Real ids are compared with the current plan id to pick
     * the Subscribed card and the add-on button.
     */
    private String id;
    private String name;
    private String title;
    private String desc;
    private String dolar;
    /**
     * Kept as display text. The adapter hides the add-on button when it equals "Forever", so it
     * must be non-null on the current plan's card.
     */
    private String price;
    private String month;
    private String priceDisc;
    /**
     * An empty string hides the connect-up-to line for influencers, and null would throw there.
     */
    private String connectUpTo;
    /**
     * Sent unchanged to DetailsPackageActivity when the card is tapped.
     */
    private List<DetailsPackagesObject> arrayList;
    private List<InfoObject> arrayListInfo;
    private List<SocialObject> arrayListSocial;
    /**
     * Not set by either constructor. It stays null until setArrayListPlan is called, and the
     * subscribe dialog receives whatever it holds.
     */
    private ArrayList<FavouritePlanObject> arrayListPlan;

    /**
     * Leaves every field null, including id, which the adapter's placeholder check would reject
     * with an exception.
     */
    public AvailablePackagesObject() {
    }

    public AvailablePackagesObject(String id) {
        this.id = id;
    }//Important for loading

    /**
     * Fills every field except the plan options, which must be set separately before subscribing.
     */
    public AvailablePackagesObject(String id, String name, String title, String desc, String dolar, String price, String month, String priceDisc , String connectUpTo, List<DetailsPackagesObject> arrayList, List<InfoObject> arrayListInfo, List<SocialObject> arrayListSocial) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.desc = desc;
        this.dolar = dolar;
        this.price = price;
        this.month = month;
        this.priceDisc = priceDisc;
        this.connectUpTo = connectUpTo;
        this.arrayList = arrayList;
        this.arrayListInfo = arrayListInfo;
        this.arrayListSocial = arrayListSocial;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDolar() {
        return dolar;
    }

    public void setDolar(String dolar) {
        this.dolar = dolar;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPriceDisc() {
        return priceDisc;
    }

    public void setPriceDisc(String priceDisc) {
        this.priceDisc = priceDisc;
    }

    public List<DetailsPackagesObject> getArrayList() {
        return arrayList;
    }

    public void setArrayList(List<DetailsPackagesObject> arrayList) {
        this.arrayList = arrayList;
    }

    public String getConnectUpTo() {
        return connectUpTo;
    }

    public void setConnectUpTo(String connectUpTo) {
        this.connectUpTo = connectUpTo;
    }

    public List<InfoObject> getArrayListInfo() {
        return arrayListInfo;
    }

    public void setArrayListInfo(List<InfoObject> arrayListInfo) {
        this.arrayListInfo = arrayListInfo;
    }

    public List<SocialObject> getArrayListSocial() {
        return arrayListSocial;
    }

    public void setArrayListSocial(List<SocialObject> arrayListSocial) {
        this.arrayListSocial = arrayListSocial;
    }

    public ArrayList<FavouritePlanObject> getArrayListPlan() {
        return arrayListPlan;
    }

    public void setArrayListPlan(ArrayList<FavouritePlanObject> arrayListPlan) {
        this.arrayListPlan = arrayListPlan;
    }
}
