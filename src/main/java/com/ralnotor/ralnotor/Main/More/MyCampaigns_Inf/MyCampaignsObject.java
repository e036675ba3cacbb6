/*
 * Holds one campaign record as a Room entity in the MyCampaigns table, with a getter and setter
 * pair for each field and no logic of its own. Text, image and PDF references, counts and flags
 * are all kept as Strings, so any number or yes/no meaning is read out by the code that uses them.
 * Each row is keyed by a String id that the caller supplies. A nested UserBasicInfo and several
 * lists travel with the record, and because the class is Serializable the whole graph can be
 * written as one value through Java serialization.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives.ObjectivesObject;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksObject;

import java.io.Serializable;
import java.util.ArrayList;

@Entity(tableName = "MyCampaigns")
public class MyCampaignsObject implements Serializable {

    @ColumnInfo(name = "brandName")
    private String brandName;
    @ColumnInfo(name = "brandIcon")
    private String brandIcon;

    @ColumnInfo(name = "artImage")
    private String artImage;

    @ColumnInfo(name = "artDesc")
    private String artDesc;

    @ColumnInfo(name = "price_Per")
    private String price_Per;

    @ColumnInfo(name = "budget")
    private String budget;

    @ColumnInfo(name = "reach")
    private String reach;

    @ColumnInfo(name = "other")
    private String other;
    private boolean isLoading = false;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "socialMedalName")
    private String socialMedalName;

    @ColumnInfo(name = "socialMedalIcon")
    private String socialMedalIcon;

    @ColumnInfo(name = "campName")
    private String campName;

    /**
     * The key is not generated, so two objects with the same id address the same row, and the id
     * must be set before the object is stored because the column is non-null.
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = "id")
    private String id;

    /**
     * Java serialization of this object also serializes this value when it is non-null, so its
     * type must be Serializable too or writing the object throws NotSerializableException.
     */
    private UserBasicInfo userBasicInfo;

    /**
     * The same serialization rule applies to each element of these lists: every non-null element's
     * type must be Serializable for the object to be written.
     */
    private ArrayList<ObjectivesObject> arrayListMarketingGoal;

    private ArrayList<TasksObject> arrayListTasks;

    private ArrayList<String> arrayListToDO;
    private ArrayList<String> arrayListAvoid;
    private ArrayList<ObjectivesObject> arrayListIntrested;

    /**
     * Kept as a String rather than a boolean, so readers must compare its text; it is null until
     * set.
     */
    @ColumnInfo(name = "isCompleted")
    private String isCompleted;

    @ColumnInfo(name = "completedMethod")
    private String completedMethod;

    @ColumnInfo(name = "story")
    private String story;

    @ColumnInfo(name = "location")
    private String location;

    @ColumnInfo(name = "wishlistTitel")
    private String wishlistTitel;

    @ColumnInfo(name = "recomendedInterest")
    private String recomendedInterest;

    @ColumnInfo(name = "methodsId")
    private String methodsId;
    @ColumnInfo(name = "tot_interest")
    private String tot_interest;
    @ColumnInfo(name = "tot_invt")
    private String tot_invt;

    @ColumnInfo(name = "cd_purpose_id")
    private String cd_purpose_id;

    @ColumnInfo(name = "cd_brandlogo_name")
    private String cd_brandlogo_name;
    @ColumnInfo(name = "location_text")
    private String location_text;

    @ColumnInfo(name = "cd_smediaid")
    private String cd_smediaid;

    @ColumnInfo(name = "cd_categories")
    private String cd_categories;

    @ColumnInfo(name = "cd_art_name")
    private String cd_art_name;

    @ColumnInfo(name = "cd_owner")
    private String cd_owner;

    @ColumnInfo(name = "cd_method")
    private String cd_method;

    @ColumnInfo(name = "cd_que_id")
    private String cd_que_id;

    @ColumnInfo(name = "cd_que_optn_id")
    private String cd_que_optn_id;

    @ColumnInfo(name = "cd_que_optn_desc")
    private String cd_que_optn_desc;
    @ColumnInfo(name = "pdf_brandguide_name")
    private String pdf_brandguide_name;
    @ColumnInfo(name = "pdf_brandguide_url")
    private String pdf_brandguide_url;
    @ColumnInfo(name = "pdf_cmpguide_name")
    private String pdf_cmpguide_name;
    @ColumnInfo(name = "pdf_cmpguide_url")
    private String pdf_cmpguide_url;
    /**
     * Unlike the other String fields, which start as null, this one starts as an empty string, so
     * its getter returns non-null unless a caller sets it to null.
     */
    private String prise_porpose = "";


    /**
     * Leaves id null although the column is non-null, so setId must be called before the object is
     * stored.
     */
    public MyCampaignsObject() {
    }

    /**
     * Sets only the key; every other field keeps its default (null, false, or empty for
     * prise_porpose).
     */
    public MyCampaignsObject(String id) {
        this.id = id;
    }

    public String getCampName() {
        return campName;
    }

    public void setCampName(String campName) {
        this.campName = campName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public String getArtImage() {
        return artImage;
    }

    public void setArtImage(String artImage) {
        this.artImage = artImage;
    }

    public String getArtDesc() {
        return artDesc;
    }

    public void setArtDesc(String artDesc) {
        this.artDesc = artDesc;
    }

    public String getPrice_Per() {
        return price_Per;
    }

    public void setPrice_Per(String price_Per) {
        this.price_Per = price_Per;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getReach() {
        return reach;
    }

    public void setReach(String reach) {
        this.reach = reach;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSocialMedalName() {
        return socialMedalName;
    }

    public void setSocialMedalName(String socialMedalName) {
        this.socialMedalName = socialMedalName;
    }

    public String getSocialMedalIcon() {
        return socialMedalIcon;
    }

    public void setSocialMedalIcon(String socialMedalIcon) {
        this.socialMedalIcon = socialMedalIcon;
    }

    public String getId() {
        return id;
    }

    /**
     * Changing the id of an object that is already stored makes it address a different row rather
     * than renaming the old one.
     */
    public void setId(String id) {
        this.id = id;
    }

    public UserBasicInfo getUserBasicInfo() {
        return userBasicInfo;
    }

    public void setUserBasicInfo(UserBasicInfo userBasicInfo) {
        this.userBasicInfo = userBasicInfo;
    }

    /**
     * Returns the list itself rather than a copy, so changes a caller makes to it change this
     * object's data; the same holds for the other list getters.
     */
    public ArrayList<ObjectivesObject> getArrayListMarketingGoal() {
        return arrayListMarketingGoal;
    }

    public void setArrayListMarketingGoal(ArrayList<ObjectivesObject> arrayListMarketingGoal) {
        this.arrayListMarketingGoal = arrayListMarketingGoal;
    }

    public ArrayList<TasksObject> getArrayListTasks() {
        return arrayListTasks;
    }

    public void setArrayListTasks(ArrayList<TasksObject> arrayListTasks) {
        this.arrayListTasks = arrayListTasks;
    }


    public ArrayList<String> getArrayListToDO() {
        return arrayListToDO;
    }

    public void setArrayListToDO(ArrayList<String> arrayListToDO) {
        this.arrayListToDO = arrayListToDO;
    }

    public ArrayList<String> getArrayListAvoid() {
        return arrayListAvoid;
    }

    public void setArrayListAvoid(ArrayList<String> arrayListAvoid) {
        this.arrayListAvoid = arrayListAvoid;
    }

    public ArrayList<ObjectivesObject> getArrayListIntrested() {
        return arrayListIntrested;
    }

    public void setArrayListIntrested(ArrayList<ObjectivesObject> arrayListIntrested) {
        this.arrayListIntrested = arrayListIntrested;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getCompletedMethod() {
        return completedMethod;
    }

    public void setCompletedMethod(String completedMethod) {
        this.completedMethod = completedMethod;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getWishlistTitel() {
        return wishlistTitel;
    }

    public void setWishlistTitel(String wishlistTitel) {
        this.wishlistTitel = wishlistTitel;
    }

    public String getRecomendedInterest() {
        return recomendedInterest;
    }

    public void setRecomendedInterest(String recomendedInterest) {
        this.recomendedInterest = recomendedInterest;
    }

    public String getMethodsId() {
        return methodsId;
    }

    public void setMethodsId(String methodsId) {
        this.methodsId = methodsId;
    }

    public String getTot_interest() {
        return tot_interest;
    }

    public void setTot_interest(String tot_interest) {
        this.tot_interest = tot_interest;
    }

    public String getTot_invt() {
        return tot_invt;
    }

    public void setTot_invt(String tot_invt) {
        this.tot_invt = tot_invt;
    }

    public String getCd_purpose_id() {
        return cd_purpose_id;
    }

    public void setCd_purpose_id(String cd_purpose_id) {
        this.cd_purpose_id = cd_purpose_id;
    }

    public String getCd_brandlogo_name() {
        return cd_brandlogo_name;
    }

    public void setCd_brandlogo_name(String cd_brandlogo_name) {
        this.cd_brandlogo_name = cd_brandlogo_name;
    }

    public String getLocation_text() {
        return location_text;
    }

    public void setLocation_text(String location_text) {
        this.location_text = location_text;
    }

    public String getCd_smediaid() {
        return cd_smediaid;
    }

    public void setCd_smediaid(String cd_smediaid) {
        this.cd_smediaid = cd_smediaid;
    }

    public String getCd_categories() {
        return cd_categories;
    }

    public void setCd_categories(String cd_categories) {
        this.cd_categories = cd_categories;
    }

    public String getCd_art_name() {
        return cd_art_name;
    }

    public void setCd_art_name(String cd_art_name) {
        this.cd_art_name = cd_art_name;
    }

    public String getCd_owner() {
        return cd_owner;
    }

    public void setCd_owner(String cd_owner) {
        this.cd_owner = cd_owner;
    }

    public String getCd_method() {
        return cd_method;
    }

    public void setCd_method(String cd_method) {
        this.cd_method = cd_method;
    }

    public String getCd_que_id() {
        return cd_que_id;
    }

    public void setCd_que_id(String cd_que_id) {
        this.cd_que_id = cd_que_id;
    }

    public String getCd_que_optn_id() {
        return cd_que_optn_id;
    }

    public void setCd_que_optn_id(String cd_que_optn_id) {
        this.cd_que_optn_id = cd_que_optn_id;
    }

    public String getCd_que_optn_desc() {
        return cd_que_optn_desc;
    }

    public void setCd_que_optn_desc(String cd_que_optn_desc) {
        this.cd_que_optn_desc = cd_que_optn_desc;
    }

    public String getPdf_brandguide_name() {
        return pdf_brandguide_name;
    }

    public void setPdf_brandguide_name(String pdf_brandguide_name) {
        this.pdf_brandguide_name = pdf_brandguide_name;
    }

    public String getPdf_brandguide_url() {
        return pdf_brandguide_url;
    }

    public void setPdf_brandguide_url(String pdf_brandguide_url) {
        this.pdf_brandguide_url = pdf_brandguide_url;
    }

    public String getPdf_cmpguide_name() {
        return pdf_cmpguide_name;
    }

    public void setPdf_cmpguide_name(String pdf_cmpguide_name) {
        this.pdf_cmpguide_name = pdf_cmpguide_name;
    }

    public String getPdf_cmpguide_url() {
        return pdf_cmpguide_url;
    }

    public void setPdf_cmpguide_url(String pdf_cmpguide_url) {
        this.pdf_cmpguide_url = pdf_cmpguide_url;
    }

    /**
     * Boolean property named in the is/set style (isLoading, setLoading), not the get/set style of
     * the other fields.
     */
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Returns "" for a fresh object because of the field's initializer.
     */
    public String getPrise_porpose() {
        return prise_porpose;
    }

    public void setPrise_porpose(String prise_porpose) {
        this.prise_porpose = prise_porpose;
    }
}
