/*
 * Drives the first step of a campaign wizard. It collects a promote option with its question, a
 * brand logo, brand and campaign names, a story and a target location, and writes them into params
 * before handing params to NewCamWizardDelegate.nextStep. onCreateView runs initLayout,
 * initListeners and getData in that order. getData loads the options through GetDataWizardStepOne;
 * on success, initializingRecyclerView builds the adapter, whose listener fills the question
 * params. When getObjectCamp is set, its values prefill the fields and preselect the matching
 * option and question, and onPause and onResume cancel and restart an unfinished option load.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step1;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.ListType;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.BaseFragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCamWizardDelegate;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CampWizardStep1Fragment extends BaseFragment {

    RecyclerView recyclerView;
    CampWizardStep1Adapter adapter;

    MyEditText editTextBrandName, editTextCampaignName, editTextStory;

    LinearLayout linearItem;
    LinearLayout linearLine, linearLayoutSelectCountry, linearLayoutBrandLogo, linearLayoutAddBrand;
    LinearLayout linearRemove;
    /**
     * Held statically and cleared in onDestroyView, so the static reference does not outlive this
     * fragment's views.
     */
    @SuppressLint("StaticFieldLeak")
    public static UploadImage imageViewBrand;
    private TextView textBrandLogo;
    ImageView imageViewAddBrand;
    ProgressActivity progressActivity;
    TextView textViewCountry;
    View view;
    ArrayList<CampWizardStep1Item> arrayList;
    private static final String TAG = "CampWizardStep1Fragment";
    Button buttonNext, buttonPrevious;
    NewCamWizardDelegate newCamWizardDelegate;

    /**
     * Selected option and question indexes, -1 until a choice is made or restored. isValidFiled
     * requires the option index, and the adapter listener updates only the option index here.
     */
    int currentPositionOption = -1, currentPositionQuestion = -1;

    ItemObject countryObject;

    /**
     * Request code passed to UploadImage.updateImage for the brand logo pick.
     */
    public static final int PICK_FROM_BRAND = 110;

    /**
     * Values sent with this step: getBrandImage holds the uploaded logo id and getCountry the
     * chosen location id, and both stay "" until set.
     */
    String
            getQuestionOptnId = "",
            getQuestionId = "",
            getQuestionText = "",
            getBrandImage = "",
            getCountry = "";

    GetDataWizardStepOne getDataWizardStepOne;

    /**
     * True when onPause cancelled the option load before it finished; onResume loads again.
     */
    private boolean stepOneLoadCancelled = false;

    public static CampWizardStep1Fragment newInstance(String data) {
        return new CampWizardStep1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception thrown during setup is only logged, and the inflated view is still
        // returned.
        try {

            view = inflater.inflate(R.layout.fragment_step_one, container, false);
            // The host activity is used as the wizard delegate; the next and previous buttons
            // check it for null before use.
            newCamWizardDelegate = (NewCamWizardDelegate) getActivity();
            countryObject = new ItemObject();
            // initLayout must run first, because initListeners and getData use the views it looks
            // up.
            initLayout();
            initListeners();
            getData();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        return view;
    }

    void initLayout() {

        recyclerView = view.findViewById(R.id.recyclerView);
        arrayList = new ArrayList<>();

        linearLine = view.findViewById(R.id.linearLine);

        linearItem = view.findViewById(R.id.linearItem);

        linearLayoutBrandLogo = view.findViewById(R.id.linearLayoutBrandLogo);
        imageViewAddBrand = view.findViewById(R.id.imageViewAddBrand);
        imageViewBrand = view.findViewById(R.id.imageViewBrand);
        linearLayoutAddBrand = view.findViewById(R.id.linearLayoutAddBrand);
        linearRemove = view.findViewById(R.id.linearRemove);
        linearLayoutSelectCountry = view.findViewById(R.id.linearLayoutSelectCountry);
        textBrandLogo = view.findViewById(R.id.textBrandLogo);
        textViewCountry = view.findViewById(R.id.textViewCountry);
        progressActivity = view.findViewById(R.id.progressActivity);
        editTextStory = view.findViewById(R.id.editTextStory);
        editTextBrandName = view.findViewById(R.id.editTextBrandName);
        editTextCampaignName = view.findViewById(R.id.editTextCampaignName);
        buttonPrevious = view.findViewById(R.id.buttonPrevious);
        buttonNext = view.findViewById(R.id.buttonNext);

        // This is the first step, so the previous button is hidden but still keeps its space in
        // the layout.
        buttonPrevious.setVisibility(View.INVISIBLE);

        // When editing an existing campaign, its location, names, story and logo prefill the form.
        // These stored values are what validation and nextStep see unless the user changes them.
        if (getObjectCamp != null) {

            textViewCountry.setText(getObjectCamp.getLocation_text());
            getCountry = getObjectCamp.getLocation();
            textViewCountry.setTextColor(getResources().getColor(R.color.colorPrimaryAdv));
            linearLayoutSelectCountry.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext));

            editTextCampaignName.editText.setText(getObjectCamp.getCampName());
            editTextBrandName.editText.setText(getObjectCamp.getBrandName());
            editTextStory.editText.setText(getObjectCamp.getStory());

            getBrandImage = getObjectCamp.getCd_brandlogo_name();
            imageViewBrand.setImageUrl(getObjectCamp.getBrandIcon());

        }

    }

    void initListeners() {
        linearRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Opens the logo upload flow with the current logo id. After an upload, the returned id
        // becomes getBrandImage and the medium image URL is displayed. A delete resets the id to
        // "", so validation asks for a logo again.
        linearLayoutBrandLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewBrand.updateImage(
                        getActivity(),
                        ((AppCompatActivity) getActivity()).getSupportFragmentManager(),
                        API.UploaderBrandLogo,
                        getBrandImage,
                        getResources().getString(R.string.sheetTitleCreateGroup),
                        getResources().getString(R.string.sheetDecCreateGroup),
                        new UploadImage.UploadImageInterface() {
                            @Override
                            public void onClickListener(String getBrandImageID, String mediumImage) {
                                getBrandImage = getBrandImageID;
                                imageViewBrand.setImageUrl(mediumImage);
                                linearLayoutBrandLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext));
                            }

                            @Override
                            public void onClickListenerDelete() {
                                getBrandImage = "";
                                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(),
                                        R.drawable.add_brand_logo_b);
                                imageViewBrand.setImageResource(bitmap);
                            }
                        },
                        PICK_FROM_BRAND);
            }
        });

        // Params are written only after isValidFiled passes, and only these five keys are set
        // here. The question keys were already put by the adapter listener or by
        // initializingRecyclerView.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newCamWizardDelegate != null) {
                    if (isValidFiled()) {
                        params.put(API.campaign_param_brand_image, getBrandImage);
                        params.put(API.campaign_param_brand_name, editTextBrandName.editText.getText().toString().trim());
                        params.put(API.campaign_param_camp_name, editTextCampaignName.editText.getText().toString().trim());
                        params.put(API.campaign_param_camp_story, editTextStory.editText.getText().toString().trim());
                        params.put(API.campaign_param_location, getCountry);

                        newCamWizardDelegate.nextStep(params);

                    }
                }
            }
        });

        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newCamWizardDelegate != null) {
                    // Passes the current params back to the delegate without adding this step's
                    // fields.
                    newCamWizardDelegate.previousStep(params);
                }
            }
        });

        linearLayoutSelectCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current country is passed as the only preselected entry, so the dialog opens
                // with it marked. Only the first returned item is used, and an empty result leaves
                // the selection unchanged.
                ArrayList<ItemObject> arrayList = new ArrayList<>();
                arrayList.add(countryObject);

                new SelectListDialog(getActivity(), 0, ListType.WizardCountrie, new ArrayList<>(), countryObject.getId(), arrayList, true, false, "Target Country/State/City"
                        , new SelectListDialog.SelectListInterface() {
                    @Override
                    public void onClickListener(int selectedItem, ArrayList<ItemObject> objectArrayList) {
                        if (objectArrayList.size() > 0) {
                            getValueCountry(objectArrayList.get(0));
                        }
                    }
                }).show();

            }
        });
    }

    /**
     * Null is ignored; otherwise the item's id becomes getCountry for the request and its name is
     * shown.
     */
    private void getValueCountry(ItemObject country) {
        if (country != null) {
            this.countryObject = country;
            textViewCountry.setText(countryObject.getName());
            getCountry = countryObject.getId();
            textViewCountry.setTextColor(getResources().getColor(R.color.colorPrimaryAdv));
            linearLayoutSelectCountry.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext));
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: option, campaign name, logo,
     * brand name, story, then location. So at most one alert comes from this method per call, and
     * the three MyEditText checks raise none here.
     */
    public boolean isValidFiled() {

        if (currentPositionOption == -1) {
            CommonFunc.alert(getActivity(), getActivity().getResources().getString(R.string.alert_promote_option));
            return false;
        }

        if (!editTextCampaignName.isValid()) {
            return false;
        }

        if (getBrandImage.equals("")) {
            CommonFunc.alert(getActivity(), getActivity().getResources().getString(R.string.alert_promote_brand_logo));
            return false;
        }

        if (!editTextBrandName.isValid()) {
            return false;
        }

        if (!editTextStory.isValid()) {
            return false;
        }

        // Null and "" are tested separately because getCountry can come from
        // getObjectCamp.getLocation() during prefill as well as from a selected country id.
        if (getCountry == null) {
            CommonFunc.alert(getActivity(), getActivity().getResources().getString(R.string.alert_promote_country));
            return false;
        } else if (getCountry.equals("")) {
            CommonFunc.alert(getActivity(), getActivity().getResources().getString(R.string.alert_promote_country));
            return false;
        }

        return true;
    }

    /**
     * The linearItem block stays visible until options arrive; campaignsFailed changes nothing, so
     * it remains shown after a failure.
     */
    void getData() {
        linearItem.setVisibility(View.VISIBLE);
        arrayList = new ArrayList<>();
        // Tags the request with TAG so onPause can cancel it through AppController, and sends the
        // campaign id taken from params.
        getDataWizardStepOne = new GetDataWizardStepOne(getActivity(), TAG, API.KeyPromote, progressActivity, params.get(API.campaign_param_id), new GetDataWizardStepOne.MyWizardStepOneResult() {
            @Override
            public void campaignsSccess(ArrayList<CampWizardStep1Item> arrayList) {
                linearItem.setVisibility(View.GONE);
                initializingRecyclerView(arrayList);
            }

            @Override
            public void campaignsFailed(String msg) {

            }
        });
    }

    /**
     * For an existing campaign, finds the option whose promote_id equals cd_que_id and, inside it,
     * the question whose question_id equals cd_que_optn_id. The loops do not stop early, so the
     * last match wins. If the third option and its second question match, the adapter starts with
     * indexes 2 and 1.
     */
    void initializingRecyclerView(final ArrayList<CampWizardStep1Item> arrayList) {
        if (getObjectCamp != null) {
            for (int n = 0; n < arrayList.size(); n++) {
                if (getObjectCamp.getCd_que_id().equals(arrayList.get(n).getPromote_id())) {
                    currentPositionOption = n;
                    getQuestionId = arrayList.get(n).getPromote_id();

                    for (int i = 0; i < arrayList.get(n).getQuestionArrayList().size(); i++) {
                        if (getObjectCamp.getCd_que_optn_id().equals(arrayList.get(n).getQuestionArrayList().get(i).getQuestion_id())) {
                            currentPositionQuestion = i;
                            // Restores the saved option text into the question, so getTextAddress
                            // returns it when the listener fills params later.
                            arrayList.get(n).getQuestionArrayList().get(i).setTextAddress(getObjectCamp.getCd_que_optn_desc());
                        }
                    }

                    // The question params are seeded from the saved campaign, so an untouched
                    // selection still reaches nextStep.
                    params.put(API.campaign_param_question_id, getObjectCamp.getCd_que_id());
                    params.put(API.campaign_param_question_optn_id, getObjectCamp.getCd_que_optn_id());
                    params.put(API.campaign_param_question_optn_text, getObjectCamp.getCd_que_optn_desc());

                }
            }
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CampWizardStep1Adapter(
                getActivity(),
                arrayList,
                currentPositionOption,
                currentPositionQuestion,
                new CampWizardStep1Adapter.CampWizardStep1Listener() {
                    @Override
                    public void setcurrentPositionOption(int getCurrentPositionOption, int getCurrentPositionQuestion, CampWizardStep1Item item) {
                        currentPositionOption = getCurrentPositionOption;
                        if (currentPositionOption != -1) {

                            getQuestionId = item.getPromote_id();
                            getQuestionOptnId = item.getQuestionArrayList().get(getCurrentPositionQuestion).getQuestion_id();
                            getQuestionText = item.getQuestionArrayList().get(getCurrentPositionQuestion).getTextAddress();

                            params.put(API.campaign_param_question_id, getQuestionId);
                            params.put(API.campaign_param_question_optn_id, getQuestionOptnId);
                            params.put(API.campaign_param_question_optn_text, getQuestionText);

                        }
                    }
                });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onPause() {
        AppController.getInstance().cancelPendingRequests(TAG);
        // adapter is still null only while the options have not arrived, so a pause during loading
        // marks the load as cancelled. A fragment that already has its list does not reload on
        // resume.
        if (view != null && adapter == null) {
            stepOneLoadCancelled = true;
        }
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a later resume does not start a second load.
        if (stepOneLoadCancelled) {
            stepOneLoadCancelled = false;
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the static reference so it does not hold the destroyed view.
        imageViewBrand = null;
        super.onDestroyView();
    }

    @Override
    public String getTAG() {
        return "1";
    }
}
