/*
 * Loads and shows the influencers interested in one campaign. onCreate prepares the window and
 * views, shows the loading panel and starts a GetDataInterstedCamps fetch against
 * API.key_interest_list. The callback in getDate then shows either the empty panel or the list
 * with its count.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Intersted;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

/**
 * Dialog listing the influencers interested in one campaign; each row can assign the campaign to
 * that influencer. It uses the same layout as InvitesDialog but has no delete action.
 */
public class InterstedDialog extends Dialog {

    RecyclerView recyclerView;
    LinearLayout linearItemLoading, linearItemEmpty;
    LiveInterstedCampAdapter adapter;
    private final Context context;
    /**
     * Passed as the request tag for the interest-list fetch.
     */
    public static String TAG = "InterstedDialog";

    MyCampaignsObject item;
    Button buttonCancel;
    TextView textViewCountInterested, title;
    String getTitle;
    /**
     * Created in onCreate just before getDate uses it.
     */
    GetDataInterstedCamps getDataInterstedCamps;

    public InterstedDialog(Context context, MyCampaignsObject item, String getTitle) {
        super(context);
        this.context = context;
        this.item = item;
        this.getTitle = getTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android refuses window features once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);
        // Every view id looked up in initializingView comes from this layout.
        setContentView(R.layout.live_intersted_infl_dialog);

        initializingView();
        initializingListener();
        // Only the loading panel shows until the fetch reports back.
        linearItemLoading.setVisibility(View.VISIBLE);
        textViewCountInterested.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        getDataInterstedCamps = new GetDataInterstedCamps(context, TAG,
                API.key_interest_list , item.getId() , null);
        getDate();
    }

    public void initializingView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        textViewCountInterested = (TextView) findViewById(R.id.textViewCountInterested);
        title = (TextView) findViewById(R.id.title);
        linearItemLoading = (LinearLayout) findViewById(R.id.linearItemLoading);
        linearItemEmpty = (LinearLayout) findViewById(R.id.linearItemEmpty);
        title.setText(getTitle);
    }

    public void initializingListener() {

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstedDialog.this.dismiss();
            }
        });
    }

    /**
     * The fetched list is not stored in a field here; it is only passed to the adapter built
     * below.
     */
    public void getDate() {
        getDataInterstedCamps.doMyInterstedCamps(new GetDataInterstedCamps.MyInterstedCampsResult() {
            @Override
            public void campaignsSccess(ArrayList<InterstedObject> arrayList) {

                // GetDataInterstedCamps reports request and error-key failures as an empty list,
                // so those also land on the empty panel.
                if (arrayList.size() == 0) {
                    linearItemLoading.setVisibility(View.GONE);
                    linearItemEmpty.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    linearItemLoading.setVisibility(View.GONE);

                    textViewCountInterested.setVisibility(View.VISIBLE);
                    textViewCountInterested.setText(context.getResources().getString(R.string.Influencers_interested,
                            "" + arrayList.size()));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    // The adapter receives only the campaign id, not the whole campaign object.
                    adapter = new LiveInterstedCampAdapter(arrayList, item.getId(), context);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setNestedScrollingEnabled(false);

                }
            }

            @Override
            public void campaignsFailed(String result) {

            }
        });
    }
}
