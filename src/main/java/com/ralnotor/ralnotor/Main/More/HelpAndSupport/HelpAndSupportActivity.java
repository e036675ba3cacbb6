/*
 * Hosts the help and support screen: a title bar with a back button over a two-tab ViewPager, with
 * the support center form in the first tab and the help page in the second. onCreate builds the
 * layout, wires the back button and then tints the tab indicator and underline by user type; an
 * exception in any of these steps is logged rather than thrown. Tab headers use a custom layout
 * that also depends on whether the session user is an influencer.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.HelpFragment;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class HelpAndSupportActivity extends RalnoTorActivity {


    LinearLayout linearLayoutBack;
    public TextView textViewTitle;

    private ViewPager viewPager;

    public TabLayout tabLayout;

    private LinearLayout linearUnderLine;
    /**
     * Layout resource id used to inflate every custom tab header.
     */
    private int layoutText;


    /**
     * Supplies the superclass with the view that shows the no-internet notice.
     */
    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If setContentView or any init step throws, the rest is skipped and the screen stays
        // partly built, with only a debug log entry.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_help_and_support);
            initLayout();
            initListeners();
            UpdateViewTypeUser();
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearUnderLine = (LinearLayout) findViewById(R.id.linearUnderLine);

        textViewTitle.setText(getResources().getString(R.string.more_help_support));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter has to be set before setupWithViewPager, which creates one tab per page
        // using the adapter's titles.
        setupViewPager(viewPager);


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        // userSessionManager is not declared here, so it comes from RalnoTorActivity; influencers
        // get the tab_text_inf header layout and everyone else gets tab_text_adv.
        if (userSessionManager.isInfluencer())
            layoutText = R.layout.tab_text_inf;
        else
            layoutText = R.layout.tab_text_adv;

        // Runs after setupWithViewPager so getTabAt(i) returns an existing tab. Each header
        // replaces the default tab label, and only the current page, 0 from setupViewPager, starts
        // in the selected state.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(this).inflate(layoutText, tabLayout, false);
            TextView tabTextView = linearLayout.findViewById(R.id.tab_title);
            tabTextView.setText(viewPager.getAdapter().getPageTitle(i));
            if (i == viewPager.getCurrentItem()) {
                linearLayout.setSelected(true);
            }
            tabLayout.getTabAt(i).setCustomView(linearLayout);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageScrollStateChanged(int position) {

            }


            @Override
            public void onPageSelected(int position) {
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

    /**
     * Keeps two parallel lists in which index i is both the fragment and the title of page i;
     * addFragment appends to both so the lists stay aligned.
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
     * Insertion order fixes tab order: the support center is page 0 and help is page 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SupportCenterFragment(), getResources().getString(R.string.SupportCenter));
        adapter.addFragment(new HelpFragment(), getResources().getString(R.string.Help));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * The null branch only sets the underline colour and leaves the tab indicator at its default.
     */
    private void UpdateViewTypeUser() {
        if (userSessionManager != null){
            if (userSessionManager.isInfluencer()) {
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimaryInf));
                linearUnderLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
            } else {
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimaryAdv));
                linearUnderLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
            }
        }else {
            linearUnderLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Empty: nothing on this screen is reloaded when the network comes back.
     */
    @Override
    public void onResumeNetwork() {

    }
}
