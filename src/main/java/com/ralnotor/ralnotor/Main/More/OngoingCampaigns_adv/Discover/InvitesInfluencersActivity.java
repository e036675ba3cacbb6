/*
 * Shows an InfluencerSearchFragment for the campaign that DiscoverInflAdapter sends in the
 * "myCampaignsObject" extra. It adds a fixed title and a back control that closes the screen.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Discover;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.InfluencerSearchFragment;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

public class InvitesInfluencersActivity extends RalnoTorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invites_influencers);

        ((TextView) findViewById(R.id.textViewTitle)).setText("Influencer Search");

        // The extra is null if the activity is started without it, and the fragment then receives
        // null.
        MyCampaignsObject myCampaignsObject = (MyCampaignsObject) getIntent().getSerializableExtra("myCampaignsObject");

        InfluencerSearchFragment influencerSearchFragment = new InfluencerSearchFragment(true, myCampaignsObject);
        // Runs on every onCreate, so after recreation a new fragment replaces any restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, influencerSearchFragment).commit();

        ((LinearLayout) findViewById(R.id.linearLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    public LinearLayout getLinearNoInternet() {
        // Supplies this layout's no-connection view to the base activity.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
