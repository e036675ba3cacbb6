/*
 * Screen that shows the user's social profile as two swipeable tabs, social accounts and social
 * groups, each backed by its own fragment. onCreate loads the layout and builds the pager and tabs
 * in initLayout. It then wires the back button, colours the tab indicator and underline by user
 * type, and finally shows or hides the no-internet banner based on the current connection. The
 * user type, read from the inherited userSessionManager, picks both the tab text layout and the
 * accent colour, so the tabs and the underline match.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile;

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

import com.ralnotor.ralnotor.Common.CheckingInternet.NetworkChangeReceiver;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.SocialGroupsFragment;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsFragment;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class SocialProfileActivity extends RalnoTorActivity {

    public TextView textViewTitle;

    public LinearLayout linearLayoutInternetConnections;
    LinearLayout linearLayoutBack,linearUnderLine;

    public TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Layout resource used for each tab's custom view; set in initLayout before the tabs are
     * built.
     */
    private int layoutText;
    @Override
    public void onResumeNetwork() {

    }

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_profile);
        initLayout();
        initListeners();
        // Must run after initLayout, because tabLayout and linearUnderLine are null until
        // initLayout assigns them.
        UpdateViewTypeUser();
        // The banner reflects the connection only at creation; onResumeNetwork is empty, so this
        // class changes nothing when the network comes back.
        if (NetworkChangeReceiver.isOnline(this)) {
            linearLayoutInternetConnections.setVisibility(View.GONE);
        } else {
            linearLayoutInternetConnections.setVisibility(View.VISIBLE);
        }

    }


    void initLayout() {
        linearLayoutInternetConnections = findViewById(R.id.linearLayoutInternetConnections);
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        linearUnderLine = findViewById(R.id.linearUnderLine);
        textViewTitle.setText(getResources().getString(R.string.SocialProfile));

        if (userSessionManager.isInfluencer()) {
            layoutText = R.layout.tab_text_inf;
        } else {
            layoutText = R.layout.tab_text_adv;
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter has to be attached before setupWithViewPager, which creates one tab per
        // adapter page from its titles.
        setupViewPager(viewPager);


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        // Because setupWithViewPager made one tab per page, getTabAt(i) exists for every i here.
        // Each tab gets an inflated view showing its page title, and only the page current at
        // setup, index 0, is marked selected.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            RelativeLayout layoutInflater = (RelativeLayout) LayoutInflater.from(this).inflate(layoutText, tabLayout, false);
            TextView title = (TextView) layoutInflater.findViewById(R.id.tab_title);
            title.setText(viewPager.getAdapter().getPageTitle(i));
            if (i == viewPager.getCurrentItem()) {
                layoutInflater.setSelected(true);
            }
            tabLayout.getTabAt(i).setCustomView(layoutInflater);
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
                // Closes this screen; there is no other exit action.
                finish();
            }

        });
    }


    /**
     * The order of the addFragment calls sets the tab order: accounts at index 0, groups at index
     * 1. setCurrentItem(0) opens on the accounts tab.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter (getSupportFragmentManager());
        adapter.addFragment(new SocialMediaAccountsFragment(), "Social Accounts");
        adapter.addFragment(new SocialGroupsFragment(), "Social Groups");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i in
     * each list refers to the same page.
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

    /**
     * Influencers get colorPrimaryInf and all other users colorPrimaryAdv, the same split
     * initLayout uses to choose the tab layout.
     */
    private void UpdateViewTypeUser() {
        if (userSessionManager.isInfluencer()) {
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimaryInf));
            linearUnderLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
        } else {
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimaryAdv));
            linearUnderLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
        }
    }

}
