/*
 * Builds the art-work tab from one MyCampaignsObject. The campaign-taking constructor stores it
 * both in a field and in the fragment arguments, and onCreateView takes it back from the arguments
 * when the field is null. onCreateView then inflates the layout, finds the views in initLayout and
 * fills them in getData, which calls setGuide once per guideline and isEmpty on every value.
 * initLayout must run before getData, because getData writes into the views that initLayout looks
 * up.
 */
package com.ralnotor.ralnotor.Main.More.CampaignDetails.ArtWork;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

/**
 * Campaign art work: the art image, its description, and the brand and campaign guideline PDFs,
 * each opened with ACTION_VIEW on a tap. A missing value ("null", "" or unset) shows "----", and a
 * missing PDF has no tap action.
 */
public class ArtWorkFragment extends Fragment {

    UploadImage imageView;
    TextView textViewDesc, textViewBrandGuide, textViewCampaignGuide;
    LinearLayout linearLayoutBrand, linearLayoutCampaign;

    View view;
    MyCampaignsObject campObject;

    public ArtWorkFragment() {
        // Required empty public constructor
    }

    /**
     * The Bundle is what survives when the system recreates the fragment through the empty
     * constructor; the field alone would be null after that.
     */
    @SuppressLint("ValidFragment")
    public ArtWorkFragment(MyCampaignsObject campObject) {
        this.campObject = campObject;
        Bundle bundle = new Bundle();
        bundle.putSerializable(CampaignDetailsActivity.CampObjectKey, campObject);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field is null after re-creation, so the campaign is read back from the arguments
        // written by the other constructor.
        if (campObject == null && getArguments() != null) {
            campObject = (MyCampaignsObject) getArguments().getSerializable(CampaignDetailsActivity.CampObjectKey);
        }
        view = inflater.inflate(R.layout.fragment_art_work, container, false);
        // Any exception raised while finding or filling views is only logged, including a null
        // campObject when neither the field nor the arguments supplied one. The view is still
        // returned, possibly only partly filled.
        try {
            initLayout();
            getData();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    void initLayout() {
        imageView = view.findViewById(R.id.imageView);
        textViewDesc = view.findViewById(R.id.textViewDesc);
        linearLayoutBrand = view.findViewById(R.id.linearLayoutBrand);
        linearLayoutCampaign = view.findViewById(R.id.linearLayoutCampaign);
        textViewBrandGuide = view.findViewById(R.id.textViewBrandGuide);
        textViewCampaignGuide = view.findViewById(R.id.textViewCampaignGuide);
    }

    void getData() {
        // With no art image, the UploadImage keeps whatever the layout gives it, because no
        // placeholder is set here.
        if (!isEmpty(campObject.getArtImage())) {
            imageView.setImageUrl(campObject.getArtImage());
        }
        textViewDesc.setText(isEmpty(campObject.getArtDesc()) ? "----" : campObject.getArtDesc());
        setGuide(linearLayoutBrand, textViewBrandGuide, campObject.getPdf_brandguide_name(), campObject.getPdf_brandguide_url());
        setGuide(linearLayoutCampaign, textViewCampaignGuide, campObject.getPdf_cmpguide_name(), campObject.getPdf_cmpguide_url());
    }

    /**
     * A guideline with no name shows ---- and gets no listener even if a url exists. A name
     * without a url shows the name but cannot be tapped; for example, name "Brand.pdf" with url
     * "null" shows Brand.pdf and has no tap action.
     */
    void setGuide(LinearLayout linearLayout, TextView textView, String name, final String url) {
        if (isEmpty(name)) {
            textView.setText("----");
            return;
        }
        textView.setText(name);
        if (isEmpty(url)) {
            return;
        }
        // The listener goes on the whole row layout, so a tap anywhere on the row opens the url,
        // not only a tap on the text.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    /**
     * Not every campaign loader fills these fields, so null counts as missing too.
     */
    boolean isEmpty(String value) {
        // equals is case-sensitive and does not trim, so "NULL" or " " count as present values and
        // are shown as they are.
        return value == null || value.equals("") || value.equals("null");
    }
}
