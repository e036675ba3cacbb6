/*
 * Hosts InfAboutFragment for one influencer, passing it the influencer, an optional campaign and a
 * propose flag taken from the launching Intent. onCreate sets the layout, titles the toolbar and
 * wires the back control before adding the fragment. Any exception during that setup is only
 * logged, so a failure leaves the screen partly built rather than crashing.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.SearchInfluencerItem;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

public class InfAboutActivity extends RalnoTorActivity {

    LinearLayout linearLayoutBack;
    /**
     * Read from the Intent only when the fragment is first created; after re-creation this field
     * stays false.
     */
    boolean isPropose = false;

    public TextView textViewTitle;
    public Toolbar toolbar;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    /**
     * Left empty, so nothing is reloaded here when the connection returns.
     */
    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_go_about_fragment);

            initLayout();

            initListeners();

            SearchInfluencerItem userInfo = (SearchInfluencerItem) getIntent().getSerializableExtra("userInfo");
            MyCampaignsObject campaignsObject = (MyCampaignsObject) getIntent().getSerializableExtra("campaignsObject");
            // Without "userInfo" no fragment is added and the container stays empty.
            // "campaignsObject" may be null and is passed on as is; "isPropose" defaults to false.
            // On re-creation the restored fragment is kept, as it takes its data back from its
            // arguments.
            if (userInfo != null && savedInstanceState == null) {
                isPropose = getIntent().getBooleanExtra("isPropose", false);
                InfAboutFragment aboutFragment = new InfAboutFragment(userInfo, campaignsObject, isPropose);
                // Using replace keeps at most one fragment in the container. commit is
                // asynchronous, so the fragment attaches after onCreate returns.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_about, aboutFragment).commit();

            }

        } catch (Exception e) {
            // Logged under the tag "Exception"; nothing is shown to the user.
            Log.d("Exception", e.toString());
        }

    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        // The title is the same fixed string for every influencer.
        textViewTitle.setText(getResources().getString(R.string.InfluencerDetails));

    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();

    }


}
