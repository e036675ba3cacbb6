/*
 * Shows the user's campaigns as three swipeable tabs, Accepted, Ongoing and Completed, each backed
 * by its own fragment. onCreate inflates the layout and then builds the pager, the tabs and the
 * custom tab views. Only after that does it colour the tab indicator and underline, because that
 * step needs tabLayout to be set. Whether the user is an influencer decides both the tab view
 * layout and the accent colour.
 */
package com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf;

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
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.AcceptedInvitations_inf.AcceptedInvitationsFragment;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.CompletedCamp_inf.CompletedCampFragment;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.OngoingCamp_inf.OngoingCampFragment;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class MyCampaignsActivity extends RalnoTorActivity {
    // variable
    private int layoutText;

    // layout
    public TextView textViewTitle;
    LinearLayout linearLayoutBack;
    public TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout linearUnderLine;

    @Override
    public LinearLayout getLinearNoInternet() {
        // This is the no-connection view the base activity works with. The cast assumes the view
        // with this id is a LinearLayout.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_campaigns);

        // The order matters: UpdateViewTypeUser uses tabLayout and linearUnderLine, and those are
        // only assigned inside initLayout.
        initLayout();
        initListeners();
        UpdateViewTypeUser();


    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearUnderLine = (LinearLayout) findViewById(R.id.linearUnderLine);
        //set data
        textViewTitle.setText(getResources().getString(R.string.more_MyCampaigns));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be attached before setupWithViewPager, because the tabs are created
        // from the adapter's page titles.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        if (userSessionManager.isInfluencer()) {
            layoutText = R.layout.tab_text_inf;
        } else {
            layoutText = R.layout.tab_text_adv;
        }
        // This loop must run after setupWithViewPager, since getTabAt(i) only returns a tab once
        // the tabs exist. The inflated root is cast to RelativeLayout, so both tab layouts need a
        // RelativeLayout root.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(layoutText, tabLayout, false);

            TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
            tabTextView.setText(viewPager.getAdapter().getPageTitle(i));
            // Only the starting page, index 0, is marked selected here. Later selection changes
            // are left to the TabLayout.
            if (i == viewPager.getCurrentItem()) {
                relativeLayout.setSelected(true);
            }
            tabLayout.getTabAt(i).setCustomView(relativeLayout);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    void initListeners() {

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setupViewPager(ViewPager viewPager) {
        MyCampaignsActivity.ViewPagerAdapter adapter = new MyCampaignsActivity.ViewPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls sets the tab order and titles, so Accepted is position 0.
        adapter.addFragment(new AcceptedInvitationsFragment(), "Accepted");
        adapter.addFragment(new OngoingCampFragment(), "Ongoing");
        adapter.addFragment(new CompletedCampFragment(), "Completed");
        viewPager.setAdapter(adapter);
        // Page 0 is made current before the tabs are built, and the loop in initLayout relies on
        // this to mark the first tab selected.
        viewPager.setCurrentItem(0);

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
    public void onResumeNetwork() {

    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling.
        super.onBackPressed();
        finish();

    }


    /**
     * Fragments and titles are kept in two parallel lists and matched by index, so addFragment is
     * the only place that adds to them, keeping both lists the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // This returns the same fragment instance that was added earlier; it does not create a
            // new one.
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


}
