/*
 * Loads a user's notifications from one web-service endpoint, page by page, and turns each JSON
 * entry into a NotificationsItem that is handed to a NotificationResult callback. doGetCount and
 * updateGetCount send the same request with the same endpoint key and the API key from shared
 * preferences. They only read the count field into the static notificationCount, so other code can
 * read it later. The page field is the shared cursor: each successful doNotification response
 * advances it, so repeated calls walk through the pages in order.
 */
package com.ralnotor.ralnotor.Main.Notifications.DataCore;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataListNotification {

    /**
     * Request tag and endpoint key, passed unchanged to every StringVolley call made by this
     * object.
     */
    public String TAG;
    public String keyAPI;

    /**
     * Page number sent with the next doNotification request. It starts at 1 and rises by one per
     * successful response, so the first call asks for page 1 and the second for page 2.
     */
    public int page = 1;
    public boolean isNextPage = false;
    /**
     * Last count read from a response. It is kept from the previous call when a response has no
     * count field.
     */
    public int total_count = 0;
    /**
     * Static, so the value written by doGetCount or updateGetCount is shared by every instance and
     * can be read without one; it stays empty until a count has been read.
     */
    public static String notificationCount = "";
    public Context context;
    public ProgressActivity progressActivity;
    public ArrayList<NotificationsItem> arrayList;
    public ShearedPreference sharedPreferences;

    /**
     * progressActivity is handed to each VolleyResponse this object creates;
     * SocialProfileInflFragment passes null here.
     */
    public GetDataListNotification(Context context , String TAG , String keyAPI , ProgressActivity progressActivity) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.TAG = TAG;
        this.keyAPI = keyAPI;
        sharedPreferences = new ShearedPreference(context);
    }


    /**
     * Requests the current page and reports its parsed items and the total count through
     * notificationResult. arrayList is replaced at the start, so a result never carries items from
     * an earlier page.
     */
    public void doNotification(NotificationResult notificationResult) {
        arrayList = new ArrayList<>();
        isNextPage = false;
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.VariablePage, String.valueOf(page));
        new VolleyResponse(context, progressActivity)
                .StringVolley(params, keyAPI,  TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonMainObject = new JSONObject(response);
                            // Incremented before the body is inspected, so an error reply still
                            // moves the cursor to the next page.
                            page++;
                            // A reply carrying the error key yields an empty list instead of
                            // parsed items.
                            if (jsonMainObject.has(API.VariableError)) {
                                arrayList = new ArrayList<>();
                                isNextPage = false;
                            } else {
                                JSONObject notification_object_list = jsonMainObject.getJSONObject(API.notification_object_list);
                                // total_count is replaced only when the count key is present;
                                // otherwise the earlier value is reported again.
                                if (notification_object_list.has(API.notification_object_count))
                                    total_count = Integer.parseInt(ParseJSON.getString(notification_object_list, API.notification_object_count));
                                JSONArray getArray = ParseJSON.getArray(notification_object_list, API.notification_object_result);
                                for (int i = 0; i < getArray.length(); i++) {
                                    JSONObject jsonObjectSingle = getArray.getJSONObject(i);
                                    NotificationsItem item = new NotificationsItem();
                                    item.setId(ParseJSON.getString(jsonObjectSingle, API.notification_object_sn_id));
                                    item.setTitle(ParseJSON.getString(jsonObjectSingle, API.notification_object_sn_title));
                                    item.setDec(ParseJSON.getString(jsonObjectSingle, API.notification_object_sn_desc));
                                    item.setLink(ParseJSON.getString(jsonObjectSingle, API.notification_object_sn_link));
                                    item.setDate(ParseJSON.getString(jsonObjectSingle, API.notification_object_sn_datetime));
                                    String redirect = ParseJSON.getString(jsonObjectSingle, API.notification_object_redirect);
                                    // Maps the redirect string onto RedirectType. A value not
                                    // listed here leaves setRedirectType uncalled for that item,
                                    // and only ongoing_campaigns also reads the campaign method.
                                    switch (redirect) {
                                        case "home":
                                            item.setRedirectType(RedirectType.home);
                                            break;
                                        case "latest_invitations":
                                            item.setRedirectType(RedirectType.latest_invitations);
                                            break;
                                        case "collaborations":
                                            item.setRedirectType(RedirectType.collaborations);
                                            break;
                                        case "ongoing_campaigns":
                                            item.setRedirectType(RedirectType.ongoing_campaigns);
                                            item.setCamp_method(ParseJSON.getString(jsonObjectSingle, API.notification_object_camp_method));
                                            break;
                                        case "accpt_invitations":
                                            item.setRedirectType(RedirectType.accpt_invitations);
                                            break;
                                    }
                                    // The inf_data object supplies the image and username.
                                    // getJSONObject throws JSONException if it is absent, which
                                    // ends the loop at that entry.
                                    JSONObject inf_data = jsonObjectSingle.getJSONObject(API.notification_object_inf_data);
                                    item.setImage(ParseJSON.getString(inf_data, API.notification_object_user_img));
                                    item.setUsername(ParseJSON.getString(inf_data, API.notification_object_username));
                                    arrayList.add(item);
                                }
                            }
                            isNextPage = true;
                            notificationResult.campaignsSccess(arrayList, total_count);

                        } catch (JSONException e) {
                            // On a parse failure the callback still fires as a success, with the
                            // items added before the failing entry and the count read so far.
                            notificationResult.campaignsSccess(arrayList, total_count);
                            e.printStackTrace();
                        }
                    }

                    // Failed requests are passed on to campaignsFailed with the response text.
                    @Override
                    public void onError(String response) throws JSONException {
                        notificationResult.campaignsFailed(response);
                    }
                });
    }


    /**
     * The callback for doNotification. campaignsFailed is invoked only when the request fails.
     */
    public interface NotificationResult {
        void campaignsSccess(ArrayList<NotificationsItem> item, int total_count);
        void campaignsFailed(String message);
    }

    /**
     * Sends only the API key and stores the returned count in the static notificationCount;
     * nothing is reported back. The request is asynchronous, so the field changes after this
     * method returns.
     */
    public void doGetCount() {
        arrayList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI,  TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonMainObject = new JSONObject(response);
                    // On an error reply notificationCount keeps its previous value.
                    if (jsonMainObject.has(API.VariableError)) {
                        arrayList = new ArrayList<>();
                    } else {
                        JSONObject notification_object_list = jsonMainObject.getJSONObject(API.notification_object_list);
                        if (notification_object_list.has(API.notification_object_count))
                            notificationCount = ParseJSON.getString(notification_object_list, API.notification_object_count);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Request failures are ignored, which leaves notificationCount unchanged.
            @Override
            public void onError(String response) throws JSONException {

            }
        });
    }

    /**
     * Sends the same count request as doGetCount but leaves arrayList untouched, so a list already
     * loaded by doNotification survives the refresh.
     */
    public void updateGetCount() {
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, progressActivity).StringVolley(params, keyAPI,  TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonMainObject = new JSONObject(response);
                    if (!jsonMainObject.has(API.VariableError)) {
                        JSONObject notification_object_list = jsonMainObject.getJSONObject(API.notification_object_list);
                        if (notification_object_list.has(API.notification_object_count))
                            notificationCount = ParseJSON.getString(notification_object_list, API.notification_object_count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) throws JSONException {

            }
        });
    }
}
