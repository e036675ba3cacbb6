/*
 * Shows the last step of a campaign wizard: it requests three campaign methods, lets the user pick
 * one, and saves the campaign either as new or as an edit of an existing draft. onCreateView binds
 * the views and wires the listeners, then starts the method load. The load's callback fills in the
 * titles and preselects a method, taken from the inherited getObjectCamp when editing or the first
 * method otherwise. Choosing a method rebuilds the action list. Choosing an action copies the form
 * values into the inherited params map and, after checks and a confirmation dialog, doSaveCamp
 * posts them. The three boolean flags record which method is active, and onPause/onResume restart
 * the load if it was cancelled before it finished.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.BaseFragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCamWizardDelegate;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5.DefineCampaign.DefineObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MySavedCampaigns.MySavedCampaignsActivity;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Discover.InvitesInfluencersActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits params and getObjectCamp from BaseFragment. params is the request map sent on save and
 * handed to previousStep. getObjectCamp is the draft being edited, or null when a new campaign is
 * being created.
 */
public class CampWizardStep5Fragment extends BaseFragment {
    /**
     * Passed as the request tag to both the method load and the save request, and used by onPause
     * to cancel whatever is still pending.
     */
    private static final String TAG = "CampWizardStep5Fragment";
    public View view;
    private RecyclerView recyclerCompleteAction;
    LinearLayout linearItemCompleteAction;
    private CampWizardStep5CompleteAdapter adapterCompleteAction;
    Button buttonPrevious, buttonNext;
    MyEditText editTextAnticipatedReach, editTextBondAddPriceDollairs, editTextAddPriceDollairs;
    GetDataWizardStepfive getDataWizardStepfive;
    /**
     * Method definitions in a fixed order: index 0 is the influencer method, 1 the price method
     * and 2 the budget method. It stays null until campaignsSccess runs, and onPause treats null
     * as "not yet loaded".
     */
    public ArrayList<DefineObject> arrayListDefine;
    /**
     * progressActivity covers the method load and is also handed to the save request;
     * progressActivitySave shows the waiting message while a save runs.
     */
    ProgressActivity progressActivity , progressActivitySave ;
    ShearedPreference sharedPreferences;
    /**
     * Obtained by casting the host activity in onCreateView; it stays null if that cast throws,
     * because the exception is caught there.
     */
    NewCamWizardDelegate newCamWizardDelegate;
    LinearLayout LinearLayoutLetInfluencer, LinearLayoutSetCampaign, LinearLayoutLetSocial
            , linearLayoutSetCampaignDec, LinearLayoutLetSocialDec;
    ImageView imageViewLetInfluencer, imageViewSetCampaign, imageViewLetSocial;
    // 1- LetInfluencer
    // 2- SetCampaign
    // 3- LetSocial
    boolean LetInfluencer, SetCampaign, LetSocial;
    /**
     * True when onPause cancelled the method load before it finished; onResume loads again.
     */
    private boolean methodsLoadCancelled = false;
    /**
     * Title and description pairs for the three method rows, filled from definitions 0, 1 and 2
     * once the load succeeds.
     */
    TextView textViewDeceInf,textViewTitleInf,textViewTitleBudget,textViewDecBudget,
            textViewTitlePrise,textViewDecPrise ;
    public static CampWizardStep5Fragment newInstance() {
        return new CampWizardStep5Fragment();
    }

    @Override
    public String getTAG() {
        // Returns the fixed step string "5" for BaseFragment; it is separate from the TAG field
        // used for logging and request tags.
        return "5";
    }

    /**
     * All setup runs inside one try block, so a failure is only logged and the returned view may
     * be null or only partly wired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_step_five, container, false);
            sharedPreferences = new ShearedPreference(getActivity());

            // initLayout must run first, because the listeners and the loader both use the views
            // it binds, including progressActivity.
            initLayout();
            initListener();
            getDateCampAction();
            // If the host activity does not implement NewCamWizardDelegate, the cast throws here
            // after the load has already started, and the Previous button then does nothing.
            newCamWizardDelegate = (NewCamWizardDelegate) getActivity();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    /**
     * Binds every view from the inflated layout; it must run after view is inflated.
     */
    public void initLayout() {
        recyclerCompleteAction = (RecyclerView) view.findViewById(R.id.recyclerCompleteAction);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        progressActivitySave = (ProgressActivity) view.findViewById(R.id.progressActivitySave);
        linearItemCompleteAction = (LinearLayout) view.findViewById(R.id.linearItemCompleteAction);

        editTextAnticipatedReach = (MyEditText) view.findViewById(R.id.editTextAnticipatedReach);
        editTextBondAddPriceDollairs = (MyEditText) view.findViewById(R.id.editTextBondAddPriceDollairs);
        editTextAddPriceDollairs = (MyEditText) view.findViewById(R.id.editTextAddPriceDollairs);

        buttonPrevious = (Button) view.findViewById(R.id.buttonPrevious);
        buttonNext = (Button) view.findViewById(R.id.buttonNext);
        buttonNext.setText(R.string.complete_wizard);
        LinearLayoutLetInfluencer = (LinearLayout) view.findViewById(R.id.LinearLayoutLetInfluencer);
        LinearLayoutSetCampaign = (LinearLayout) view.findViewById(R.id.LinearLayoutSetCampaign);
        LinearLayoutLetSocial = (LinearLayout) view.findViewById(R.id.LinearLayoutLetSocial);
        linearLayoutSetCampaignDec = (LinearLayout) view.findViewById(R.id.linearLayoutSetCampaignDec);
        LinearLayoutLetSocialDec = (LinearLayout) view.findViewById(R.id.LinearLayoutLetSocialDec);
        imageViewLetInfluencer = (ImageView) view.findViewById(R.id.imageViewLetInfluencer);
        imageViewSetCampaign = (ImageView) view.findViewById(R.id.imageViewSetCampaign);
        imageViewLetSocial = (ImageView) view.findViewById(R.id.imageViewLetSocial);
        textViewTitleInf = (TextView) view.findViewById(R.id.textViewTitleInf);
        textViewDeceInf = (TextView) view.findViewById(R.id.textViewDeceInf);

        textViewTitlePrise = (TextView) view.findViewById(R.id.textViewTitlePrise);
        textViewDecPrise = (TextView) view.findViewById(R.id.textViewDecPrise);

        textViewTitleBudget = (TextView) view.findViewById(R.id.textViewTitleBudget);
        textViewDecBudget = (TextView) view.findViewById(R.id.textViewDecBudget);


        // The Next button is relabelled and then hidden, so the wizard finishes through the action
        // list's confirmation dialogs instead.
        buttonNext.setVisibility(View.INVISIBLE);

    }

    public void initListener() {
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the host activity without saving; it is reachable only if the hidden
                // button is made visible again.
                getActivity().finish();
            }
        });
        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newCamWizardDelegate != null) {
                    // Returns to the previous step with the current params map; the null check
                    // covers a failed delegate cast.
                    newCamWizardDelegate.previousStep(params);
                }
            }
        });

        // Selects the influencer method. It checks only its own icon, hides both description
        // panels and sets its flag as the single true one. It reads arrayListDefine, which is
        // filled only by the load callback.
        LinearLayoutLetInfluencer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewLetInfluencer.setImageDrawable(getResources().getDrawable(R.drawable.check_adv2));
                linearLayoutSetCampaignDec.setVisibility(View.GONE);
                LinearLayoutLetSocialDec.setVisibility(View.GONE);

                imageViewSetCampaign.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                imageViewLetSocial.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                LetInfluencer = true;
                SetCampaign = false;
                LetSocial = false;
                // The method id comes from definition 0; the action list is then rebuilt from that
                // definition's items.
                params.put(API.campaign_param_camp_method_id, arrayListDefine.get(0).getSave_object_idInf());

                initializingRecyclerViewMethod(arrayListDefine.get(0).getCampleteItems());

            }
        });
        // Selects the price method and shows linearLayoutSetCampaignDec while hiding the budget
        // panel. Its id and action items come from definition 1.
        LinearLayoutSetCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewSetCampaign.setImageDrawable(getResources().getDrawable(R.drawable.check_adv2));
                imageViewLetInfluencer.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                imageViewLetSocial.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                linearLayoutSetCampaignDec.setVisibility(View.VISIBLE);
                LinearLayoutLetSocialDec.setVisibility(View.GONE);
                SetCampaign = true;
                LetSocial = false;
                LetInfluencer = false;
                params.put(API.campaign_param_camp_method_id, arrayListDefine.get(1).getSave_object_idPrise());
                initializingRecyclerViewMethod(arrayListDefine.get(1).getCampleteItems());


            }
        });
        // Selects the budget method and shows LinearLayoutLetSocialDec while hiding the price
        // panel. Its id and action items come from definition 2.
        LinearLayoutLetSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewLetSocial.setImageDrawable(getResources().getDrawable(R.drawable.check_adv2));
                imageViewSetCampaign.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                imageViewLetInfluencer.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                LinearLayoutLetSocialDec.setVisibility(View.VISIBLE);
                linearLayoutSetCampaignDec.setVisibility(View.GONE);
                LetSocial = true;
                LetInfluencer = false;
                SetCampaign = false;


                params.put(API.campaign_param_camp_method_id, arrayListDefine.get(2).getSave_object_idBudget());
                initializingRecyclerViewMethod(arrayListDefine.get(2).getCampleteItems());

            }
        });

    }


    /**
     * Starts the asynchronous method load. Everything that depends on arrayListDefine happens in
     * campaignsSccess, after the response arrives.
     */
    void getDateCampAction() {
        getDataWizardStepfive = new GetDataWizardStepfive(getActivity(), TAG, API.KeySaveMethods, progressActivity,
                new GetDataWizardStepfive.MyWizardStepOneResult() {
                    @Override
                    public void campaignsSccess(ArrayList<DefineObject> arrayList) {
                        // Swaps the loading state for the content before the rows are filled.
                        progressActivity.showContent();
                        arrayListDefine = arrayList;
                        // Each index is read with its own getter family (Inf, Prise, Budget), so
                        // the response must hold at least three entries in the order influencer,
                        // price, budget.
                        textViewTitleInf.setText(arrayList.get(0).getSave_object_titleInf());
                        textViewDeceInf.setText(arrayList.get(0).getSave_object_descInf());
                        textViewTitlePrise.setText(arrayList.get(1).getSave_object_titlePrise());
                        textViewDecPrise.setText(arrayList.get(1).getSave_object_descPrise());
                        textViewTitleBudget.setText(arrayList.get(2).getSave_object_titleBudget());
                        textViewDecBudget.setText(arrayList.get(2).getSave_object_descBudget());
                        // When editing, the draft's cd_method string chooses the preselected row,
                        // and its saved values are put back into the form fields.
                        if (getObjectCamp != null) {
                            if (getObjectCamp.getCd_method().equals("1")) {
                                imageViewLetInfluencer.setImageDrawable(getResources().getDrawable(R.drawable.check_adv2));
                                linearLayoutSetCampaignDec.setVisibility(View.GONE);
                                LinearLayoutLetSocialDec.setVisibility(View.GONE);
                                imageViewSetCampaign.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                                imageViewLetSocial.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                                initializingRecyclerViewMethod(arrayListDefine.get(0).getCampleteItems());
                                LetInfluencer = true;
                                SetCampaign = false;
                                LetSocial = false;
                                // For an edited draft, the stored method id is the draft's own
                                // cd_method rather than the id from definition 0.
                                params.put(API.campaign_param_camp_method_id, getObjectCamp.getCd_method());
                            }
                            if (getObjectCamp.getCd_method().equals("2")) {
                                imageViewSetCampaign.setImageDrawable(getResources().getDrawable(R.drawable.check_adv2));
                                imageViewLetInfluencer.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                                imageViewLetSocial.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                                linearLayoutSetCampaignDec.setVisibility(View.VISIBLE);
                                LinearLayoutLetSocialDec.setVisibility(View.GONE);
                                SetCampaign = true;
                                LetSocial = false;
                                LetInfluencer = false;
                                // This value is overwritten a few lines below. For a draft with
                                // cd_method "2", params ends up holding "2" whatever definition
                                // 1's id is.
                                params.put(API.campaign_param_camp_method_id, arrayListDefine.get(1).getSave_object_idPrise());
                                initializingRecyclerViewMethod(arrayListDefine.get(1).getCampleteItems());
                                params.put(API.campaign_param_camp_method_id, getObjectCamp.getCd_method());
                                // Puts the draft's per-post price back into the price field.
                                editTextAddPriceDollairs.editText.setText(getObjectCamp.getPrice_Per());
                            }
                            if (getObjectCamp.getCd_method().equals("3")) {
                                imageViewLetSocial.setImageDrawable(getResources().getDrawable(R.drawable.check_adv2));
                                imageViewSetCampaign.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                                imageViewLetInfluencer.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                                LinearLayoutLetSocialDec.setVisibility(View.VISIBLE);
                                linearLayoutSetCampaignDec.setVisibility(View.GONE);
                                LetSocial = true;
                                LetInfluencer = false;
                                SetCampaign = false;
                                // Puts the draft's budget and reach back into their fields; these
                                // are the fields isValidFields checks later.
                                editTextBondAddPriceDollairs.editText.setText(getObjectCamp.getBudget());
                                editTextAnticipatedReach.editText.setText(getObjectCamp.getReach());
                                params.put(API.campaign_param_camp_method_id, arrayListDefine.get(2).getSave_object_idBudget());
                                initializingRecyclerViewMethod(arrayListDefine.get(2).getCampleteItems());
                                // As in the price branch, the draft's cd_method replaces the
                                // definition id that was put just above.
                                params.put(API.campaign_param_camp_method_id, getObjectCamp.getCd_method());

                            }
                        } else {
                            // Default
                            imageViewLetInfluencer.setImageDrawable(getResources().getDrawable(R.drawable.check_adv2));
                            // A draft whose cd_method is not "1", "2" or "3" never reaches this
                            // point and matches no branch above, so no row is checked and no
                            // action list is built. A new campaign lands here and gets the same
                            // state as tapping the first row.
                            linearLayoutSetCampaignDec.setVisibility(View.GONE);
                            LinearLayoutLetSocialDec.setVisibility(View.GONE);
                            imageViewSetCampaign.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                            imageViewLetSocial.setImageDrawable(getResources().getDrawable(R.drawable.uncheck2));
                            initializingRecyclerViewMethod(arrayListDefine.get(0).getCampleteItems());
                            LetInfluencer = true;
                            SetCampaign = false;
                            LetSocial = false;
                            // The id is taken from definition 0, matching what the influencer
                            // row's listener stores.
                            params.put(API.campaign_param_camp_method_id, arrayList.get(0).getSave_object_idInf());
                        }

                    }

                    @Override
                    public void campaignsFailed(String erorr) {

                    }
                });
    }

    /**
     * Builds a new layout manager and adapter on every call, replacing the list shown for the
     * previously selected method.
     */
    void initializingRecyclerViewMethod(ArrayList<CampWizardStep5CampleteItem> dataCampleteItem) {
        recyclerCompleteAction.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerCompleteAction.setLayoutManager(mLayoutManager);
        // specify an adapter
        adapterCompleteAction = new CampWizardStep5CompleteAdapter(getActivity(), dataCampleteItem, new CampWizardStep5CompleteAdapter.CampWizardStep5Complete() {

            @Override
            public void getObject(CampWizardStep5CampleteItem objectObject) {
                // Runs when the user picks an action item. The item's id becomes the save id, and
                // the API key and all three form values are copied into params whatever the active
                // method is.
                params.put(API.campaign_param_camp_save_id, objectObject.getMethods_object_id());
                params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                params.put(API.campaign_param_price, editTextAddPriceDollairs.editText.getText().toString());
                params.put(API.campaign_param_budget, editTextBondAddPriceDollairs.editText.getText().toString());
                params.put(API.campaign_param_reach, editTextAnticipatedReach.editText.getText().toString());


                // Only one flag is true whenever an item can be picked, because every path that
                // builds the list sets the flags to a single true value. So exactly one of these
                // three blocks runs.
                if (SetCampaign == true) {
                    // Only an exactly empty price is rejected; for example "10" goes on to
                    // confirmation, while "" gets the prompt below.
                    if (!editTextAddPriceDollairs.editText.getText().toString().equals("")) {
                        final MyAlertDialog alertDialogFragment = new MyAlertDialog(getActivity(), "", "");
                        alertDialogFragment.setTitlel(objectObject.getMethods_object_title());
                        alertDialogFragment.setMessage(getActivity().getResources().getString(R.string.create_camp_alert));
                        alertDialogFragment.addButtonOK(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming sends the params map as it stood when the item was
                                // picked, then closes the dialog.
                                doSaveCamp(params);
                                alertDialogFragment.dismiss();
                            }
                        });
                        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialogFragment.dismiss();
                            }
                        });
                        alertDialogFragment.show();
                    } else {
                        // Prompts for a price. Both buttons only dismiss the dialog, so nothing is
                        // saved on this path.
                        final MyAlertDialog alertDialogFragment = new MyAlertDialog(getActivity(), "", "");
                        alertDialogFragment.setMessage("Please Enter set campaign / post in $ ");
                        alertDialogFragment.addButtonOK(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialogFragment.dismiss();
                            }
                        });
                        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialogFragment.dismiss();
                            }
                        });
                        alertDialogFragment.show();
                    }

                }
                // The budget method requires both budget and reach to pass isValidFields; if
                // either fails, no dialog opens here and nothing is saved.
                if (LetSocial == true) {
                    if (isValidFields() == true) {
                        final MyAlertDialog alertDialogFragment = new MyAlertDialog(getActivity(), "", "");
                        alertDialogFragment.setTitlel(objectObject.getMethods_object_title());
                        alertDialogFragment.setMessage(getActivity().getResources().getString(R.string.create_camp_alert));
                        alertDialogFragment.addButtonOK(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doSaveCamp(params);
                                alertDialogFragment.dismiss();
                            }
                        });
                        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialogFragment.dismiss();
                            }
                        });
                        alertDialogFragment.show();

                    }


                }
                // The influencer method has no fields to check, so it goes straight to
                // confirmation.
                if (LetInfluencer == true) {
                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(getActivity(), "", "");
                    alertDialogFragment.setTitlel(objectObject.getMethods_object_title());
                    alertDialogFragment.setMessage(getActivity().getResources().getString(R.string.create_camp_alert));
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doSaveCamp(params);
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show();
                }
            }
        });
        recyclerCompleteAction.setAdapter(adapterCompleteAction);
        recyclerCompleteAction.setNestedScrollingEnabled(false);
        // Refreshes the newly set adapter so the chosen method's items are drawn.
        adapterCompleteAction.notifyDataSetChanged();

    }

    /**
     * Posts the campaign. An existing draft is sent to the edit endpoint with its id added to
     * params; otherwise the new-campaign endpoint is used.
     */
    void doSaveCamp(HashMap<String, String> params) {
        // The save overlay stays on until onSuccess calls showContent.
        progressActivitySave.showLoadingDownload(" Please wait a little");
        String key;
        if (getObjectCamp != null) {
            key = API.KeyEditCampaigns;
            params.put(API.campaign_edit_param_draft_id, getObjectCamp.getId());

        } else {
            key = API.KeyNewCampaigns;
        }
        // The request carries TAG, so onPause can cancel a save that is still in flight.
        new VolleyResponse(getActivity(), progressActivity).StringVolley(params, key, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                progressActivitySave.showContent();
                // All follow-up steps run only when the response contains the success key;
                // otherwise the overlay closes and the user stays on this step.
                if (jsonObject.has(API.Variablesuccess)) {
                    String v = jsonObject.getString(API.Variablesuccess);
                    Toast.makeText(getActivity(), v, Toast.LENGTH_LONG).show();

                    // A save id of "3" from the picked action item sends the user on to invite
                    // influencers. For example, save id "3" with method id "2" opens the invite
                    // screen with the new campaign's id, price and method "2".
                    if (params.get(API.campaign_param_camp_save_id).equals("3")) {
                        MyCampaignsObject myCampaignsObject = new MyCampaignsObject();
                        // The new campaign's id is read from the response's "id" field, so the
                        // response must include it on this path.
                        myCampaignsObject.setId(jsonObject.getString("id"));
                        myCampaignsObject.setPrise_porpose(editTextAddPriceDollairs.editText.getText().toString());
                        myCampaignsObject.setMethodsId(params.get(API.campaign_param_camp_method_id));


                        Intent i = new Intent(getActivity(), InvitesInfluencersActivity.class);
                        i.putExtra("myCampaignsObject", myCampaignsObject);
                        getActivity().startActivity(i);
                        getActivity().finish();

                    }

                    // Tells the saved-campaigns screen to reload, then closes the wizard after any
                    // hand-off to the invite screen.
                    MySavedCampaignsActivity.reLoead = true;
                    getActivity().finish();

                }

            }

            @Override
            public void onError(String response) throws JSONException {

            }
        });
    }


    // Validation
    private boolean isValidFields() {
        // Checks budget first and stops at the first failure, so reach is validated only when
        // budget passes.
        if (editTextBondAddPriceDollairs.isValid() == false) {
            return false;
        } else if (editTextAnticipatedReach.isValid() == false) {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        // Cancels any pending load or save tagged with TAG, so neither callback runs while the
        // fragment is paused.
        AppController.getInstance().cancelPendingRequests(TAG);
        // If the view exists but arrayListDefine is still null, the load was cut off; the flag
        // marks that onResume must request it again.
        if (view != null && arrayListDefine == null) {
            methodsLoadCancelled = true;
        }
        // Hides the soft keyboard so it does not stay open after leaving this step.
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag before reloading, so a later resume does not trigger a second request
        // unless onPause sets it again.
        if (methodsLoadCancelled) {
            methodsLoadCancelled = false;
            getDateCampAction();
        }
    }

}
