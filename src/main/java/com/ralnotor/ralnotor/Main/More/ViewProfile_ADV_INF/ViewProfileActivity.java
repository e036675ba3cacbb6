/*
 * Shows a user's public profile as a web page. onCreate lays out the screen and reads a
 * UserBasicInfo from the launching Intent. getUserInfo posts the API key and profile id to the
 * public-profile endpoint. When that succeeds, preparingWebView loads a profile URL built from the
 * user name, and progressActivity switches between loading and content as the page loads. The
 * other methods set up horizontal lists that switch to empty-state layouts, open links in
 * WebViewActivity and load a round avatar; each needs its views and lists assigned before it runs.
 */
package com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Common.WebViewActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout.InfAboutObject;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout.TopBrandAffinitiesAdapter;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives.CampaignCategoriesAdapter;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives.ObjectivesObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.RecentlyCollaborated.MyProfileRecentlyCollaboratedAdapter;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.RecentlyCollaborated.MyProfileRecentlyCollaboratedItem;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.SavedCampaigns.MyProfileSavedCampaignsAdapter;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.SavedCampaigns.MyProfileSavedCampaignsItem;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.SocialProfile.MyProfileSocialAdapter;
import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.PreviousCapmObject;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsObject;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.DataCore.MyCampAdapter;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.DataCore.MyProductAdapter;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class ViewProfileActivity extends RalnoTorActivity {


    /**
     * Set from the title field in initLayout, then cleared again when the profile request starts.
     */
    public TextView textViewTitle;
    LinearLayout linearLayoutBack;

    TextView textViewUserName;
    TextView textViewFullName , textViewBiography;
    TextView textViewGender , textViewAddress;
    TextView textViewState ,textViewEmail, textViewCity;

    /**
     * Swapped with loadingIndicatorView by setImageCircularUrl, so only one of the two is visible
     * at a time.
     */
    CircleImageView imageViewAdvUser;
    AVLoadingIndicatorView loadingIndicatorView;

    /* ********************************* Interests **********************************************/

    private ArrayList<ObjectivesObject> arrayListInterests;

    /* ********************************** Social Profile ***************************************/

    ArrayList<SocialMediaAccountsObject> arrayListSocialMedia;

    /* ******************************* Saved Campaigns ******************************************/

    public ArrayList<MyCampaignsObject> arrayListSaveCamp;
    ArrayList<MyProfileSavedCampaignsItem> arrayListSavedCampaigns;

    /* ******************************* Collaborated *********************************************/

    ArrayList<MyProfileRecentlyCollaboratedItem> arrayListCollaborated;

    /* ******************************** Previous Campaigns ************************************/

    ArrayList<PreviousCapmObject> arrayListProduct;

    /* ********************************** My Campaigns ***********************************/

    ArrayList<PreviousCapmObject> arrayListMyCampaigns;

    /* ******************************** Affinities Brand and Media Kit **************************/

    TextView textViewPDFBrand;
    LinearLayout linearLayoutAttachBrandPDF;
    LinearLayout linearLayoutAttachMediaKitPDF;
    LinearLayout linearLayoutBrand;
    LinearLayout linearLayoutCampaign;
    ArrayList<InfAboutObject> arrayListBrand;

    /* ********************************** PDF ***************************************************/

    String pdf = "";
    String brand_guideline = "";
    String inf_media_kit = "";
    /**
     * The only view that shows profile content; initLayout configures it and preparingWebView
     * gives it a client and a URL.
     */
    private WebView myWebView;


    /* ******************************** Recycler View **************************************/
    CampaignCategoriesAdapter campaignCategoriesAdapter;
    /**
     * Each initializing method builds a new adapter, replacing any earlier one and its list
     * binding.
     */
    MyProfileSocialAdapter myProfileSocialAdapter;
    MyProfileSavedCampaignsAdapter savedCampaignsAdapter;
    MyProfileRecentlyCollaboratedAdapter myProfileRecentlyCollaboratedAdapter;
    MyProductAdapter myPreviousCampaignsAdapter;
    MyCampAdapter myCampAdapter;
    TopBrandAffinitiesAdapter affinitiesAdapter;

    RecyclerView recyclerViewCategory;
    RecyclerView recyclerViewSocialProfile;
    RecyclerView recyclerViewSavedCampaigns;
    RecyclerView recyclerViewRecentlyCollaborated;
    RecyclerView recyclerViewMyProduct;
    RecyclerView recyclerViewMyCampaigns;
    RecyclerView recyclerViewBrandAffinities;

    LinearLayout linearItemMyCampaigns;
    LinearLayout linearItemMyProduct;
    LinearLayout linearItemCategories;
    LinearLayout linearLayoutPriceInf;
    LinearLayout linearLayoutMyProduct;
    LinearLayout linearLayoutMyCampaigns;
    LinearLayout linearLayoutSocialProfile;
    LinearLayout linearLayoutSavedCampaigns;
    LinearLayout linearLayoutRecentlyCollaborated;

    /**
     * Shown in place of the matching RecyclerView when its list is empty, and hidden otherwise.
     */
    LinearLayout linearLayoutCollaboratedNoData;
    LinearLayout linearLayoutSocialNoData;
    LinearLayout linearLayoutSavedCampaignsNoData;

    TextView textViewPDFcampaign;
    TextView textViewPriceInf;
    TextView textViewPlace;


    /**
     * Shared by the Volley request and the WebViewClient, so whichever runs last decides between
     * the loading and the content state.
     */
    ProgressActivity progressActivity;

    /**
     * Passed to VolleyResponse with the profile request.
     */
    public static String TAG = "ViewProfileActivity";
    /**
     * Extra key under which callers put the UserBasicInfo as a Serializable.
     */
    public static final String userInfoObjectKey = "userInfo";

    /**
     * Looked up by id on every call rather than kept in a field.
     */
    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    /**
     * initLayout must run before getUserInfo, because getUserInfo calls progressActivity and
     * textViewTitle, which are null until initLayout finds them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web-view layout is used, so findViewById only resolves ids that this layout
        // contains.
        setContentView(R.layout.activity_web_view);

        initLayout();
        initListeners();

        // If the extra is missing, getSerializableExtra returns null, no request is sent and the
        // web view never loads a page.
        UserBasicInfo userBasicInfoObject = (UserBasicInfo) getIntent().getSerializableExtra(userInfoObjectKey);
        if(userBasicInfoObject != null) {
            getUserInfo(userBasicInfoObject);
        }




    }

    /**
     * Finds the title, back button, progress container and web view, then sets up the web view
     * before any URL is loaded.
     */
    void initLayout() {

        textViewTitle = (TextView)findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout)findViewById(R.id.linearLayoutBack);

        progressActivity = (ProgressActivity)findViewById(R.id.progressActivity);

        myWebView = (WebView) findViewById(R.id.webView);

        myWebView.setScrollContainer(true);

        // Together with setUseWideViewPort below, the page honours its viewport meta tag and
        // starts zoomed out so its full width fits the screen.
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        myWebView.getSettings().setUseWideViewPort(true);

        // JavaScript is on, so scripts in the loaded profile page run inside this activity's
        // WebView.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);

        // The title field is initialised to an empty string when the object is built, so the text
        // set here is empty.
        textViewTitle.setText(title);
    }

    /**
     * preparingWebView loads its own url parameter, which shadows this field, so the field keeps
     * its empty value.
     */
    private String url = "";
    private String title = "";

    /**
     * Replaces the WebViewClient on every call and then starts loading, so the progress callbacks
     * below are attached before the first page event can fire.
     */
    public void preparingWebView(String url) {

          myWebView.setWebViewClient(new WebViewClient() {

              @Override
              public void onPageStarted(WebView view, String url, Bitmap favicon) {



                  super.onPageStarted(view, url, favicon);
                  // Resets the scroll position so a newly started page is shown from the top
                  // instead of where the previous page was left.
                  view.scrollTo(0,0);
                  // Fires for each page start, including redirects, so the loading state can be
                  // shown more than once for a single load.
                  progressActivity.showLoading();

              }

              @Override
              public void onPageFinished(WebView view, String url) {
                  super.onPageFinished(view, url);
                  progressActivity.showContent();
              }

              @Override
              public void onReceivedError(WebView view, WebResourceRequest request,
                                          WebResourceError error) {
                  super.onReceivedError(view, request, error);
                    // Ends the loading state on error so the spinner does not stay up. This
                    // overload is only called on API 23 and later, and it also fires for failed
                    // sub-resources, not only the main page.
                    progressActivity.showContent();
              }
          });

        // Loads the parameter value, for example the value built in getUserInfo's success
        // callback.
        myWebView.loadUrl(url);
      }

    /**
     * The back layout closes the activity the same way as the system back key.
     */
    void initListeners() {

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the profile request and, on success, hands a URL built from the user name to the web
     * view; the response body itself is not read.
     */
    private void getUserInfo(UserBasicInfo userBasicInfoObject) {

        /* initializing ArrayList */
        arrayListInterests = new ArrayList<ObjectivesObject>();
        // Recreated on each call, so a repeat request starts these lists empty again.
        arrayListSocialMedia = new ArrayList<SocialMediaAccountsObject>();
        arrayListSaveCamp = new ArrayList<MyCampaignsObject>();
        arrayListCollaborated = new ArrayList<MyProfileRecentlyCollaboratedItem>();
        arrayListProduct = new ArrayList<PreviousCapmObject>();
        arrayListMyCampaigns = new ArrayList<PreviousCapmObject>();

        progressActivity.showLoading();

        // Clears the header while the request is in flight.
        textViewTitle.setText("");

        HashMap<String,String> params = new HashMap<>();
        // The session's API key and the viewed user's id are the request parameters; the user id
        // comes from the Intent extra.
        params.put(API.VariableAPI_KEY , userSessionManager.getApiKey());
        params.put(API.profile_id , userBasicInfoObject.getUserId());
        new VolleyResponse(this,progressActivity).StringVolley(params, API.key_public_profile, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {

                // The profile itself is shown as a web page
                String url = API.URLShowProfile+userBasicInfoObject.getUserName();

                // The URL is API.URLShowProfile with the user name appended. For a user name of
                // "sam", the page requested is that base followed directly by "sam", with no
                // separator added here.
                preparingWebView(url);

            }

            @Override
            public void onError(String message) throws JSONException {

            }


        });

    }

    /**
     * A GridLayoutManager with a span count of 1 in horizontal orientation lays the items out as a
     * single scrolling row. The method needs arrayListInterests to have been created by
     * getUserInfo, or the size check throws.
     */
    void initializingRecyclerViewCategory() {

        // With zero interests, the placeholder layout is shown and the list is hidden, so no
        // adapter is built.
        if(arrayListInterests.size() == 0) {
            linearItemCategories.setVisibility(VISIBLE);
            recyclerViewCategory.setVisibility(GONE);
        } else {
            linearItemCategories.setVisibility(View.GONE);
            recyclerViewCategory.setVisibility(VISIBLE);

            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewCategory.setLayoutManager(layoutManager);
            recyclerViewCategory.setItemAnimator(new DefaultItemAnimator());
            recyclerViewCategory.setHasFixedSize(true);
            campaignCategoriesAdapter = new CampaignCategoriesAdapter(this, arrayListInterests);
            recyclerViewCategory.setAdapter(campaignCategoriesAdapter);

        }
    }

    /**
     * Same empty-versus-list switch as the category list. Nested scrolling is turned off so the
     * horizontal row does not take over vertical scroll gestures from an enclosing scroll view.
     */
    void initializingRecyclerViewSocialProfile() {

        if(arrayListSocialMedia.size() == 0)
        {
            recyclerViewSocialProfile.setVisibility(GONE);
            linearLayoutSocialNoData.setVisibility(VISIBLE);
        }else
        {
            recyclerViewSocialProfile.setVisibility(VISIBLE);
            linearLayoutSocialNoData.setVisibility(GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewSocialProfile.setLayoutManager(layoutManager);
            recyclerViewSocialProfile.setHasFixedSize(true);
            myProfileSocialAdapter = new MyProfileSocialAdapter(this,arrayListSocialMedia);
            recyclerViewSocialProfile.setAdapter(myProfileSocialAdapter);
            recyclerViewSocialProfile.setNestedScrollingEnabled(false);


        }


    }

    /**
     * Shows the collaborated items as a horizontal row, or the no-data layout when
     * arrayListCollaborated is empty. The list is created by getUserInfo.
     */
    void initializingRecyclerViewCollaborated() {

        if(arrayListCollaborated.size() == 0)
        {
            recyclerViewRecentlyCollaborated.setVisibility(GONE);
            linearLayoutCollaboratedNoData.setVisibility(VISIBLE);
        }else
        {
            recyclerViewRecentlyCollaborated.setVisibility(VISIBLE);
            linearLayoutCollaboratedNoData.setVisibility(GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewRecentlyCollaborated.setLayoutManager(layoutManager);
            recyclerViewRecentlyCollaborated.setHasFixedSize(true);
            myProfileRecentlyCollaboratedAdapter = new MyProfileRecentlyCollaboratedAdapter(this,arrayListCollaborated);
            recyclerViewRecentlyCollaborated.setAdapter(myProfileRecentlyCollaboratedAdapter);
            recyclerViewRecentlyCollaborated.setNestedScrollingEnabled(false);

        }


    }

    /**
     * Uses arrayListMyCampaigns with MyCampAdapter. On an empty list, only linearItemMyCampaigns
     * is shown.
     */
    void initializingRecyclerViewMyCampign() {

        if(arrayListMyCampaigns.size() == 0)
        {
            recyclerViewMyCampaigns.setVisibility(GONE);
            linearItemMyCampaigns.setVisibility(VISIBLE);
        }else
        {
            recyclerViewMyCampaigns.setVisibility(VISIBLE);
            linearItemMyCampaigns.setVisibility(GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewMyCampaigns.setLayoutManager(layoutManager);
            recyclerViewMyCampaigns.setHasFixedSize(true);
            myCampAdapter = new MyCampAdapter(this,arrayListMyCampaigns);
            recyclerViewMyCampaigns.setAdapter(myCampAdapter);
            recyclerViewMyCampaigns.setNestedScrollingEnabled(false);

        }


    }

    /**
     * Binds arrayListProduct through MyProductAdapter, which is stored in
     * myPreviousCampaignsAdapter. With no products, only the linearItemMyProduct placeholder is
     * shown.
     */
    void initializingRecyclerViewMyProduct() {

        if(arrayListProduct.size() == 0)
        {
            recyclerViewMyProduct.setVisibility(GONE);
            linearItemMyProduct.setVisibility(VISIBLE);
        }else
        {
            recyclerViewMyProduct.setVisibility(VISIBLE);
            linearItemMyProduct.setVisibility(GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewMyProduct.setLayoutManager(layoutManager);
            recyclerViewMyProduct.setHasFixedSize(true);
            myPreviousCampaignsAdapter = new MyProductAdapter(this,arrayListProduct);
            recyclerViewMyProduct.setAdapter(myPreviousCampaignsAdapter);
            recyclerViewMyProduct.setNestedScrollingEnabled(false);

        }

    }

    /**
     * Binds arrayListSaveCamp, the list of MyCampaignsObject, and not arrayListSavedCampaigns.
     */
    void initializingRecyclerViewSavedCampaigns() {

        if(arrayListSaveCamp.size() == 0)
        {
            recyclerViewSavedCampaigns.setVisibility(GONE);
            linearLayoutSavedCampaignsNoData.setVisibility(VISIBLE);
        }else
        {
            recyclerViewSavedCampaigns.setVisibility(VISIBLE);
            linearLayoutSavedCampaignsNoData.setVisibility(GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewSavedCampaigns.setLayoutManager(layoutManager);
            recyclerViewSavedCampaigns.setHasFixedSize(true);
            savedCampaignsAdapter = new MyProfileSavedCampaignsAdapter(this,arrayListSaveCamp);
            recyclerViewSavedCampaigns.setAdapter(savedCampaignsAdapter);
            recyclerViewSavedCampaigns.setNestedScrollingEnabled(false);

        }


    }

    /**
     * Has no empty check and binds whatever affinitiesAdapter currently holds; a null adapter
     * leaves the RecyclerView with no items.
     */
    void initializingRecyclerViewBrand() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBrandAffinities.setLayoutManager(layoutManager);
        recyclerViewBrandAffinities.setHasFixedSize(true);
        recyclerViewBrandAffinities.setAdapter(affinitiesAdapter);
        recyclerViewBrandAffinities.setNestedScrollingEnabled(false);

    }

    /**
     * The activity is closed whether or not the superclass handling has already done so.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Empty, so a restored connection does not resend the profile request or reload the page.
     */
    @Override
    public void onResumeNetwork() {

    }


    /**
     * Opens the link in a separate WebViewActivity, passing it under the "url" and "title" extras,
     * instead of replacing this screen's page.
     */
    public void goWebView(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        this.startActivity(intent);
    }

    /**
     * Hides the avatar and shows the spinner until Picasso reports a result; both views must be
     * bound before this is called.
     */
    public void setImageCircularUrl(String imageUrl) {

        imageViewAdvUser.setVisibility(GONE);
        loadingIndicatorView.setVisibility(VISIBLE);

        // The image is scaled and center-cropped to 200 by 200 pixels before being placed in the
        // circular view, so wide or tall images are trimmed to a square.
        Picasso.with(getApplicationContext())
                .load(imageUrl)
                .resize(200,200)
                .centerCrop()
                .into(imageViewAdvUser, new Callback() {
                    @Override
                    public void onSuccess() {

                        imageViewAdvUser.setVisibility(View.VISIBLE);
                        loadingIndicatorView.setVisibility(GONE);

                    }

                    // On a failed load the avatar is still shown, using the no_image drawable, so
                    // the spinner never stays visible.
                    @Override
                    public void onError() {
                        imageViewAdvUser.setVisibility(View.VISIBLE);
                        loadingIndicatorView.setVisibility(GONE);
                        imageViewAdvUser.setImageResource(R.drawable.no_image);

                    }


                });
    }

}
