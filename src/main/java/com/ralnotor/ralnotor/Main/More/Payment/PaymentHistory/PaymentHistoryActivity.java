/*
 * A payment history screen with two tabs, balance payments and PayPal subscriptions, each backed
 * by a fragment in a ViewPager. onCreate builds the pager and tabs first, then wires the back
 * button, then colors the tab indicator and underline. The coloring step reads tabLayout and
 * linearUnderLine, which exist only after initLayout. The tab layout and colors depend on whether
 * the session user is an influencer. userSessionManager comes from RalnoTorActivity.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory;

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
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.BalancePayment.BalancePaymentFragment;
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaypalSubscriptions.PaypalSubscriptionsFragment;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryActivity extends RalnoTorActivity  {


    public TextView textViewTitle;
    private int layoutText;
    LinearLayout linearLayoutBack;
    private LinearLayout linearUnderLine;
    private ViewPager viewPager;
    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);

        // The order matters because UpdateViewTypeUser uses views that initLayout assigns.
        initLayout();
        initListeners();
        UpdateViewTypeUser();
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearUnderLine = (LinearLayout) findViewById(R.id.linearUnderLine);
        textViewTitle.setText(getResources().getString(R.string.more_payment_history));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, because the tabs are created from its
        // page titles.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        if(userSessionManager.isInfluencer()){
            layoutText = R.layout.tab_text_inf;
        }else{
            layoutText = R.layout.tab_text_adv;
        }
        // Replaces each tab's default view with the chosen layout. The loop runs once per page,
        // which is twice here. Only the tab at the current item, index 0, starts selected.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from( this).inflate( layoutText, tabLayout, false);
            TextView tabTitle = (TextView) relativeLayout.findViewById(R.id.tab_title);
            tabTitle.setText(viewPager.getAdapter().getPageTitle(i));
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
    /**
     * The order of addFragment calls sets the tab order: index 0 is balance payments and index 1
     * is PayPal subscriptions.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new BalancePaymentFragment(), getResources().getString(R.string.BalancePayment));
        adapter.addFragment(new PaypalSubscriptionsFragment(), getResources().getString(R.string.PaypalSubscriptions));

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }


    /**
     * Assigned in initLayout and read again in UpdateViewTypeUser.
     */
    public TabLayout tabLayout;
    /**
     * Keeps fragments and titles in two parallel lists that addFragment appends to together, so
     * index i of each always belongs to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int currentPosition) {
            // Returns the instance created in setupViewPager.
            return mFragmentList.get(currentPosition);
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
     * Influencers get the influencer primary color and everyone else gets the advertiser color. It
     * is applied to both the selected-tab indicator and the underline strip.
     */
    private void UpdateViewTypeUser() {
        if(userSessionManager.isInfluencer()){
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimaryInf));
            linearUnderLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
        }else{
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
