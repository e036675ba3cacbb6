/*
 * Hosts the ongoing-campaigns screen: a ViewPager with three fragment tabs, in the order Live,
 * Discover and Agent, linked to a TabLayout. The launch intent's "getCamp_method" extra is turned
 * into a start tab index in CurrentItem before the layout is built, because setupViewPager reads
 * it. Each tab then gets a custom title view inflated from tab_text_adv, and the start tab's view
 * is marked selected. The back control finishes the activity.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv;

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
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Agent.AgentCampFragment;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Discover.DiscoverCampFragment;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Live.LiveCampFragment;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class OngoingCampaignsActivity extends RalnoTorActivity {
    private ViewPager viewPager;
    public TabLayout tabLayout;
    private int layoutText;
    LinearLayout linearLayoutBack;
    public TextView textViewTitle;
    private LinearLayout linearUnderLine;
    /**
     * Index of the tab shown first. It must be set before setupViewPager runs, since that method
     * applies it.
     */
    public int CurrentItem = 0;
    String camp_method = "";

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {
        if (viewPager.getCurrentItem() != 0) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing_campaigns);

        // Map the launch method to a tab index
        camp_method = getIntent().getStringExtra("getCamp_method");
        // Maps the launch extra to a tab index: "1" gives 2 (Agent), "2" gives 0 (Live) and "3"
        // gives 1 (Discover). A null, empty or any other value keeps 0. These indexes follow the
        // order of addFragment calls in setupViewPager.
        if (camp_method != null && !camp_method.equals("")) {
            switch (camp_method) {
                case "1":
                    CurrentItem = 2;
                    break;
                case "2":
                    CurrentItem = 0;
                    break;
                case "3":
                    CurrentItem = 1;
                    break;
            }
        }
        // initLayout runs after the mapping so that setupViewPager sees the chosen CurrentItem.
        initLayout();
        initListeners();
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearUnderLine = (LinearLayout) findViewById(R.id.linearUnderLine);

        textViewTitle.setText(getResources().getString(R.string.OngoingCampaigns));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager gets its adapter before setupWithViewPager, so one tab is created per page
        // from the adapter's titles; this is why getTabAt(i) in the loop below finds a tab for
        // every i.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        layoutText = R.layout.tab_text_adv;

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimaryAdv));
        linearUnderLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));

        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(layoutText, tabLayout, false);
            TextView title = (TextView) relativeLayout.findViewById(R.id.tab_title);
            title.setText(viewPager.getAdapter().getPageTitle(i));
            // The custom view is attached after the start page is chosen, so its selected state is
            // set by hand here.
            if (i == viewPager.getCurrentItem())
                relativeLayout.setSelected(true);
            tabLayout.getTabAt(i).setCustomView(relativeLayout);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls fixes the tab indexes used by the launch mapping in onCreate.
        adapter.addFragment(new LiveCampFragment(), getResources().getString(R.string.Live));
        adapter.addFragment(new DiscoverCampFragment(), getResources().getString(R.string.Discover_inf));
        adapter.addFragment(new AgentCampFragment(), getResources().getString(R.string.SB_Agent));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(CurrentItem);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i
     * holds the fragment and title of page i. getItem returns the instances built up front instead
     * of creating new ones.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
