/*
 * Hosts the five-step campaign wizard. onCreate reads the campaign id and campaign object from the
 * launching Intent, puts the id into a params map, and shows step 0 through FragmentHelper.
 * currentStep is the one index that nextStep, previousStep and updateFrame share; each move
 * changes it and redraws the stepper indicator, the title and the visible step. Both the back
 * arrow and the system back key leave through a confirmation dialog. Permission and activity
 * results for the image and PDF pickers are routed by request code to static views held by step 1
 * and step 3.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badoualy.stepperindicator.StepperIndicator;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step1.CampWizardStep1Fragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step3.CampWizardStep3Fragment;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

public class NewCampaignsWizardActivity extends RalnoTorActivity implements NewCamWizardDelegate {
    private FragmentHelper fragmentHelper;
    /**
     * Zero-based index: updateFrame maps 0 to 4 onto steps one to five, and any other value leaves
     * the frame unchanged.
     */
    public int currentStep = 0;
    LinearLayout linearLayoutBack;
    public Toolbar toolbar;
    public TextView textViewTitle;
    public StepperIndicator stepperIndicator;
    /**
     * Created in onCreate and handed to step 1. Later steps receive whatever map the caller of
     * nextStep or previousStep passes.
     */
    HashMap<String, String> params;
    MyCampaignsObject getObjectCamp;
    String CampaignsId;
    public static final String CampaignsIdKey = "CampaignsId";
    public static final String campObjectKey = "campObject";

    @Override
    public void onResumeNetwork() {

    }

    @Override
    public LinearLayout getLinearNoInternet() {
        return ((LinearLayout) findViewById(R.id.linearLayoutInternetConnections));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is only logged. A failure here, such as an Intent without
        // extras, leaves the activity open with whatever was built before the failure.
        try {


            setContentView(R.layout.activity_new_campaigns_wizard);
            CampaignsId = getIntent().getStringExtra(CampaignsIdKey);
            // The cast assumes the extra is a MyCampaignsObject. A missing key yields null, and
            // that null is passed on to every step.
            getObjectCamp = (MyCampaignsObject) getIntent().getExtras().getSerializable(campObjectKey);
            // This must come before updateFrame, which displays the steps through this helper.
            fragmentHelper = new FragmentHelper(this, CampaignsId);

            params = new HashMap<>();
            params.put(API.campaign_param_id, CampaignsId);

            // initLayout must run before initListener and updateFrame, because both use the views
            // it looks up. In the wrong order they would hit null, and the catch would swallow the
            // error.
            initLayout();
            initListener();

            updateFrame(params, getObjectCamp);
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    public void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        stepperIndicator = (StepperIndicator) findViewById(R.id.stepIndicator);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);

    }

    public void initListener() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAlertDialog();

            }
        });
    }

    private void exitAlertDialog() {
        // The title and message start empty; the message is filled in on the next call.
        final MyAlertDialog alertDialogFragment = new MyAlertDialog(this, "", "");


        alertDialogFragment.setMessage(getResources().getString(R.string.Do_you_want_to_Exit_Campaign_Wizard));

        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            public void onClick(View view) {

                // finish only schedules the activity to close, so the dismiss call after it still
                // runs.
                NewCampaignsWizardActivity.this.finish();
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialogFragment.dismiss();

            }
        });

        alertDialogFragment.show();
    }

    public void updateFrame(HashMap<String, String> params, MyCampaignsObject myCampaignsObject) {
        // The indicator is set before the switch. An index outside 0 to 4 still moves the
        // indicator while the frame stays as it was.
        stepperIndicator.setCurrentStep(currentStep);
        switch (currentStep) {
            case 0:
                // Every case sets the same title, so the title does not change between steps.
                textViewTitle.setText(R.string.title_New_Campaign_Wizard);
                fragmentHelper.displayFragment1(params, myCampaignsObject);

                break;
            case 1:
                textViewTitle.setText(R.string.title_New_Campaign_Wizard);
                fragmentHelper.displayFragment2(params, myCampaignsObject);

                break;
            case 2:
                textViewTitle.setText(R.string.title_New_Campaign_Wizard);
                fragmentHelper.displayFragment3(params, myCampaignsObject);

                break;
            case 3:
                textViewTitle.setText(R.string.title_New_Campaign_Wizard);
                fragmentHelper.displayFragment4(params, myCampaignsObject);

                break;
            case 4:
                textViewTitle.setText(R.string.title_New_Campaign_Wizard);
                fragmentHelper.displayFragment5(params, myCampaignsObject);

                break;

        }

    }

    @Override
    public void nextStep(HashMap<String, String> params) {
        // Advances only while currentStep is below the indicator's step count, then redraws with
        // the given params and the campaign object read from the Intent.
        if (currentStep < stepperIndicator.getStepCount()) {
            currentStep++;
            updateFrame(params, this.getObjectCamp);
        }

    }

    @Override
    public void previousStep(HashMap<String, String> params) {
        // Stops at step 0, so a call on the first step does nothing; from there the user leaves
        // through the exit dialog.
        if (currentStep > 0) {
            currentStep--;
            updateFrame(params, this.getObjectCamp);
        }

    }

    @Override
    public void onBackPressed() {

        // super is never called, so back never closes the activity directly. It opens the exit
        // dialog while the support back stack is empty (the steps live in the platform fragment
        // manager, without a back stack).
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            exitAlertDialog();
        }
    }


    // Forwards results to the views of the wizard steps that requested them
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The step fragments' request codes must be distinct compile-time constants for this
        // switch to compile. A code that matches no case is ignored.
        switch (requestCode) {
            case CampWizardStep1Fragment.PICK_FROM_BRAND:
                // The static views are null-checked, so a step whose view is not set is skipped
                // instead of failing the delivery.
                if (CampWizardStep1Fragment.imageViewBrand != null) {
                    CampWizardStep1Fragment.imageViewBrand.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;

            case CampWizardStep3Fragment.PICK_FROM_ARTWORK:
                if (CampWizardStep3Fragment.imageView != null) {
                    CampWizardStep3Fragment.imageView.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            case CampWizardStep3Fragment.PICK_FROM_PDF:
                if (CampWizardStep3Fragment.linearLayoutUploadPDF != null) {
                    CampWizardStep3Fragment.linearLayoutUploadPDF.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            case CampWizardStep3Fragment.PICK_FROM_PDF_Campaign:
                if (CampWizardStep3Fragment.linearLayoutUploadPDFCampaign != null) {
                    CampWizardStep3Fragment.linearLayoutUploadPDFCampaign.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base activity handles the result before it is forwarded to the
        // step views below.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CampWizardStep1Fragment.PICK_FROM_BRAND:
                if (CampWizardStep1Fragment.imageViewBrand != null) {
                    CampWizardStep1Fragment.imageViewBrand.onActivityResult(requestCode, resultCode, data);
                }
                break;

            case CampWizardStep3Fragment.PICK_FROM_ARTWORK:
                if (CampWizardStep3Fragment.imageView != null) {
                    CampWizardStep3Fragment.imageView.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case CampWizardStep3Fragment.PICK_FROM_PDF:
                if (CampWizardStep3Fragment.linearLayoutUploadPDF != null) {
                    CampWizardStep3Fragment.linearLayoutUploadPDF.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case CampWizardStep3Fragment.PICK_FROM_PDF_Campaign:
                if (CampWizardStep3Fragment.linearLayoutUploadPDFCampaign != null) {
                    CampWizardStep3Fragment.linearLayoutUploadPDFCampaign.onActivityResult(requestCode, resultCode, data);
                }
                break;

        }


    }
}
