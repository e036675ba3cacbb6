/*
 * Shows the About tab for one influencer: a header with photo, flag and text fields, a ranking
 * list, a horizontal brand list, a per-network list and a pie chart of each network's share of
 * total reach, plus actions for demographics, favorites, proposals and collaborations.
 * onCreateView restores the item from the arguments when needed, finds the views, builds the lists
 * and chart from the SearchInfluencerItem, and sets the demography button from the demography and
 * new_request fields. The favorite, demography and proposal actions each swap an icon or button
 * for a spinner, send a Volley request under TAG, and swap back from the response callbacks.
 * onPause cancels requests under TAG, and onDestroy releases the static favorite callback if this
 * fragment still owns it.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.AddFavorite.AddFavoriteDialogActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfluencerDetailsActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.AddFavoriteInterface;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.ChartSocialObject;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.ProposeDialog;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.SearchInfluencerItem;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsDetailsActivity;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class InfAboutFragment extends Fragment {

    /**
     * Every request in this class is sent with this tag, and onPause cancels by it.
     */
    public static final String TAG = "InfAboutFragment";

    public TopBrandAffinitiesAdapter affinitiesAdapter;
    public InfAboutAdapter aboutAdapter;

    public BarChart barChartGender;
    public PieChart pieChart;
    /**
     * Names for the bar chart's x positions, read by the axis formatter in prepareChart, so this
     * must be assigned before that chart draws.
     */
    public ArrayList<String> labels;
    public RecyclerView recyclerView, recyclerViewBrandAffinities;
    public RecyclerView recyclerViewChartSocialMedia;
    public LinearLayout linearItem, linearItemBrand, linearLayoutShowSocialMedia,
            LinearLayoutInfo;
    public CircleImageView imageUser;
    public ImageView imageFlag;
    public TextView textViewName, textViewCategory, textViewLanguage, textViewLocation, textViewMale, textViewFemale;
    public AVLoadingIndicatorView loadingImageUser, loadingImageFlag;
    public ProgressActivity progressActivity;

    /**
     * True while the per-network list is shown in place of LinearLayoutInfo; starts false and
     * flips on each tap of linearLayoutShowSocialMedia.
     */
    boolean isShowChartSocial;

    LinearLayout linearLayoutDemography, linearLayoutFavorite, linearLayoutProposal, linearLayoutCollaboration;

    Button buttonDemography;
    /**
     * Decides whether the proposal action is shown at the end of onCreateView.
     */
    boolean isPropose = false;
    SearchInfluencerItem item;
    View view;
    public ShearedPreference sharedPreferences;

    public ArrayList<BarEntry> BarEntryMale = new ArrayList<>();
    public ArrayList<BarEntry> BarEntryFemale = new ArrayList<>();
    /**
     * Flags read by showDemography: demography "1" offers the demographics tab, otherwise
     * new_request "0" marks the request as already sent. Until something sets them neither
     * matches, so the first showDemography call offers Request.
     */
    public String new_request = "", demography = "";

    ImageView imageViewFavorite, imageViewCollaboration, imageViewProposal;
    public ChartSocialMediaAdapter chartSocialMediaAdapter;
    AVLoadingIndicatorView loadingDemography, loadingFavorite, loadingCollaboration, loadingProposal;
    MyCampaignsObject myCampaignsObject;
    /**
     * The callback this fragment last placed in AddFavoriteDialogActivity's static field;
     * onDestroy compares against it before clearing.
     */
    AddFavoriteInterface addFavoriteInterface;

    /**
     * Used when the system re-creates the fragment; the fields are then filled from the arguments
     * in onCreateView.
     */
    public InfAboutFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments are kept in fields, and also in a Bundle from which onCreateView takes them
     * back on a re-created instance. item must be non-null for the recycler and chart setup
     * called from onCreateView.
     */
    @SuppressLint("ValidFragment")
    public InfAboutFragment(SearchInfluencerItem item, MyCampaignsObject myCampaignsObject, boolean isPropose) {
        this.item = item;
        this.isPropose = isPropose;
        this.myCampaignsObject = myCampaignsObject;
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", item);
        arguments.putSerializable("myCampaignsObject", myCampaignsObject);
        arguments.putBoolean("isPropose", isPropose);
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a re-created instance reaches here with item null, and the Bundle written by the
        // three-argument constructor supplies the values. A fragment made with the empty
        // constructor and no arguments keeps item null.
        if (item == null && getArguments() != null) {
            item = (SearchInfluencerItem) getArguments().getSerializable("item");
            myCampaignsObject = (MyCampaignsObject) getArguments().getSerializable("myCampaignsObject");
            isPropose = getArguments().getBoolean("isPropose");
        }
        // Any exception during setup is logged and the view is returned as far as it was built, so
        // the later steps in this block are skipped.
        try {
            view = inflater.inflate(R.layout.fragment_about_details, container, false);
            initLayout();
            initListeners();
            // Created before any request is built, since each request reads the API key from it.
            sharedPreferences = new ShearedPreference(getActivity());

            // Started before the rest of the setup; its answer can arrive after the showDemography
            // call at the end of this block, which is why that method can run twice.
            AgeGenderDataCore.sharedInstance(this).doAgeGender();
            getDataProducts();
            getDataAbout();
            // Kept in its own try so a bad number or color in the social data only leaves the pie
            // chart without data, while the per-network list and the rest of the setup still run.
            try {
                initializingChartSocial();
            } catch (Exception e) {
                Log.d("", e.toString());
            }
            getDataChartSocial();
            // Hidden by default and shown only for the propose flow.
            linearLayoutProposal.setVisibility(View.GONE);
            if (isPropose) {
                linearLayoutProposal.setVisibility(View.VISIBLE);
            }

            showDemography();
        } catch (Exception e) {
            Log.d("", e.toString());
        }
        return view;
    }

    /**
     * Sets the demography button from demography and new_request: on creation, and again from
     * AgeGenderDataCore once the request that reports them has answered.
     */
    void showDemography() {
        // Example: demography "1" gives a button that reopens InfluencerDetailsActivity on tab
        // "1"; any other demography with new_request "0" gives a disabled Requested button;
        // anything else gives Request, which sends doDemgRequest.
        if (demography.equals("1")) {
            linearLayoutDemography.setVisibility(View.VISIBLE);
            buttonDemography.setText("View Audience Demographics");
            buttonDemography.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), InfluencerDetailsActivity.class);
                    intent.putExtra(InfluencerDetailsActivity.ObjectUserInfoKey, item);
                    intent.putExtra(InfluencerDetailsActivity.tabPositionKey, "1");
                    intent.putExtra("isPropose", isPropose);
                    startActivity(intent);
                    // The current activity is closed, so Back from the new one does not return
                    // here.
                    getActivity().finish();
                }
            });

        } else {
            // The container is visible in every case; only the button's text, state and action
            // differ.
            linearLayoutDemography.setVisibility(View.VISIBLE);

            if (new_request.equals("0")) {
                buttonDemography.setText("Requested");
                buttonDemography.setEnabled(false);
            } else {
                buttonDemography.setText("Request");

                buttonDemography.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The spinner replaces the button until doDemgRequest gets a response.
                        // The button comes back in onSuccess or onError.
                        loadingDemography.setVisibility(View.VISIBLE);
                        buttonDemography.setVisibility(View.GONE);

                        doDemgRequest();
                    }
                });
            }
        }
    }

    void initLayout() {
        recyclerViewBrandAffinities = view.findViewById(R.id.recyclerViewBrandAffinities);
        recyclerView = view.findViewById(R.id.recyclerView);
        linearItemBrand = view.findViewById(R.id.linearItemBrand);
        linearLayoutDemography = view.findViewById(R.id.linearLayoutDemography);
        linearLayoutFavorite = view.findViewById(R.id.linearLayoutFavorite);
        linearLayoutProposal = view.findViewById(R.id.linearLayoutProposal);
        linearLayoutCollaboration = view.findViewById(R.id.linearLayoutCollaboration);
        loadingFavorite = view.findViewById(R.id.loadingFavorite);
        loadingCollaboration = view.findViewById(R.id.loadingCollaboration);
        loadingProposal = view.findViewById(R.id.loadingProposal);
        loadingDemography = view.findViewById(R.id.loadingDemography);
        imageViewFavorite = view.findViewById(R.id.imageViewFavorite);
        imageViewCollaboration = view.findViewById(R.id.imageViewCollaboration);
        imageViewProposal = view.findViewById(R.id.imageViewProposal);
        buttonDemography = view.findViewById(R.id.buttonDemography);
        recyclerViewChartSocialMedia = view.findViewById(R.id.recyclerViewChartSocialMedia);
        barChartGender = view.findViewById(R.id.barChartGender);
        pieChart = view.findViewById(R.id.pieChart);
        // The right-side offset leaves room for the legend, which setUpPieChartSocial places
        // outside the pie at the top right.
        pieChart.setExtraOffsets(0, 0, 45, 0);

        linearLayoutShowSocialMedia = view.findViewById(R.id.linearLayoutShowSocialMedia);
        LinearLayoutInfo = view.findViewById(R.id.LinearLayoutInfo);
        imageUser = view.findViewById(R.id.imageUser);
        textViewName = view.findViewById(R.id.textViewName);
        textViewLanguage = view.findViewById(R.id.textViewLanguage);
        textViewLocation = view.findViewById(R.id.textViewLocation);
        textViewCategory = view.findViewById(R.id.textViewCategory);
        loadingImageUser = view.findViewById(R.id.loadingImageUser);
        loadingImageFlag = view.findViewById(R.id.loadingImageFlag);
        imageFlag = view.findViewById(R.id.imageFlag);

        progressActivity = view.findViewById(R.id.progressActivity);
        linearItem = view.findViewById(R.id.linearItem);
        textViewMale = view.findViewById(R.id.textViewMale);
        textViewFemale = view.findViewById(R.id.textViewFemale);

        // With item null the header keeps its layout defaults, and the list setup later in
        // onCreateView reads item and ends in the outer catch.
        if (item != null) {
            setImage(item.getInflu_pic());
            setImageFlag(item.getInflu_country_flag());
            textViewName.setText(item.getName());
            textViewLocation.setText(item.getInflu_country());
            textViewLanguage.setText(item.getInflu_language());
            textViewCategory.setText(item.getInflu_categories());
        }
    }

    void initListeners() {
        linearLayoutShowSocialMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first tap shows the per-network list in place of the info block and the next
                // tap restores it; the adapter re-binds its rows on each switch.
                if (!isShowChartSocial) {
                    recyclerViewChartSocialMedia.setVisibility(View.VISIBLE);
                    chartSocialMediaAdapter.notifyDataSetChanged();
                    LinearLayoutInfo.setVisibility(View.GONE);
                    isShowChartSocial = true;
                } else {
                    recyclerViewChartSocialMedia.setVisibility(View.GONE);
                    LinearLayoutInfo.setVisibility(View.VISIBLE);
                    chartSocialMediaAdapter.notifyDataSetChanged();
                    isShowChartSocial = false;
                }

            }
        });

        linearLayoutFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AddFavoriteDialogActivity addMyFavoriteDialog =
                        new AddFavoriteDialogActivity(getActivity(), -1, "");
                // The dialog reports the chosen group through this static field, so it is set
                // before show. The same object is kept in addFavoriteInterface so onDestroy can
                // clear the static only while it is still this one.
                AddFavoriteDialogActivity.addFavoriteInterface = addFavoriteInterface = new AddFavoriteInterface() {
                    @Override
                    public void getObject(int position, String groupId, String groupName) {

                        // The spinner stays on until doAddInfl sees a success or error key, or the request fails.
                        loadingFavorite.setVisibility(View.VISIBLE);
                        imageViewFavorite.setVisibility(View.GONE);
                        // Item is read when a group is chosen; the request carries the API key,
                        // the chosen group id, the influencer id and the influencer type.
                        String type = item.getInf_type();
                        String IDs = item.getId();

                        HashMap<String, String> map = new HashMap<>();
                        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                        map.put(API.add_wishlist_param_group_id, groupId);
                        map.put(API.add_wishlist_param_inf_id, IDs);
                        map.put(API.add_wishlist_param_inf_type, type);
                        doAddInfl(map);
                    }
                };
                // Shown through the host's support fragment manager, so the host must be an
                // AppCompatActivity or the cast throws.
                addMyFavoriteDialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(),
                        "AddMyFavoriteDialog");
            }
        });

        linearLayoutProposal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a campaign the tap does nothing. Methods id "2" opens ProposeDialog with
                // the influencer id, type and whole campaign; any other id first asks for
                // confirmation through dialogPropose, which then sends the request itself.
                if (myCampaignsObject != null) {
                    if (myCampaignsObject.getMethodsId().equals("2")) {
                        ProposeDialog proposeDialog = new ProposeDialog(getActivity(), item.getId(), item.getInf_type(),
                                myCampaignsObject, new ProposeDialog.AddInterestInterface() {
                            @Override
                            public void reloaded() {

                            }
                        });
                        proposeDialog.show();
                    } else {
                        dialogPropose(myCampaignsObject, item, 0, getResources().getString(R.string.show_propose_now),
                                getResources().getString(R.string.show_propose_now_title,
                                        item.getName()));
                    }
                }
            }
        });

        linearLayoutCollaboration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The influencer id and type go as the get_for_id and inf_type extras.
                Intent intent = new Intent(getActivity(), MyCollaborationsDetailsActivity.class);
                intent.putExtra("get_for_id", item.getId());
                intent.putExtra("inf_type", item.getInf_type());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Submits an audience request with the API key and the influencer id. A success key shows the
     * message and locks the button as Requested, the same state showDemography shows for
     * new_request "0". An error key only shows the message and leaves Request active, so it can be
     * tapped again.
     */
    private void doDemgRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        map.put(API.submit_aud_request_id, item.getId());

        new VolleyResponse(getActivity(), null).StringVolley(map, API.key_submit_aud_request, TAG,
                new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        loadingDemography.setVisibility(View.GONE);
                        buttonDemography.setVisibility(View.VISIBLE);

                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (jsonObject.has(API.Variablesuccess)) {
                            Toast.makeText(getActivity(), jsonObject.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();
                            buttonDemography.setText("Requested");
                            buttonDemography.setEnabled(false);
                        }
                        // Checked separately from success, so a response with both keys shows both
                        // toasts.
                        if (jsonObject.has("error")) {
                            Toast.makeText(getActivity(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(String result) throws JSONException {
                        // A failed request brings the button back with its Request text and
                        // listener unchanged.
                        loadingDemography.setVisibility(View.GONE);
                        buttonDemography.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Shows a confirmation with the given title and message. OK sends a campaign invitation for
     * this influencer and campaign, and Cancel only closes the dialog.
     */
    private void dialogPropose(MyCampaignsObject myCampaignsObject, SearchInfluencerItem searchInfluencerItem, int position, String title, String message) {
        myAlertDialog = new MyAlertDialog(getActivity(), "", "");
        myAlertDialog.setTitlel(title);
        myAlertDialog.setMessage(message);
        myAlertDialog.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The proposal icon is swapped for a spinner before the request. sendPropose swaps
                // it back on success, on a failed request, or when the error alert is closed.
                imageViewProposal.setVisibility(View.GONE);
                loadingProposal.setVisibility(View.VISIBLE);
                HashMap<String, String> map = new HashMap<>();

                map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                map.put(API.send_camgn_invitation_param_inf_id, searchInfluencerItem.getId());
                map.put(API.send_camgn_invitation_param_inftype, searchInfluencerItem.getInf_type());
                map.put(API.send_camgn_invitation_param_camgn_id, myCampaignsObject.getId());
                // No price is given here; the field is sent blank.
                map.put(API.send_camgn_invitation_param_camp_price, "");

                sendPropose(map);
                // The dialog closes at once; the outcome reaches the user through sendPropose's
                // toast or alert.
                myAlertDialog.dismiss();

            }
        });

        myAlertDialog.addButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAlertDialog.dismiss();
            }
        });

        myAlertDialog.show();
    }

    /**
     * Holds the latest confirmation dialog so its button listeners can dismiss it; each
     * dialogPropose call replaces it.
     */
    MyAlertDialog myAlertDialog;

    void getDataProducts() {
        initializingRecyclerViewProducts();
    }

    void initializingRecyclerViewProducts() {
        // An empty brand list makes linearItemBrand visible; the adapter is still attached with
        // that list.
        if (item.getArrayListTobBrand().size() == 0 || item.getArrayListTobBrand() == null) {
            linearItemBrand.setVisibility(View.VISIBLE);
        }

        // A horizontal row built from item's top-brand list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBrandAffinities.setLayoutManager(layoutManager);
        recyclerViewBrandAffinities.setHasFixedSize(true);
        affinitiesAdapter = new TopBrandAffinitiesAdapter(getActivity(), item.getArrayListTobBrand());
        recyclerViewBrandAffinities.setAdapter(affinitiesAdapter);
        recyclerViewBrandAffinities.setNestedScrollingEnabled(false);
    }


    void getDataAbout() {
        initializingRecyclerView();
    }

    void initializingRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A vertical list built from item's rank entries.
        aboutAdapter = new InfAboutAdapter(getActivity(), item.getArrayListRank());
        recyclerView.setAdapter(aboutAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void getDataChartSocial() {
        initializingRecyclerViewChartSocial();
    }

    void initializingRecyclerViewChartSocial() {
        recyclerViewChartSocialMedia.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewChartSocialMedia.setLayoutManager(layoutManager);
        // Uses the same social list as the pie chart. It must be set before the
        // linearLayoutShowSocialMedia toggle is tapped, since that listener calls
        // notifyDataSetChanged on it.
        chartSocialMediaAdapter = new ChartSocialMediaAdapter(getActivity(), item.getArrayListSocial());
        recyclerViewChartSocialMedia.setAdapter(chartSocialMediaAdapter);
        recyclerViewChartSocialMedia.setNestedScrollingEnabled(false);
        chartSocialMediaAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the gender bar chart for display only: no description, legend, grid, zoom or touch,
     * x labels at the bottom taken from labels, a left axis with large-number formatting and no
     * right axis.
     */
    public void prepareChart() {
        // modify Description
        barChartGender.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        barChartGender.setPinchZoom(false);

        barChartGender.setDrawBarShadow(false);
        barChartGender.setDrawGridBackground(false);
        barChartGender.setClickable(false);
        barChartGender.setDoubleTapToZoomEnabled(false);
        barChartGender.setTouchEnabled(false);

        XAxis xAxis = barChartGender.getXAxis();
        xAxis.setDrawGridLines(false);
        barChartGender.getAxisLeft().setDrawGridLines(false);
        barChartGender.getAxisRight().setDrawGridLines(false);

        barChartGender.getLegend().setEnabled(false);

        // Granularity 1 gives one label per whole x step, and centered labels sit between
        // positions, as grouped bars use.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // x values start at 1, labels at 0
                value = value - 1;
                // Example: with labels [Male, Female], 1 maps to index 0 and 2 to index 1, while 0
                // and 3 fall outside and give an empty label. A fractional value is truncated, so
                // 1.5 becomes 0.5 and then index 0.
                if (value < 0 || value >= (labels.size()))
                    return "";

                Log.i("chart: ", "value: " + value);
                return labels.get((int) value);
            }
        });

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        YAxis leftAxis = barChartGender.getAxisLeft();
        // LargeValueFormatter shortens big counts with a magnitude suffix, such as k for
        // thousands.
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setZeroLineWidth(0f);

        YAxis right = barChartGender.getAxisRight();
        right.setEnabled(false);
    }

    void initializingChartSocial() {
        // Values, labels and colors are parallel arrays with one slot per social entry, filled at
        // the same index.
        int[] chartSocialMediaValues = new int[item.getArrayListSocial().size()];
        String socialMediaLabels[] = new String[item.getArrayListSocial().size()];
        int socialMediaColor[] = new int[item.getArrayListSocial().size()];

        for (int i = 0; i < item.getArrayListSocial().size(); i++) {

            // Both reach strings are parsed as doubles; a non-numeric one throws
            // NumberFormatException, which the caller's try catches, so no chart data is set.
            double socialReach = Double.parseDouble(item.getInflu_social_reach());
            double chartSocialMediareach = Double.parseDouble(item.getArrayListSocial().get(i).getReach());

            // Share of total reach as a truncated percent. Example: total 4000 and network 1500
            // give 0.375 × 100 = 37.5, stored as 37. Truncation can leave the sum under 100, and
            // pie slices are drawn in proportion to the sum anyway. A total of 0 makes the double
            // division infinite or NaN, which the cast turns into Integer.MAX_VALUE or 0.
            int percent = (int) ((chartSocialMediareach / socialReach) * (100));
            chartSocialMediaValues[i] = percent;
            socialMediaLabels[i] = item.getArrayListSocial().get(i).getName();

            String color = item.getArrayListSocial().get(i).getColor();
            // Color.parseColor accepts only six- or eight-digit hex, so the short black form is
            // expanded first; any other short form still throws and is caught by the caller.
            if (color.equals("#000")) {
                color = "#000000";
            }
            socialMediaColor[i] = Color.parseColor(color);
        }


        setUpPieChartSocial(pieChart, chartSocialMediaValues, socialMediaColor, socialMediaLabels);
    }

    void setUpPieChartSocial(PieChart pieChart, int[] chartSocialMediaValues, int[] chartSocialMediaColor,
                             String socialMediaLabels[]) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        PieDataSet dataSet = new PieDataSet(entries, getResources().getString(R.string.SocialMediaAcc));

        for (int i = 0; i < chartSocialMediaValues.length; i++) {
            // Each entry pairs a percent with its network name, which the legend shows.
            entries.add(new PieEntry(chartSocialMediaValues[i], socialMediaLabels[i]));
        }

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(chartSocialMediaColor);


        pieChart.setDrawHoleEnabled(false);

        // Neither values nor entry labels are drawn on the slices, so network names appear only in
        // the legend.
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(false);

        // undo all highlights
        pieChart.highlightValues(null);

        // The legend is stacked vertically at the top right, outside the pie, in the space opened
        // by the extra right offset set in initLayout.
        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);

        // Redraws the chart with the new data.
        pieChart.invalidate();
    }

    /**
     * Loads the profile photo with Picasso. The spinner is hidden on both success and failure, and
     * a failure or an empty URL shows no_image. A null URL throws at equalsIgnoreCase.
     */
    public void setImage(String url) {
        if (!url.equalsIgnoreCase("")) {

            Picasso.with(getActivity()).load(url).into(imageUser, new Callback() {
                @Override
                public void onSuccess() {
                    imageUser.setVisibility(View.VISIBLE);
                    loadingImageUser.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    imageUser.setVisibility(View.VISIBLE);
                    imageUser.setImageResource(R.drawable.no_image);
                    loadingImageUser.setVisibility(View.GONE);
                }
            });
        } else {
            imageUser.setVisibility(View.VISIBLE);
            loadingImageUser.setVisibility(View.GONE);
            imageUser.setImageResource(R.drawable.no_image);
        }
    }

    /**
     * Same flow as setImage, for the country flag with its own image view and spinner.
     */
    private void setImageFlag(String url) {
        if (!url.equalsIgnoreCase("")) {
            Picasso.with(getActivity()).load(url).into(imageFlag, new Callback() {
                @Override
                public void onSuccess() {
                    imageFlag.setVisibility(View.VISIBLE);
                    loadingImageFlag.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    imageFlag.setVisibility(View.VISIBLE);
                    imageFlag.setImageResource(R.drawable.no_image);
                    loadingImageFlag.setVisibility(View.GONE);
                }
            });
        } else {
            imageFlag.setVisibility(View.VISIBLE);
            loadingImageFlag.setVisibility(View.GONE);
            imageFlag.setImageResource(R.drawable.no_image);
        }
    }

    /**
     * Posts the invitation map. The proposal spinner that dialogPropose turned on is cleared on a
     * success key, when either button of the error alert is pressed, or on a failed request. A
     * response with neither key leaves the spinner showing.
     */
    public void sendPropose(HashMap<String, String> map) {
        new VolleyResponse(getActivity(), null).StringVolley(map, API.key_send_camgn_invitation, TAG,
                new VolleyResponse.OnResponse() {

                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (jsonObject.has(API.Variablesuccess)) {
                            Toast.makeText(getActivity(),
                                    jsonObject.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();

                            imageViewProposal.setVisibility(View.VISIBLE);
                            loadingProposal.setVisibility(View.GONE);

                        }
                        if (jsonObject.has("error")) {
                            // The icon comes back only once this alert is answered, so the spinner
                            // stays visible until then.
                            final MyAlertDialog alertDialogFragment = new MyAlertDialog(getActivity(), "", "");
                            alertDialogFragment.setMessage(jsonObject.getString("error"));
                            alertDialogFragment.addButtonOK(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    imageViewProposal.setVisibility(View.VISIBLE);
                                    loadingProposal.setVisibility(View.GONE);
                                    alertDialogFragment.dismiss();
                                }
                            });

                            alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    imageViewProposal.setVisibility(View.VISIBLE);
                                    loadingProposal.setVisibility(View.GONE);
                                    alertDialogFragment.dismiss();
                                }
                            });
                            alertDialogFragment.show();
                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {
                        imageViewProposal.setVisibility(View.VISIBLE);
                        loadingProposal.setVisibility(View.GONE);
                    }
                });
    }

    //region add_wishlist

    public void doAddInfl(HashMap<String, String> map) {
        // The favorite spinner is cleared when the response has a success or error key, or the request fails.
        new VolleyResponse(getActivity(), null).StringVolley(map,
                API.Key_add_wishlist, TAG, new VolleyResponse.OnResponse() {

                    @Override
                    public void onSuccess(String result) throws JSONException {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (jsonObject.has(API.Variablesuccess)) {
                            Toast.makeText(getActivity(), jsonObject.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();
                            loadingFavorite.setVisibility(View.GONE);
                            imageViewFavorite.setVisibility(View.VISIBLE);
                        }
                        // Checked independently of success, so both messages show if both keys
                        // come back.
                        if (jsonObject.has("error")) {
                            Toast.makeText(getActivity(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                            loadingFavorite.setVisibility(View.GONE);
                            imageViewFavorite.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {
                        loadingFavorite.setVisibility(View.GONE);
                        imageViewFavorite.setVisibility(View.VISIBLE);
                    }
                });
    }

    //endregion

    @Override
    public void onPause() {
        // Requests sent under TAG are cancelled when the fragment pauses, and Volley does not
        // deliver responses for cancelled requests, so a spinner still showing at that point is
        // not reset by these callbacks.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cleared only while the static field still holds this fragment's callback, so a callback
        // installed by another screen stays in place and this fragment is no longer reachable
        // through the field.
        if (AddFavoriteDialogActivity.addFavoriteInterface == addFavoriteInterface)
            AddFavoriteDialogActivity.addFavoriteInterface = null;
        super.onDestroy();
    }
}
