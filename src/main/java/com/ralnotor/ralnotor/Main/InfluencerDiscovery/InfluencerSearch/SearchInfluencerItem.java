/*
 * Holds one influencer search result as display-ready strings, plus per-row UI flags and nested
 * lists of chart, brand and rank objects. SearchInfluencerAdapter reads the strings, isLoading and
 * startLoadingPropose, and draws an item whose id is empty as a shimmering placeholder instead of
 * a card. It implements Serializable, and Java serialization of an instance also requires every
 * element type in the three lists to be serializable.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchInfluencerItem  implements Serializable{

    /**
     * Leaves every other field null; that is enough for an empty-id placeholder, because the
     * adapter's placeholder branch reads only the id.
     */
    public SearchInfluencerItem(String id) {
        this.id = id;
    }
    public SearchInfluencerItem(){}

    private String id;
    private String name;
    private String influ_pic;
    private String influ_email;
    /**
     * Shown by the adapter with " $" appended, and the engagement rate below with " %".
     */
    private String influ_price_per_campaign;
    private String influ_categories;
    private String influ_language;
    private String influ_country;
    private String influ_social_bond_rank;
    /**
     * Kept as text; the adapter parses it as a double, treats a non-number as zero, and formats
     * only non-zero values.
     */
    private String influ_social_reach;
    private String influ_engagement_rate;
    private String influ_country_flag;
    private String inf_type;
    /**
     * Set by the caller while an action on this row runs; the adapter then shows a spinner and
     * disables the row's menu.
     */
    private boolean isLoading;
    /**
     * While true, the adapter swaps the propose button's content for a spinner.
     */
    private boolean startLoadingPropose;
    /**
     * Not read by the adapter, which uses isLoading for its row spinner.
     */
    private boolean startLoading;




    private  ArrayList<ChartSocialObject> arrayListSocial;
    private  ArrayList<TobBrandObject> arrayListTobBrand;


    /**
     * Package-private, unlike the other fields, so classes in this package can reach it directly
     * as well as through the accessors.
     */
    ArrayList<RankObject> arrayListRank;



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

    public String getInflu_pic() {
        return influ_pic;
    }

    public void setInflu_pic(String influ_pic) {
        this.influ_pic = influ_pic;
    }

    public String getInflu_email() {
        return influ_email;
    }

    public void setInflu_email(String influ_email) {
        this.influ_email = influ_email;
    }

    public String getInflu_price_per_campaign() {
        return influ_price_per_campaign;
    }

    public void setInflu_price_per_campaign(String influ_price_per_campaign) {
        this.influ_price_per_campaign = influ_price_per_campaign;
    }

    public String getInflu_categories() {
        return influ_categories;
    }

    public void setInflu_categories(String influ_categories) {
        this.influ_categories = influ_categories;
    }

    public String getInflu_language() {
        return influ_language;
    }

    public void setInflu_language(String influ_language) {
        this.influ_language = influ_language;
    }

    public String getInflu_country() {
        return influ_country;
    }

    public void setInflu_country(String influ_country) {
        this.influ_country = influ_country;
    }

    public String getInflu_social_bond_rank() {
        return influ_social_bond_rank;
    }

    public void setInflu_social_bond_rank(String influ_social_bond_rank) {
        this.influ_social_bond_rank = influ_social_bond_rank;
    }

    public String getInflu_social_reach() {
        return influ_social_reach;
    }

    public void setInflu_social_reach(String influ_social_reach) {
        this.influ_social_reach = influ_social_reach;
    }

    public String getInflu_engagement_rate() {
        return influ_engagement_rate;
    }

    public void setInflu_engagement_rate(String influ_engagement_rate) {
        this.influ_engagement_rate = influ_engagement_rate;
    }

    public String getInflu_country_flag() {
        return influ_country_flag;
    }

    public void setInflu_country_flag(String influ_country_flag) {
        this.influ_country_flag = influ_country_flag;
    }




    public ArrayList<ChartSocialObject> getArrayListSocial() {
        return arrayListSocial;
    }

    public void setArrayListSocial(ArrayList<ChartSocialObject> arrayListSocial) {
        this.arrayListSocial = arrayListSocial;
    }

    public ArrayList<TobBrandObject> getArrayListTobBrand() {
        return arrayListTobBrand;
    }

    public void setArrayListTobBrand(ArrayList<TobBrandObject> arrayListTobBrand) {
        this.arrayListTobBrand = arrayListTobBrand;
    }



    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getInf_type() {
        return inf_type;
    }

    public void setInf_type(String inf_type) {
        this.inf_type = inf_type;
    }
    public ArrayList<RankObject> getArrayListRank() {
        return arrayListRank;
    }

    public void setArrayListRank(ArrayList<RankObject> arrayListRank) {
        this.arrayListRank = arrayListRank;
    }



    public boolean isStartLoading() {
        return startLoading;
    }

    public void setStartLoading(boolean startLoading) {
        this.startLoading = startLoading;
    }
    public boolean isStartLoadingPropose() {
        return startLoadingPropose;
    }

    public void setStartLoadingPropose(boolean startLoadingPropose) {
        this.startLoadingPropose = startLoadingPropose;
    }

}
