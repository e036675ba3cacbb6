/*
 * Fetches one page of influencer search results from the endpoint given at construction. Each JSON
 * entry becomes a SearchInfluencerItem carrying rank entries, social-account entries and brand
 * entries. Callers build the object once and call doInfluencerSearch for each page; the page
 * counter advances after every response that parses, so repeated calls walk forward through the
 * results. Outcomes go to MyInfluencerSearchResult together with the response's quota and total
 * strings. The public Loading and isNextPage fields are shared with callers: this class only ever
 * sets Loading to false and isNextPage to true.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDateInfluencerSearch {

    Context context;
    String TAG, keyAPI;
    /**
     * A 1-based page number, sent as the start parameter. For example, the first call sends 1 and,
     * once that response parses, the next call sends 2.
     */
    public int page = 1;
    /**
     * Set to true after every response that parses, even an empty or error-key one, and never
     * cleared here.
     */
    public boolean isNextPage = false;
    ProgressActivity progressActivity;
    ArrayList<SearchInfluencerItem> arrayList;
    HashMap<String, String> hashParam;
    String isAudience = "";
    ShearedPreference sharedPreferences;
    int total_count = 0;
    /**
     * These two fields hold values from the last response without an error key. An error-key
     * response passes on the earlier values, or empty strings before any success.
     */
    String quota_count = "";
    String totalInfluencer = "";
    /**
     * Cleared on a parsed non-error response, on a parse failure and on a request failure; nothing
     * here sets it to true.
     */
    public boolean Loading = false;

    /**
     * hashParam may be null, but isAudience must not be, because doInfluencerSearch calls equals
     * on it.
     */
    public GetDateInfluencerSearch(Context context, String TAG, String isAudience, HashMap<String, String> hashParam, String keyAPI, ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.hashParam = hashParam;
        this.isAudience = isAudience;
        sharedPreferences = new ShearedPreference(context);
    }

    public void doInfluencerSearch(final MyInfluencerSearchResult myInfluencerSearchResult) {
        // A fresh list on each call makes every callback receive only the rows of the current
        // page.
        arrayList = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // When a map was supplied, the key, the optional demography flag and the start page are
        // written into the caller's own map and sent as that map. They therefore persist between
        // calls, and the start value is overwritten with the current page each time; without a
        // map, a new one is built each call.
        if (hashParam != null) {
            hashParam.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
            // Only the exact text "Audience" adds demography=1; any other value sends no
            // demography parameter.
            if (isAudience.equals("Audience")) {
                hashParam.put("demography", "1");
            }
            hashParam.put(API.param_start, String.valueOf(page));
           hashMap=hashParam;

        } else {
            hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
            if (isAudience.equals("Audience")) {
                hashMap.put("demography", "1");
            }
            hashMap.put(API.param_start, String.valueOf(page));
        }
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.StringVolley(hashMap, keyAPI, TAG, new VolleyResponse.OnResponse() {
            // All parsing sits inside one try, so any JSONException, such as a missing required
            // key or a malformed body, reports failure instead of success.
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject dataObject = new JSONObject(response);
                    // A body with the error key produces an empty list. Even so, page still
                    // advances, isNextPage is set and the success callback fires.
                    if (dataObject.has(API.VariableError)) {
                        arrayList = new ArrayList<>();

                    } else {
                        // Loading is cleared only on this branch, so an error-key response leaves
                        // it unchanged.
                        Loading = false;

                        // getString throws when either key is absent, which sends the whole page
                        // to the failure callback.
                        quota_count = dataObject.getString("quota_count");
                        totalInfluencer = dataObject.getString("total_inf");
                        JSONArray jsonArray = ParseJSON.getArray(dataObject, API.object_list);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SearchInfluencerItem searchInfluencerItem = new SearchInfluencerItem();

                            searchInfluencerItem.setId(ParseJSON.getString(jsonObject, API.target_object_id));
                            searchInfluencerItem.setName(ParseJSON.getString(jsonObject, API.target_object_name));
                            searchInfluencerItem.setInflu_email(ParseJSON.getString(jsonObject, API.target_object_email));
                            searchInfluencerItem.setInflu_pic(ParseJSON.getString(jsonObject, API.target_object_image));
                            searchInfluencerItem.setInflu_price_per_campaign(ParseJSON.getString(jsonObject, API.target_object_per_campaign));
                            // Categories, language and country that arrive as the text "null"
                            // become "----"; any other value, including an empty one, is kept.
                            String cat = ParseJSON.getString(jsonObject, API.target_object_categories);
                            if (cat.equals("null")) {
                                cat = "----";
                            } else {
                                cat = ParseJSON.getString(jsonObject, API.target_object_categories);
                            }
                            searchInfluencerItem.setInflu_categories(cat);
                            String lang = ParseJSON.getString(jsonObject, API.target_object_language);
                            if (lang.equals("null")) {
                                lang = "----";
                            } else {
                                lang = ParseJSON.getString(jsonObject, API.target_object_language);
                            }
                            searchInfluencerItem.setInflu_language(lang);
                            String country = ParseJSON.getString(jsonObject, API.target_object_country);
                            if (country.equals("null")) {
                                country = "----";
                            } else {
                                country = ParseJSON.getString(jsonObject, API.target_object_country);
                            }
                            searchInfluencerItem.setInflu_country(country);
                            searchInfluencerItem.setInflu_social_bond_rank(ParseJSON.getString(jsonObject, API.target_object_social_bond_rank));
                            searchInfluencerItem.setInflu_social_reach(ParseJSON.getString(jsonObject, API.target_object_social_reach));
                            // The item's engagement rate turns the text "null" into "0", while the
                            // Engagement Rate rank entry below reads the raw field.
                            String eng_rate = ParseJSON.getString(jsonObject, API.target_object_engagement_rate);
                            if (eng_rate.equals("null")) {
                                eng_rate = "0";
                            } else {
                                eng_rate = ParseJSON.getString(jsonObject, API.target_object_engagement_rate);
                            }
                            searchInfluencerItem.setInflu_engagement_rate(eng_rate);
                            searchInfluencerItem.setInflu_country_flag(ParseJSON.getString(jsonObject, API.target_object_country_flag));
                            searchInfluencerItem.setInf_type(ParseJSON.getString(jsonObject,API.target_object_inf_type));
                            searchInfluencerItem.setLoading(false);
                            searchInfluencerItem.setStartLoading(false);
                            // Every item gets exactly four rank entries, in this order: bond rank,
                            // reach, engagement rate, starting price.
                            ArrayList<RankObject> rankObjectArrayList = new ArrayList<>();

                            rankObjectArrayList.add(new RankObject("Social Bond Rank", ParseJSON.getString(jsonObject, API.target_object_social_bond_rank), R.drawable.star));
                            // Empty text becomes "0.0" and unparsable text counts as 0.0. A
                            // nonzero reach is shown through CommonFunc.Format; otherwise the raw
                            // field is shown. For example, "1500" gives 1500.0 and is formatted,
                            // while "abc" gives 0.0 and the raw "abc" is shown.
                            String social_reach = ParseJSON.getString(jsonObject, API.target_object_social_reach);
                            if (social_reach.equals("")) {
                                social_reach = "0.0";
                            }

                            double reach;
                            try {
                                reach = Double.valueOf(social_reach);
                            } catch (NumberFormatException e) {
                                reach = 0.0;
                            }
                            if (reach != 0.0) {
                                rankObjectArrayList.add(new RankObject("Social Reach", CommonFunc.Format(reach), R.drawable.people));
                            } else {
                                rankObjectArrayList.add(new RankObject("Social Reach", ParseJSON.getString(jsonObject, API.target_object_social_reach), R.drawable.people));
                            }

                            // The engagement rate and price entries are the raw field text with "
                            // %" and " $" appended.
                            rankObjectArrayList.add(new RankObject("Engagement Rate", ParseJSON.getString(jsonObject, API.target_object_engagement_rate) + " %", R.drawable.ms));
                            rankObjectArrayList.add(new RankObject("Campaigns Starting at ", ParseJSON.getString(jsonObject, API.target_object_per_campaign) + " $", R.drawable.budg_color));
                            searchInfluencerItem.setArrayListRank(rankObjectArrayList);

                            ArrayList<ChartSocialObject> socialObjectArrayList = new ArrayList<>();
                            // Each account entry must contain an icons object; getJSONObject
                            // throws if it is missing, and the whole page then fails.
                            JSONArray jsonArray1 = ParseJSON.getArray(jsonObject, API.object_account_info);

                            for (int s = 0; s < jsonArray1.length(); s++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(s);
                                ChartSocialObject chartSocialObject = new ChartSocialObject();
                                chartSocialObject.setId(ParseJSON.getString(jsonObject1, API.object_media_account_id));
                                chartSocialObject.setName(ParseJSON.getString(jsonObject1, API.object_media_account_name));
                                chartSocialObject.setReach(ParseJSON.getString(jsonObject1, API.object_media_account_reach));
                                chartSocialObject.setSm_link(ParseJSON.getString(jsonObject1, API.object_media_account_social_link));
                                JSONObject icon = jsonObject1.getJSONObject(API.object_icons);
                                chartSocialObject.setColor(ParseJSON.getString(icon, API.object_social_color));
                                chartSocialObject.setImage(ParseJSON.getString(icon, API.object_social_icon));
                                socialObjectArrayList.add(chartSocialObject);
                            }
                            searchInfluencerItem.setArrayListSocial(socialObjectArrayList);

                            ArrayList<TobBrandObject> brandObjectArrayList = new ArrayList<>();
                            JSONArray jsonArray2 = ParseJSON.getArray(jsonObject, API.object_tob_brand);

                            for (int k = 0; k < jsonArray2.length(); k++) {
                                JSONObject jsonObject2 = jsonArray2.getJSONObject(k);

                                TobBrandObject tobBrandObject = new TobBrandObject();
                                tobBrandObject.setId(ParseJSON.getString(jsonObject2, API.object_tob_brand_id));
                                tobBrandObject.setName(ParseJSON.getString(jsonObject2, API.object_tob_brand_name));
                                tobBrandObject.setImage(ParseJSON.getString(jsonObject2, API.object_tob_brand_image));
                                brandObjectArrayList.add(tobBrandObject);

                            }
                            searchInfluencerItem.setArrayListTobBrand(brandObjectArrayList);
                            arrayList.add(searchInfluencerItem);
                        }
                    }
                    // This runs after both the error-key branch and a full parse; it is skipped
                    // only when parsing throws.
                    page++;

                    // a trailing null marks the end of the page for the list
                    if (arrayList.size() > 0) {
                        arrayList.add(null);

                    }
                    isNextPage = true;

                    myInfluencerSearchResult.campaignsSccess(arrayList, quota_count, totalInfluencer);
                } catch (JSONException e) {
                    // Reports the failure; rows parsed before it are not delivered.
                    Loading = false;
                    // Because page is not advanced on this path, the next call requests the same
                    // page again.
                    myInfluencerSearchResult.campaignsFailed(e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) throws JSONException {
                // A failed request changes neither page nor isNextPage, so the next call retries
                // the same page.
                Loading = false;
                myInfluencerSearchResult.campaignsFailed(error);
            }
        });
    }

    /**
     * This class calls campaignsSccess after a parsed response and campaignsFailed on parse or
     * request failure.
     */
    public interface MyInfluencerSearchResult {
        /**
         * arrayList is either empty or holds the page's items followed by one null; the two
         * strings are the response's quota_count and total_inf values.
         */
        void campaignsSccess(ArrayList<SearchInfluencerItem> arrayList, String quota_count, String total_inf);

        void campaignsFailed(String error);
    }
}
