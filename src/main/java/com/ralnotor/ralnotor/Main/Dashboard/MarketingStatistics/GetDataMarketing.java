/*
 * Requests the dashboard campaign summary with the stored API key and turns the reply into display
 * data for the dashboard. The success object yields three campaign counts and a list of
 * recommendations. The counts become three statistic cards whose colours depend on whether the
 * user is an influencer. The constructor only stores its collaborators, and nothing is sent until
 * doMyCampaigns is called. Results reach the caller only through the MyMarketing callbacks, which
 * run once the request has finished.
 */
package com.ralnotor.ralnotor.Main.Dashboard.MarketingStatistics;

import android.content.Context;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Dashboard.Recommendations.RecommendationsItem;
import com.ralnotor.ralnotor.Main.Dashboard.Recommendations.RecommendationsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataMarketing {

	public Context context;
	public String TAG;
	public String keyAPI;
	/**
	 * Filled in a fixed order: total, ongoing, then completed campaigns. It is public and replaced
	 * on each request, so a caller reading it directly sees only the latest call's list.
	 */
	public ArrayList<MarketingStatisticsObject> arrayList;
	/**
	 * Recommendations in the order the server lists them. Entries whose redirect value is not
	 * recognised are still included.
	 */
	ArrayList<RecommendationsObject> recommendationsArrayList;

	public ProgressActivity progressActivity;
	public ShearedPreference sharedPreferences;
	public GetDataMarketing(Context context, String TAG, String keyAPI,
			ProgressActivity progressActivity) {

		this.context = context;
		this.progressActivity = progressActivity;
		this.TAG = TAG;
		this.keyAPI = keyAPI;
		sharedPreferences = new ShearedPreference(context);
	}

	/**
	 * Both lists are replaced on every call, so a repeated call hands out new lists rather than
	 * appending to the old ones. Results arrive later through the callback, and a failed
	 * request is reported through campaignsFailed.
	 */
	public void doMyCampaigns(final MyMarketing myMarketing) {
		arrayList = new ArrayList<MarketingStatisticsObject>();
		recommendationsArrayList = new ArrayList<RecommendationsObject>();

		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The API key is read from ShearedPreference when the request is made rather than when the
		// object is built, so a key changed in between is picked up.
		hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
		new VolleyResponse(context, progressActivity).StringVolley(hashMap,
				keyAPI, TAG, new VolleyResponse.OnResponse() {
					@Override
					public void onSuccess(String result) throws JSONException {
						JSONObject jsonObject = new JSONObject(result);
						// The reply is unwrapped to its success object. The counts stay as strings
						// and are joined to the card text unchanged, so "5" becomes "5 Total
						// Campaigns".
						jsonObject = ParseJSON.getObject(jsonObject,
								API.get_dashboard_array_success);
						final String totalCampaigns = ParseJSON.getString(
								jsonObject, API.get_dashboard_object_total_camp);
						String ongoingCampaigns = ParseJSON.getString(
								jsonObject,
								API.get_dashboard_object_ongoing_camp_count);
						String complatedCampaigns = ParseJSON
								.getString(
										jsonObject,
										API.get_dashboard_object_completed_camp_count);
						JSONArray jsonArray = ParseJSON.getArray(jsonObject,
								"recommandation");

						// jsonObject is reused as the loop cursor, so the success object can no
						// longer be reached after this loop. All three counts must therefore be
						// read before the loop starts.
						for (int i = 0; i < jsonArray.length(); i++) {
							jsonObject = jsonArray.getJSONObject(i);
							RecommendationsObject object = new RecommendationsObject();
							object.setImage(ParseJSON.getString(jsonObject,
									"icon"));
							object.setTitle(ParseJSON.getString(jsonObject,
									"text"));
							object.setStatus(ParseJSON.getString(jsonObject,
									"is_important"));
							String type = ParseJSON.getString(jsonObject,
									"redirect");

							// Maps each redirect string to a RecommendationsItem type. Any other
							// value, for example an empty string, skips setType, and the object is
							// still added to the list.
							switch (type) {
							case "profile_page": {
								object.setType(RecommendationsItem.UpdateProfile);
								break;
							}
							case "addpayment": {
								object.setType(RecommendationsItem.Recharge);
								break;
							}
							case "refferals": {
								object.setType(RecommendationsItem.Refer);
								break;
							}
							case "help": {
								object.setType(RecommendationsItem.Help);
								break;
							}
							default: {
								break;
							}
							}
							recommendationsArrayList.add(object);
						}

						// Both branches build the same texts and icons and differ only in colour.
						// The total card gets the camp drawable, while the ongoing card passes -1,
						// which the adapter treats as "draw a colour block instead of an icon".
						if (sharedPreferences.isInfluencer()) {

							arrayList
									.add(new MarketingStatisticsObject(
											R.drawable.camp,
											totalCampaigns + " Total Campaigns",
											"Your total campaign in the last 30 days.",
											context.getResources().getColor(
													R.color.colorPrimaryInf)));

							arrayList
									.add(new MarketingStatisticsObject(
											-1,
											ongoingCampaigns
													+ " Ongoing Campaigns",
											"Your ongoing campaigns in the last 30 days.",
											context.getResources().getColor(
													R.color.colorPrimaryInfDark)));

						} else {

							arrayList
									.add(new MarketingStatisticsObject(
											R.drawable.camp,
											totalCampaigns + " Total Campaigns",
											"Your total campaign in the last 30 days.",
											context.getResources().getColor(
													R.color.colorPrimaryAdv)));

							arrayList
									.add(new MarketingStatisticsObject(
											-1,
											ongoingCampaigns
													+ " Ongoing Campaigns",
											"Your ongoing campaigns in the last 30 days.",
											context.getResources().getColor(
													R.color.colorPrimaryDarkAdv)));
						}

						// Added after both branches, so the completed card is always third and
						// always yellow whatever the user type.
						arrayList
								.add(new MarketingStatisticsObject(
										-1,
										complatedCampaigns
												+ " Completed Campaigns",
										"Your Completed Campaigns in the last 30 days.",
										context.getResources().getColor(
												R.color.colorYellow)));
						// The lists are built even with no listener, so they can still be read
						// from the public fields afterwards.
						if (myMarketing != null)
							myMarketing.campaignsSccess(arrayList,
									totalCampaigns, ongoingCampaigns,
									complatedCampaigns, recommendationsArrayList);

					}

					@Override
					public void onError(String result) throws JSONException {
						// The error text is passed on unchanged, and nothing in either list is
						// touched on failure.
						if (myMarketing != null)
							myMarketing.campaignsFailed(result);
					}
				});
	}

	/**
	 * Callback pair for doMyCampaigns. Exactly one of the two methods runs for each request that
	 * reaches either response branch.
	 */
	public interface MyMarketing {
		public void campaignsSccess(
				ArrayList<MarketingStatisticsObject> arrayList,
				String totalCampaigns, String ongoingCampaigns,
				String complatedCampaigns,
				ArrayList<RecommendationsObject> recommendationsArrayList);

		public void campaignsFailed(String msgError);
	}

}
