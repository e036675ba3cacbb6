/*
 * Loads the signed-in user's basic profile from the server and fills the fragment's about section
 * with it. doGetUserInfo puts every field row into its loading state and sends the stored API key,
 * then passes the reply string to preparingDataUserInfo. That method parses the user-info object,
 * writes display text into the views, stores place, phone-prefix and birthday values on the
 * fragment, enables the edit rows and loads the avatar. An error object in the reply swaps the
 * content for the progress view's error screen, whose Retry button calls doGetUserInfo again.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About;

import android.view.View;

import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoDataCore {

    /**
     * Owner fragment; every view, preference and stored profile value this class touches lives on
     * it.
     */
    MyProfileAdvAboutFragment fragment;

    public UserInfoDataCore(MyProfileAdvAboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a new instance on each call rather than reusing one.
     */
    public static UserInfoDataCore sharedInstance(MyProfileAdvAboutFragment fragment) {
        return new UserInfoDataCore(fragment);
    }

    /**
     * Every field row shows a spinner until parsing finishes. The spinners are cleared when the
     * response holds a user-info object; an error reply covers them with the error view instead.
     */
    public void doGetUserInfo() {
        // Every row, including user name and price, enters its loading state before the request is
        // sent.
        fragment.ProgressBasicInfoFullName.isProgress(true);
        fragment.ProgressBasicInfoGender.isProgress(true);
        fragment.ProgressBasicInfoBirthday.isProgress(true);
        fragment.ProgressBasicInfoAddress.isProgress(true);
        fragment.ProgressBasicInfoZIP.isProgress(true);
        fragment.ProgressBasicInfoPhone.isProgress(true);
        fragment.ProgressBasicInfoCompany.isProgress(true);
        fragment.ProgressBasicInfoBiography.isProgress(true);
        fragment.ProgressBasicInfoUserName.isProgress(true);
        fragment.ProgressBasicInfoPrice.isProgress(true);
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, fragment.sharedPreferences.getApiKey());
        new VolleyResponse(fragment.getActivity(), fragment.progressActivity).StringVolley(param, API.KeyUserInformation, "MyProfileAdvAboutFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // The whole reply, error or not, goes to the parser, which chooses between filling
                // the views and showing the error screen.
                preparingDataUserInfo(result);
            }

            @Override
            public void onError(String error) throws JSONException {

            }
        });
    }

    /**
     * A reply holding neither the user-info key nor the error key changes nothing and leaves the
     * spinners running. A JSONException stops at the failing step, so views after it keep their
     * old text and the spinners and edit rows stay as they were.
     */
    public void preparingDataUserInfo(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.has(API.VariableUSER_INFO)) {
                JSONObject jsonObject = obj.getJSONObject(API.VariableUSER_INFO);
                ParseJSON.getString(jsonObject, API.UserInformationID);
                ParseJSON.getString(jsonObject, API.UserInformationType);
                // Every field is read as a string, so "null", "0" and "1" below are matched as
                // literal text.
                String fullName = ParseJSON.getString(jsonObject, API.UserInformationFULL_NAME);
                String image = ParseJSON.getString(jsonObject, API.UserInformationUser_img);
                String zip = ParseJSON.getString(jsonObject, API.UserInformationZIP);
                String gender = ParseJSON.getString(jsonObject, API.UserInformationGender);
                String userName = ParseJSON.getString(jsonObject, API.UserInformationUsername);
                String email = ParseJSON.getString(jsonObject, API.UserInformationEmail);
                ParseJSON.getString(jsonObject, API.UserInformationPassword);
                String company = ParseJSON.getString(jsonObject, API.UserInformationCompany);
                // Raw place values are kept on the fragment unfiltered, including a literal
                // "null"; only the display copies below drop it.
                fragment.address = ParseJSON.getString(jsonObject, API.UserInformationAddress);
                String user_price = ParseJSON.getString(jsonObject, API.UserInformationUser_price);
                fragment.textViewCountPrice.setText(user_price);
                fragment.cityName = ParseJSON.getString(jsonObject, API.UserInformationCityName);
                fragment.stateName = ParseJSON.getString(jsonObject, API.UserInformationStateName);
                fragment.country_name = ParseJSON.getString(jsonObject, API.UserInformationCountryName);
                fragment.idCity = ParseJSON.getString(jsonObject, API.UserInformationCityId);
                fragment.idState = ParseJSON.getString(jsonObject, API.UserInformationStateId);
                fragment.idCountry = ParseJSON.getString(jsonObject, API.UserInformationCountryId);
                String userDesc = ParseJSON.getString(jsonObject, API.UserInformationUserDesc);
                fragment.dob = ParseJSON.getString(jsonObject, API.UserInformationDOB);
                String phone = ParseJSON.getString(jsonObject, "phonenumber");

                fragment.textViewUserName.setText(userName);
                fragment.textViewEmail.setText(email);
                fragment.textViewFullName.setText(fullName);
                fragment.textViewPhone.setText(phone);
                // Gender "1" shows the Male string, and any other value, including an empty one,
                // shows Female.
                fragment.textViewGender.setText(gender.equals("1") ? fragment.getResources().getString(R.string.Male) : fragment.getResources().getString(R.string.Female));
                // A birthday given as the text "null" is shown as "---", while the stored dob
                // keeps the raw value.
                fragment.textViewDOB.setText(ParseJSON.getString(jsonObject, "dob").equals("null") ? "---" : ParseJSON.getString(jsonObject, "dob"));
                String cityName = fragment.cityName.equals("null") ? "" : fragment.cityName;
                String stateName = fragment.stateName.equals("null") ? "" : fragment.stateName;
                String address = fragment.address.equals("null") ? "" : fragment.address;
                // Country is not filtered, so country "A", city "null", state "S" and address "R"
                // display as "A,,S,R".
                fragment.textViewPlace.setText(fragment.country_name + "," + cityName + "," + stateName + "," + address);
                fragment.textViewZip.setText(zip);
                fragment.textViewCompany.setText(company);
                fragment.textViewBiography.setText(userDesc.equals("null") ? "" : userDesc);
                fragment.textViewPrefix.setVisibility(View.VISIBLE);
                // The phone code is kept on the fragment as well as shown in the prefix view made
                // visible above.
                fragment.prefixNumber = ParseJSON.getString(jsonObject, API.UserInformation_phone_code);
                fragment.textViewPrefix.setText(ParseJSON.getString(jsonObject,API.UserInformation_phone_code));
                fragment.mobile_tsent = ParseJSON.getString(jsonObject, "mobile_tsent");
                // A mobile_verify of "0" hides the Verify Now button, and any other value shows
                // it.
                if (ParseJSON.getString(jsonObject, "mobile_verify").equals("0")) {
                    fragment.buttonVerifyNow.setVisibility(View.GONE);
                } else {
                    fragment.buttonVerifyNow.setVisibility(View.VISIBLE);
                }

                if (!fragment.country_name.equals("")||!fragment.country_name.equals("null"))
                    fragment.countryObject=new ItemObject(fragment.idCountry,fragment.country_name);
                if (!fragment.stateName.equals("")||!fragment.stateName.equals("null"))
                    fragment.stateObject=new ItemObject(fragment.idState,fragment.stateName);
                if (!fragment.cityName.equals("")||!fragment.cityName.equals("null"))
                    fragment.cityObject=new ItemObject(fragment.idCity,fragment.cityName);

                // Edit rows are enabled only after the current values are written, so they are not
                // clickable while fields are still loading.
                fragment.linearLayoutEditUserName.setEnabled(true);
                fragment.linearLayoutEditFullName.setEnabled(true);
                fragment.linearLayoutEditGender.setEnabled(true);
                fragment.linearLayoutEditDOB.setEnabled(true);
                fragment.linearLayoutEditPlace.setEnabled(true);
                fragment.linearLayoutEditZip.setEnabled(true);
                fragment.linearLayoutEditMobileNumber.setEnabled(true);
                fragment.linearLayoutEditCompany.setEnabled(true);
                fragment.linearLayoutEditBiography.setEnabled(true);

                // imageViewUser is a static field read through the fragment class, not through
                // this fragment instance.
                MyProfileAdvAboutFragment.imageViewUser.setImageUrl(image);

                fragment.ProgressBasicInfoFullName.isProgress(false);
                fragment.ProgressBasicInfoGender.isProgress(false);
                fragment.ProgressBasicInfoBirthday.isProgress(false);
                fragment.ProgressBasicInfoAddress.isProgress(false);
                fragment.ProgressBasicInfoZIP.isProgress(false);
                fragment.ProgressBasicInfoPhone.isProgress(false);
                fragment.ProgressBasicInfoCompany.isProgress(false);
                fragment.ProgressBasicInfoBiography.isProgress(false);
                fragment.ProgressBasicInfoUserName.isProgress(false);
                fragment.ProgressBasicInfoPrice.isProgress(false);
            } else if (obj.has(API.VariableError)) {
                // The server's error text is shown as a failed request is, and Retry asks again
                // with the content back, where doGetUserInfo restarts the spinners.
                fragment.progressActivity.showError(fragment.getResources().getDrawable(R.drawable.alert_error),
                        fragment.getResources().getString(R.string.progressActivityErrorTitlePlaceholder),
                        obj.getString(API.VariableError), "Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.progressActivity.showContent();
                                doGetUserInfo();
                            }
                        });
            }
        } catch (JSONException e) {
            // Parsing failures are only logged; no error screen is shown for them.
            e.printStackTrace();
        }
    }

}
