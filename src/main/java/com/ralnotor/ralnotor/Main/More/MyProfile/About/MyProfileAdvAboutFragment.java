/*
 * Builds the profile About screen for either user type: it inflates one layout, binds its views
 * into fields, hooks each edit row and attach button to a dialog or upload helper, and fires
 * several list requests whose callbacks swap spinner, empty and list states.
 * sharedPreferences.isInfluencer() picks which sections are shown, which list is loaded and which
 * PDF slot is used. The fields hold the current screen state, such as the address, the place
 * objects, the phone prefix and the PDF path, which later dialogs read back as their starting
 * values. Every request carries TAG so onDestroyView can cancel them together.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.hookedonplay.decoviewlib.DecoView;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyLinearLayout;
import com.ralnotor.ralnotor.Common.CustomViews.MyProgressBasicInfo;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.MyDatePickerDialog;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadPDF;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.BiographyDialog.MyProfileBiographyDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.ChangePasswordDialog.MyProfileChangePasswordDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.GenderDialog.MyProfileGenderDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.InfoDialog.MyProfileInfoDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.MyAddress.MyAddressDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.MyProfileInfoItem;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.PriceDialog.MyProfile_Inf_PriceDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.VerifyNow.VerifyNowDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.MyPreviousCampaigns_INF.GetDataPreviousInfl;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.MyPreviousCampaigns_INF.MyPreviousCampaignsAdapter;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.RecentlyCollaborated.GetDataRecentlyCollaborations;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.RecentlyCollaborated.MyProfileRecentlyCollaboratedAdapter;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.RecentlyCollaborated.MyProfileRecentlyCollaboratedItem;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.SavedCampaigns.GetDataMySavedCampaignsAdv;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.SavedCampaigns.MyProfileSavedCampaignsAdapter;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.SocialProfile.MyProfileSocialAdapter;
import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.PreviousCapmObject;
import com.ralnotor.ralnotor.Main.More.SocialProfile.GetDateSocialProfile;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsObject;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * Many fields are public, which lets code holding this fragment reach its views and values
 * directly, such as the helpers that receive it through sharedInstance(this) in onCreateView.
 */
public class MyProfileAdvAboutFragment extends Fragment {
    Button buttonVerifyNow;
    public View view;
    /**
     * Created in onCreateView before anything reads it. isInfluencer() splits the screen between
     * the two user types, and the same object keeps the stored PDF names for both upload slots
     * (getPDF_ADV and getPDF_INF).
     */
    public ShearedPreference sharedPreferences;
    public DecoView mDecoView;
    public int mBackIndex, mSeries1Index;
    ArrayList<SocialMediaAccountsObject> arrayListAccounts;
    ArrayList<MyProfileRecentlyCollaboratedItem> arrayListCollaboratedItem;
    public ArrayList<MyCampaignsObject> arrayListSavedCampaigns;
    public ArrayList<PreviousCapmObject> arrayListPrevious;
    public MyPreviousCampaignsAdapter myPreviousCampaignsAdapter;
    LinearLayout linearLayoutSavedCampaignsNoData, linearLayoutCollaboratedNoData, linearLayoutSocialNoData;
    public RecyclerView recyclerViewSavedCampaigns, recyclerViewRecentlyCollaborated, recyclerViewSocialProfile;
    public RecyclerView recyclerViewMyPreviousCampaigns;
    public LinearLayout linearItemPreviousCampaigns, linearLayoutAttachBrandPDF, linearLayoutAttachMediaKitPDF;
    public LinearLayout linearItemProgressBar;
    LinearLayout linearLayoutPackageAddOn;
    public LinearLayout linearItem, linearLayoutUpdateImage, linearLayoutEditFullName, linearLayoutEditGender, linearLayoutEditPlace, linearLayoutEditZip, linearLayoutEditCompany, linearLayoutEditMobileNumber, linearLayoutEditUserName, linearLayoutChangeAccountPassword;
    public LinearLayout linearLayoutEditDOB, linearLayoutEditBiography;
    /**
     * These three upload views are static, so they belong to the class rather than to one
     * fragment. Each call to initLayout overwrites them with the views of the newest inflated
     * layout, and any other live instance then works on those views instead of its own.
     */
    public static UploadImage imageViewUser;
    public static UploadPDF linearLayoutUploadPDF, linearLayoutUploadMediaKitPDF;
    public LinearLayout linearLayoutBorderMyImage, linearLayoutSavedCampaigns;
    public LinearLayout linearLayoutRecentlyCollaborated;
    public LinearLayout linearLayoutSocialProfile, linearLayoutMyPreviousCampaigns, LinearLayoutINFPrice;
    Switch switchUser;
    public TextView textViewPackageName, textViewPackageDate, textViewPackagePrice;
    TextView textViewAddOn, textViewTotal, textViewRemaining;
    /**
     * Used as the request tag for every loader in this class, which lets onDestroyView cancel them
     * all at once.
     */
    public final static String TAG = "MyProfileAdvAboutFragment";
    public ProgressActivity progressActivity;
    GetDataRecentlyCollaborations getDataRecentlyCollaborations;
    public GetDataPreviousInfl getDataPreviousInfl;
    public GetDataMySavedCampaignsAdv getDataMySavedCampaignsAdv;
    public float mSeriesMax = 100F;
    TextView textViewCollaborated, textViewSocialProfile, textViewPreviousCampaigns;
    TextView textViewSavedCampaign;
    TextView textViewPrefix;
    public TextView textViewDOB;
    AVLoadingIndicatorView loadingSavedCampaign, loadingCollaborated, loadingSocialProfile;
    GetDateSocialProfile getDateSocialProfile;
    public MyProfileSavedCampaignsAdapter savedCampaignsAdapter;
    MyProfileRecentlyCollaboratedAdapter myProfileRecentlyCollaboratedAdapter;
    MyProfileSocialAdapter myProfileSocialAdapter;
    CheckAllow checkAllow;
    MyLinearLayout linearLayoutUpgradeNow;
    public TextView textViewUserName, textViewEmail, textViewFullName, textViewGender;
    public TextView textViewPlace, textViewZip, textViewCompany, textViewPhone, textViewBiography, textViewCountPrice;
    public MyProgressBasicInfo ProgressBasicInfoFullName, ProgressBasicInfoGender, ProgressBasicInfoBirthday;
    public MyProgressBasicInfo ProgressBasicInfoAddress, ProgressBasicInfoZIP, ProgressBasicInfoPhone, ProgressBasicInfoCompany, ProgressBasicInfoBiography, ProgressBasicInfoUserName, ProgressBasicInfoPrice;
    public float countProfile = 0;
    /**
     * Starting date handed to MyDatePickerDialog. This class only initialises it to empty; picking
     * a date writes textViewDOB, and dob itself is not changed anywhere in this class.
     */
    public String dob = "";
    /**
     * Gate for the media kit button. It starts true, so a click before the CheckAllow reply
     * arrives goes to the upload helper; a false reply sends later clicks to the upgrade prompt
     * instead.
     */
    boolean isUploadeMediakit = true;
    /**
     * Current country, state and city choices. They are passed into MyAddressDialog as its
     * starting selection and replaced through setObjectPlace when that dialog reports an update;
     * this class gives them no value before that.
     */
    public ItemObject cityObject, countryObject, stateObject;
    /**
     * pdf_file_name_brand holds the path of the PDF in whichever slot this user type shows:
     * updateViewUserType seeds it from the stored name, and a successful upload in either slot
     * overwrites it with the returned path. It is handed back to updateIPDFProfile on every attach
     * click.
     */
    public String idCity = "", idState = "", idCountry = "", pdf_file_name_brand = "";
    /**
     * Request codes handed to the upload helpers: 104 for the profile picture and 134 for both PDF
     * slots, since the brand and media kit helpers are given the same code.
     */
    public final static int PICK_FROM_IMAGE_USER = 104;
    public final static int PICK_FROM_PDF_BRAND = 134;
    /**
     * address is the free-text address last returned by MyAddressDialog and is fed back to it on
     * the next open; it starts empty.
     */
    public String cityName = "", stateName = "", country_name = "",address="";
    /**
     * mobile_tsent is passed to VerifyNowDialog and becomes "0" whenever the phone number changes
     * through either the address dialog or the phone dialog. prefixNumber is the dialing prefix
     * given to the phone dialog and is replaced by the address dialog's result.
     */
    public String mobile_tsent = "", prefixNumber = "";
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself; attaching here as well would make that later add fail, since the view
        // would already have a parent.
        view = inflater.inflate(R.layout.fragment_about, container, false);
        // Must exist before the calls below, since updateViewUserType, the isInfluencer checks and
        // the PDF seeding all read it.
        sharedPreferences = new ShearedPreference(getActivity());
        // initLayout has to run before initListeners and the loaders, because both dereference the
        // view fields it fills; swapping the order would throw NullPointerException at the first
        // setOnClickListener.
        initLayout();
        initListeners();
        // Saved and previous campaigns are requested for both user types; whether their sections
        // can be seen is decided afterwards by updateViewUserType.
        getDataSavedCampaigns();
        getDataMyPreviousCampaigns();
        // Influencers load their social accounts; other users load collaborations.
        if (sharedPreferences.isInfluencer())
            getDataSocialProfile();
        else {
            // The collaborations loader is built here, before getDataCollaborated, because that
            // method calls doMyCollaborations on this field instead of building its own.
            getDataRecentlyCollaborations = new GetDataRecentlyCollaborations(getActivity(), TAG, API.key_my_collaboration, progressActivity);
            getDataCollaborated();
        }
        // Runs after the loads start, but it only changes visibility, backgrounds and the PDF
        // labels, so it needs no reply to have arrived.
        updateViewUserType();
        // Fills the profile text views with dashes before the user info request below, so the
        // dashes stay until that reply writes real values.
        setInfoUserLocal();
        UserInfoDataCore.sharedInstance(this).doGetUserInfo();
        // Only influencers ask whether a media kit upload is allowed. For other users
        // isUploadeMediakit stays true, and updateViewUserType hides the media kit row for them.
        if (sharedPreferences.isInfluencer()) {
            checkAllow = new CheckAllow(getActivity(), TAG, API.key_check_allow, API.check_allow_upload_media_kit, progressActivity);
            checkAllow.doCheckAllow(new CheckAllow.CheckAllowResult() {
                @Override
                public void checkAllow(boolean checkAllow1) {
                    // The reply is copied into the flag: true keeps uploads open, false routes the
                    // next media kit click to the upgrade dialog.
                    if (checkAllow1) {
                        isUploadeMediakit = true;
                    } else {
                        isUploadeMediakit = false;
                    }
                }
            });
        }
        // Plan and profile-completion requests go through shared helpers handed this fragment;
        // both start last, after every view field has been bound.
        CurrentPlanDataCore.sharedInstance(this).getCurrentPlan();
        ProfileCompletionDataCore.sharedInstance(this).getProfileCompletion();
        return view;
    }

    /**
     * Binds every view field from the inflated layout by id, so it must run after view is set.
     * Each cast assumes the layout holds that exact view type under that id; a mismatch throws
     * ClassCastException, and an id missing from the layout leaves the field null.
     */
    void initLayout() {
        recyclerViewSavedCampaigns = (RecyclerView) view.findViewById(R.id.recyclerViewSavedCampaigns);
        recyclerViewSocialProfile = (RecyclerView) view.findViewById(R.id.recyclerViewSocialProfile);
        recyclerViewRecentlyCollaborated = (RecyclerView) view.findViewById(R.id.recyclerViewRecentlyCollaborated);
        recyclerViewMyPreviousCampaigns = (RecyclerView) view.findViewById(R.id.recyclerViewMyPreviousCampaigns);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        buttonVerifyNow = (Button) view.findViewById(R.id.buttonVerifyNow);
        linearLayoutUpgradeNow = (MyLinearLayout) view.findViewById(R.id.linearLayoutUpgradeNow);
        loadingSavedCampaign = (AVLoadingIndicatorView) view.findViewById(R.id.loadingSavedCampaign);
        textViewSavedCampaign = (TextView) view.findViewById(R.id.textViewSavedCampaign);
        linearLayoutSavedCampaignsNoData = (LinearLayout) view.findViewById(R.id.linearLayoutSavedCampaignsNoData);
        // imageViewUser and the two UploadPDF fields below are static, so this also rebinds them
        // for the whole class.
        imageViewUser = (UploadImage) view.findViewById(R.id.imageViewUser);
        mDecoView = (DecoView) view.findViewById(R.id.dynamicArcView);
        switchUser = (Switch) view.findViewById(R.id.switchUser);
        loadingCollaborated = (AVLoadingIndicatorView) view.findViewById(R.id.loadingCollaborated);
        loadingSocialProfile = (AVLoadingIndicatorView) view.findViewById(R.id.loadingSocialProfile);
        textViewCollaborated = (TextView) view.findViewById(R.id.textViewCollaborated);
        textViewPreviousCampaigns = (TextView) view.findViewById(R.id.textViewPreviousCampaigns);
        textViewSocialProfile = (TextView) view.findViewById(R.id.textViewSocialProfile);
        linearLayoutSocialNoData = (LinearLayout) view.findViewById(R.id.linearLayoutSocialNoData);
        ProgressBasicInfoFullName = (MyProgressBasicInfo) view.findViewById(R.id.ProgressBasicInfoFullName);
        ProgressBasicInfoGender = (MyProgressBasicInfo) view.findViewById(R.id.ProgressBasicInfoGender);
        ProgressBasicInfoBirthday = (MyProgressBasicInfo) view.findViewById(R.id.ProgressBasicInfoBirthday);
        ProgressBasicInfoAddress = (MyProgressBasicInfo) view.findViewById(R.id.ProgressBasicInfoAddress);
        ProgressBasicInfoZIP = (MyProgressBasicInfo) view.findViewById(R.id.ProgressBasicInfoZIP);
        ProgressBasicInfoPhone = (MyProgressBasicInfo) view.findViewById(R.id.ProgressBasicInfoPhone);
        ProgressBasicInfoCompany = (MyProgressBasicInfo) view.findViewById(R.id.ProgressBasicInfoCompany);
        ProgressBasicInfoBiography = (MyProgressBasicInfo) view.findViewById(R.id.ProgressBasicInfoBiography);
        ProgressBasicInfoUserName = (MyProgressBasicInfo) view.findViewById(R.id.ProgressBasicInfoUserName);
        ProgressBasicInfoPrice = (MyProgressBasicInfo) view.findViewById(R.id.ProgressBasicInfoPrice);
        linearLayoutUploadPDF = (UploadPDF) view.findViewById(R.id.linearLayoutUploadPDF);
        linearLayoutUploadMediaKitPDF = (UploadPDF) view.findViewById(R.id.linearLayoutUploadMediaKitPDF);
        linearLayoutEditUserName = (LinearLayout) view.findViewById(R.id.linearLayoutEditUserName);
        linearLayoutCollaboratedNoData = (LinearLayout) view.findViewById(R.id.linearLayoutCollaboratedNoData);
        linearLayoutAttachBrandPDF = (LinearLayout) view.findViewById(R.id.linearLayoutAttachBrandPDF);
        linearLayoutAttachMediaKitPDF = (LinearLayout) view.findViewById(R.id.linearLayoutAttachMediaKitPDF);
        linearItem = (LinearLayout) view.findViewById(R.id.linearItem);
        linearItemPreviousCampaigns = (LinearLayout) view.findViewById(R.id.linearItemPreviousCampaigns);
        linearLayoutEditFullName = (LinearLayout) view.findViewById(R.id.linearLayoutEditFullName);
        linearLayoutEditPlace = (LinearLayout) view.findViewById(R.id.linearLayoutEditPlace);
        linearLayoutEditZip = (LinearLayout) view.findViewById(R.id.linearLayoutEditZip);
        linearLayoutEditCompany = (LinearLayout) view.findViewById(R.id.linearLayoutEditCompany);
        linearLayoutEditGender = (LinearLayout) view.findViewById(R.id.linearLayoutEditGender);
        linearLayoutUpdateImage = (LinearLayout) view.findViewById(R.id.linearLayoutUpdateImage);
        linearLayoutChangeAccountPassword = (LinearLayout) view.findViewById(R.id.linearLayoutChangeAccountPassword);
        linearLayoutBorderMyImage = (LinearLayout) view.findViewById(R.id.linearLayoutBorderMyImage);
        linearLayoutSavedCampaigns = (LinearLayout) view.findViewById(R.id.linearLayoutSavedCampaigns);
        linearLayoutRecentlyCollaborated = (LinearLayout) view.findViewById(R.id.linearLayoutRecentlyCollaborated);
        linearLayoutSocialProfile = (LinearLayout) view.findViewById(R.id.linearLayoutSocialProfile);
        linearLayoutMyPreviousCampaigns = (LinearLayout) view.findViewById(R.id.linearLayoutMyPreviousCampaigns);
        LinearLayoutINFPrice = (LinearLayout) view.findViewById(R.id.LinearLayoutINFPrice);
        linearLayoutEditDOB = (LinearLayout) view.findViewById(R.id.linearLayoutEditDOB);
        linearLayoutEditBiography = (LinearLayout) view.findViewById(R.id.linearLayoutEditBiography);
        linearLayoutEditMobileNumber = (LinearLayout) view.findViewById(R.id.linearLayoutEditMobileNumber);
        linearItemProgressBar = (LinearLayout) view.findViewById(R.id.linearItemProgressBar);
        linearLayoutPackageAddOn = (LinearLayout) view.findViewById(R.id.linearLayoutPackageAddOn);
        textViewUserName = (TextView) view.findViewById(R.id.textViewUserName);
        textViewEmail = (TextView) view.findViewById(R.id.textViewEmail);
        textViewFullName = (TextView) view.findViewById(R.id.textViewFullName);
        textViewGender = (TextView) view.findViewById(R.id.textViewGender);
        textViewPlace = (TextView) view.findViewById(R.id.textViewPlace);
        textViewZip = (TextView) view.findViewById(R.id.textViewZip);
        textViewCompany = (TextView) view.findViewById(R.id.textViewCompany);
        textViewCountPrice = (TextView) view.findViewById(R.id.textViewCountPrice);
        textViewPhone = (TextView) view.findViewById(R.id.textViewPhone);
        textViewBiography = (TextView) view.findViewById(R.id.textViewBiography);
        textViewDOB = (TextView) view.findViewById(R.id.textViewDOB);
        textViewAddOn = (TextView) view.findViewById(R.id.textViewAddOn);
        textViewTotal = (TextView) view.findViewById(R.id.textViewTotal);
        textViewRemaining = (TextView) view.findViewById(R.id.textViewRemaining);
        textViewPackageName = (TextView) view.findViewById(R.id.textViewPackageName);
        textViewPackageDate = (TextView) view.findViewById(R.id.textViewPackageDate);
        textViewPackagePrice = (TextView) view.findViewById(R.id.textViewPackagePrice);
        textViewPrefix = (TextView) view.findViewById(R.id.textViewPrefix);
        // All nine edit rows start disabled. A disabled view does not turn touches into clicks, so
        // the listeners set in initListeners stay silent until setEnabled(true) is called on these
        // public fields; no line in this class does that.
        linearLayoutEditUserName.setEnabled(false);
        linearLayoutEditFullName.setEnabled(false);
        linearLayoutEditGender.setEnabled(false);
        linearLayoutEditDOB.setEnabled(false);
        linearLayoutEditPlace.setEnabled(false);
        linearLayoutEditZip.setEnabled(false);
        linearLayoutEditMobileNumber.setEnabled(false);
        linearLayoutEditCompany.setEnabled(false);
        linearLayoutEditBiography.setEnabled(false);
    }

    /**
     * Wires each row to its dialog or helper. Each edit dialog starts from the text currently in
     * its view, and its callback writes the result straight back into that view, so the visible
     * text is the working copy of the profile.
     */
    void initListeners() {
        // Both this row and the media kit upgrade alert open the same packages screen.
        linearLayoutUpgradeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AvailablePackagesActivity.class);
                startActivity(intent);
            }
        });
        buttonVerifyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given mobile_tsent, which the phone edit paths set to "0" after a
                // number change; its OK button only dismisses it.
                final VerifyNowDialog alertDialogFragment = new VerifyNowDialog(getActivity(), "phone", "Enter Activiation Code", "", "Please Enter Activiation Code", mobile_tsent, new VerifyNowDialog.VerifyNowListener() {
                    @Override
                    public void getUpdate(String value) {

                    }
                });
                alertDialogFragment.addButtonOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogFragment.dismiss();
                    }
                });
                alertDialogFragment.show();
            }
        });
        linearLayoutEditUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed current text is the dialog's starting value, and the
                // MyProfileInfoItem key tells showDialog's callback which view to update; here
                // UserName leads back to textViewUserName.
                String value = textViewUserName.getText().toString().trim();
                showDialog("name", getResources().getString(R.string.UserName), value, getResources().getString(R.string.please_enter_user_name), "", MyProfileInfoItem.UserName);
            }
        });
        linearLayoutEditFullName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = textViewFullName.getText().toString().trim();
                showDialog("name", getResources().getString(R.string.FullName), value, getResources().getString(R.string.please_enter_full_name), "", MyProfileInfoItem.FullName);
            }
        });
        linearLayoutEditPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address dialog edits place, address and phone together. It receives the
                // current place objects, the stored address and the prefix and phone shown on
                // screen, so reopening it shows the last choices.
                new MyAddressDialog(getActivity(), countryObject, stateObject, cityObject, address, textViewPrefix.getText().toString(), textViewPhone.getText().toString(), new MyAddressDialog.AddressOnClickListener() {
                    @Override
                    public void getUpdate(String address, ItemObject countryObject, ItemObject stateObject, ItemObject cityObject, String mobile, String prefixNumber) {
                        // Shows the three names joined by two spaces: country "A", state "B" and
                        // city "C" give "A  B  C". All three returned objects must be non-null, or
                        // getName() throws.
                        textViewPlace.setText(countryObject.getName() + "  " + stateObject.getName() + "  " + cityObject.getName());
                        MyProfileAdvAboutFragment.this.address = address;
                        mobile.equals("");
                        // The new mobile is compared with the old text before textViewPhone is
                        // overwritten below; doing it after would always compare equal and the
                        // Verify button would never appear. Example: old "12345" and new "12399"
                        // show the button and set mobile_tsent to "0", while an unchanged number
                        // leaves both as they were.
                        if (!textViewPhone.getText().toString().trim().equals(mobile)) {
                            buttonVerifyNow.setVisibility(View.VISIBLE);
                            mobile_tsent = "0";
                        }
                        MyProfileAdvAboutFragment.this.prefixNumber = prefixNumber;
                        textViewPhone.setText(mobile);
                        textViewPrefix.setText(prefixNumber);
                        // Stored last so the next opening of this dialog sees the new selection.
                        setObjectPlace(countryObject, stateObject, cityObject);
                    }
                }).show();
            }
        });
        linearLayoutEditZip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zip uses the same "phone" dialog type as the mobile number; the callback's Zip
                // case writes textViewZip.
                String value = textViewZip.getText().toString().trim();
                showDialog("phone", getResources().getString(R.string.zip), value, getResources().getString(R.string.please_enter_zip), "", MyProfileInfoItem.Zip);
            }
        });
        linearLayoutEditCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = textViewCompany.getText().toString().trim();
                showDialog("name", getResources().getString(R.string.company), value, getResources().getString(R.string.please_enter_company), "", MyProfileInfoItem.Company);
            }
        });
        linearLayoutEditMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = textViewPhone.getText().toString().trim();
                // Only the phone dialog gets a prefix, taken from prefixNumber as last set by the
                // address dialog; the other fields pass an empty prefix.
                showDialog("phone", getResources().getString(R.string.phone_number), value, getResources().getString(R.string.please_enter_phone), prefixNumber, MyProfileInfoItem.phone);
            }
        });
        linearLayoutEditGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textViewGender.getText().toString().equals("Male"))
                    showGenderDialog(false);
                else
                    showGenderDialog(true);
            }
        });
        linearLayoutUpdateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to showAlertUpdateImage, which hands the static imageViewUser the
                // request code 104.
                showAlertUpdateImage();
            }
        });
        linearLayoutChangeAccountPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePasswordDialog();
            }
        });
        LinearLayoutINFPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price text on screen is both the dialog's starting value and the place its
                // result is written, so no separate price field is kept.
                final MyProfile_Inf_PriceDialog alertDialogFragment = new MyProfile_Inf_PriceDialog(getActivity(), "phone", "Price Strating At ($)", textViewCountPrice.getText().toString().trim(), "Pleas Enter your Price", new MyProfile_Inf_PriceDialog.PriceListener() {
                    @Override
                    public void getUpdate(String value) {
                        textViewCountPrice.setText(value);
                    }
                });
                alertDialogFragment.addButtonOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogFragment.dismiss();
                    }
                });
                alertDialogFragment.show();
            }
        });

        linearLayoutEditDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at dob, and the picked value goes only into textViewDOB.
                new MyDatePickerDialog(getActivity(), dob, new MyDatePickerDialog.DatePickerListener() {
                    @Override
                    public void onClickListener(String value) {
                        textViewDOB.setText(value);
                    }
                }).show();
            }
        });
        linearLayoutEditBiography.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The biography dialog starts from the untrimmed text on screen and writes its
                // result straight back into it.
                new MyProfileBiographyDialog(getActivity(), textViewBiography.getText().toString(), new MyProfileBiographyDialog.BiographyOnClickListener() {
                    @Override
                    public void getUpdate(String biography) {
                        textViewBiography.setText(biography);
                    }
                }).show();
            }
        });

        linearLayoutAttachBrandPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brand PDF slot, shown to non-influencers. updateIPDFProfile gets the brand
                // uploader key, the current path and PICK_FROM_PDF_BRAND, and reports back through
                // three callbacks: upload done, save a copy, or open it.
                linearLayoutUploadPDF.updateIPDFProfile(getActivity(), getActivity().getSupportFragmentManager(), API.UploaderBrandGuideline, API.uploader_object_pdf, pdf_file_name_brand, getActivity().getResources().getString(R.string.sheetTitleProfile_PDF), getActivity().getResources().getString(R.string.sheetDecrofile_PDF), new UploadPDF.UploadPDFInterfaceProfile() {
                    @Override
                    public void onClickListener(String path, String name) {
                        // On upload, the returned name is stored in preferences, where save and
                        // open below read it back as the URL, and the path goes into
                        // pdf_file_name_brand for the next attach click.
                        sharedPreferences.setPDF_ADV(name);
                        linearLayoutUploadPDF.setText(getActivity().getResources().getString(R.string.BrandGiudelineFile));
                        Toast.makeText(getActivity(), "Success", Toast.LENGTH_LONG).show();
                        pdf_file_name_brand = path;
                    }

                    public void onClickListenerSave() {
                        String url = sharedPreferences.getPDF_ADV();
                        // Save enqueues a DownloadManager job for the stored URL;
                        // DownloadManager.Request accepts only http and https URIs and throws
                        // IllegalArgumentException otherwise, so the stored value must be a full
                        // web URL. The notification shows once the download completes, while the
                        // toast below appears as soon as the job is queued.
                        DownloadManager mManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri downloadUri = Uri.parse(url);
                        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
                        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // The file goes under the app's external files directory in /SocialFile,
                        // named by the current time in milliseconds: a click at 1234567 ms writes
                        // 1234567.pdf, so repeated saves keep separate files unless they fall in
                        // the same millisecond.
                        long contentID = System.currentTimeMillis();
                        mRequest.setDestinationInExternalFilesDir(getActivity(), "/SocialFile", contentID + ".pdf");
                        mManager.enqueue(mRequest);
                        Toast.makeText(getActivity(), "Successfully saved", Toast.LENGTH_LONG).show();
                        linearLayoutUploadPDF.setText(getActivity().getResources().getString(R.string.BrandGiudelineFile));
                    }

                    @Override
                    public void onClickListenerOpen() {
                        linearLayoutUploadPDF.setText(getActivity().getResources().getString(R.string.BrandGiudelineFile));
                        String url = sharedPreferences.getPDF_ADV();
                        // Opens the stored URL with whatever app handles ACTION_VIEW for it; if no
                        // app does, startActivity throws ActivityNotFoundException.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }, PICK_FROM_PDF_BRAND);
            }
        });
        linearLayoutAttachMediaKitPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Influencer media kit slot, gated by isUploadeMediakit from the CheckAllow reply.
                // The upload path mirrors the brand slot but stores the name with setPDF_INF and
                // labels the view MediaKitFile.
                if (isUploadeMediakit) {
                    linearLayoutUploadMediaKitPDF.updateIPDFProfile(getActivity(), getActivity().getSupportFragmentManager(), API.UploaderMediaKit, API.uploader_object_pdf, pdf_file_name_brand, getActivity().getResources().getString(R.string.sheetTitleProfile_PDF), getActivity().getResources().getString(R.string.sheetDecrofile_PDF), new UploadPDF.UploadPDFInterfaceProfile() {
                        @Override
                        public void onClickListener(String path, String name) {
                            pdf_file_name_brand = path;
                            linearLayoutUploadMediaKitPDF.setText(getActivity().getResources().getString(R.string.MediaKitFile));
                            Toast.makeText(getActivity(), "Success", Toast.LENGTH_LONG).show();
                            sharedPreferences.setPDF_INF(name);
                        }

                        public void onClickListenerSave() {
                            String url = sharedPreferences.getPDF_INF();
                            DownloadManager mManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                            Uri downloadUri = Uri.parse(url);
                            DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
                            mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            long contentID = System.currentTimeMillis();
                            mRequest.setDestinationInExternalFilesDir(getActivity(), "/SocialFile", contentID + ".pdf");
                            mManager.enqueue(mRequest);
                            linearLayoutUploadMediaKitPDF.setText(getActivity().getResources().getString(R.string.MediaKitFile));
                            Toast.makeText(getActivity(), "Successfully saved", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onClickListenerOpen() {
                            linearLayoutUploadMediaKitPDF.setText(getActivity().getResources().getString(R.string.MediaKitFile));
                            String url = sharedPreferences.getPDF_INF();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    }, PICK_FROM_PDF_BRAND);
                } else {
                    // When uploads are not allowed, an alert asks the user to upgrade; its OK
                    // button dismisses it and opens the packages screen.
                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(getActivity(), "", getActivity().getResources().getString(R.string.button_upgrade_package));
                    alertDialogFragment.setTitlel("Oops!");
                    alertDialogFragment.setMessage(getActivity().getResources().getString(R.string.title_upgrade_package));
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogFragment.dismiss();
                            Intent intent = new Intent(getActivity(), AvailablePackagesActivity.class);
                            startActivity(intent);
                        }
                    });

                    alertDialogFragment.show();
                }
            }
        });

    }

    /**
     * Keeps the address dialog's last choices so they are passed back in on the next open.
     */
    private void setObjectPlace(ItemObject countryObject, ItemObject stateObject, ItemObject cityObject) {
        this.countryObject = countryObject;
        this.stateObject = stateObject;
        this.cityObject = cityObject;
    }

    /**
     * Shows the empty container and the spinner and hides the list, then builds the loader with
     * its callback; no separate start call follows the constructor. A fresh
     * arrayListSavedCampaigns is made on each call, but the list passed to the callback is what
     * reaches the adapter.
     */
    void getDataSavedCampaigns() {
        arrayListSavedCampaigns = new ArrayList<>();
        linearLayoutSavedCampaignsNoData.setVisibility(View.VISIBLE);
        recyclerViewSavedCampaigns.setVisibility(View.GONE);
        loadingSavedCampaign.setVisibility(View.VISIBLE);
        getDataMySavedCampaignsAdv = new GetDataMySavedCampaignsAdv(getActivity(), TAG, API.Key_ongoing, progressActivity, new GetDataMySavedCampaignsAdv.MySavedCampaignsResult() {
            @Override
            public void campaignsSccess(ArrayList<MyCampaignsObject> arrayListPSavedObjects) {

                if (arrayListPSavedObjects.size() == 1) {
                    linearLayoutSavedCampaignsNoData.setVisibility(View.VISIBLE);
                    loadingSavedCampaign.setVisibility(View.GONE);
                    textViewSavedCampaign.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutSavedCampaignsNoData.setVisibility(View.GONE);
                    recyclerViewSavedCampaigns.setVisibility(View.VISIBLE);
                    loadingSavedCampaign.setVisibility(View.GONE);
                    initializingRecyclerViewSavedCampaigns(arrayListPSavedObjects);
                }
            }

            @Override
            public void campaignsFailed(String error) {
                // On failure only the spinner is swapped for the message text; the empty container
                // stays visible and the list stays hidden.
                loadingSavedCampaign.setVisibility(View.GONE);
                textViewSavedCampaign.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sets up a horizontal, non-reversed list with a fixed size and nested scrolling turned off,
     * so it scrolls sideways without taking part in nested scrolling with its parent. A new
     * adapter is built on every call and replaces any earlier one.
     */
    void initializingRecyclerViewSavedCampaigns(ArrayList<MyCampaignsObject> arrayListObjectsActive) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSavedCampaigns.setLayoutManager(layoutManager);
        recyclerViewSavedCampaigns.setHasFixedSize(true);
        savedCampaignsAdapter = new MyProfileSavedCampaignsAdapter(getActivity(), arrayListObjectsActive);
        recyclerViewSavedCampaigns.setAdapter(savedCampaignsAdapter);
        recyclerViewSavedCampaigns.setNestedScrollingEnabled(false);
    }

    /**
     * The previous-campaigns list is requested for every user type, but its section is visible
     * only for influencers. linearItem is the loading row and is hidden when the reply comes.
     */
    void getDataMyPreviousCampaigns() {
        linearItem.setVisibility(View.VISIBLE);
        arrayListPrevious = new ArrayList<>();
        getDataPreviousInfl = new GetDataPreviousInfl(getActivity(), TAG, API.KeyPrevious, progressActivity, new GetDataPreviousInfl.MyPreviousResult() {

            @Override
            public void campaignsSccess(ArrayList<PreviousCapmObject> arrayListPreviousObjects) {
                linearItem.setVisibility(View.GONE);
                // An empty reply shows the no-data row linearItemPreviousCampaigns; any items
                // build the horizontal list instead.
                if (arrayListPreviousObjects.size() == 0) {
                    linearItemPreviousCampaigns.setVisibility(View.VISIBLE);
                } else {
                    initializingRecyclerViewMyPreviousCampaigns(arrayListPreviousObjects);
                }
            }

            @Override
            public void campaignsFailed(String error) {
                linearItem.setVisibility(View.GONE);
                linearItemPreviousCampaigns.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same horizontal setup as the saved campaigns list, with the new MyPreviousCampaignsAdapter
     * kept in a public field.
     */
    void initializingRecyclerViewMyPreviousCampaigns(ArrayList<PreviousCapmObject> arrayListPreviousObjects) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewMyPreviousCampaigns.setLayoutManager(layoutManager);
        recyclerViewMyPreviousCampaigns.setHasFixedSize(true);
        myPreviousCampaignsAdapter = new MyPreviousCampaignsAdapter(getActivity(), arrayListPreviousObjects);
        recyclerViewMyPreviousCampaigns.setAdapter(myPreviousCampaignsAdapter);
        recyclerViewMyPreviousCampaigns.setNestedScrollingEnabled(false);
    }

    /**
     * This needs getDataRecentlyCollaborations built first, which onCreateView does only for
     * non-influencers. The total count from the callback is not used.
     */
    private void getDataCollaborated() {
        linearLayoutCollaboratedNoData.setVisibility(View.VISIBLE);
        recyclerViewRecentlyCollaborated.setVisibility(View.GONE);
        loadingCollaborated.setVisibility(View.VISIBLE);
        getDataRecentlyCollaborations.doMyCollaborations(new GetDataRecentlyCollaborations.MyCollaborationsResult() {
            @Override
            public void campaignsSccess(ArrayList<MyProfileRecentlyCollaboratedItem> arrayListObjects, int totalCount) {
                if (arrayListObjects.size() == 1) {
                    linearLayoutCollaboratedNoData.setVisibility(View.VISIBLE);
                    recyclerViewRecentlyCollaborated.setVisibility(View.GONE);
                    textViewCollaborated.setVisibility(View.VISIBLE);
                    loadingCollaborated.setVisibility(View.GONE);
                } else {
                    linearLayoutCollaboratedNoData.setVisibility(View.GONE);
                    recyclerViewRecentlyCollaborated.setVisibility(View.VISIBLE);
                    loadingCollaborated.setVisibility(View.GONE);
                    initializingRecyclerViewCollaborated(arrayListObjects);
                }
            }

            @Override
            public void campaignsFailed(String error) {
                // Failure leaves the empty container visible and shows the message text in place
                // of the spinner.
                loadingCollaborated.setVisibility(View.GONE);
                textViewCollaborated.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same horizontal setup, building a new MyProfileRecentlyCollaboratedAdapter on each call.
     */
    void initializingRecyclerViewCollaborated(ArrayList<MyProfileRecentlyCollaboratedItem> arrayObjects) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewRecentlyCollaborated.setLayoutManager(layoutManager);
        recyclerViewRecentlyCollaborated.setHasFixedSize(true);
        myProfileRecentlyCollaboratedAdapter = new MyProfileRecentlyCollaboratedAdapter(getActivity(), arrayObjects);
        recyclerViewRecentlyCollaborated.setAdapter(myProfileRecentlyCollaboratedAdapter);
        recyclerViewRecentlyCollaborated.setNestedScrollingEnabled(false);
    }

    /**
     * Resets the section to its loading state, with the empty container and spinner on and the
     * list and message off, before building the loader.
     */
    private void getDataSocialProfile() {
        linearLayoutSocialNoData.setVisibility(View.VISIBLE);
        loadingSocialProfile.setVisibility(View.VISIBLE);
        recyclerViewSocialProfile.setVisibility(View.GONE);
        textViewSocialProfile.setVisibility(View.GONE);
        // The success callback takes no list and reads getArrayAccount() from this field, which is
        // assigned only once the constructor returns; a callback fired inside the constructor
        // would find the field still null, or holding an older loader.
        getDateSocialProfile = new GetDateSocialProfile(getActivity(), MyProfileAdvAboutFragment.TAG,
                API.key_list_social_accounts, progressActivity, new GetDateSocialProfile.MySocialProfileResult() {
            @Override
            public void campaignsSccess() {
                // Zero accounts shows the empty container with its message; any accounts show the
                // list, built from the loader's own list.
                if (getDateSocialProfile.getArrayAccount().size() == 0) {
                    linearLayoutSocialNoData.setVisibility(View.VISIBLE);
                    loadingSocialProfile.setVisibility(View.GONE);
                    recyclerViewSocialProfile.setVisibility(View.GONE);
                    textViewSocialProfile.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutSocialNoData.setVisibility(View.GONE);
                    recyclerViewSocialProfile.setVisibility(View.VISIBLE);
                    loadingSocialProfile.setVisibility(View.GONE);
                    initializingRecyclerViewSocialProfile(getDateSocialProfile.getArrayAccount());
                }
            }

            @Override
            public void campaignsFailed(String error) {
                loadingSocialProfile.setVisibility(View.GONE);
                textViewSocialProfile.setVisibility(View.VISIBLE);
            }
        });
    }

    void initializingRecyclerViewSocialProfile(ArrayList<SocialMediaAccountsObject> arrayObjects) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSocialProfile.setLayoutManager(layoutManager);
        recyclerViewSocialProfile.setHasFixedSize(true);
        myProfileSocialAdapter = new MyProfileSocialAdapter(getActivity(), arrayObjects);
        recyclerViewSocialProfile.setAdapter(myProfileSocialAdapter);
        recyclerViewSocialProfile.setNestedScrollingEnabled(false);
    }

    /**
     * Dash placeholders for nine text views, shown until the user info reply fills them; biography
     * and price keep the text from the layout.
     */
    private void setInfoUserLocal() {
        textViewUserName.setText("-----");
        textViewEmail.setText("-----");
        textViewFullName.setText("-----");
        textViewZip.setText("-----");
        textViewCompany.setText("-----");
        textViewPhone.setText("-----");
        textViewPlace.setText("-----");
        textViewGender.setText("-----");
        textViewDOB.setText("-----");
    }

    /**
     * One generic text dialog for several fields. type, title, value, hint and prefix are passed
     * straight to MyProfileInfoDialog, and itemName comes back as key, so the switch knows which
     * view to write; a key without a case is ignored.
     */
    public void showDialog(String type, String title, String value, String hint, String prefix, MyProfileInfoItem itemName) {
        final MyProfileInfoDialog alertDialogFragment = new MyProfileInfoDialog(getActivity(), type, title, value, hint, itemName, prefix, new MyProfileInfoDialog.BasicInfoListener() {
            @Override
            public void getUpdate(MyProfileInfoItem key, String value) {
                switch (key) {
                    case UserName:
                        textViewUserName.setText(value);
                        break;
                    case FullName:
                        textViewFullName.setText(value);
                        break;
                    case Company:
                        textViewCompany.setText(value);
                        break;
                    case Place:
                        textViewPlace.setText(value);
                        break;
                    case Zip:
                        textViewZip.setText(value);
                        break;
                    case phone:
                        // Compared before setText so that only a changed number shows the Verify
                        // button and resets mobile_tsent; the same number entered again changes
                        // nothing. The check is against the untrimmed view text.
                        if (!value.equals(textViewPhone.getText().toString())) {
                            mobile_tsent = "0";
                            buttonVerifyNow.setVisibility(View.VISIBLE);
                        }
                        textViewPhone.setText(value);
                        break;
                    default:
                        break;
                }
            }
        });
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }

    /**
     * The parameter is only passed to the dialog as its starting choice; the callback writes the
     * localized Male or Female string into textViewGender.
     */
    public void showGenderDialog(boolean male) {
        final MyProfileGenderDialog alertDialogFragment = new MyProfileGenderDialog(getActivity(), male, new MyProfileGenderDialog.SelectGenderListener() {
            @Override
            public void getGender(boolean male) {
                if (male)
                    textViewGender.setText(getResources().getString(R.string.Male));
                else
                    textViewGender.setText(getResources().getString(R.string.Female));
            }
        });
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }

    /**
     * The password dialog is built with only the activity; its OK button just dismisses it.
     */
    public void showChangePasswordDialog() {
        final MyProfileChangePasswordDialog alertDialogFragment = new MyProfileChangePasswordDialog(getActivity());
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }

    /**
     * Switches sections by user type. Influencers see social profile, previous campaigns, price
     * and the media kit slot; other users see saved campaigns, collaborations and the brand PDF
     * slot. The Verify button gets a background matching the type.
     */
    private void updateViewUserType() {
        if (sharedPreferences.isInfluencer()) {
            linearLayoutSavedCampaigns.setVisibility(View.GONE);
            linearLayoutRecentlyCollaborated.setVisibility(View.GONE);
            linearLayoutSocialProfile.setVisibility(View.VISIBLE);
            linearLayoutMyPreviousCampaigns.setVisibility(View.VISIBLE);
            LinearLayoutINFPrice.setVisibility(View.VISIBLE);
            linearLayoutAttachBrandPDF.setVisibility(View.GONE);
            linearLayoutAttachMediaKitPDF.setVisibility(View.VISIBLE);
            // A non-empty stored name means a file was uploaded before, so the path field is
            // seeded and the slot is labeled as holding a file; an empty name leaves
            // pdf_file_name_brand empty and the label as the layout set it.
            if (!sharedPreferences.getPDF_INF().equals("")) {
                pdf_file_name_brand = sharedPreferences.getPDF_INF();
                linearLayoutUploadMediaKitPDF.setText(getActivity().getResources().getString(R.string.MediaKitFile));
            }
            buttonVerifyNow.setBackground(getResources().getDrawable(R.drawable.button_inf));
        } else {
            linearLayoutSavedCampaigns.setVisibility(View.VISIBLE);
            linearLayoutRecentlyCollaborated.setVisibility(View.VISIBLE);
            linearLayoutSocialProfile.setVisibility(View.GONE);
            linearLayoutMyPreviousCampaigns.setVisibility(View.GONE);
            LinearLayoutINFPrice.setVisibility(View.GONE);
            buttonVerifyNow.setBackground(getResources().getDrawable(R.drawable.button_adv));
            linearLayoutAttachBrandPDF.setVisibility(View.VISIBLE);
            linearLayoutAttachMediaKitPDF.setVisibility(View.GONE);
            if (!sharedPreferences.getPDF_ADV().equals("")) {
                pdf_file_name_brand = sharedPreferences.getPDF_ADV();
                linearLayoutUploadPDF.setText(getActivity().getResources().getString(R.string.BrandGiudelineFile));
            }
        }
    }

    public void showAlertUpdateImage() {
        // Hands the static imageViewUser the sheet title and description strings together with
        // PICK_FROM_IMAGE_USER.
        imageViewUser.updateImageProfile(getActivity(), getActivity().getSupportFragmentManager(), "", getResources().getString(R.string.sheetTitleCreateGroup), getResources().getString(R.string.sheetDecCreateGroup), new UploadImage.UploadImageInterface() {
            @Override
            public void onClickListener(String path, String name) {

            }

            @Override
            public void onClickListenerDelete() {

            }
        }, PICK_FROM_IMAGE_USER);
    }

    @Override
    public void onPause() {
        // Hides any soft keyboard an edit dialog left open before the fragment leaves the
        // foreground; the call runs before super.onPause().
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }

    /**
     * Every loader here is built with TAG, so this cancels all their pending requests when the
     * view goes. Loads start only in onCreateView, so they are left to finish while the screen
     * is only paused.
     */
    @Override
    public void onDestroyView() {
        AppController.getInstance().cancelPendingRequests(TAG);
        super.onDestroyView();
    }

}
