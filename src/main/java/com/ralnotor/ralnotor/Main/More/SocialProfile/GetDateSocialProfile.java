/*
 * Fetches the user's social profile over the network and turns the JSON reply into two lists:
 * groups, each holding its own accounts, and one combined list of every account. Constructing the
 * object sends the request at once through VolleyResponse, using the stored API key. The response
 * callback fills arrayListGroup and arrayListAccounts and then reports back through
 * MySocialProfileResult. Callers should read getArrayGroup and getArrayAccount from that callback,
 * since the lists are filled inside it. A parse error still reports success, with whatever was
 * collected before the error.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.GroupsObject;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDateSocialProfile {

    Context context;

    /**
     * Groups in reply order; each group carries its own list of accounts.
     */
    ArrayList<GroupsObject> arrayListGroup;
    /**
     * Every account, grouped and individual, in one list: grouped accounts first, in group order,
     * then individual accounts.
     */
    ArrayList<SocialMediaAccountsObject> arrayListAccounts;
    String TAG;
    String keyAPI;

    ShearedPreference sharedPreferences;

    ProgressActivity progressActivity;
    MySocialProfileResult mySocialProfileResult;

    /**
     * The group being built in the current pass of the outer loop; the inner loop copies its name
     * and id into each of its accounts.
     */
    GroupsObject item;
    /**
     * Stores the collaborators and starts the request at once, so each new instance sends one
     * fetch. sharedPreferences must be set before doSocialProfile runs because it supplies the API
     * key.
     */
    public GetDateSocialProfile(Context context, String TAG, String keyAPI, ProgressActivity progressActivity, MySocialProfileResult mySocialProfileResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.mySocialProfileResult = mySocialProfileResult;
        sharedPreferences = new ShearedPreference(context);
        doSocialProfile();

    }


    /**
     * Replaces both lists with new empty ones before posting, so a second call drops earlier
     * results and any list reference a caller still holds goes stale.
     */
    public void doSocialProfile() {
        arrayListGroup = new ArrayList<GroupsObject>();
        arrayListAccounts = new ArrayList<SocialMediaAccountsObject>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // getJSONObject throws if account_data is missing; the catch then reports
                    // success with both lists still empty.
                    JSONObject account_data = obj.getJSONObject(API.social_accounts_object_account_data);
                    JSONArray array_grouped_account = ParseJSON.getArray(account_data, API.social_accounts_object_groups);
                    for (int i = 0; i < array_grouped_account.length(); i++) {

                        JSONObject object_group_account = array_grouped_account.getJSONObject(i);
                        item = new GroupsObject();
                        item.setGroups_id(ParseJSON.getString(object_group_account, API.social_accounts_object_groups_id));
                        item.setGroups_name(ParseJSON.getString(object_group_account, API.social_accounts_object_groups_name));
                        item.setGroups_image(ParseJSON.getString(object_group_account, API.social_accounts_object_groups_image));

                        // Each account is added both here and to arrayListAccounts, so a grouped
                        // account appears in two lists. For example, groups with 2 and 3 accounts
                        // plus 4 individual accounts give group counts "2" and "3" and an
                        // arrayListAccounts size of 9.
                        ArrayList<SocialMediaAccountsObject> tempArrays = new ArrayList<>();

                        JSONArray array_grouped_social_account = ParseJSON.getArray(object_group_account, API.social_accounts_object_grouped_account);
                        for (int j = 0; j < array_grouped_social_account.length(); j++) {
                            JSONObject object_grouped_social_account = array_grouped_social_account.getJSONObject(j);
                            SocialMediaAccountsObject groups_account = new SocialMediaAccountsObject();
                            groups_account.setId(ParseJSON.getString(object_grouped_social_account, "id"));
                            groups_account.setEmail(ParseJSON.getString(object_grouped_social_account, API.social_accounts_object_email));
                            groups_account.setName(ParseJSON.getString(object_grouped_social_account, API.social_accounts_object_username));
                            groups_account.setStatus(ParseJSON.getString(object_grouped_social_account, API.social_accounts_object_status));
                            groups_account.setTotal_followers(ParseJSON.getString(object_grouped_social_account, API.social_accounts_object_total_followers));
                            groups_account.setDate(ParseJSON.getString(object_grouped_social_account, API.social_accounts_object_date));
                            groups_account.setUser_image(ParseJSON.getString(object_grouped_social_account, API.social_accounts_object_account_image));
                            groups_account.setAdded_method(ParseJSON.getString(object_grouped_social_account, API.social_accounts_object_added_method));
                            groups_account.setAcc_group_id(ParseJSON.getString(object_grouped_social_account, API.social_accounts_object_account_acc_group_id));
                            groups_account.setGroupName(item.getGroups_name());
                            groups_account.setGroup_id(item.getGroups_id());
                            // getJSONObject throws if social_detail is absent. That stops the
                            // whole parse: the current group is never added, while accounts
                            // already appended to arrayListAccounts stay.
                            JSONObject object_social_detail = object_grouped_social_account.getJSONObject(API.social_accounts_object_social_detail);
                            groups_account.setSocial_name(ParseJSON.getString(object_social_detail, API.social_accounts_object_social_name));
                            groups_account.setSocial_image(ParseJSON.getString(object_social_detail, API.social_accounts_object_social_image));
                            tempArrays.add(groups_account);
                            arrayListAccounts.add(groups_account);
                            int countsGroupsd = tempArrays.size();
                        }
                        item.setAccountsArrayList(tempArrays);
                        // The count is stored as a string taken from the list size, so a group
                        // with no accounts shows "0".
                        item.setGroups_counts(String.valueOf(tempArrays.size()));
                        arrayListGroup.add(item);
                    }

                    // Individual accounts are parsed only after every group, which is what places
                    // them after the grouped accounts in arrayListAccounts.
                    JSONArray array_account = ParseJSON.getArray(account_data, API.social_accounts_object_ind_accounts);
                    for (int i = 0; i < array_account.length(); i++) {

                        JSONObject object_account = array_account.getJSONObject(i);

                        SocialMediaAccountsObject itemsAccount = new SocialMediaAccountsObject();
                        itemsAccount.setId(ParseJSON.getString(object_account, "id"));
                        itemsAccount.setEmail(ParseJSON.getString(object_account, API.social_accounts_object_email));
                        itemsAccount.setName(ParseJSON.getString(object_account, API.social_accounts_object_username));
                        itemsAccount.setStatus(ParseJSON.getString(object_account, API.social_accounts_object_status));
                        itemsAccount.setTotal_followers(ParseJSON.getString(object_account, API.social_accounts_object_total_followers));
                        itemsAccount.setDate(ParseJSON.getString(object_account, API.social_accounts_object_date));
                        itemsAccount.setAdded_method(ParseJSON.getString(object_account, API.social_accounts_object_added_method));
                        itemsAccount.setUser_image(ParseJSON.getString(object_account, API.social_accounts_object_account_image));
                        itemsAccount.setAcc_group_id(ParseJSON.getString(object_account, API.social_accounts_object_account_acc_group_id));
                        // Reads the same key as setUser_image above, so both fields hold the same
                        // value.
                        itemsAccount.setAccount_image(ParseJSON.getString(object_account, API.social_accounts_object_account_image));
                        // Individual accounts have no group, so the name and id are always empty.
                        itemsAccount.setGroupName("");
                        itemsAccount.setGroup_id("");

                        JSONObject object_social_detail = object_account.getJSONObject(API.social_accounts_object_social_detail);
                        itemsAccount.setSocial_name(ParseJSON.getString(object_social_detail, API.social_accounts_object_social_name));
                        itemsAccount.setSocial_image(ParseJSON.getString(object_social_detail, API.social_accounts_object_social_image));
                        arrayListAccounts.add(itemsAccount);
                    }
                    // Called only after both loops finish, so at this point the lists are
                    // complete.
                    mySocialProfileResult.campaignsSccess();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException also reports success rather than failure, so the caller
                    // shows whatever partial lists were built.
                    mySocialProfileResult.campaignsSccess();

                }
            }

            @Override
            public void onError(String result) throws JSONException {
                // Passes the error text through; the lists stay as reset by doSocialProfile.
                mySocialProfileResult.campaignsFailed(result);
            }
        });
    }

    /**
     * Returns the live list, not a copy; a later doSocialProfile call replaces the field but not a
     * list already handed out.
     */
    public ArrayList<SocialMediaAccountsObject> getArrayAccount() {
        return arrayListAccounts;
    }

    public ArrayList<GroupsObject> getArrayGroup() {
        return arrayListGroup;
    }

    /**
     * Callback for the outcome of the request; campaignsSccess covers both a full parse and a
     * parse error.
     */
    public interface MySocialProfileResult {
        void campaignsSccess();

        void campaignsFailed(String result);
    }

}
