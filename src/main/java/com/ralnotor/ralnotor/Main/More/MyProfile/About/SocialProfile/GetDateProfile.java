/*
 * Fetches the user's linked social media accounts from the server and parses them into a list of
 * groups and a flat list of accounts. Building an instance sends the request at once; the outcome
 * arrives through MySocialProfileResult, after which getArrayGroup and getArrayAccount return the
 * parsed lists. Grouped accounts appear both inside their GroupsObject and in the flat list,
 * tagged with their group's name and id, while ungrouped accounts go only into the flat list with
 * an empty group name and id.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.SocialProfile;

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

public class GetDateProfile {
    Context context;
    String TAG, keyAPI;
    ShearedPreference sharedPreferences;
    ProgressActivity progressActivity;
    ArrayList<GroupsObject> arrayListGroup;
    ArrayList<SocialMediaAccountsObject> arrayListAccounts;
    /**
     * Holds the group being built; one field is reused across the loop and reassigned for each
     * group.
     */
    GroupsObject item;
    MySocialProfileResult mySocialProfileResult;


    /**
     * The request starts before the constructor returns, so the result listener must already be
     * able to handle a callback.
     */
    public GetDateProfile(Context context, String TAG, String api_key, ProgressActivity progressActivity, MySocialProfileResult mySocialProfileResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = api_key;
        this.mySocialProfileResult = mySocialProfileResult;
        this.sharedPreferences = new ShearedPreference(context);
        doSocialProfile();
    }


    public void doSocialProfile() {
        // Fresh lists on each call: getters called before the callback see empty lists, and lists
        // handed out earlier keep their old contents.
        arrayListGroup = new ArrayList<>();
        arrayListAccounts = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        // The key sent as a parameter comes from the stored session; the constructor's api_key is
        // passed to StringVolley separately as keyAPI.
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    // getJSONObject throws JSONException when the account data object is absent,
                    // which lands in the catch with both lists still empty.
                    JSONObject joAccountData = new JSONObject(response).getJSONObject(API.social_accounts_object_account_data);
                    JSONArray grops = ParseJSON.getArray(joAccountData, API.social_accounts_object_groups);
                    for (int i = 0; i < grops.length(); i++) {
                        JSONObject joGroups = grops.getJSONObject(i);
                        item = new GroupsObject();
                        item.setGroups_id(ParseJSON.getString(joGroups, API.social_accounts_object_groups_id));
                        item.setGroups_name(ParseJSON.getString(joGroups, API.social_accounts_object_groups_name));
                        item.setGroups_image(ParseJSON.getString(joGroups, API.social_accounts_object_groups_image));

                        // Per-group list, separate from the flat arrayListAccounts, which collects
                        // accounts from every group.
                        ArrayList<SocialMediaAccountsObject> arrayList = new ArrayList<>();
                        JSONArray grouped_account = ParseJSON.getArray(joGroups, API.social_accounts_object_grouped_account);
                        for (int j = 0; j < grouped_account.length(); j++) {

                            JSONObject joAccounts = grouped_account.getJSONObject(j);
                            SocialMediaAccountsObject object = new SocialMediaAccountsObject();
                            object.setId(ParseJSON.getString(joAccounts, "id"));
                            object.setEmail(ParseJSON.getString(joAccounts, API.social_accounts_object_email));
                            object.setName(ParseJSON.getString(joAccounts, API.social_accounts_object_username));
                            object.setStatus(ParseJSON.getString(joAccounts, API.social_accounts_object_status));
                            object.setTotal_followers(ParseJSON.getString(joAccounts, API.social_accounts_object_total_followers));
                            object.setDate(ParseJSON.getString(joAccounts, API.social_accounts_object_date));
                            object.setUser_image(ParseJSON.getString(joAccounts, API.social_accounts_object_account_image));
                            object.setAdded_method(ParseJSON.getString(joAccounts, API.social_accounts_object_added_method));
                            object.setAcc_group_id(ParseJSON.getString(joAccounts, API.social_accounts_object_account_acc_group_id));
                            // Copying the group's name and id onto each account lets entries in
                            // the flat list be traced back to their group.
                            object.setGroupName(item.getGroups_name());
                            object.setGroup_id(item.getGroups_id());
                            // A missing social detail or account image object throws JSONException
                            // and jumps to the catch, skipping the remaining accounts, groups and
                            // the ungrouped section; objects already added stay in the lists.
                            JSONObject social_detail = joAccounts.getJSONObject(API.social_accounts_object_social_detail);
                            object.setSocial_name(ParseJSON.getString(social_detail, API.social_accounts_object_social_name));
                            object.setSocial_image(ParseJSON.getString(social_detail, API.social_accounts_object_social_image));
                            // The same key read as a string for the user image is here read as a
                            // nested object, whose external URL field becomes the account image.
                            JSONObject ojAccount = joAccounts.getJSONObject(API.social_accounts_object_account_image);
                            object.setAccount_image(ParseJSON.getString(ojAccount, API.social_accounts_object_account_external_url));


                            arrayList.add(object);
                            arrayListAccounts.add(object);
                            arrayList.size();
                        }
                        item.setAccountsArrayList(arrayList);
                        // Stored as text; a group with 3 parsed accounts gets "3".
                        item.setGroups_counts(String.valueOf(arrayList.size()));
                        // A group is added only after all its accounts parse, so a group that
                        // fails midway is absent from the group list although its earlier accounts
                        // are already in the flat list.
                        arrayListGroup.add(item);

                    }

                    // Accounts that belong to no group
                    JSONArray joSocialAccount = ParseJSON.getArray(joAccountData, API.social_accounts_object_ind_accounts);
                    for (int i = 0; i < joSocialAccount.length(); i++) {

                        JSONObject joAccounts = joSocialAccount.getJSONObject(i);
                        SocialMediaAccountsObject object = new SocialMediaAccountsObject();
                        object.setId(ParseJSON.getString(joAccounts, "id"));
                        object.setEmail(ParseJSON.getString(joAccounts, API.social_accounts_object_email));
                        object.setName(ParseJSON.getString(joAccounts, API.social_accounts_object_username));
                        object.setStatus(ParseJSON.getString(joAccounts, API.social_accounts_object_status));
                        object.setTotal_followers(ParseJSON.getString(joAccounts, API.social_accounts_object_total_followers));
                        object.setDate(ParseJSON.getString(joAccounts, API.social_accounts_object_date));
                        object.setAdded_method(ParseJSON.getString(joAccounts, API.social_accounts_object_added_method));
                        // For ungrouped accounts, both the user image and the account image are
                        // read as plain strings from the account image key, unlike the grouped
                        // path.
                        object.setUser_image(ParseJSON.getString(joAccounts, API.social_accounts_object_account_image));
                        object.setAcc_group_id(ParseJSON.getString(joAccounts, API.social_accounts_object_account_acc_group_id));
                        object.setAccount_image(ParseJSON.getString(joAccounts, API.social_accounts_object_account_image));
                        object.setGroupName("");
                        // Ungrouped accounts take an empty group id, whether or not a group has
                        // been parsed.
                        object.setGroup_id("");
                        JSONObject social_detail = joAccounts.getJSONObject(API.social_accounts_object_social_detail);
                        object.setSocial_name(ParseJSON.getString(social_detail, API.social_accounts_object_social_name));
                        object.setSocial_image(ParseJSON.getString(social_detail, API.social_accounts_object_social_image));

                        arrayListAccounts.add(object);

                    }
                    // Called only after both sections are parsed, so the getters now return
                    // complete lists.
                    mySocialProfileResult.campaignsSccess();


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error is also reported through campaignsSccess, so the caller gets
                    // whatever was parsed before the error rather than a failure.
                    mySocialProfileResult.campaignsSccess();
                }


            }

            @Override
            public void onError(String result) throws JSONException {
                // The lists stay as the empty ones created at the start of this call.
                mySocialProfileResult.campaignsFailed(result);
            }
        });
    }

    /**
     * Returns the live list, not a copy; it is complete only after the success callback.
     */
    public ArrayList<SocialMediaAccountsObject> getArrayAccount() {
        return arrayListAccounts;
    }

    public ArrayList<GroupsObject> getArrayGroup() {
        return arrayListGroup;
    }

    /**
     * The response path calls campaignsSccess, even after a parse error, and the error path calls
     * campaignsFailed with the error text.
     */
    public interface MySocialProfileResult {
        void campaignsSccess();

        void campaignsFailed(String error);
    }
}
