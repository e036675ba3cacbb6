/*
 * Loads the influencers saved in one favorite group and turns each into a SearchInfluencerItem for
 * display. The constructor fires the request at once, so the group id and the
 * MyInfluencerSearchResult callback must be given up front. On reply, the shared ProgressActivity
 * switches from loading to content. An error reply shows the empty placeholder instead. Otherwise
 * each influencer entry is parsed into basic fields, a four-entry rank list, its social accounts
 * and its top brands, and the full list goes to the callback once.
 */
package com.ralnotor.ralnotor.Main.More.MyFavorite;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.ChartSocialObject;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.RankObject;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.SearchInfluencerItem;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.TobBrandObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDateMyFavoriteInfluencer {

    String TAG;
    Context context;
    ShearedPreference sharedPreferences;
    String keyAPI;
    ProgressActivity progressActivity;
    /**
     * Rebuilt at the start of each request, so calling doFavoriteInfluencers again replaces the
     * previous results instead of adding to them.
     */
    ArrayList<SearchInfluencerItem> arrayList;
    String group_id;
    MyInfluencerSearchResult myInfluencerSearchResult;
    public interface MyInfluencerSearchResult{
        void campaignsFailed(String msg);
        void campaignsSccess(ArrayList<SearchInfluencerItem> arrayList);
    }
    /**
     * These two fields hold the lists for the item being parsed; after the loop they refer to the
     * last item's lists.
     */
    ArrayList<ChartSocialObject> arrayListSocial;
    ArrayList<TobBrandObject> arrayListTobBrand;

    public GetDateMyFavoriteInfluencer(Context context, String TAG, String keyAPI, String group_id, ProgressActivity progressActivity, MyInfluencerSearchResult myInfluencerSearchResult){
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.group_id = group_id;
        this.myInfluencerSearchResult = myInfluencerSearchResult;
        sharedPreferences = new ShearedPreference(context);

        // The request starts inside the constructor, so the callback can fire for an object the
        // caller has only just created.
        doFavoriteInfluencers();
    }

    public void doFavoriteInfluencers() {
        // The loading view shows until the reply arrives.
        progressActivity.showLoading();
        arrayList = new ArrayList<>();
        arrayListSocial= new ArrayList<>();
        arrayListTobBrand = new ArrayList<>();

        final HashMap<String, String> params = new HashMap<String, String>();

        //params for this service
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.get_wishlist_param_group_id, group_id);

        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);

                // Content is shown before the error check, so an error reply then replaces it with
                // the empty placeholder.
                progressActivity.showContent();
                if (jsonObject.has(API.VariableError)) {
                    // On an error reply, campaignsSccess is not called, so the caller learns of
                    // the empty result only through the progress view.
                    progressActivity.showEmpty(context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                            context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                } else {
                    // Influencers are read from the array under the success key of the reply.
                    JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.get_wishlist_object_success);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject_object = jsonArray.getJSONObject(i);

                        SearchInfluencerItem searchInfluencerItem = new SearchInfluencerItem();
                        searchInfluencerItem.setId(ParseJSON.getString(jsonObject_object, API.target_object_id));
                        searchInfluencerItem.setName(ParseJSON.getString(jsonObject_object, API.target_object_name));
                        searchInfluencerItem.setInflu_email(ParseJSON.getString(jsonObject_object, API.target_object_email));
                        searchInfluencerItem.setInflu_pic(ParseJSON.getString(jsonObject_object, API.target_object_image));
                        searchInfluencerItem.setInflu_price_per_campaign(ParseJSON.getString(jsonObject_object, API.target_object_per_campaign));
                        searchInfluencerItem.setInflu_categories(ParseJSON.getString(jsonObject_object, API.target_object_categories));
                        searchInfluencerItem.setInflu_language(ParseJSON.getString(jsonObject_object, API.target_object_language));
                        searchInfluencerItem.setInflu_country(ParseJSON.getString(jsonObject_object, API.target_object_country));
                        searchInfluencerItem.setInflu_social_bond_rank(ParseJSON.getString(jsonObject_object, API.target_object_social_bond_rank));
                        searchInfluencerItem.setInflu_social_reach(ParseJSON.getString(jsonObject_object, API.target_object_social_reach));
                        searchInfluencerItem.setInflu_engagement_rate(ParseJSON.getString(jsonObject_object, API.target_object_engagement_rate));
                        searchInfluencerItem.setInflu_country_flag(ParseJSON.getString(jsonObject_object, API.target_object_country_flag));
                        searchInfluencerItem.setInf_type(ParseJSON.getString(jsonObject_object, API.target_object_inf_type));
                        searchInfluencerItem.setLoading(false);

                        // The rank list always has four entries in this order: bond rank, reach,
                        // engagement rate, then starting price.
                        ArrayList<RankObject> arrayObject = new ArrayList<>();
                        arrayObject.add(new RankObject(
                                "Social Bond Rank",
                                ParseJSON.getString(jsonObject_object, API.target_object_social_bond_rank),
                                R.drawable.star));

                        // An empty reach is read as 0.0 so it can be parsed. Any other non-numeric
                        // text counts as 0.0 too.
                        String temp = ParseJSON.getString(jsonObject_object, API.target_object_social_reach);
                        if(temp.equals(""))
                            temp = "0.0";
                        Double social_reach;
                        try {
                            social_reach = Double.valueOf(temp);
                        } catch (NumberFormatException e) {
                            social_reach = 0.0;
                        }
                        // A nonzero reach is formatted by CommonFunc.Format, for example "1500"
                        // parses to 1500.0 and is formatted from that. A zero reach shows the raw
                        // server text, so "0" stays "0" and "abc" stays "abc".
                        if(social_reach != 0.0){
                            arrayObject.add(new RankObject(
                                    "Social Reach",
                                    CommonFunc.Format(social_reach),
                                    R.drawable.people));
                        }else{
                            arrayObject.add(new RankObject(
                                    "Social Reach",
                                    ParseJSON.getString(jsonObject_object, API.target_object_social_reach),
                                    R.drawable.people));
                        }
                        arrayObject.add(new RankObject(
                                "Engagement Rate",
                                ParseJSON.getString(jsonObject_object, API.target_object_engagement_rate) + " %",
                                R.drawable.ms));
                        arrayObject.add(new RankObject(
                                "Campaigns Starting at ",
                                ParseJSON.getString(jsonObject_object, API.target_object_per_campaign) + " $",
                                R.drawable.budg_color));
                        searchInfluencerItem.setArrayListRank(arrayObject);

                        // A new list for each influencer, so that items do not share one
                        // social-account list; reusing one list would give every item every
                        // account.
                        arrayListSocial = new ArrayList<>();
                        JSONArray json_object_account_info = ParseJSON.getArray(jsonObject_object, API.object_account_info);
                        for (int j = 0; j < json_object_account_info.length(); j++) {
                            JSONObject json_object_account_info_object = json_object_account_info.getJSONObject(j);
                            ChartSocialObject chartSocialObject = new ChartSocialObject();
                            chartSocialObject.setId(ParseJSON.getString(json_object_account_info_object, API.object_media_account_id));
                            chartSocialObject.setName(ParseJSON.getString(json_object_account_info_object, API.object_media_account_name));
                            chartSocialObject.setReach(ParseJSON.getString(json_object_account_info_object, API.object_media_account_reach));
                            chartSocialObject.setSm_link(ParseJSON.getString(json_object_account_info_object, API.object_media_account_social_link));

                            // Every account entry must have an icons object, because getJSONObject
                            // throws JSONException when the key is missing. The exception leaves
                            // onSuccess, and the callback for this reply is not reached.
                            JSONObject json_object_account_icons_object = json_object_account_info_object.getJSONObject(API.object_icons);

                            chartSocialObject.setColor(ParseJSON.getString(json_object_account_icons_object, API.object_social_color));
                            chartSocialObject.setImage(ParseJSON.getString(json_object_account_icons_object, API.object_social_icon));

                            //add to social accounts
                            arrayListSocial.add(chartSocialObject);
                        }

                        searchInfluencerItem.setArrayListSocial(arrayListSocial);

                        // Top brands also get a new list per influencer, for the same reason as
                        // the social accounts.
                        arrayListTobBrand = new ArrayList<>();
                        JSONArray json_object_tob_brand = ParseJSON.getArray(jsonObject_object, API.object_tob_brand);
                        for (int j = 0; j < json_object_tob_brand.length(); j++) {
                            JSONObject json_object_tob_brand_object = json_object_tob_brand.getJSONObject(j);

                            TobBrandObject tobBrandObject = new TobBrandObject();
                            tobBrandObject.setId(ParseJSON.getString(json_object_tob_brand_object, API.object_tob_brand_id));
                            tobBrandObject.setName(ParseJSON.getString(json_object_tob_brand_object, API.object_tob_brand_name));
                            tobBrandObject.setImage(ParseJSON.getString(json_object_tob_brand_object, API.object_tob_brand_image));

                            arrayListTobBrand.add(tobBrandObject);
                        }
                        searchInfluencerItem.setArrayListTobBrand(arrayListTobBrand);

                        arrayList.add(searchInfluencerItem);

                    }
                    // The callback runs once, after all entries are parsed; an empty array still
                    // calls it, with an empty list.
                    myInfluencerSearchResult.campaignsSccess(arrayList);
                }
            }
            @Override
            public void onError(String msg) throws JSONException {

            }
        });
    }


}
