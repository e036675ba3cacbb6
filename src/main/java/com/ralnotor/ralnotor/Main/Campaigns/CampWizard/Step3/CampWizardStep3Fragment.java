/*
 * Runs the third step of the campaign wizard. It collects an artwork description, one artwork file
 * (an image or a video) and two optional PDF attachments, then hands them to the hosting activity.
 * onCreateView inflates the layout, binds views, wires listeners, and fills the fields from
 * getObjectCamp when that object is set. Upload helpers report file names and URLs back through
 * callbacks, which store them in fields; the artwork callbacks also write into params at once.
 * Next validates the input, copies the fields into params and calls nextStep on the delegate,
 * while Previous passes params back as they are.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadPDF;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebViewActivity;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.BaseFragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCamWizardDelegate;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

/**
 * A wizard page that keeps its choices in instance fields until Next or Previous is pressed. The
 * artwork and PDF helper views are held in static fields, so every instance shares them.
 */
public class CampWizardStep3Fragment extends BaseFragment {


    ShearedPreference sharedPreferences;
    MyEditText editTextCampaignName;
    LinearLayout linearLayoutBrand;
    LinearLayout linearLayoutCampaign;
    Button buttonPrevious;
    Button buttonNext;
    View view;
    NewCamWizardDelegate newCamWizardDelegate;
    /**
     * For each PDF, an empty name means no file is attached. A server value of "null" is turned
     * into "" when the fields are filled, and "" is turned back into "null" when the step is
     * submitted.
     */
    String file_name_campaign = "";
    String url_name_campaign = "";
    String file_name_brand = "";
    String url_name_brand = "";
    /**
     * Request codes passed to the upload helpers, a different one per picker, so the brand PDF,
     * campaign PDF and artwork pickers can be told apart.
     */
    public final static int PICK_FROM_PDF = 132;
    public final static int PICK_FROM_PDF_Campaign = 134;
    public final static int PICK_FROM_ARTWORK = 112;
    /**
     * Static, so each onCreateView overwrites these with the views of the newest instance.
     * onDestroyView clears them only when they still belong to the instance being destroyed.
     */
    public static UploadImage imageView;
    public static UploadPDF linearLayoutUploadPDF;
    public static UploadPDF linearLayoutUploadPDFCampaign;
    LinearLayout linearLayoutItem;
    ImageView imageViewVideo;
    ImageView imageViewDownload;
    ImageView imageThumb;
    /**
     * URL of the current artwork, used for playback and passed back to the helper. isVideo tells
     * the helper which kind of artwork is shown. Filling the fields from getObjectCamp sets
     * neither, so they stay "" and false there.
     */
    String url = "";
    boolean isVideo = false;

    RecyclerView recyclerView;
    CampWizardStep3Adapter adapter;
    ArrayList<CampWizardStep3Item> arrayList;
    /**
     * Holds the artwork file name, not its URL. An empty value means no artwork, which
     * isValidFiled rejects.
     */
    public String getArtImage = "";

    public CampWizardStep3Fragment() {
        // Required empty public constructor
    }

    public static CampWizardStep3Fragment newInstance() {
        return new CampWizardStep3Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception during setup is logged and swallowed, and the view is still returned,
        // possibly only partly set up.
        try {
            view = inflater.inflate(R.layout.fragment_step_three, container, false);


            arrayList = new ArrayList<>();
            initLayout();
            initListeners();

            sharedPreferences = new ShearedPreference(getActivity());
            // The hosting activity must implement NewCamWizardDelegate. Otherwise the cast throws
            // and the catch below logs it, leaving the delegate null, so Next and Previous do
            // nothing.
            newCamWizardDelegate = (NewCamWizardDelegate) getActivity();

            if (getObjectCamp != null) {
                editTextCampaignName.editText.setText(getObjectCamp.getArtDesc());

                // The preview loads the stored image URL, but getArtImage takes the file name.
                // That is the value submitted, so validation passes without uploading the artwork
                // again.
                imageView.setImageUrl (getObjectCamp.getArtImage());
                getArtImage = getObjectCamp.getCd_art_name();

                // The server's literal "null" string is normalised to "", so the later checks and
                // the PDF sheets see "no file".
                if (getObjectCamp.getPdf_brandguide_name().equals("null")) {
                    file_name_brand = "";
                } else {
                    file_name_brand = getObjectCamp.getPdf_brandguide_name();
                }

                if (getObjectCamp.getPdf_cmpguide_name().equals("null")) {
                    file_name_campaign = "";
                } else {
                    file_name_campaign = getObjectCamp.getPdf_cmpguide_name();
                }

                // The label and URL are set only when a name exists, so the open action has a URL
                // only for a file that is really attached.
                if (!file_name_brand.equals("null") && !file_name_brand.equals("")) {
                    linearLayoutUploadPDF.setText(file_name_brand);
                    url_name_brand = getObjectCamp.getPdf_brandguide_url();
                }

                if (!file_name_campaign.equals("null") && !file_name_campaign.equals("")) {
                    linearLayoutUploadPDFCampaign.setText(file_name_campaign);
                    url_name_campaign = getObjectCamp.getPdf_cmpguide_url();
                }
            }

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        return view;
    }


    /**
     * Must run after inflation, since it looks up views in view, and before initListeners, which
     * attaches listeners to these references.
     */
    void initLayout(){

        editTextCampaignName = view.findViewById(R.id.editTextCampaignName);

        linearLayoutBrand = view.findViewById(R.id.linearLayoutBrand);
        linearLayoutCampaign = view.findViewById(R.id.linearLayoutCampaign);

        buttonPrevious = view.findViewById(R.id.buttonPrevious);
        buttonNext = view.findViewById(R.id.buttonNext);

        imageView = view.findViewById(R.id.imageView);
        linearLayoutItem = view.findViewById(R.id.linearLayoutItem);
        imageViewVideo = view.findViewById(R.id.imageViewVideo);
        imageViewDownload = view.findViewById(R.id.imageViewDownload);
        imageThumb = view.findViewById(R.id.imageThumb);

        linearLayoutUploadPDF = view.findViewById(R.id.linearLayoutUploadPDF);
        linearLayoutUploadPDFCampaign = view.findViewById(R.id.linearLayoutUploadPDFCampaign);
    }

    void initListeners(){

        linearLayoutBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the PDF upload sheet with the current brand file name, so the sheet can
                // reflect an existing attachment. The callback receives the result of an upload or
                // open action.
                linearLayoutUploadPDF.updateIPDF(getActivity(), (


                        (AppCompatActivity) getActivity()).getSupportFragmentManager(), "4", API.uploader_object_pdf, file_name_brand, getActivity().getResources().getString(R.string.sheetTitleProfile_PDF), getActivity().getResources().getString(R.string.sheetDecrofile_PDF), new UploadPDF.UploadPDFInterface() {
                    @Override
                    public void onClickListener(String file_name_brand, String url_name_brand) {
                        // The callback's parameters shadow the fragment fields of the same name,
                        // so the fields are assigned through the qualified this.
                        CampWizardStep3Fragment.this.file_name_brand = file_name_brand;
                        CampWizardStep3Fragment.this.url_name_brand = url_name_brand;
                    }

                    @Override
                    public void onClickListenerOpen() {
                        // Here the unqualified name resolves to the fragment field, so the label
                        // shows the stored name. ACTION_VIEW then hands the stored URL to
                        // whichever app can display it.
                        linearLayoutUploadPDF.setText(file_name_brand);
                        CampWizardStep3Fragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CampWizardStep3Fragment.this.url_name_brand)));
                    }
                }, PICK_FROM_PDF);
            }
        });

        linearLayoutCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as the brand PDF, but it uses the campaign fields, the argument "7"
                // and request code PICK_FROM_PDF_Campaign.
                linearLayoutUploadPDFCampaign.updateIPDF(getActivity(), (


                        (AppCompatActivity) getActivity()).getSupportFragmentManager(), "7", API.uploader_object_pdf, file_name_campaign, getActivity().getResources().getString(R.string.sheetTitleProfile_PDF), getActivity().getResources().getString(R.string.sheetDecrofile_PDF), new UploadPDF.UploadPDFInterface() {
                    @Override
                    public void onClickListener(String file_name_campaign, String url_name_campaign) {
                        CampWizardStep3Fragment.this.file_name_campaign = file_name_campaign;
                        CampWizardStep3Fragment.this.url_name_campaign = url_name_campaign;

                    }

                    @Override
                    public void onClickListenerOpen() {
                        linearLayoutUploadPDFCampaign.setText(file_name_campaign);
                        CampWizardStep3Fragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CampWizardStep3Fragment.this.url_name_campaign)));
                    }
                }, PICK_FROM_PDF_Campaign);
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of short-circuit evaluation, isValidFiled, and any alert it shows, runs
                // only when the delegate exists.
                if (newCamWizardDelegate!=null&&isValidFiled()) {
                    // The description is trimmed before it is stored, so surrounding spaces are
                    // never submitted.
                    params.put(API.campaign_param_art_work_desc, editTextCampaignName.editText.getText().toString().trim());
                    params.put(API.campaign_param_art_work, getArtImage);

                    // Example: with no campaign PDF attached, file_name_campaign is "" and the
                    // parameter is sent as the string "null", matching the form read back when the
                    // fields are filled.
                    if (file_name_campaign.equals("")) {
                        params.put(API.campaign_param_camp_attach_pdf, "null");
                    } else {
                        params.put(API.campaign_param_camp_attach_pdf, file_name_campaign);
                    }

                    if (file_name_brand.equals("")) {
                        params.put(API.campaign_param_brand_attach_pdf, "null");
                    } else {
                        params.put(API.campaign_param_brand_attach_pdf, file_name_brand);
                    }

                    // The hosting activity receives the filled params and moves the wizard on.
                    newCamWizardDelegate.nextStep(params);
                }
            }
        });

        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newCamWizardDelegate!=null) {
                    // No validation here, so going back always works and carries whatever params
                    // currently hold, including any artwork already written by the upload
                    // callbacks.
                    newCamWizardDelegate.previousStep(params);
                }
            }
        });

        linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callbacks use this view's helper, which stays set after onDestroyView clears the static one.
                final UploadImage imageView = CampWizardStep3Fragment.imageView;
                // Passes the current URL and isVideo, so the helper knows what artwork is already
                // shown. The callbacks below switch the layout between image mode and video mode.
                imageView.updateImageAndVideo(getActivity(), ((AppCompatActivity) getActivity()).getSupportFragmentManager(), API.UploaderArtWork, url, isVideo, getResources().getString(R.string.sheetTitleCreateGroup), getResources().getString(R.string.sheetDecCreateGroup), new UploadImage.UploadVideoInterface() {
                    @Override
                    public void onSuccessVideo(String filename, String url, Bitmap thumb) {
                        // Video mode hides the image view and download icon and shows the
                        // thumbnail bitmap with the video icon. The URL is kept for playback.
                        CampWizardStep3Fragment.this.imageViewDownload.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        CampWizardStep3Fragment.this.imageViewVideo.setVisibility(View.VISIBLE);
                        CampWizardStep3Fragment.this.imageThumb.setVisibility(View.VISIBLE);
                        CampWizardStep3Fragment.this.imageThumb.setImageBitmap(thumb);
                        CampWizardStep3Fragment.this.url = url;
                        getArtImage = filename;
                        isVideo = true;
                        // params is updated at once as well as on Next, so pressing Previous also
                        // carries the new artwork.
                        params.put(API.campaign_param_art_work, filename);
                    }

                    @Override
                    public void onSuccessImage(String filename, String url) {
                        // Image mode hides the video icon and thumbnail, then loads the uploaded
                        // image from its URL into the image view.
                        CampWizardStep3Fragment.this.imageViewDownload.setVisibility(View.GONE);
                        CampWizardStep3Fragment.this.imageViewVideo.setVisibility(View.GONE);
                        CampWizardStep3Fragment.this.imageThumb.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        CampWizardStep3Fragment.this.url = url;
                        isVideo = false;
                        getArtImage = filename;
                        imageView.setImageUrl(url);
                        params.put(API.campaign_param_art_work, filename);
                    }

                    @Override
                    public void onSuccessRemove(String param) {
                        // Only the value "1" clears the artwork; any other value leaves everything
                        // unchanged.
                        if (param.equals("1")) {
                            params.put(API.campaign_param_art_work, "");

                            CampWizardStep3Fragment.this.imageThumb.setVisibility(View.GONE);
                            CampWizardStep3Fragment.this.imageViewVideo.setVisibility(View.GONE);
                            CampWizardStep3Fragment.this.imageViewDownload.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            // Clearing url, isVideo and getArtImage returns the step to its empty
                            // state, so Next fails validation until new artwork is uploaded.
                            CampWizardStep3Fragment.this.url = "";
                            isVideo = false;
                            getArtImage = "";
                            params.put(API.campaign_param_art_work, "");
                            // The placeholder drawable is decoded to a Bitmap because this
                            // helper's setImageResource is given a Bitmap here.
                            Bitmap imageNew = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.art_work);
                            imageView.setImageResource(imageNew);
                        }
                    }

                    @Override
                    public void onSuccessPlay(String param) {
                        if (param.equals("1")) {
                            // Plays the video by opening the stored URL in the in-app web view.
                            // After a removal that URL is "".
                            goWebView("Show Video", url);
                        }
                    }
                }, PICK_FROM_ARTWORK);
            }
        });
    }

    /**
     * Returns true only when the description field reports itself valid and an artwork file name
     * is set. A missing artwork shows an alert. An invalid description returns false without an
     * alert here.
     */
    public boolean isValidFiled() {
        if ( editTextCampaignName.isValid()) {
            if (getArtImage.equals("")) {
                CommonFunc.alert(getActivity(), getActivity().getResources().getString(R.string.alert_promote_art));
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared references are cleared only while they still point at this fragment's views.
        if (view != null && imageView == view.findViewById(R.id.imageView)) {
            imageView = null;
            linearLayoutUploadPDF = null;
            linearLayoutUploadPDFCampaign = null;
        }
    }

    @Override
    public String getTAG() {
        // Identifies this page as step "3" to the base class.
        return "3";
    }

    void initializingRecyclerView() {
        {
            adapter = new CampWizardStep3Adapter(getActivity(), arrayList, new CampWizardStep3Adapter.OnClickListener() {
                @Override
                public void onClickOpenGallery(UploadImage uploadImage) {
                    uploadImage.updateImageAndVideo(getActivity(), ((AppCompatActivity) getActivity()).getSupportFragmentManager(), API.UploaderArtWork, "", isVideo, "", "", new UploadImage.UploadVideoInterface() {
                        @Override
                        public void onSuccessVideo(String filename, String url, Bitmap thumb) {
                            if (arrayList.size() > 0 && arrayList.get(arrayList.size() - 1) == null) {
                                arrayList.remove((arrayList.size() - 1));
                            }
                            arrayList.add(null);
                            adapter.updatedArrayList(arrayList);

                            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, arrayList.size() - 1);
                        }

                        @Override
                        public void onSuccessImage(String filename, String url) {
                            if (arrayList.size() > 0 && arrayList.get(arrayList.size() - 1) == null) {
                                arrayList.remove((arrayList.size() - 1));
                            }
                            arrayList.add(new CampWizardStep3Item(url,""));

                            params.put(API.campaign_param_art_work, filename);

                            adapter.updatedArrayList(arrayList);

                            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, arrayList.size() - 1);
                        }

                        @Override
                        public void onSuccessRemove(String param) {

                        }

                        @Override
                        public void onSuccessPlay(String param) {

                        }
                    }, PICK_FROM_ARTWORK);
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.updatedArrayList(arrayList);
        }
    }

    /**
     * Starts WebViewActivity with the page URL under the extra "url" and the screen title under
     * "title".
     */
    public void goWebView(String title, String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        getActivity().startActivity(intent);
    }
}
