/*
 * Loads the account's settings from the web service and turns them into AccountSettingObject rows
 * for display. doMyAccountSettings clears the result list, rebuilds a map of twenty preset rows
 * keyed by AccountSettingType, and posts the stored API key through VolleyResponse. On success it
 * walks the server's setting array, filling each matching preset row with its value and option
 * lists. It then passes the rows to MyAccountSettingsResult in the order the server sent them. The
 * progress view is set to loading at the start and set back to content when parsing finishes,
 * whether it succeeds or fails.
 */
package com.ralnotor.ralnotor.Main.More.AccountSettings.DataCore;

import android.content.Context;
import android.text.TextUtils;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.AccountSettings.AccountSettingObject;
import com.ralnotor.ralnotor.Main.More.AccountSettings.AccountSettingType;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataAccountSettings {

    public Context context;
    public ProgressActivity progressActivity;
    /**
     * TAG is passed to VolleyResponse with each request; keyAPI selects the endpoint that is
     * posted to.
     */
    public String TAG, keyAPI;
    /**
     * Replaced with a new list at the start of every request, so rows from an earlier load are not
     * carried over.
     */
    public ArrayList<AccountSettingObject> arrayList;

    public ShearedPreference sharedPreferences;

    /**
     * Holds one preset row per setting type. It is created once per loader, but
     * preparingHashAccount overwrites every key before each request, so each load fills fresh
     * objects.
     */
    HashMap<AccountSettingType, AccountSettingObject> hashMapSetting = new HashMap<AccountSettingType, AccountSettingObject>();
    /**
     * Scratch reference used only while preparingHashAccount builds and stores each preset row.
     */
    AccountSettingObject settingObject;


    public GetDataAccountSettings(Context context, String TAG, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;

        sharedPreferences = new ShearedPreference(context);
    }


    /**
     * Shows the loading view, posts the request and hands the parsed list to the callback. A
     * request error is passed to campaignsFailed.
     */
    public void doMyAccountSettings(final MyAccountSettingsResult myAccountsResult) {


        progressActivity.showLoading();

        // Reset before the request is sent. The success path appends to whatever list this field
        // holds when the response arrives.
        arrayList = new ArrayList<>();

        // The map must be rebuilt before parsing, because the loop mutates the preset rows it
        // looks up.
        preparingHashAccount();


        HashMap<String, String> param = new HashMap<>();
        // The only request parameter is the API key read from preferences.
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        new VolleyResponse(context , progressActivity).StringVolley(param, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {

                try {

                    JSONObject jsonObjectData = new JSONObject(result);

                    // Every array used below comes from the single data object: the country
                    // catalogue, the interest catalogue and the list of settings.
                    JSONObject jsonObject = ParseJSON.getObject(jsonObjectData, API.account_setting_option_array_data);

                    JSONArray array = ParseJSON.getArray(jsonObject, API.account_setting_option_array_countries);

                    // Catalogue of interests, each with a name and an id. The follower-interest
                    // settings are matched against this array.
                    JSONArray wishlistsArray = ParseJSON.getArray(jsonObject, API.account_setting_option_array_wishlists);

                    // Each element names one setting in the collaborate_param field and holds its
                    // current value. The output list follows this array's order, and settings the
                    // server does not send are left out.
                    JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.account_setting_option_array_who_can_collaborate);

                    for (int index = 0; index < jsonArray.length(); index++) {

                        JSONObject jsonObjectSetting = jsonArray.getJSONObject(index);

                        // The server's parameter string is mapped to the enum key used by
                        // hashMapSetting.
                        AccountSettingType accountSettingType = AccountSettingType.getValueOf(ParseJSON.getString(jsonObjectSetting, API.collaborate_param));

                        // Fetches the preset row built in preparingHashAccount, which already
                        // carries its title, icon and description.
                        AccountSettingObject accountSettingObject = hashMapSetting.get(accountSettingType);

                        // Ten presets pass false and ten pass null in the fourth constructor
                        // position. Only rows whose getValue() is already a Boolean are treated as
                        // on/off toggles; the rest go to the switch below.
                        if (accountSettingObject.getValue() instanceof Boolean) {

                            // Any value other than the string "0" turns the toggle on. For
                            // example, "1" gives true and "0" gives false.
                            accountSettingObject.setValue(!ParseJSON.getString(jsonObjectSetting, API.collaborate_value).equals("0"));

                            arrayList.add(accountSettingObject);

                        } else {
                            // Each non-toggle type decides how its value and option lists are
                            // filled. A type not named in a case is skipped and never added to the
                            // list.
                            switch (accountSettingType) {


                                // Free-text settings keep the server's string as their value and
                                // get no option lists.
                                case adv_comments:
                                case inf_comments:
                                case adv_instaFollwers:

                                    accountSettingObject.setValue(ParseJSON.getString(jsonObjectSetting, API.collaborate_value));

                                    arrayList.add(accountSettingObject);

                                break;

                                // Location rows: the ids in the setting's "value" array are
                                // checked against the full country catalogue.
                                case adv_location:
                                case inf_location:

                                    // Collected as strings so that they can be compared with the
                                    // catalogue's CountryId strings.
                                    ArrayList<String> countriesIdList = new ArrayList<>();
                                    JSONArray countriesValue = ParseJSON.getArray(jsonObjectSetting, "value");
                                    for (int j = 0; j < countriesValue.length(); j++) {
                                        countriesIdList.add(countriesValue.getString(j));
                                    }
                                    ArrayList<ItemObject> countriesSelected = new ArrayList<>();
                                    ArrayList<ItemObject> countriesList = new ArrayList<>();

                                    // Every country becomes an option, selected or not. Selected
                                    // countries are added in catalogue order, not in the order of
                                    // the id list. An id that appears twice in the list adds the
                                    // country twice.
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject jsonObject1 = array.getJSONObject(j);
                                        ItemObject itemObject = new ItemObject();
                                        itemObject.setName(jsonObject1.getString(API.CountryName));
                                        itemObject.setId(jsonObject1.getString(API.CountryId));

                                        // With no selected ids, the selected list stays empty and
                                        // getSelected later returns "".
                                        if (countriesIdList.size() != 0) {

                                            for (int k = 0; k < countriesIdList.size(); k++) {
                                                if (jsonObject1.getString(API.CountryId).equals(countriesIdList.get(k))) {
                                                    countriesSelected.add(itemObject);
                                                }
                                            }

                                        }

                                        // The same ItemObject goes into both lists, so a selected
                                        // entry is the same instance as its option.
                                        countriesList.add(itemObject);

                                    }

                                    accountSettingObject.setArrayListSelected(countriesSelected);
                                    accountSettingObject.setArrayListData(countriesList);


                                    // The displayed value is the selected names joined with
                                    // commas. For example, selections named A and B give "A,B".
                                    accountSettingObject.setValue(getSelected(countriesSelected));

                                    arrayList.add(accountSettingObject);

                                    break;

                                // Interest rows work like location rows, but are matched against
                                // the interest catalogue in wishlistsArray.
                                case adv_follwersTrends:
                                case inf_follwersTrends:

                                    ArrayList<String> interestsIdList = new ArrayList<>();
                                    JSONArray interestsValue = ParseJSON.getArray(jsonObjectSetting, "value");
                                    for (int j = 0; j < interestsValue.length(); j++) {
                                        interestsIdList.add(interestsValue.getString(j));
                                    }
                                    ArrayList<ItemObject> interestsList = new ArrayList<>();
                                    ArrayList<ItemObject> interestsSelected = new ArrayList<>();

                                    for (int j = 0; j < wishlistsArray.length(); j++) {
                                        JSONObject jsonObject1 = wishlistsArray.getJSONObject(j);
                                        ItemObject itemObject = new ItemObject();
                                        itemObject.setName(jsonObject1.getString(API.InterestName));
                                        // The id is stored through ParseJSON.getString, but the
                                        // match below reads it with JSONObject.getString. If that
                                        // key is missing, getString throws a JSONException and the
                                        // whole load takes the failure path.
                                        itemObject.setId(ParseJSON.getString(jsonObject1, API.InterestId));

                                        // No empty-list guard is needed here; with no ids the
                                        // inner loop simply does not run.
                                        for (int k = 0; k < interestsIdList.size(); k++) {
                                            if (jsonObject1.getString(API.InterestId).equals(interestsIdList.get(k))) {
                                                interestsSelected.add(itemObject);
                                            }
                                        }

                                        interestsList.add(itemObject);

                                    }

                                    accountSettingObject.setArrayListSelected(interestsSelected);
                                    accountSettingObject.setArrayListData(interestsList);


                                    accountSettingObject.setValue(getSelected(interestsSelected));

                                    arrayList.add(accountSettingObject);

                                    break;

                                // Percentage pickers: the options come from the setting itself
                                // rather than from a catalogue, and the current value is kept as a
                                // plain string.
                                case adv_sbRank:
                                case inf_sbRank:
                                case adv_rate:

                                    ArrayList<ItemObject> scoreSelected = new ArrayList<>();
                                    ArrayList<ItemObject> scoreLis = new ArrayList<>();
                                    // Each option string becomes an option with that string as its
                                    // id and the string plus "%" as its name. For example, "20"
                                    // gives id "20" and name "20%".
                                    JSONArray optionsArray = ParseJSON.getArray(jsonObjectSetting, "options");
                                    for (int j = 0; j < optionsArray.length(); j++) {
                                        String opt = optionsArray.getString(j);
                                        ItemObject itemObject = new ItemObject();
                                        itemObject.setName(opt + "%");
                                        itemObject.setId(opt);

                                        scoreLis.add(itemObject);

                                    }

                                    // The value stays the raw server string, such as "20", without
                                    // the "%" suffix used in the option names.
                                    accountSettingObject.setValue(ParseJSON.getString(jsonObjectSetting, API.collaborate_value));
                                    // The selected list always holds exactly one item, built by
                                    // passing the server's value string for both constructor
                                    // arguments.
                                    scoreSelected.add(new ItemObject(ParseJSON.getString(jsonObjectSetting, API.collaborate_value), ParseJSON.getString(jsonObjectSetting, API.collaborate_value)));

                                    accountSettingObject.setArrayListData(scoreLis);
                                    accountSettingObject.setArrayListSelected(scoreSelected);

                                    arrayList.add(accountSettingObject);

                                    break;
                                // Reached for non-toggle types that have no case above; such rows
                                // are not added.
                                default:

                                    break;
                            }
                        }



                    }




                    // The loading view is dismissed before the callback, so the caller can fill
                    // its list into visible content.
                    progressActivity.showContent();

                    myAccountsResult.campaignsSccess(arrayList);



                } catch (JSONException e) {
                    // The loading view is dismissed and the failure is passed to campaignsFailed.
                    e.printStackTrace();

                    progressActivity.showContent();

                    myAccountsResult.campaignsFailed(e.getMessage());

                }
            }

            @Override
            public void onError(String err) throws JSONException {
                // Unlike the parse-failure path, this method does not call showContent itself
                // before reporting the error.
                myAccountsResult.campaignsFailed(err);
            }
        });



    }





    /**
     * Joins the names of the given items with commas, in list order. An empty list returns "". The
     * join is recomputed after every item, but only the last result is returned, which covers the
     * whole list.
     */
    private String getSelected(ArrayList<ItemObject> arrayListItem) {

        String tagsString = "";

        ArrayList<String> list = new ArrayList<>();

            for (int j = 0; j < arrayListItem.size(); j++) {
                list.add(arrayListItem.get(j).getName());

                tagsString = TextUtils.join(",",list);


            }



        return tagsString;



    }


    /**
     * Builds the twenty preset rows, seven for influencer types and thirteen for advertiser types,
     * each with a title, icon, description, starting value, two empty option lists and its type.
     * Each put replaces the row from any earlier request under the same key.
     */
    private void preparingHashAccount() {

        // infs

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_prev_camp_title), R.drawable.inf_must_have, "", false, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.inf_prevCamp);
        hashMapSetting.put(AccountSettingType.inf_prevCamp, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_loca_title), R.drawable.inf_location, context.getResources().getString(R.string.account_setting_loca_desc_inf), null, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.inf_location);
        hashMapSetting.put(AccountSettingType.inf_location, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_foll_inter_title), R.drawable.inf_interets, context.getResources().getString(R.string.account_setting_foll_inter_desc_inf), null, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.inf_follwersTrends);
        hashMapSetting.put(AccountSettingType.inf_follwersTrends, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_mailbox_title), R.drawable.inf_mailbox, "", false, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.inf_updateMailBox);
        hashMapSetting.put(AccountSettingType.inf_updateMailBox, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_sb_rank_title), R.drawable.inf_bond_rank, context.getResources().getString(R.string.account_setting_sb_rank_desc_inf), null, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.inf_sbRank);
        hashMapSetting.put(AccountSettingType.inf_sbRank, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_export_title), R.drawable.inf_prfile, "", false, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.inf_exportProfiles);
        hashMapSetting.put(AccountSettingType.inf_exportProfiles, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_comments_title), R.drawable.inf_extra_comments, context.getResources().getString(R.string.account_setting_comments_desc), null, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.inf_comments);
        hashMapSetting.put(AccountSettingType.inf_comments, settingObject);


        //adv

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_insta_post_title), R.drawable.account_must_have, "", false, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_instaPost);
        hashMapSetting.put(AccountSettingType.adv_instaPost, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_prev_camp_title), R.drawable.must_precious, "", false, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_prevCamp);
        hashMapSetting.put(AccountSettingType.adv_prevCamp, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_insta_foll_title), R.drawable.minimum_number_followers, context.getResources().getString(R.string.account_setting_insta_foll_desc), null, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_instaFollwers);
        hashMapSetting.put(AccountSettingType.adv_instaFollwers, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_rate_title), R.drawable.have_engagement, context.getResources().getString(R.string.account_setting_rate_desc), null, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_rate);
        hashMapSetting.put(AccountSettingType.adv_rate, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_loca_title), R.drawable.located, context.getResources().getString(R.string.account_setting_loca_desc), null, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_location);
        hashMapSetting.put(AccountSettingType.adv_location, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_foll_demo_title), R.drawable.follower_demog, "", false, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_follwersDemog);
        hashMapSetting.put(AccountSettingType.adv_follwersDemog, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_have_snap_title), R.drawable.have_snabchat, "", false, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_activeSnap);
        hashMapSetting.put(AccountSettingType.adv_activeSnap, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_foll_inter_title), R.drawable.following_intersted, context.getResources().getString(R.string.account_setting_foll_inter_desc), null, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_follwersTrends);
        hashMapSetting.put(AccountSettingType.adv_follwersTrends, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_has_mobile_title), R.drawable.have_uplode_number, "", false, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_updateMobile);
        hashMapSetting.put(AccountSettingType.adv_updateMobile, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_mailbox_title), R.drawable.update_mailbox, "", false, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_updateMailBox);
        hashMapSetting.put(AccountSettingType.adv_updateMailBox, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_sb_rank_title), R.drawable.social_bond_rank, context.getResources().getString(R.string.account_setting_sb_rank_desc), null, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_sbRank);
        hashMapSetting.put(AccountSettingType.adv_sbRank, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_export_title), R.drawable.ecpert_profle, "", false, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_exportProfiles);
        hashMapSetting.put(AccountSettingType.adv_exportProfiles, settingObject);

        settingObject = new AccountSettingObject(context.getResources().getString(R.string.account_setting_comments_title), R.drawable.extra_comments, context.getResources().getString(R.string.account_setting_comments_desc), null, new ArrayList<ItemObject>(), new ArrayList<ItemObject>(), AccountSettingType.adv_comments);
        hashMapSetting.put(AccountSettingType.adv_comments, settingObject);


    }

    /**
     * doMyAccountSettings calls campaignsSccess on success and campaignsFailed on a parse failure
     * or a request error.
     */
    public interface MyAccountSettingsResult {
        /**
         * Receives the rows in the order the server listed its settings, after the loading view
         * has been dismissed.
         */
        void campaignsSccess(ArrayList<AccountSettingObject> arrayList);

        /**
         * Receives the JSONException message after a parse failure, or the error text from
         * VolleyResponse after a request error.
         */
        void campaignsFailed(String message);
    }
}
