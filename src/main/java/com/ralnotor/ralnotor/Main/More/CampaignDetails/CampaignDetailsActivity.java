/*
 * Shows one campaign as five swipeable tabs: information, objectives, artwork, tasks, and what to
 * do or avoid. onCreate reads the campaign object and flags from the intent, then initLayout
 * builds one fragment per tab from them, so the extras must be read first. Tab labels are custom
 * views whose layout switches on the session's isInfluencer flag, and so do the indicator and
 * underline colours that UpdateViewTypeUser sets last. Any exception during setup is caught and
 * logged under the tag "Exception", leaving the screen as far as setup got.
 */
package com.ralnotor.ralnotor.Main.More.CampaignDetails;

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
import com.ralnotor.ralnotor.Main.More.CampaignDetails.ArtWork.ArtWorkFragment;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.DoAvoid.DoAvoidFragment;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Information.InformationFragment;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Objectives.ObjectivesFragment;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks.TasksFragment;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class CampaignDetailsActivity extends RalnoTorActivity {

    /**
     * Intent extra keys shared with callers; the statusCamp and fragment extras are read under
     * literal keys instead.
     */
    public static final String CampObjectKey = "campObject";

    public static final String isCampPriceKey = "is_camp_price";
    public static final String showProofKey = "showProof";

    /**
     * Passed to TasksFragment; getStringExtra returns null if the caller left out the extra,
     * replacing this empty default.
     */
    String fragment = "";
    boolean showProof = false;
    boolean is_camp_price = false;
    boolean statusCamp = false;
    String idCamp = "";

    LinearLayout linearUnderLine;
    LinearLayout linearLayoutBack;
    public TextView textViewTitle;
    public TabLayout tabLayout;
    private int layoutText;
    private ViewPager viewPager;

    MyCampaignsObject item;

    @Override
    public LinearLayout getLinearNoInternet() {
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_campaign_details);

            // Absent boolean extras fall back to false.
            is_camp_price = getIntent().getBooleanExtra(isCampPriceKey, false);
            showProof = getIntent().getBooleanExtra(showProofKey, false);
            statusCamp = getIntent().getBooleanExtra("statusCamp", false);

            fragment = getIntent().getStringExtra("fragment");

            // item is null when no object was sent, and it is handed to every fragment as it is.
            item = (MyCampaignsObject) getIntent().getSerializableExtra(CampObjectKey);

            initLayout();
            initListeners();
            // Runs after initLayout because it uses tabLayout and linearUnderLine, which
            // initLayout assigns.
            UpdateViewTypeUser();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }


    void initLayout() {
        textViewTitle = findViewById(R.id.textViewTitle);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        linearUnderLine = findViewById(R.id.linearUnderLine);

        textViewTitle.setText(getResources().getString(R.string.CampaignDetails));

        viewPager = findViewById(R.id.viewpager);
        // The pager must have its adapter before setupWithViewPager, which creates one tab per
        // page; the loop below relies on those tabs existing for getTabAt.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Influencer sessions use the tab_text_inf label layout, and all others use tab_text_adv.
        if (userSessionManager.isInfluencer()) {
            layoutText = R.layout.tab_text_inf;
        } else {
            layoutText = R.layout.tab_text_adv;
        }

        // Replaces each tab's default view with an inflated label: tab i gets the title at index i
        // from the adapter, and only the current page, index 0 after setupViewPager, starts
        // selected.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(layoutText, tabLayout, false);
            TextView textView = view.findViewById(R.id.tab_title);
            textView.setText(viewPager.getAdapter().getPageTitle(i));
            if (i == viewPager.getCurrentItem()) {
                view.setSelected(true);
            }
            tabLayout.getTabAt(i).setCustomView(view);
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
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * The order of the addFragment calls fixes the tab order, so Information is tab 0 and What to
     * Do or Avoid is tab 4; all five fragments are constructed here rather than on demand.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new InformationFragment(item, is_camp_price), getResources().getString(R.string.Information));
        adapter.addFragment(new ObjectivesFragment(item), getResources().getString(R.string.Objectives));
        adapter.addFragment(new ArtWorkFragment(item), getResources().getString(R.string.ArtWork));
        adapter.addFragment(new TasksFragment(item, showProof, statusCamp, fragment),
                getResources().getString(R.string.Tasks));
        adapter.addFragment(new DoAvoidFragment(item),
                getResources().getString(R.string.What_to_Do_or_Avoid));

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so the
     * fragment at index i always matches the title at index i.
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
