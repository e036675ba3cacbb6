/*
 * Shows the user's profile as two swipeable tabs, About and Interests, each a fragment supplied
 * through ViewPagerAdapter, with a custom text view inflated for every tab. onCreate sets the
 * content view, then initLayout builds the pager and tabs, and initListeners makes the back button
 * finish the activity. Permission and activity results whose request codes match
 * MyProfileAdvAboutFragment.PICK_FROM_PDF_BRAND or PICK_FROM_IMAGE_USER are handed on to static
 * views held by that fragment class.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileInfl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.ralnotor.ralnotor.Main.More.MyProfile.About.MyProfileAdvAboutFragment;
import com.ralnotor.ralnotor.Main.More.MyProfile.Interests.MyProfileAdvInterestsFragment;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class MyProfileInfActivity extends RalnoTorActivity {
    public TextView textViewTitle;
    LinearLayout linearLayoutBack;
    public TabLayout tabLayout;
    private LinearLayout linearUnderLine;

    private ViewPager viewPager;

    private int layoutText;

    @Override
    public LinearLayout getLinearNoInternet() {
        // Looked up on each call, so it only resolves once setContentView has run in onCreate.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initLayout, whose findViewById lookups all read this layout.
        setContentView(R.layout.activity_my_profile_inf);

        initLayout();
        initListeners();
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);

        linearUnderLine = (LinearLayout) findViewById(R.id.linearUnderLine);


        textViewTitle.setText(getResources().getString(R.string.my_profile));


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter has to be set before setupWithViewPager, which builds one tab per page from
        // the adapter's titles; the loop below relies on those tabs existing.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);


        layoutText = R.layout.tab_text_inf;

        // Replaces each of the two default tabs with an inflated tab_text_inf view showing the
        // page title; getTabAt(i) is not null because setupWithViewPager made a tab for every
        // page.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(layoutText, tabLayout, false);
            TextView tab_title = (TextView) view.findViewById(R.id.tab_title);
            tab_title.setText(viewPager.getAdapter().getPageTitle(i));

            // Only the current page, item 0 as set in setupViewPager, starts with its custom view
            // marked selected.
            if (i == viewPager.getCurrentItem())
                view.setSelected(true);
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

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new MyProfileAdvAboutFragment(), getResources().getString(R.string.About));
        adapter.addFragment(new MyProfileAdvInterestsFragment(), getResources().getString(R.string.Interests));

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }


    /**
     * Keeps fragments and titles in two parallel lists; addFragment is the only way in, so index i
     * of one always matches index i of the other, and getItem returns the same instances added in
     * setupViewPager.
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

    // Results of the media kit PDF picker and the profile image picker
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Two separate checks on the request code; results with any other code are not forwarded.
        if(requestCode == MyProfileAdvAboutFragment.PICK_FROM_PDF_BRAND) {
            MyProfileAdvAboutFragment.linearLayoutUploadMediaKitPDF.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if(requestCode == MyProfileAdvAboutFragment.PICK_FROM_IMAGE_USER) {
            MyProfileAdvAboutFragment.imageViewUser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base activity's own handling is kept before the result is handed
        // to the fragment's views.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == MyProfileAdvAboutFragment.PICK_FROM_PDF_BRAND) {
            MyProfileAdvAboutFragment.linearLayoutUploadMediaKitPDF.onActivityResult(requestCode ,resultCode , data);
        }

        if(requestCode == MyProfileAdvAboutFragment.PICK_FROM_IMAGE_USER) {
            MyProfileAdvAboutFragment.imageViewUser.onActivityResult(requestCode ,resultCode , data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResumeNetwork() {

    }
}
