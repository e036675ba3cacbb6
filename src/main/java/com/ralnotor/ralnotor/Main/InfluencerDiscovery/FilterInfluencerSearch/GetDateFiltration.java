/*
 * Loads the filter options from the web service and turns them into the ordered list of
 * FiltrationCriteriaItem rows that the filter screen shows. The constructor starts the request
 * itself, so creating an instance is enough. doFiltrationSearch sends the saved API key to the
 * endpoint in keyAPI through VolleyResponse. Its success callback reads the attribute object from
 * the reply, builds one row per filter, and passes the finished list to MyFiltrationResult.
 * isInfSearch picks between influencer-only rows and paired influencer and audience rows. The
 * fields title, details and the string keys are set inside that callback and read later in the
 * same callback.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.ListType;
import com.ralnotor.ralnotor.Common.SelectList.SocialMediaObject;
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

public class GetDateFiltration {

    /**
     * Passed to VolleyResponse along with the request as its tag.
     */
    String TAG;
    Context context;
    MyFiltrationResult myFiltrationResult;
    String keyAPI;
    ProgressActivity progressActivity;
    /**
     * Replaced by the constructor argument before the request is sent.
     */
    boolean isInfSearch = false;
    ShearedPreference sharedPreferences;
    /**
     * Rows collected by the success callback; replaced by a new list each time doFiltrationSearch
     * runs.
     */
    ArrayList<FiltrationCriteriaItem> arrayList;
    /**
     * Set by the success callback to the interests row's string ids before that row is built.
     */
    int  title, details;
    /**
     * Response keys and the request key for the interests row, chosen by mode inside the callback;
     * the initial "" values are overwritten before use.
     */
    String stringCategories = "", stringGender = "", stringParam = "";

    /**
     * Assigns every field before calling doFiltrationSearch, because the request reads context,
     * progressActivity, keyAPI and sharedPreferences at once, and the callback later calls result.
     */
    public GetDateFiltration(Context c, String TAG, String api, ProgressActivity progressActivity, boolean isInfSearch,MyFiltrationResult result) {
        this.context = c;
        this.TAG = TAG;
        this.keyAPI = api;
        myFiltrationResult = result;
        this.progressActivity = progressActivity;
        this.isInfSearch = isInfSearch;
        sharedPreferences = new ShearedPreference(c);
        doFiltrationSearch();
    }

    /**
     * Can be called again to reload; each call starts a new row list, so a list already handed to
     * the listener is not changed by a later load.
     */
    public void doFiltrationSearch() {
        arrayList = new ArrayList<>();
        // Shows the loading state while the request runs; showContent in the success callback ends
        // it.
        progressActivity.showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        // onSuccess is declared to throw JSONException, so a failed lookup below ends the callback
        // before the listener is called.
        new VolleyResponse(context,progressActivity).StringVolley(params, this.keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // Shows content as soon as the reply parses as JSON, before the attribute lookups
                // that follow.
                progressActivity.showContent();
                JSONObject objectAttr = ParseJSON.getObject(jsonObject, API.filtration_object_attr);
                JSONObject categories = ParseJSON.getObject(objectAttr, API.filtration_object_categories);

                // Picks the interests row's labels, response keys and request key. For example,
                // isInfSearch true gives InfluencerInterests with key "inf_interest"; false gives
                // AudiencesInterests with key "aud_interest". stringGender is set here but read
                // only in the influencer branch of the gender step.
                if (isInfSearch) {
                    title = R.string.InfluencerInterests;
                    details = R.string.InfluencerInterests;
                    stringCategories = API.filtration_object_influencer_categories;
                    stringGender = API.filtration_object_influencer_gender;
                    stringParam = "inf_interest";
                } else {
                    stringCategories = API.filtration_object_audience_interests;
                    stringGender = API.filtration_object_target_audience_gender;
                    title = R.string.AudiencesInterests;
                    details = R.string.AudiencesInterests;
                    stringParam = "aud_interest";
                }

                // Each category object becomes an ItemObject with the id and name read through the
                // interests keys.
                JSONArray arrayInfInterests = ParseJSON.getArray(categories, stringCategories);
                ArrayList<ItemObject> arrayNewInfInterests = new ArrayList<>();
                for (int i = 0; i < arrayInfInterests.length(); i++) {
                    JSONObject jsonObjectInfInterests = arrayInfInterests.getJSONObject(i);
                    ItemObject itemObject = new ItemObject();
                    itemObject.setId(ParseJSON.getString(jsonObjectInfInterests,API.filtration_object_interests_id));
                    itemObject.setName(ParseJSON.getString(jsonObjectInfInterests,API.filtration_object_interests_name));
                    arrayNewInfInterests.add(itemObject);
                }
                // Added even when the category list is empty, unlike the later server-driven rows,
                // so the interests row is always first; it allows search and multiple choice.
                arrayList.add(new FiltrationCriteriaItem(title, details, R.drawable.influencer_interests, new ArrayList<ItemObject>(), "", true, true, arrayNewInfInterests, ListType.FilterInf, stringParam));

                // Location rows pass a null option list and ListType.Countries. Influencer mode
                // adds one row, "inf_location"; audience mode adds "aud_location" and then
                // "inf_location".
                if (isInfSearch) {
                    arrayList.add(new FiltrationCriteriaItem(R.string.LocationCountry, R.string.SelectCountry, R.drawable.location, new ArrayList<ItemObject>(), "", true, false, null, ListType.Countries, "inf_location"));
                } else {
                    arrayList.add(new FiltrationCriteriaItem(R.string.AudiencesLocation, R.string.SelectCountry, R.drawable.location, new ArrayList<ItemObject>(), "", true, false, null, ListType.Countries, "aud_location"));
                    arrayList.add(new FiltrationCriteriaItem(R.string.InfluencerLocation, R.string.SelectCountry, R.drawable.location, new ArrayList<ItemObject>(), "", true, false, null, ListType.Countries, "inf_location"));
                }

                ArrayList<ItemObject> arrayNewLanguage = new ArrayList<>();
                JSONArray arrayLanguage = ParseJSON.getArray(objectAttr, API.filtration_object_language);
                for (int i = 0; i < arrayLanguage.length(); i++) {
                    JSONObject jsonObjectLanguage = arrayLanguage.getJSONObject(i);
                    ItemObject itemObject = new ItemObject();
                    itemObject.setId(ParseJSON.getString(jsonObjectLanguage,API.filtration_object_language_id));
                    itemObject.setName(ParseJSON.getString(jsonObjectLanguage,API.filtration_object_language_name));
                    arrayNewLanguage.add(itemObject);
                }
                String stringName = "";
                if (isInfSearch) {
                    stringName = "inf_language";
                } else {
                    stringName = "aud_language";
                }
                // The language row is single-choice with search, and is left out when the server
                // sends no languages.
                if (arrayNewLanguage.size() > 0) {
                    arrayList.add(new FiltrationCriteriaItem(R.string.Language, R.string.SelectLanguage, R.drawable.language, new ArrayList<ItemObject>(), "", true, false, arrayNewLanguage, ListType.FilterInf, stringName));
                }

                // Each social media item also carries a SocialMediaObject holding its icon. The
                // icon is read with the plain org.json getters, which throw JSONException when the
                // icons object or its icon key is missing.
                ArrayList<ItemObject> arrayNewSocialMedia = new ArrayList<>();
                JSONArray arraySocialMedia = ParseJSON.getArray(objectAttr, API.filtration_object_social_media);
                for (int i = 0; i < arraySocialMedia.length(); i++) {
                    JSONObject jsonObjectSocialMedia = arraySocialMedia.getJSONObject(i);
                    ItemObject itemObject = new ItemObject();
                    itemObject.setId(ParseJSON.getString(jsonObjectSocialMedia,API.filtration_object_social_media_id));
                    itemObject.setName(ParseJSON.getString(jsonObjectSocialMedia,API.filtration_object_social_media_name));
                    JSONObject jsonObjectImage = jsonObjectSocialMedia.getJSONObject(API.object_icons);
                    SocialMediaObject socialMediaObject = new SocialMediaObject();
                    socialMediaObject.setImage(jsonObjectImage.getString(API.object_social_icon));
                    itemObject.setInfo(socialMediaObject);
                    arrayNewSocialMedia.add(itemObject);
                }
                // The social media row allows multiple choice but no search, and is skipped when
                // the list is empty.
                if (arrayNewSocialMedia.size() > 0) {
                    arrayList.add(new FiltrationCriteriaItem(R.string.SocialMedia, R.string.SelectMedia, R.drawable.ic_socialmedia, new ArrayList<ItemObject>(), "", false, true, arrayNewSocialMedia, ListType.FilterInf, "inf_socialmedia"));
                }

                // Influencer mode adds one ethnicity row, "inf_ethincitiy". Audience mode parses
                // the same influencer ethnicity array twice to add an influencer row and an
                // audience row, "aud_ethincitiy", and each row gets its own ItemObject instances.
                if (isInfSearch) {
                    ArrayList<ItemObject> arrayNewEthnicity = new ArrayList<>();
                    JSONArray arrayEthnicity = ParseJSON.getArray(objectAttr, API.filtration_object_influencer_ethnicity);
                    for (int i = 0; i < arrayEthnicity.length(); i++) {
                        JSONObject jsonObjectEthnicity = arrayEthnicity.getJSONObject(i);
                        ItemObject itemObject = new ItemObject();
                        itemObject.setId(ParseJSON.getString(jsonObjectEthnicity,API.filtration_object_influencer_ethnicity_id));
                        itemObject.setName(ParseJSON.getString(jsonObjectEthnicity,API.filtration_object_influencer_ethnicity_name));
                        arrayNewEthnicity.add(itemObject);
                    }
                    if (arrayNewEthnicity.size() > 0) {
                        arrayList.add(new FiltrationCriteriaItem(R.string.Ethnicity, R.string.SelectEthnicity, R.drawable.ethinicty, new ArrayList<ItemObject>(), "", false, true, arrayNewEthnicity, ListType.FilterInf, "inf_ethincitiy"));
                    }
                } else {
                    ArrayList<ItemObject> arrayNewEthnicity = new ArrayList<>();
                    JSONArray arrayEthnicity = ParseJSON.getArray(objectAttr, API.filtration_object_influencer_ethnicity);
                    for (int i = 0; i < arrayEthnicity.length(); i++) {
                        JSONObject jsonObjectEthnicity = arrayEthnicity.getJSONObject(i);
                        ItemObject itemObject = new ItemObject();
                        itemObject.setId(ParseJSON.getString(jsonObjectEthnicity,API.filtration_object_influencer_ethnicity_id));
                        itemObject.setName(ParseJSON.getString(jsonObjectEthnicity,API.filtration_object_influencer_ethnicity_name));
                        arrayNewEthnicity.add(itemObject);
                    }
                    if (arrayNewEthnicity.size() > 0) {
                        arrayList.add(new FiltrationCriteriaItem(R.string.InfluencerEthnicity, R.string.SelectEthnicity, R.drawable.ethinicty, new ArrayList<ItemObject>(), "", false, true, arrayNewEthnicity, ListType.FilterInf, "inf_ethincitiy"));
                    }
                    ArrayList<ItemObject> arrayNewEthnicityAud = new ArrayList<>();
                    JSONArray arrayEthnicityAud = ParseJSON.getArray(objectAttr, API.filtration_object_influencer_ethnicity);
                    for (int i = 0; i < arrayEthnicityAud.length(); i++) {
                        JSONObject jsonObjectEthnicity = arrayEthnicityAud.getJSONObject(i);
                        ItemObject itemObject = new ItemObject();
                        itemObject.setId(ParseJSON.getString(jsonObjectEthnicity,API.filtration_object_influencer_ethnicity_id));
                        itemObject.setName(ParseJSON.getString(jsonObjectEthnicity,API.filtration_object_influencer_ethnicity_name));
                        arrayNewEthnicityAud.add(itemObject);
                    }
                    if (arrayNewEthnicityAud.size() > 0) {
                        arrayList.add(new FiltrationCriteriaItem(R.string.AudiencesEthnicity, R.string.SelectEthnicityAudiences, R.drawable.ethinicty, new ArrayList<ItemObject>(), "", false, true, arrayNewEthnicityAud, ListType.FilterInf, "aud_ethincitiy"));
                    }
                }

                // The brands row, "inf_brand", is built only in influencer mode and only when the
                // server sends at least one brand.
                if (isInfSearch) {
                    ArrayList<ItemObject> arrayNewModels = new ArrayList<>();
                    JSONArray arrayModels = ParseJSON.getArray(objectAttr, API.filtration_object_brands);
                    for (int i = 0; i < arrayModels.length(); i++) {
                        JSONObject jsonObjectModels = arrayModels.getJSONObject(i);
                        ItemObject itemObject = new ItemObject();
                        itemObject.setId(ParseJSON.getString(jsonObjectModels,API.filtration_object_brands_id));
                        itemObject.setName(ParseJSON.getString(jsonObjectModels,API.filtration_object_brands_name));
                        arrayNewModels.add(itemObject);
                    }
                    if (arrayNewModels.size() > 0) {
                        arrayList.add(new FiltrationCriteriaItem(R.string.BrandAffinities, R.string.SelectAffinities, R.drawable.brandz, new ArrayList<ItemObject>(), "", false, true, arrayNewModels, ListType.FilterInf, "inf_brand"));
                    }
                }

                // In influencer mode the gender array is read through stringGender, which was set
                // to the influencer gender key above. Audience mode reads the influencer and
                // target-audience gender arrays separately, making "inf_gender" and then
                // "aud_gender". All three loops read items with the influencer gender id and name
                // keys.
                if (isInfSearch) {
                    ArrayList<ItemObject> arrayNewGender = new ArrayList<>();
                    JSONArray arrayGender = ParseJSON.getArray(objectAttr, stringGender);
                    for (int i = 0; i < arrayGender.length(); i++) {
                        JSONObject jsonObjectGender = arrayGender.getJSONObject(i);
                        ItemObject itemObject = new ItemObject();
                        itemObject.setId(ParseJSON.getString(jsonObjectGender,API.filtration_object_influencer_gender_id));
                        itemObject.setName(ParseJSON.getString(jsonObjectGender,API.filtration_object_influencer_gender_name));
                        arrayNewGender.add(itemObject);
                    }
                    if (arrayNewGender.size() > 0) {
                        arrayList.add(new FiltrationCriteriaItem(R.string.Gander, R.string.SelectGender, R.drawable.gender, new ArrayList<ItemObject>(), "", false, true, arrayNewGender, ListType.FilterInf, "inf_gender"));
                    }
                } else {
                    ArrayList<ItemObject> arrayNewGender = new ArrayList<>();
                    JSONArray arrayGender = ParseJSON.getArray(objectAttr, API.filtration_object_influencer_gender);
                    for (int i = 0; i < arrayGender.length(); i++) {
                        JSONObject jsonObjectGender = arrayGender.getJSONObject(i);
                        ItemObject itemObject = new ItemObject();
                        itemObject.setId(ParseJSON.getString(jsonObjectGender,API.filtration_object_influencer_gender_id));
                        itemObject.setName(ParseJSON.getString(jsonObjectGender,API.filtration_object_influencer_gender_name));
                        arrayNewGender.add(itemObject);
                    }
                    if (arrayNewGender.size() > 0) {
                        arrayList.add(new FiltrationCriteriaItem(R.string.InfGender, R.string.SelectGender, R.drawable.gender, new ArrayList<ItemObject>(), "", false, true, arrayNewGender, ListType.FilterInf, "inf_gender"));
                    }

                    ArrayList<ItemObject> arrayNewGenderAud = new ArrayList<>();
                    JSONArray arrayGenderAud = ParseJSON.getArray(objectAttr, API.filtration_object_target_audience_gender);
                    for (int i = 0; i < arrayGenderAud.length(); i++) {
                        JSONObject jsonObjectGender = arrayGenderAud.getJSONObject(i);
                        ItemObject itemObject = new ItemObject();
                        itemObject.setId(ParseJSON.getString(jsonObjectGender,API.filtration_object_influencer_gender_id));
                        itemObject.setName(ParseJSON.getString(jsonObjectGender,API.filtration_object_influencer_gender_name));
                        arrayNewGenderAud.add(itemObject);
                    }
                    if (arrayNewGenderAud.size() > 0) {
                        arrayList.add(new FiltrationCriteriaItem(R.string.TargetedAudiencesGender, R.string.SelectGenderAudience, R.drawable.gender, new ArrayList<ItemObject>(), "", false, true, arrayNewGenderAud, ListType.FilterInf, "aud_gender"));
                    }
                }


                // The rank and reach rows have fixed options with ids "1" and "2" rather than
                // options from the server. They are always added, allow one choice and have no
                // search.
                ArrayList<ItemObject> arraySocialRank = new ArrayList<>();
                arraySocialRank.add(new ItemObject("1", "High to Low",false));
                arraySocialRank.add(new ItemObject("2", "Low to Hign",false));
                arrayList.add(new FiltrationCriteriaItem(R.string.RalnoTorRank, R.string.RalnoTorRank, R.drawable.location, new ArrayList<ItemObject>(), "", false, false, arraySocialRank, ListType.FilterInf, "inf_sb_rank"));


                ArrayList<ItemObject> arraySocialReach = new ArrayList<>();
                arraySocialReach.add(new ItemObject("1", "High to Low",false));
                arraySocialReach.add(new ItemObject("2", "Low to Hign",false));
                arrayList.add(new FiltrationCriteriaItem(R.string.SocialReach, R.string.SocialReach, R.drawable.reach_filter, new ArrayList<ItemObject>(), "", false, false, arraySocialReach, ListType.FilterInf, "inf_reach"));


                // The listener is called only here, after every row is added. With every server
                // list non-empty, influencer mode gives 9 rows: interests, location, language,
                // social media, ethnicity, brands, gender, rank and reach. Audience mode gives 11
                // rows, adding a second location, ethnicity and gender row and dropping brands.
                myFiltrationResult.campaignsSccess(arrayList);
            }

            @Override
            public void onError(String response) throws JSONException {
            }
        });
    }


    /**
     * The listener passed to the constructor; campaignsSccess receives the finished row list.
     */
    public interface MyFiltrationResult {
        public void campaignsSccess(ArrayList<FiltrationCriteriaItem> arrayList);

        public void campaignsFailed(String mesg);
    }
}
