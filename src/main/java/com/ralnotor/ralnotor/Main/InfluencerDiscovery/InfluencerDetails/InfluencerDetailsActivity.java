/*
 * Shows one influencer in a two-page ViewPager tied to a TabLayout. onCreate reads the extras,
 * then initLayout builds the pager, its fragments and the tab views. initListeners then wires the
 * back button, and UpdateViewTypeUser colors the tab indicator and the underline. The tab text
 * layout and the colors depend on whether the inherited userSessionManager reports an influencer
 * or an advertiser.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.AudienceDemography.AudienceDemographyFragment;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout.InfAboutFragment;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.SearchInfluencerItem;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Influencer details with two tabs: "0" about (InfAboutFragment) and "1" audience demographics
 * (AudienceDemographyFragment). The influencer comes in ObjectUserInfoKey, the starting tab in
 * tabPositionKey, and "isPropose" is handed to the about tab.
 */
public class InfluencerDetailsActivity extends RalnoTorActivity {

    /**
     * Intent extra keys. Some callers write the literals "userInfo" and "tabPosition", so the values
     * must stay these.
     */
    public static final String ObjectUserInfoKey = "userInfo";
    public static final String tabPositionKey = "tabPosition";

    /**
     * May be null if the extra is missing; it is handed to both fragments as it is.
     */
    SearchInfluencerItem item;
    boolean isPropose = false;
    int tabPosition = 0;

    LinearLayout linearUnderLine;
    LinearLayout linearLayoutBack;
    public TextView textViewTitle;
    public TabLayout tabLayout;
    private int layoutText;
    private ViewPager viewPager;

    /**
     * The view is looked up on each call, so it is found only after setContentView.
     */
    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    /**
     * Nothing is reloaded here when the network comes back.
     */
    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_influencer_details);

        // Extras are read before initLayout, which builds the fragments from them.
        item = (SearchInfluencerItem) getIntent().getSerializableExtra(ObjectUserInfoKey);
        isPropose = getIntent().getBooleanExtra("isPropose", false);
        // Only the exact string "1" picks the second tab. A missing extra, or any other value,
        // leaves tab 0.
        if ("1".equals(getIntent().getStringExtra(tabPositionKey))) {
            tabPosition = 1;
        }

        initLayout();
        initListeners();
        // Must come after initLayout, which assigns tabLayout and linearUnderLine.
        UpdateViewTypeUser();
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearUnderLine = (LinearLayout) findViewById(R.id.linearUnderLine);
        textViewTitle.setText(getResources().getString(R.string.InfluencerDetails));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager, so the TabLayout creates one tab per page.
        // The getTabAt(i) calls below rely on this.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        // The tab text layout follows the user type, using the same test that UpdateViewTypeUser
        // uses for colors.
        if (userSessionManager.isInfluencer()) {
            layoutText = R.layout.tab_text_inf;
        } else {
            layoutText = R.layout.tab_text_adv;
        }
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            // Not attached here, because setCustomView puts the view into the tab.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(layoutText, tabLayout, false);
            TextView tabTitle = (TextView) relativeLayout.findViewById(R.id.tab_title);
            tabTitle.setText(viewPager.getAdapter().getPageTitle(i));
            // The pager is already at tabPosition, so the starting tab's view is marked selected.
            // With "1", that is the audience tab.
            if (i == viewPager.getCurrentItem()) {
                relativeLayout.setSelected(true);
            }
            tabLayout.getTabAt(i).setCustomView(relativeLayout);
        }
    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Tab order matches the tabPositionKey values: about first, audience demographics second.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Both fragments are created up front, with their data as constructor arguments, and the
        // adapter keeps them.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new InfAboutFragment(item, null, isPropose), getResources().getString(R.string.About));
        adapter.addFragment(new AudienceDemographyFragment(item), getResources().getString(R.string.AudienceDemographics));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(tabPosition);
    }

    /**
     * Keeps two parallel lists that addFragment keeps in step, so each position gives a fragment
     * and its title. getCount is the number of pages added.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void UpdateViewTypeUser() {
        if (userSessionManager.isInfluencer()) {
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimaryInf));
            linearUnderLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
        } else {
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimaryAdv));
            linearUnderLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
