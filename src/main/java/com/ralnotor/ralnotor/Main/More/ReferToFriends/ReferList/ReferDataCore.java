/*
 * Fetches the signed-in user's Google contacts feed with an access token and turns it into
 * ReferListObject rows in the activity's arrayList. It writes directly into the activity's
 * arrayList, progressActivity and myVolley, then calls its initializingRecyclerView. That call
 * happens on success and on error, so the list screen is always built once the request ends. On
 * error the list is the empty one created before the request.
 */
package com.ralnotor.ralnotor.Main.More.ReferToFriends.ReferList;

import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferDataCore {
    ReferListActivity activity;

    public ReferDataCore(ReferListActivity activity) {
        this.activity = activity;

    }

    /**
     * Despite the name, a new instance is returned on every call, so nothing is shared between
     * calls.
     */
    public static ReferDataCore sharedInstance(ReferListActivity activity) {
        return new ReferDataCore(activity);
    }


    /**
     * The same access token is sent with the feed request and also added to each contact's photo
     * URL.
     */
    public void getDate(final String access_token) {

        // The list is replaced before the request, so a failed request shows an empty list instead
        // of earlier results.
        this.activity.arrayList = new ArrayList<>();
        this.activity.progressActivity.showLoading();
        this.activity.myVolley.SetJsonRequest("https://www.google.com/m8/feeds/contacts/default/full?alt=json&max-results=10000&access_token=" + access_token, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        JSONObject data = new JSONObject(response);
                        // If there is no feed or no entry key, the list stays empty and the empty
                        // list is still shown.
                        if (data.has("feed")) {
                            JSONObject feedObject = data.getJSONObject("feed");
                            if (feedObject.has("entry")) {
                                JSONArray jsonArray = ParseJSON.getArray(feedObject, "entry");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject entryJSONObjectEmail = jsonArray.getJSONObject(i);

                                    // Entries that lack any one of gd$email, title or link are
                                    // skipped completely.
                                    if (entryJSONObjectEmail.has("gd$email") && entryJSONObjectEmail.has("title") && entryJSONObjectEmail.has("link")) {

                                        JSONObject titleJSONObject = entryJSONObjectEmail.getJSONObject("title");
                                        String name = titleJSONObject.getString("$t");

                                        JSONArray linkJSONArray = ParseJSON.getArray(entryJSONObjectEmail, "link");
                                        String urlPhoto = "";
                                        for (int j = 0; j < linkJSONArray.length(); j++) {
                                            JSONObject jsonObjectLink = linkJSONArray.getJSONObject(j);
                                            if ((jsonObjectLink.has("type") && jsonObjectLink.getString("type").equals("image/*"))) {
                                                urlPhoto = jsonObjectLink.getString("href") + "?access_token=" + access_token;
                                            }

                                        }

                                        // This array holds the gd$email entries, and each address
                                        // becomes its own row. A contact with two addresses gives
                                        // two rows with the same name and photo.
                                        JSONArray gdPhoneJSONArray = ParseJSON.getArray(entryJSONObjectEmail, "gd$email");
                                        for (int j = 0; j < gdPhoneJSONArray.length(); j++) {
                                            JSONObject jsonObjectPhone = gdPhoneJSONArray.getJSONObject(j);
                                            String emaill = jsonObjectPhone.getString("address");
                                            // An empty title is shown as No Name, and every row
                                            // starts unselected.
                                            activity.arrayList.add(new ReferListObject(name.equals("") ? "No Name" : name, emaill, urlPhoto, false));
                                        }
                                    }

                                }
                            }
                        }
                        // Runs even when nothing was added, so the list is always built after a
                        // successful response.
                        activity.progressActivity.showContent();
                        activity.initializingRecyclerView();
                    }



                    @Override
                    public void onError(String error) throws JSONException {
                        // No rows are added here, so the list built is the empty one from the
                        // start of getDate.
                        activity.progressActivity.showContent();
                        activity.initializingRecyclerView();
                    }
                }
                , "ReferListActivity");
    }

}
