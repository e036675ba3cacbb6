/*
 * Keeps the signed-in user's profile and session values in one private SharedPreferences file
 * named by PREAFER_NAME, through a single Editor created in the constructor. Each setter puts one
 * value and commits right away. storeProfileData writes eleven profile values in one commit, and
 * clearData removes those same eleven keys, leaving the token, API key, first-run flag, PDF URLs
 * and user price in place. String getters fall back to an empty string when a key is absent;
 * getApiKey falls back to null and getIsFirst to true. RalnoTorActivity reads getUserType to
 * choose its theme, and isInfluencer maps the stored type onto UserType.
 */
package com.ralnotor.ralnotor.Common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnotor.ralnotor.LaunchApp.UserType;

public class ShearedPreference {

    /**
     * Public so other classes can refer to the key; getApiKey reads it and setKeyApi writes it.
     */
    public static final String KEY_API = "api_key";
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the file is accessible only to this app.
     */
    private static final int PRIVATE_MODE = 0;
    private final SharedPreferences pref;
    /**
     * One editor is reused by every method; each method commits before returning, so values put by
     * one call are not left pending for another.
     */
    private final SharedPreferences.Editor editor;
    public Context context;
    private String PREAFER_NAME = "myPref";
    private String KEY_PARAM_EMAIL = "email";
    private String KEY_PARAM_PASSWORD = "password";
    private String KEY_PARAM_FULL_NAME = "full_name";
    private String KEY_PARAM_USER_IMAGE = "user_img";
    private String KEY_PARAM_ZIP = "ZIP";
    private String KEY_PARAM_ID = "id";
    private String KEY_PARAM_USER_NAME = "user_name";
    private String KEY_PARAM_GENDER = "gender";
    private String KEY_PARAM_ADDRESS = "address";
    private String KEY_PARAM_COMPANY = "company";
    private String KEY_PARAM_USER_PRICE = "user_price";
    private String KEY_USER_TYPE = "UserType";
    private String KEY_IS_FIRST = "is_first";
    private String KEY_PDF_ADV_TYPE = "brand_guideline_url";
    private String KEY_TOKEN = "token";
    private String KEY_PDF_INF_TYPE = "media_kit_url";

    /**
     * Every instance opens the same file by name, so instances built from any Context of the app
     * see the same stored data.
     */
    public ShearedPreference(Context context) {
        this.context = context;
        this.pref = context.getSharedPreferences(PREAFER_NAME, PRIVATE_MODE);
        this.editor = pref.edit();
        editor.commit();
    }

    /**
     * All arguments are put before a single commit, so they are written together; the user price,
     * token, API key and PDF URLs are not part of this set and keep their earlier values.
     */
    public void storeProfileData(String id, String email, String password, String fullName, String profilePhoto, String zip, String gender, String userName, String company, String address, String userType) {
        editor.putString(KEY_PARAM_ID, id);
        editor.putString(KEY_PARAM_EMAIL, email);
        editor.putString(KEY_PARAM_PASSWORD, password);
        editor.putString(KEY_PARAM_FULL_NAME, fullName);
        editor.putString(KEY_PARAM_USER_IMAGE, profilePhoto);
        editor.putString(KEY_PARAM_ZIP, zip);
        editor.putString(KEY_PARAM_USER_NAME, userName);
        editor.putString(KEY_PARAM_GENDER, gender);
        editor.putString(KEY_PARAM_ADDRESS, address);
        editor.putString(KEY_PARAM_COMPANY, company);
        editor.putString(KEY_USER_TYPE, userType);
        editor.commit();
    }

    /**
     * Removes exactly the keys storeProfileData writes; after it, their getters return an empty
     * string.
     */
    public void clearData() {
        editor.remove(KEY_PARAM_ID);
        editor.remove(KEY_PARAM_EMAIL);
        editor.remove(KEY_PARAM_PASSWORD);
        editor.remove(KEY_PARAM_FULL_NAME);
        editor.remove(KEY_PARAM_USER_IMAGE);
        editor.remove(KEY_PARAM_ZIP);
        editor.remove(KEY_PARAM_USER_NAME);
        editor.remove(KEY_PARAM_GENDER);
        editor.remove(KEY_PARAM_ADDRESS);
        editor.remove(KEY_PARAM_COMPANY);
        editor.remove(KEY_USER_TYPE);
        editor.commit();
    }

    public String getEmail() {
        return pref.getString(KEY_PARAM_EMAIL, "");
    }

    public void setEmail(String email) {
        editor.putString(KEY_PARAM_EMAIL, email);
        editor.commit();
    }

    /**
     * Returns an empty string when no type was stored, which preparedActivity treats like the
     * advertiser type when choosing a theme.
     */
    public String getUserType() {
        return pref.getString(KEY_USER_TYPE, "");
    }

    public void setUserType(String userType) {
        editor.putString(KEY_USER_TYPE, userType);
        editor.commit();
    }

    public String getPassword() {
        return pref.getString(KEY_PARAM_PASSWORD, "");
    }

    public void setPassword(String password) {
        editor.putString(KEY_PARAM_PASSWORD, password);
        editor.commit();
    }

    public String getPDF_ADV() {
        return pref.getString(KEY_PDF_ADV_TYPE, "");
    }

    public void setPDF_ADV(String PDF_ADV) {
        editor.putString(KEY_PDF_ADV_TYPE, PDF_ADV);
        editor.commit();
    }

    public String getPDF_INF() {
        return pref.getString(KEY_PDF_INF_TYPE, "");
    }

    public void setPDF_INF(String PDF_INF) {
        editor.putString(KEY_PDF_INF_TYPE, PDF_INF);
        editor.commit();
    }

    public String getFullName() {
        return pref.getString(KEY_PARAM_FULL_NAME, "");
    }

    public void setFullName(String fullName) {
        editor.putString(KEY_PARAM_FULL_NAME, fullName);
        editor.commit();
    }

    public String getZIP() {
        return pref.getString(KEY_PARAM_ZIP, "");
    }

    public void setZIP(String zip) {
        editor.putString(KEY_PARAM_ZIP, zip);
        editor.commit();
    }

    public String getToken() {
        return pref.getString(KEY_TOKEN, "");
    }

    public void setToken(String Token_string) {
        editor.putString(KEY_TOKEN, Token_string);
        editor.commit();
    }

    public String getuserPrice() {
        return pref.getString(KEY_PARAM_USER_PRICE, "");
    }

    public void setuserPrice(String userPrice) {
        editor.putString(KEY_PARAM_USER_PRICE, userPrice);
        editor.commit();
    }

    public String getAddress() {
        return pref.getString(KEY_PARAM_ADDRESS, "");
    }

    public void setAddress(String address) {
        editor.putString(KEY_PARAM_ADDRESS, address);
        editor.commit();
    }

    public String getGender() {
        return pref.getString(KEY_PARAM_GENDER, "");
    }

    public void setGender(String gender) {
        editor.putString(KEY_PARAM_GENDER, gender);
        editor.commit();
    }

    public String getCompany() {
        return pref.getString(KEY_PARAM_COMPANY, "");
    }

    public void setCompany(String company) {
        editor.putString(KEY_PARAM_COMPANY, company);
        editor.commit();
    }

    public String getUser_name() {
        return pref.getString(KEY_PARAM_USER_NAME, "");
    }

    public void setUser_name(String user_name) {
        editor.putString(KEY_PARAM_USER_NAME, user_name);
        editor.commit();
    }

    /**
     * Defaults to true, so it reads true until setIsFirst(false) has been stored.
     */
    public boolean getIsFirst() {
        return pref.getBoolean(KEY_IS_FIRST, true);
    }

    public void setIsFirst(boolean user_is_first) {
        editor.putBoolean(KEY_IS_FIRST, user_is_first);
        editor.commit();
    }

    public String getUser_image() {
        return pref.getString(KEY_PARAM_USER_IMAGE, "");
    }

    public void setUser_image(String user_image) {
        editor.putString(KEY_PARAM_USER_IMAGE, user_image);
        editor.commit();
    }

    public String getUserId() {
        return pref.getString(KEY_PARAM_ID, "");
    }

    public void setUserId(String usedId) {
        editor.putString(KEY_PARAM_ID, usedId);
        editor.commit();
    }

    /**
     * Compares the stored string with the string form of each UserType's getType value. The
     * advertiser type gives false and the influencer type gives true; an empty or unknown type
     * also gives false.
     */
    public boolean isInfluencer() {
        if (getUserType().equals(String.valueOf(UserType.advertiser.getType())))
            return false;
        else if (getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
            return true;
        }
        return false;
    }

    public void setKeyApi(String api) {
        editor.putString(KEY_API, api);
        editor.commit();
    }

    /**
     * Unlike the other string getters, returns null rather than an empty string when no key has
     * been stored.
     */
    public String getApiKey() {
        return pref.getString(KEY_API, null);
    }

}
