/*
 * Shows one campaign's details: names, story, address, completion method, brand, icons and a price
 * with a label chosen by a flag. onCreateView restores the campaign and flag from the arguments
 * when needed, creates the session preference, then initLayout fills the views. Text fields that
 * are empty or the literal string "null" are shown as "----". Whether the user is an influencer
 * picks the button colour, and for advertisers the campaign's method id decides which price rows
 * are visible. The button opens the monthly calendar screen.
 */
package com.ralnotor.ralnotor.Main.More.CampaignDetails.Information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.Calendar.Month.CalendarMonthActivity;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.Objects;

/**
 * Suppresses the lint rule against non-default fragment constructors, which the two-argument
 * constructor would otherwise trigger.
 */
@SuppressLint("ValidFragment")
public class InformationFragment extends Fragment {

    /**
     * Selects the label next to the price: true for price per campaign, false for a suggested
     * campaign price.
     */
    boolean is_camp_price = false;
    Button buttonNewBonder;
    ShearedPreference userSessionManager;
    View view;
    TextView textViewSocialName, textViewCampaignName, textViewCampaignStory, textViewAddress,
            textViewMethod, textViewPrice, textViewBrandName, textViewPricePer, textViewCampaignReach,
            textViewCampaignBudget;
    UploadImage imageViewSocial, imageViewBrand;
    LinearLayout linearLayoutPriceCampaign, linearLayoutPriceMethod;

    MyCampaignsObject campObject;

    public InformationFragment() {
    }

    /**
     * Also puts campObject and is_camp_price into the arguments. A restore (rotation or process
     * death) re-creates the fragment through the empty constructor, and onCreateView then reads
     * them back from there.
     */
    public InformationFragment(MyCampaignsObject campObject, boolean is_camp_price) {
        this.campObject = campObject;
        this.is_camp_price = is_camp_price;
        Bundle bundle = new Bundle();
        bundle.putSerializable(CampaignDetailsActivity.CampObjectKey, campObject);
        bundle.putBoolean(CampaignDetailsActivity.isCampPriceKey, is_camp_price);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values are read back together, and only when the field is null, which happens after
        // re-creation; getBoolean gives false if the key is missing.
        if (campObject == null && getArguments() != null) {
            campObject = (MyCampaignsObject) getArguments().getSerializable(CampaignDetailsActivity.CampObjectKey);
            is_camp_price = getArguments().getBoolean(CampaignDetailsActivity.isCampPriceKey);
        }
        view = inflater.inflate(R.layout.fragment_information, container, false);
        // Created before initLayout, which reads isInfluencer; requireNonNull throws if the
        // fragment has no activity, and this call sits outside any catch.
        userSessionManager = new ShearedPreference(Objects.requireNonNull(getActivity()));
        initLayout();
        return view;
    }

    void initLayout() {
        // Any exception, such as one from a null text field in the campaign, is logged and skips
        // every remaining step, including the click listener.
        try {
            buttonNewBonder = view.findViewById(R.id.buttonNewBonder);
            if (campObject != null) {
                linearLayoutPriceCampaign = view.findViewById(R.id.linearLayoutPriceCampaign);
                linearLayoutPriceMethod = view.findViewById(R.id.linearLayoutPriceMethod);

                textViewSocialName = view.findViewById(R.id.textViewSocialName);
                // A value is replaced by "----" when it equals "" or the text "null"; for example,
                // a story of "null" displays as "----".
                textViewSocialName.setText(!campObject.getSocialMedalName().equals("") && !campObject.getSocialMedalName().equals("null") ? campObject.getSocialMedalName() : "----");
                textViewCampaignName = view.findViewById(R.id.textViewCampaignName);
                textViewCampaignName.setText(!campObject.getCampName().equals("") && !campObject.getCampName().equals("null") ? campObject.getCampName() : "----");
                textViewCampaignStory = view.findViewById(R.id.textViewCampaignStory);
                textViewCampaignStory.setText(!campObject.getStory().equals("") && !campObject.getStory().equals("null") ? campObject.getStory() : "----");
                textViewAddress = view.findViewById(R.id.textViewAddress);
                textViewAddress.setText(!campObject.getLocation_text().equals("") && !campObject.getLocation_text().equals("null") ? campObject.getLocation_text() : "----");
                textViewMethod = view.findViewById(R.id.textViewMethod);
                textViewMethod.setText(!campObject.getCompletedMethod().equals("") && !campObject.getCompletedMethod().equals("null") ? campObject.getCompletedMethod() : "----");
                textViewPrice = view.findViewById(R.id.textViewPrice);
                textViewPricePer = view.findViewById(R.id.textViewPricePer);
                textViewCampaignReach = view.findViewById(R.id.textViewCampaignReach);
                textViewCampaignBudget = view.findViewById(R.id.textViewCampaignBudget);
                textViewBrandName = view.findViewById(R.id.textViewBrandName);
                // The brand name is set as given, without the "----" fallback.
                textViewBrandName.setText(campObject.getBrandName());
                imageViewSocial = view.findViewById(R.id.imageViewSocial);
                imageViewSocial.setImageUrl(campObject.getSocialMedalIcon());
                imageViewBrand = view.findViewById(R.id.imageViewBrand);
                imageViewBrand.setImageUrl(campObject.getBrandIcon());
                textViewPrice.setText(!campObject.getPrice_Per().equals("") && !campObject.getPrice_Per().equals("null") ? campObject.getPrice_Per() : "----");

                if (is_camp_price)
                    textViewPricePer.setText(getResources().getString(R.string.Price_per_Campaign));
                else
                    textViewPricePer.setText(getResources().getString(R.string.Suggest_Campaign_price));
            }
            // Influencers only get their colour; the visibility of the price rows is changed only
            // for advertisers.
            if (userSessionManager.isInfluencer()) {
                buttonNewBonder.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryInf));
            } else {
                buttonNewBonder.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryAdv));

                // Reached even when campObject is null, since it sits outside the earlier null
                // check; the resulting exception goes to the catch. Method id "3" swaps the
                // campaign price row for the reach and budget row.
                if (campObject.getMethodsId().equals("3")) {
                    linearLayoutPriceCampaign.setVisibility(View.GONE);
                    linearLayoutPriceMethod.setVisibility(View.VISIBLE);
                    textViewCampaignReach.setText(campObject.getReach());
                    textViewCampaignBudget.setText(campObject.getBudget());
                }
                // Method id "1" hides the campaign price row without showing the reach and budget
                // row; other ids keep the layout as inflated.
                if (campObject.getMethodsId().equals("1"))
                    linearLayoutPriceCampaign.setVisibility(View.GONE);

            }

            buttonNewBonder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the calendar month screen with no extras.
                    startActivity(new Intent(getActivity(), CalendarMonthActivity.class));
                }
            });
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }
}
