/*
 * Routes the app at launch to the welcome, login, saved-account, bond-select, trends or main
 * screen, depending on the stored API key and on extras sent by the screen that opened this one.
 * With a session to restore, it chains server calls: doLogin obtains an API key, doGetUserInfo
 * stores the profile, and then getSocailAccount, getInterested and doListSocial pick the final
 * screen. Each stage adds 25 to the shared progress value. Fields such as pass, userLogin,
 * isLoginSocialMedia and confirmAddAutoObject are set in onCreate and read by the later callbacks.
 * Every branch ends by starting another activity and finishing this one, except a failed request,
 * a dialog that is still open, or an empty social-media reply.
 */
package com.ralnotor.ralnotor.LaunchApp.SplachScreen;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.PushNotification.RegistrationIntentService;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.LaunchApp.ActivationAccount.ActivationAccountActivity;
import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.AccountItem;
import com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount.ChoosedSavedAccountActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.BondSelect.BondSelectActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.LaunchApp.SelectedYourTrends.SelectedTrendsActivity;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2.CampWizardStep2CategoryItem;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;
import com.ralnotor.ralnotor.R;
import com.ralnotor.ralnotor.Welcome.WelcomeActivity;
import com.ralnotor.ralnotor.dbRoom.MyAppDataBase;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Request tags passed to VolleyResponse, one per server call: TAG_Login for doLogin,
     * TAG_UsetInfo for doGetUserInfo, TAG_Social for getSocailAccount, TAG_Intrsted for
     * getInterested and TAG_List for doListSocial.
     */
    private static final String TAG_Login = "TAG_Login";
    private static final String TAG_UsetInfo = "TAG_UsetInfo";
    private static final String TAG_Social = "TAG_Social";
    private static final String TAG_Intrsted = "TAG_Intrsted";
    private static final String TAG_List = "TAG_List";
    /**
     * Read from launch extras, forwarded to BondSelectActivity, used by getSocailAccount when
     * calling getInterested, and stored by insertUser as "1" or "0".
     */
    public boolean isLoginSocialMedia=false;
    //    ====================Layout and other object=========================\\
    ProgressBar progressBar;
    public ImageView imageViewSplash;
    /**
     * Starts at 25 and grows by 25 at each stage. On a full login path doLogin shows 25,
     * doGetUserInfo raises it to 50, a non-"0" user type raises it to 75, getInterested to 100,
     * and doListSocial adds another 25.
     */
    int progressBarValue = 25;
    LinearLayout linearItem;
    Handler handler = new Handler();
    ShearedPreference sharedPreferences;
    /**
     * Static, so one Room instance is shared by every instance of this activity; onCreate closes
     * the earlier one before building a new one.
     */
    static MyAppDataBase dataBase;
    /**
     * Credentials sent by doLogin; pass is also saved to preferences and to the local account row
     * after user info arrives.
     */
    String pass = "";
    String userLogin = "";
    String is_inf = "";
    ArrayList<CampWizardStep2CategoryItem> arrayListCategory;
    ArrayList<ItemObject> arrayListListSocial;
    ArrayList<CampWizardStep2CategoryItem> arrayListAll;
    public ProgressActivity progressActivity;
    /**
     * Only set when this screen is opened from LoginActivity. When it is non-null, getInterested
     * routes through doListSocial, and the object is passed on as the "object" extra.
     */
    ConfirmAddAutoObject confirmAddAutoObject;
    private static final String TAG = "SplashScreenActivity";

    /**
     * Window flags must be requested before setContentView, and the views must be bound before any
     * branch below touches progressBar, imageViewSplash or linearItem.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        sharedPreferences = new ShearedPreference(SplashScreenActivity.this);
        initLayout();
        getPackageHash();
        Intent intent=new Intent(this,RegistrationIntentService.class);
        startService(intent);
        // Closes the connection left by an earlier instance before the static field is replaced.
        if (dataBase != null)
            dataBase.close();
        // allowMainThreadQueries is needed because insertUser writes to the database from a
        // network callback on the main thread.
        dataBase = Room.databaseBuilder(this, MyAppDataBase.class, "ralnotor.db").allowMainThreadQueries().build();
        // A stored key with the LoginActivity extra means the login already happened, so only user
        // info is fetched. Otherwise an empty key is treated as no session, and stored credentials
        // are used to log in again only when both email and password are non-empty.
        if (sharedPreferences.getApiKey() != null) {
            if (getIntent().getBooleanExtra("LoginActivity", false)) {
                pass = getIntent().getStringExtra("pass");
                userLogin = getIntent().getStringExtra("userLogin");
                isLoginSocialMedia=getIntent().getBooleanExtra("isLoginSocialMedia",false);
                confirmAddAutoObject = (ConfirmAddAutoObject) getIntent().getSerializableExtra("confirmAddAutoObject");
                doGetUserInfo();
            } else {
                if (sharedPreferences.getApiKey().equals("") || sharedPreferences.getApiKey() == null) {
                    prepareLayout();
                } else {
                    pass = sharedPreferences.getPassword();
                    userLogin = sharedPreferences.getEmail();
                    if (!pass.equals("") && !userLogin.equals("")) {
                        doLogin();
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
            }
        } else {
            // With no stored key, credentials arrive as extras from the activation or
            // saved-account screens and a full login is run; any other launch shows the plain
            // splash.
            if (getIntent().getBooleanExtra("ActivationAccountActivity", false)) {
                pass = getIntent().getStringExtra("pass");
                userLogin = getIntent().getStringExtra("userLogin");
                imageViewSplash.setImageResource(R.drawable.logo_v3);
                doLogin();
                linearItem.setBackground(getResources().getDrawable(R.mipmap.bg_splash));
            } else if (getIntent().getBooleanExtra("ChoosedSavedAccountActivity", false)) {
                pass = getIntent().getStringExtra("pass");
                isLoginSocialMedia=getIntent().getBooleanExtra("isLoginSocialMedia",false);
                userLogin = getIntent().getStringExtra("userLogin");
                linearItem.setBackground(getResources().getDrawable(R.mipmap.bg_splash));
                imageViewSplash.setImageResource(R.drawable.logo_v3);
                doLogin();

            } else {
                prepareLayout();
            }
        }
    }


    //    //    =================================================Other=================================================\\\
//    //    =================================================Other=================================================\\\
//    //    =================================================Other=================================================\\\
    void initLayout() {
        // Binds the views used by the progress updates and by VolleyResponse, which receives
        // progressActivity for its loading and content states.
        imageViewSplash = (ImageView) findViewById(R.id.imageViewSplash);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        linearItem = findViewById(R.id.linearItem);
    }

    /**
     * Logs the Base64 form of the SHA-1 digest ("SHA" is the JCA alias) of each signing
     * certificate of the fixed package name. NO_WRAP keeps each hash on one log line. Lookup or
     * digest failures are only logged.
     */
    private void getPackageHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.ralnotor.ralnotor",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("SplashScreenActivity", "Hash  : " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("SplashScreenActivity", e.getMessage(), e);

        } catch (NoSuchAlgorithmException e) {
            Log.d("SplashScreenActivity", e.getMessage(), e);

        }
    }
    /**
     * Same digest as getPackageHash but for the caller's own package. Base64.DEFAULT adds a line
     * break to the encoded text, and every exception is caught and logged.
     */
    public static void printHashKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                final String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("AppLog", "key:" + keyHash + "=");
            }
        } catch (Exception e) {

            Log.e("AppLog", "error:", e);
        }
    }

    //    ============================================Connect to server=============================================================\
//    //    ============================================Get Info Of User=============================================================\
    void doGetUserInfo() {
        // Posts the stored API key to the user-information endpoint. On success it saves profile
        // fields to preferences and then branches on the user type; an error reply sends the user
        // to the saved-account chooser with the message shown as a toast.
        progressBarValue += 25;
        progressBar.setProgress(progressBarValue);

        HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        new VolleyResponse(SplashScreenActivity.this, progressActivity)
                .StringVolley(map, API.KeyUserInformation, TAG_UsetInfo, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject jsonObject = new JSONObject(result);

                        if (jsonObject.has(API.VariableUSER_INFO)) {

                            JSONObject jsonObject1 = ParseJSON.getObject(jsonObject, API.VariableUSER_INFO);

                            String id = ParseJSON.getString(jsonObject1, API.UserInformationID);
                            String type = ParseJSON.getString(jsonObject1,API.UserInformationType);
                            String fullName = ParseJSON.getString(jsonObject1, API.UserInformationFULL_NAME);;
                            String user_img = ParseJSON.getString(jsonObject1, API.UserInformationUser_img);;
                            String zip=ParseJSON.getString(jsonObject1, API.UserInformationZIP);;
                            String gender=ParseJSON.getString(jsonObject1, API.UserInformationGender);;
                            String username = ParseJSON.getString(jsonObject1, API.UserInformationUsername);;
                            String email= ParseJSON.getString(jsonObject1, API.UserInformationEmail);;
                            String password = ParseJSON.getString(jsonObject1, API.UserInformationPassword);;
                            String company = ParseJSON.getString(jsonObject1, API.UserInformationCompany);;
                            String address = ParseJSON.getString(jsonObject1, API.UserInformationAddress);;
                            ParseJSON.getString(jsonObject1, API.UserInformationUser_price);
                            String countryName = ParseJSON.getString(jsonObject1, API.UserInformationCountryName);;
                            String cityName = ParseJSON.getString(jsonObject1, API.UserInformationCityName);;
                            String CountryName = ParseJSON.getString(jsonObject1, API.UserInformationCountryName);;
                            String DOB = ParseJSON.getString(jsonObject1, API.UserInformationDOB);;
                            String MobileNumber= ParseJSON.getString(jsonObject1, API.UserInformationMobileNumber);
                            String stateName= ParseJSON.getString(jsonObject1, API.UserInformationStateName);
                            String is_inf=ParseJSON.getString(jsonObject1, API.UserInformation_is_inf);
                            String pdf_adv=ParseJSON.getString(jsonObject1, API.UserInformationbrand_guideline_url);
                            String pdf_inf=ParseJSON.getString(jsonObject1, API.UserInformationinf_media_kit_url);
                            sharedPreferences.setPDF_ADV(pdf_adv);
                            sharedPreferences.setPDF_INF(pdf_inf);
                            sharedPreferences.setEmail(email);
                            sharedPreferences.setUser_name(username);
                            sharedPreferences.setUserId(id);
                            // Saves the password this activity logged in with; the password field
                            // read from the reply above is not stored.
                            sharedPreferences.setPassword(pass);
                             String Addresses=CountryName+","+cityName+","+stateName+","+address;
                            // The balance is a nested object; its total is saved as the user
                            // price.
                            JSONObject c_total=ParseJSON.getObject(jsonObject1,"balance");
                            String amount=ParseJSON.getString(c_total, API.UserInformationc_total);
                            sharedPreferences.setuserPrice(amount);

                            // Type "0" skips the interests flow and hands id, credentials, image,
                            // API key and confirmAddAutoObject to BondSelectActivity with
                            // BondSelect "1".
                            if (type.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), BondSelectActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("full_name", username);
                                intent.putExtra("userLogin", email);
                                intent.putExtra("pass", pass);
                                intent.putExtra("user_img", user_img);
                                intent.putExtra("isLoginSocialMedia",isLoginSocialMedia);
                                intent.putExtra("BondSelect","1");
                                intent.putExtra("object",confirmAddAutoObject);
                                sharedPreferences.setUser_image(user_img);
                                intent.putExtra("api_key", sharedPreferences.getApiKey());
                                startActivity(intent);
                                finish();
                            } else {

                                progressBarValue += 25;
                                progressBar.setProgress(progressBarValue);
                             // Only when is_inf is "1" are social accounts checked, which decides
                             // the noSocialAccount flag; otherwise getInterested runs with both
                             // flags false.
                             if(is_inf.equals("1")){
                                 getSocailAccount();
                             }else {
                                 getInterested(false,false);
                             }
                                sharedPreferences.setUserType(type);
                                sharedPreferences.setUser_image(user_img);
                                // Adds the account to the local table that prepareLayout counts to
                                // choose between the login screen and the saved-account chooser.
                                insertUser(id, username, email, pass, user_img, type,countryName, cityName, address,
                                        stateName,company,DOB,fullName,gender,zip,MobileNumber);
                            }


                        } else if (jsonObject.has(API.VariableError)) {
                            String err = jsonObject.getString(API.VariableError);
                            startActivity(new Intent(SplashScreenActivity.this, ChoosedSavedAccountActivity.class));
                            Toast.makeText(SplashScreenActivity.this, err, Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {


                    }
                });
    }
    /**
     * Fetches the user's social accounts. An empty account list passes noSocialAccount = true to
     * getInterested, a non-empty one passes false. A JSON parse failure also passes true, and in
     * that case isLoginSocialMedia is passed as false.
     */
    void getSocailAccount() {

        HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());

        new VolleyResponse(this, progressActivity)
                .StringVolley(map, API.key_list_social_accounts, TAG_Social, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject object = ParseJSON.getObject(jsonObject, API.social_accounts_object_account_data);
                            JSONArray array = ParseJSON.getArray(object, API.social_accounts_object_ind_accounts);

                            if (array.length() == 0) {
                                getInterested(true,isLoginSocialMedia);
                            } else {
                                getInterested(false,isLoginSocialMedia);

                            }
                        } catch (JSONException e) {
                            // Treats a malformed reply as "no social accounts".
                            getInterested(true,false);

                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String result) throws JSONException {

                    }
                });

    }

    //    ============================================Connect to server=============================================================\
//      //    ============================================Get Info===============================================================\
    private void getInterested(boolean b,boolean isLoginSocialMedia) {

        // Fetches all interests, builds arrayListAll and the comma-joined ids of default-checked
        // items, then picks the next screen. b is the noSocialAccount flag and is forwarded
        // unchanged.
        arrayListCategory = new ArrayList<>();

        arrayListAll = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        // A one-element array so the anonymous callback can update the joined string, which must
        // stay effectively final to be captured.
        final String[] resultSelectedDefault = {""};

        final ArrayList<String> listSelectedDefault = new ArrayList<>();
        new VolleyResponse(this, progressActivity)
                .StringVolley(map, API.KeyInterests, TAG_Intrsted, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        progressActivity.showContent();
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.InterestsWishlists);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            final CampWizardStep2CategoryItem item = new CampWizardStep2CategoryItem();
                            item.setIcon_selected(ParseJSON.getString(jsonObject1,API.InterestSelected));
                            item.setIcon_unselected(ParseJSON.getString(jsonObject1,API.InterestUnSelected));
                            item.setIsSelected(ParseJSON.getString(jsonObject1,API.InterestIs_user_selected));
                            item.setName(ParseJSON.getString(jsonObject1,API.interes_tterm));
                            item.setId(ParseJSON.getString(jsonObject1,API.InterestId));
                            item.setRank(ParseJSON.getString(jsonObject1,API.interest_wishlist_rank));
                            item.setDefault_check(ParseJSON.getString(jsonObject1,API.interest_default_check));
                            String defaultCheck= ParseJSON.getString(jsonObject1,API.interest_default_check);
                            String idItem= ParseJSON.getString(jsonObject1,API.InterestId);
                            if(defaultCheck.equals("1")){
                                listSelectedDefault.add(idItem);
                                    // Re-joined on each match, so after the loop it holds every
                                    // default id in reply order; for example ids "3" and "7" with
                                    // default_check "1" give "3,7". With no defaults it stays "".
                                    resultSelectedDefault[0]= TextUtils.join(",",listSelectedDefault);


                            }


                            arrayListAll.add(item);


                        }
                        // Collections.sort is stable, so sorting by lower-cased name first and
                        // then by rank leaves items ordered by rank, with equal ranks in name
                        // order. For example, ranks 2 "beta", 1 "Zed", 2 "Alpha" become Zed,
                        // Alpha, beta.
                        Collections.sort(arrayListAll, new Comparator<CampWizardStep2CategoryItem>() {
                            @Override
                            public int compare(CampWizardStep2CategoryItem o1, CampWizardStep2CategoryItem o2) {
                                return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                            }
                        });
                        Collections.sort(arrayListAll, new Comparator<CampWizardStep2CategoryItem>() {
                            @Override
                            public int compare(CampWizardStep2CategoryItem lhs, CampWizardStep2CategoryItem rhs) {
                                // Integer.valueOf throws NumberFormatException if a rank is not a
                                // number; the subtraction assumes ranks small enough not to
                                // overflow.
                                return Integer.valueOf(lhs.getRank()) - Integer.valueOf(rhs.getRank());
                            }
                        });
                        // isEmpty stays true only when no interest has is_user_selected "1"; that
                        // case sends the user to SelectedTrendsActivity to pick interests, either
                        // directly or through doListSocial with check = true.
                        boolean isEmpty = true;
                        for (int j = 0; j < arrayListAll.size(); j++) {
                            CampWizardStep2CategoryItem item = arrayListAll.get(j);
                            if (item.getIsSelected().equals("1")) {
                                isEmpty = false;
                                break;
                            }
                        }
                        progressBarValue += 25;
                        progressBar.setProgress(progressBarValue);
                        if (isEmpty) {
                            if (confirmAddAutoObject != null) {
                                doListSocial(b,confirmAddAutoObject,true,arrayListAll,resultSelectedDefault[0]);
                            } else {
                                Intent intent = new Intent(SplashScreenActivity.this, SelectedTrendsActivity.class);
                                Bundle bundleArray = new Bundle();
                                bundleArray.putSerializable("CatObject", arrayListAll);
                                intent.putExtra("resultSelectedDefault", resultSelectedDefault[0]);
                                // BondSelect "0" marks this launch as coming from the splash,
                                // unlike the "1" sent from doGetUserInfo.
                                intent.putExtra("BondSelect","0");

                                intent.putExtra("noSocialAccount", b);
                                intent.putExtras(bundleArray);
                                startActivity(intent);
                                finish();
                            }
                        } else{
                            if (confirmAddAutoObject != null) {
                                // With interests already chosen, no category list or defaults are
                                // needed, so check is false and null and "" are passed.
                                doListSocial(b,confirmAddAutoObject,false,null,"");

                            }else {
                                OpenMainActivity(b,false);

                            }

                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {

                    }
                });
    }

    //    ============================================Connect to server=============================================================\

    public void OpenMainActivity(boolean b,boolean isSocialMedia) {
        // Final step when the user already has interests: opens the main screen with the
        // noSocialAccount and isSocialMedia flags and confirmAddAutoObject, then closes the
        // splash.
        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
        intent.putExtra("noSocialAccount", b);
        intent.putExtra("isSocialMedia",isSocialMedia);
        intent.putExtra("object",confirmAddAutoObject);
        startActivity(intent);
        finish();
    }

    //    ============================================Other=============================================================\
    public void doListSocial(boolean b,ConfirmAddAutoObject confirmAddAutoObject,boolean check,
                             ArrayList<CampWizardStep2CategoryItem> arrayListAll,String resultSelectedDefault) {
        // Fetches the list of social media networks and checks whether the confirmAddAutoObject
        // social id is among them; a match sets isSocialMedia to true for the next screen. check
        // chooses SelectedTrendsActivity, carrying arrayListAll and the defaults, over the main
        // screen. No progress view is passed here, and an empty reply only shows an alert and does
        // not navigate.
        arrayListListSocial = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(this, null)
                .StringVolley(map, API.key_add_socail_media_initiat, TAG_List, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        if (result.equals("")) {
                            CommonFunc.alert(SplashScreenActivity.this, getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = ParseJSON.getArray(jsonObject, API.socailmedia_apis_object);
                    boolean isFound=false;
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            ItemObject object1 = new ItemObject();
                            object1.setId(object.getString(API.social_media_object_id));
                            arrayListListSocial.add(object1);
                            // Compares as strings, so "5" and "05" do not match.
                            if (confirmAddAutoObject.getSocialId().equals(object.getString(API.social_media_object_id))) {
                                isFound=true;
                            }
                        }
                        progressBarValue += 25;
                        progressBar.setProgress(progressBarValue);
                        if (isFound) {
                            if (check) {
                                Intent intent = new Intent(SplashScreenActivity.this, SelectedTrendsActivity.class);
                                Bundle bundleArray = new Bundle();
                                bundleArray.putSerializable("CatObject", arrayListAll);
                                intent.putExtra("resultSelectedDefault", resultSelectedDefault);
                                intent.putExtra("noSocialAccount", b);
                                intent.putExtra("isSocialMedia",true);
                                intent.putExtra("object",confirmAddAutoObject);

                                intent.putExtras(bundleArray);
                                startActivity(intent);
                                finish();

                            } else {
                                OpenMainActivity(b,true);

                            }
                        } else {

                            if (check) {
                                Intent intent = new Intent(SplashScreenActivity.this, SelectedTrendsActivity.class);
                                Bundle bundleArray = new Bundle();
                                bundleArray.putSerializable("CatObject", arrayListAll);
                                intent.putExtra("resultSelectedDefault", resultSelectedDefault);
                                intent.putExtra("noSocialAccount", b);
                                intent.putExtra("isSocialMedia",false);
                                intent.putExtra("object",confirmAddAutoObject);
                                intent.putExtras(bundleArray);
                                startActivity(intent);
                                finish();
                            }else    OpenMainActivity(b,false);
                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {

                    }
                });

    }

    /**
     * Linear search of a fetched social list for the confirmAddAutoObject social id; it needs
     * confirmAddAutoObject to be non-null, and an empty list returns false.
     */
    private boolean fetchData(ArrayList<ItemObject> arrayListListSocial) {
        for (int y = 0; y < arrayListListSocial.size(); y++) {
            ItemObject object1 = arrayListListSocial.get(y);
            if (object1.getId().equals(confirmAddAutoObject.getSocialId())) {
                return true;
            }
        }

        return false;
    }

    //    ============================================Connect to server=============================================================\
//    //    ============================================Do Login=============================================================\
    void doLogin() {

        // Signs in with userLogin, pass, the push token, the OS value and the device name. A reply
        // with an API key stores it and continues with doGetUserInfo; an error with active "0"
        // offers account activation; any other error clears stored data and returns to
        // LoginActivity after the dialog.
        progressBar.setProgress(progressBarValue);

        HashMap<String, String> map = new HashMap<>();
        map.put(API.SingInParamUser, userLogin);
        map.put(API.SingInParamPass, pass);
        map.put(API.SingInParamToken, sharedPreferences.getToken());
        map.put(API.SingInParamOS, API.VariableAndroid);
        map.put(API.SingInParamDeviceName, getDeviceName());


        new VolleyResponse(SplashScreenActivity.this, progressActivity)
                .StringVolley(map, API.KeySingIn, TAG_Login, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has(API.VariableError)) {
                            if(jsonObject.has(API.VariableACTIVE) && jsonObject.getString(API.VariableACTIVE).equals("0")){
                                if (jsonObject.getString(API.VariableACTIVE).equals("0")) {

                                    // The cancel button of this dialog opens
                                    // ActivationAccountActivity with the login email, so the user
                                    // can activate the account before signing in again.
                                    MyAlertDialog dialog=new MyAlertDialog(SplashScreenActivity.this, getResources().getString(R.string.activate), "");

                                    dialog.setTitlel(getResources().getString(R.string.alert_signup_success));
                                    dialog.setMessage(getResources().getString(R.string.alert_signup_success_need_active));
                                    dialog.addButtonCancel(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(SplashScreenActivity.this, ActivationAccountActivity.class);
                                            intent.putExtra("Email", userLogin);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    dialog.show();

                                }
                            }else {
                                sharedPreferences.clearData();
                                final String err = jsonObject.getString(API.VariableError);

                                final MyAlertDialog alertDialogFragment = new MyAlertDialog(SplashScreenActivity.this, "", "");
                                alertDialogFragment.setTitlel("Alert");
                                alertDialogFragment.setMessage(err);
                                alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                        alertDialogFragment.dismiss();
                                    }
                                });
                                alertDialogFragment.show();

                            }

                        } else if (jsonObject.has(API.VariableAPI_KEY)) {
                            String api_key = jsonObject.getString(API.VariableAPI_KEY);
                            sharedPreferences.setKeyApi(api_key);
                            doGetUserInfo();
                        }
                    }


                    @Override
                    public void onError(String result) throws JSONException {

                    }
                });
    }
    //    //    ============================================Prepare Layout=============================================================\
    void prepareLayout() {
        // First launch goes to the welcome screen. Otherwise a background thread waits three
        // seconds, then opens LoginActivity if no saved accounts exist, or the saved-account
        // chooser if at least one does. The database query runs on that thread, not on the main
        // thread.
        if (sharedPreferences.getIsFirst()) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            progressBar.setVisibility(View.GONE);
            new Thread() {
                public void run() {
                    try {
                        sleep(3000);
                        if (dataBase.accountDao().getUser().size() == 0) {
                            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(SplashScreenActivity.this, ChoosedSavedAccountActivity.class));
                            finish();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


    //    ============================================Life Cycle=============================================================\
    @Override
    public void onPause() {
        // Hides any open soft keyboard before the activity pauses.
        CommonFunc.hideKeyboard(this);
        super.onPause();
    }
    //          ===================================Other=====================================\\

    void insertUser(String id, String name, String email, String password, String user_img, String type,
                    String CountryName, String cityName, String address, String stateName, String company,
                    String DOB, String FULL_NAME, String Gender, String ZIP, String MobileNumber) {
        // Builds the local account row from the user-info fields. Integer.parseInt turns an id
        // such as "42" into 42 and throws NumberFormatException for a non-numeric id;
        // isLoginSocialMedia is stored as "1" or "0".
        final String is_Login_Social_Media= isLoginSocialMedia ? "1" : "0";

        AccountItem item = new AccountItem();
        item.setUid(Integer.parseInt(id));
        item.setName(name);
        item.setEmail(email);
        item.setPass(password);
        item.setUrl_image(user_img);
        item.setUserType(type);
        item.setCompany(company);
        item.setDob(DOB);
        item.setFull_name(FULL_NAME);
        item.setGender(Gender);
        item.setZIP(ZIP);
        item.setMobile_number(MobileNumber);
        item.setCity(cityName);
        item.setCountry(CountryName);
        item.setAddress(address);
        item.setState(stateName);
        item.setIsLoginSocialMedia(is_Login_Social_Media);
        dataBase.accountDao().insertAll(item);

    }
    /**
     * Avoids repeating the brand: manufacturer "Acme" with model "Acme X1" gives "Acme X1", and
     * with model "X1" it also gives "Acme X1". startsWith is case-sensitive, so "acme X1" would
     * become "Acme acme X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }


}
