/*
 * Loads the subscription screen's data from four requests, each carrying the stored API key: the
 * package list, payment methods, the user's current plan id and social media icons. Creating the
 * object starts the chain. Each onSuccess parses its JSON into model objects and then starts the
 * next request, passing along the lists built so far, so all the results reach the caller in one
 * campaignsSccess call. Instance fields hold the lists being built and valuePrices, which links
 * each package's headline price to the plan option that starts selected.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.SelectList.SocialMediaObject;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.DetailsPackage.DetailsPackagesObject;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.FavouritePlan.FavouritePlanObject;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.infl.SocialObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the subscription screen data through four chained requests: packages (from keyAPI),
 * payment methods, current plan, then social media. Each request starts only from the previous
 * one's onSuccess. campaignsSccess is reached only at the end of that chain, and a failed
 * request calls campaignsFailed.
 */
public class GetDateAvailablePackages {

    ProgressActivity progressActivity;
    Context context;
    AvailablePackagesObject itemAvailable;
    List<InfoObject> arrayListInfo;
    List<PaymentMethodsObject> arrayListPaymentMethods;
    List<SocialMediaObject> arrayListSocialMedia;
    List<SocialObject> arrayListSocial;
    /**
     * Headline price of the package being parsed. It is reset for every package before the plan
     * loop compares against it, so a value from the previous package never carries over.
     */
    String valuePrices = "";
    /**
     * Receives either the combined result at the end of the chain or the error text from whichever
     * request failed.
     */
    MyAvailablePackagesResult myAvailablePackagesResult;
    ArrayList<AvailablePackagesObject> arrayList;
    ShearedPreference sharedPreferences;
    String TAG, keyAPI;

    public interface MyAvailablePackagesResult {
        void campaignsSccess(ArrayList<AvailablePackagesObject> arrayList, List<PaymentMethodsObject> arrayListPaymentMethods, List<SocialMediaObject> arrayListSocialMedia, String PId);

        void campaignsFailed(String error);
    }

    /**
     * Every field is stored before doMyAvailablePackages runs because the request callbacks read
     * context, progressActivity, TAG and the result callback. Building the object is enough to
     * start loading, and no further call is needed.
     */
    public GetDateAvailablePackages(Context context, String TAG, String keyAPI, ProgressActivity progressActivity, MyAvailablePackagesResult myAvailablePackagesResult) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        this.myAvailablePackagesResult = myAvailablePackagesResult;
        sharedPreferences = new ShearedPreference(context);
        doMyAvailablePackages();
    }

    /**
     * The package list and the info lists are created fresh here, so a repeated call starts a new
     * chain rather than appending to earlier packages.
     */
    public void doMyAvailablePackages() {

        arrayList = new ArrayList<>();
        arrayListInfo = new ArrayList<>();
        arrayListSocial = new ArrayList<>();

        HashMap<String, String> params = new HashMap<>();
        // The stored API key authenticates this request and every later request in the chain.
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);

                // A response with the error key shows the empty-state placeholder instead of
                // parsing packages. The chain still continues to payment methods, with an empty
                // package list.
                if (jsonObject.has(API.VariableError)) {
                    progressActivity.showEmpty(context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                            context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                } else {
                    JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.VariablePackages);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                        itemAvailable = new AvailablePackagesObject();
                        itemAvailable.setId(ParseJSON.getString(jsonObject1, API.packages_object_Id));
                        itemAvailable.setName(ParseJSON.getString(jsonObject1, API.packages_object_Package_name));
                        itemAvailable.setTitle(ParseJSON.getString(jsonObject1, API.packages_object_Package_sub_name));
                        itemAvailable.setDesc(ParseJSON.getString(jsonObject1, API.packages_object_Package_desc));

                        // An empty prices array marks a free package: there is no currency or
                        // period, and the price reads "Forever". Otherwise only the first price is
                        // shown, so prices ["20", "200"] gives "$", "20" and "/ Month".
                        JSONArray jsonArrayPrices = ParseJSON.getArray(jsonObject1, "prices");
                        if (jsonArrayPrices.length() == 0) {
                            valuePrices = "";
                            itemAvailable.setDolar("");
                            itemAvailable.setMonth("");
                            itemAvailable.setPrice("Forever");
                            itemAvailable.setPriceDisc("You will pay 0$ only.");
                        } else {
                            valuePrices = jsonArrayPrices.getString(0);
                            itemAvailable.setDolar("$");
                            itemAvailable.setMonth("/ Month");
                            itemAvailable.setPrice(valuePrices);
                            itemAvailable.setPriceDisc("Billed Annually");
                        }

                        itemAvailable.setConnectUpTo(ParseJSON.getString(jsonObject1, API.packages_object_Package_social_account));

                        // Influencers get check or cross rows ("true" or "false") for the media
                        // kit and brand collaborations. Other users get count rows marked "null",
                        // which InfoAvailablePackages shows without an icon. A key that is absent
                        // from the package adds no row in either case.
                        if (sharedPreferences.isInfluencer()) {

                            arrayListInfo = new ArrayList<>();

                            if (jsonObject1.has(API.packages_object_Package_medi_kit)) {
                                // Only the exact text "Included" counts as a yes, and any other
                                // value shows a cross.
                                if (ParseJSON.getString(jsonObject1, API.packages_object_Package_medi_kit).equals("Included"))
                                    arrayListInfo.add(new InfoObject("Upload Media Kit", "true"));
                                else
                                    arrayListInfo.add(new InfoObject("Upload Media Kit", "false"));
                            }

                            if (jsonObject1.has(API.packages_object_Package_bcolb)) {
                                // Only "0" shows a cross, and any other value counts as a
                                // collaboration allowance.
                                if (ParseJSON.getString(jsonObject1, API.packages_object_Package_bcolb).equals("0"))
                                    arrayListInfo.add(new InfoObject("Brand Collaborations", "false"));
                                else
                                    arrayListInfo.add(new InfoObject("Brand Collaborations", "true"));

                            }

                            itemAvailable.setArrayListInfo(arrayListInfo);
                        } else {
                            arrayListInfo = new ArrayList<>();
                            if (jsonObject1.has(API.packages_object_Package_users))
                                arrayListInfo.add(new InfoObject(ParseJSON.getString(jsonObject1, API.packages_object_Package_users) + " Users", "null"));
                            if (jsonObject1.has(API.packages_object_Package_inflcontsearch))
                                arrayListInfo.add(new InfoObject(ParseJSON.getString(jsonObject1, API.packages_object_Package_inflcontsearch) + " Inf Search", "null"));
                            if (jsonObject1.has(API.packages_object_Package_infsrchbi))
                                arrayListInfo.add(new InfoObject(ParseJSON.getString(jsonObject1, API.packages_object_Package_infsrchbi) + " Inf Contact Details", "null"));
                        }

                        itemAvailable.setArrayListInfo(arrayListInfo);

                        List<DetailsPackagesObject> arrayListDetails = new ArrayList<>();
                        // Detail entries with an empty value are dropped, so a package can list
                        // fewer details than its values array holds.
                        JSONArray jsonArrayValues = ParseJSON.getArray(jsonObject1, API.VariableValues);
                        for (int k = 0; k < jsonArrayValues.length(); k++) {
                            JSONObject jsonObject2 = jsonArrayValues.getJSONObject(k);
                            DetailsPackagesObject itemDetail = new DetailsPackagesObject();
                            String value = ParseJSON.getString(jsonObject2, API.packages_object_value);
                            if (!value.equals("")) {
                                itemDetail.setValue(value);
                                itemDetail.setName(ParseJSON.getString(jsonObject2, API.packages_object_name));
                                itemDetail.setDesc(ParseJSON.getString(jsonObject2, API.packages_object_name_dec));
                                arrayListDetails.add(itemDetail);
                            }
                        }

                        ArrayList<FavouritePlanObject> arrayListPlan = new ArrayList<>();
                        // Each entry here is one billing option for the package, carrying its
                        // price, period, description and pkey.
                        JSONArray jsonArrayPricesAll = ParseJSON.getArray(jsonObject1, API.Variableprice_alldata);

                        for (int s = 0; s < jsonArrayPricesAll.length(); s++) {
                            JSONObject jsonObject2 = jsonArrayPricesAll.getJSONObject(s);
                            FavouritePlanObject favouritePlanObject = new FavouritePlanObject();
                            favouritePlanObject.setPrise(ParseJSON.getString(jsonObject2, API.packages_object_price));
                            favouritePlanObject.setMonth(ParseJSON.getString(jsonObject2, API.packages_object_price_per));
                            favouritePlanObject.setDec(ParseJSON.getString(jsonObject2, API.packages_object_desc));
                            favouritePlanObject.setPkey(ParseJSON.getString(jsonObject2, API.packages_object_pkey));

                            // A discount of exactly "0 %" leaves the discount unset. A value such
                            // as "10 %" becomes "( 10 % discount)".
                            if (!ParseJSON.getString(jsonObject2, API.packages_object_discount).equals("0 %"))
                                favouritePlanObject.setDiscount("( " + ParseJSON.getString(jsonObject2, API.packages_object_discount) + " discount)");

                            // The option whose price string equals this package's first price
                            // starts selected. With a first price of "20", the entry priced "20"
                            // is selected and the others are not. For a free package valuePrices
                            // is "", so only an entry whose price string is empty would match.
                            if ((ParseJSON.getString(jsonObject2, API.packages_object_price)).equals(valuePrices)) {
                                favouritePlanObject.setSelected(true);
                            } else {
                                favouritePlanObject.setSelected(false);
                            }

                            arrayListPlan.add(favouritePlanObject);
                        }

                        itemAvailable.setArrayListPlan(arrayListPlan);
                        itemAvailable.setArrayList(arrayListDetails);
                        arrayList.add(itemAvailable);
                    }
                }
                // This runs after both branches, so payment methods load even when the package
                // response carried an error.
                doPaymentMethods(arrayList);
            }

            @Override
            public void onError(String result) throws JSONException {
                myAvailablePackagesResult.campaignsFailed(result);
            }
        });
    }

    /**
     * Second step. It receives the package list built above and forwards it unchanged together
     * with the parsed payment methods.
     */
    private void doPaymentMethods(final ArrayList<AvailablePackagesObject> arrayList) {

        arrayListPaymentMethods = new ArrayList<>();

        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(params, API.KeyPaymentMethods, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.payment_methods_object_pay_methods);

                for (int b = 0; b < jsonArray.length(); b++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(b);
                    PaymentMethodsObject itemPayment = new PaymentMethodsObject();
                    itemPayment.setId(ParseJSON.getString(jsonObject1, API.payment_methods_object_id));
                    itemPayment.setName(ParseJSON.getString(jsonObject1, API.payment_methods_object_name));
                    itemPayment.setImage(ParseJSON.getString(jsonObject1, API.payment_methods_object_image));
                    itemPayment.setMethod(ParseJSON.getString(jsonObject1, API.payment_methods_object_method));
                    // The first method starts selected, which gives the payment list a default. An
                    // empty array leaves no method selected.
                    if (b == 0)
                        itemPayment.setSelected(true);
                    else
                        itemPayment.setSelected(false);
                    arrayListPaymentMethods.add(itemPayment);
                }
                getCurrentPlan(arrayList, arrayListPaymentMethods);
            }

            @Override
            public void onError(String result) throws JSONException {
                myAvailablePackagesResult.campaignsFailed(result);
            }
        });

    }

    /**
     * Third step. It resolves the plan id that is passed on to getSocialMedia.
     */
    private void getCurrentPlan(final ArrayList<AvailablePackagesObject> arrayList, final List<PaymentMethodsObject> arrayListPaymentMethods) {
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(params, API.KeyCurrentPlane, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has(API.current_plane_object)) {

                    // When myplan is the string "false" the user has no active plan, and an empty
                    // id is passed on. Otherwise the id inside the plan object becomes PId.
                    if ((jsonObject.getString("myplan")).equals("false"))
                        getSocialMedia(arrayList, arrayListPaymentMethods, "");
                    else {
                        JSONObject jsonObjectMyPlan = jsonObject.getJSONObject(API.current_plane_object);
                        String pId = ParseJSON.getString(jsonObjectMyPlan, API.current_plane_object_id);
                        getSocialMedia(arrayList, arrayListPaymentMethods, pId);
                    }
                }
            }

            @Override
            public void onError(String result) throws JSONException {
                myAvailablePackagesResult.campaignsFailed(result);
            }
        });
    }

    /**
     * Last step. It collects icon images and then reports every result gathered along the chain.
     */
    private void getSocialMedia(final ArrayList<AvailablePackagesObject> arrayList, final List<PaymentMethodsObject> arrayListPaymentMethods, final String PId) {
        arrayListSocialMedia = new ArrayList<>();

        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(params, API.KeySocialMedia, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.social_media_object);
                for (int s = 0; s < jsonArray.length(); s++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(s);
                    SocialMediaObject data = new SocialMediaObject();
                    // This calls getString directly rather than ParseJSON, so an entry without the
                    // image key throws JSONException out of onSuccess instead of yielding a
                    // default value.
                    data.setImage(jsonObject2.getString(API.social_media_object_image));
                    arrayListSocialMedia.add(data);
                }
                // The only place campaignsSccess is called. It passes the packages, the payment
                // methods, the icons and the plan id ("" when there is no plan).
                myAvailablePackagesResult.campaignsSccess(arrayList, arrayListPaymentMethods, arrayListSocialMedia, PId);
            }

            @Override
            public void onError(String result) throws JSONException {
                myAvailablePackagesResult.campaignsFailed(result);
            }
        });
    }

}
