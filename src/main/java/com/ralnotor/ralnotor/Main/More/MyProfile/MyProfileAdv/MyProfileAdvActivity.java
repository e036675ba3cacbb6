/*
 * Profile screen with four tabbed pages (About, My Products, My Brand, Interests) held in a
 * ViewPager and linked to a TabLayout with custom tab views. Picker dialogs and fragments start
 * permission requests and activities for results that come back to this activity, so it forwards
 * each known request code to the matching static UploadImage field. The session preferences must
 * be created before initLayout, which reads them to pick the tab layout. Back, from the header or
 * the system, finishes the activity.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv;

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

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.MyProfileAdvAboutFragment;
import com.ralnotor.ralnotor.Main.More.MyProfile.Interests.MyProfileAdvInterestsFragment;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand.AddMyBrandDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand.MyBrandFragment;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProducts.AddMyProductsDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProducts.MyProductsAdvFragment;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class MyProfileAdvActivity extends RalnoTorActivity {
    public TabLayout tabLayout;
    public TextView textViewTitle;
    public TextView textViewSave;
    /**
     * Created in onCreate before initLayout, which calls isInfluencer on it.
     */
    ShearedPreference userSessionManager;
    LinearLayout linearLayoutBack;
    LinearLayout linearUnderLine;
    private ViewPager viewPager;
    /**
     * Layout resource inflated for each custom tab view.
     */
    private int layoutText;

    @Override
    public LinearLayout getLinearNoInternet() {
        // Supplies the no-connection banner to the base activity.
        return  (LinearLayout)findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        userSessionManager = new ShearedPreference(this);
        // initLayout must run before initListeners, which attaches a listener to linearLayoutBack
        // found there.
        initLayout();
        initListeners();

    }

    void initLayout()
    {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewSave = (TextView) findViewById(R.id.textViewDone);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearUnderLine = (LinearLayout) findViewById(R.id.linearUnderLine);

        /** Add Titles */
        textViewTitle.setText(getResources().getString(R.string.my_profile));

        /** Assign Style Text to Tabs */
        if(userSessionManager.isInfluencer())
            layoutText =R.layout.tab_text_inf;
        else
            layoutText =R.layout.tab_text_adv;

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter must be set before setupWithViewPager so the tabs are built from its pages
        // and titles.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the loop below
        // finds a tab for each index.
        tabLayout.setupWithViewPager(viewPager);
        // This assignment replaces the value chosen from isInfluencer, so every custom tab below
        // is inflated with tab_text_adv.
        layoutText =R.layout.tab_text_adv;

        /** Custom view for each tab */
        for(int i=0;i< viewPager.getAdapter().getCount(); i++)
        {
            // The view is inflated without attaching it, because setCustomView places it in the
            // tab itself.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).
                    inflate(layoutText, tabLayout,false);
            TextView textView = (TextView)relativeLayout.findViewById(R.id.tab_title);
            textView.setText(viewPager.getAdapter().getPageTitle(i));

            // The current item is 0 after setupViewPager, so at first only the About tab view is
            // marked selected.
            if(i== viewPager.getCurrentItem())
                relativeLayout.setSelected(true);

            tabLayout.getTabAt(i).setCustomView(relativeLayout);
        }

        // All three callbacks are empty, so page changes trigger nothing here.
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

    void initListeners()
    {

        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Pages are added in display order, so About is index 0, My Products 1, My Brand 2 and
     * Interests 3.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyProfileAdvAboutFragment(), getResources().getString(R.string.About));
        adapter.addFragment(new MyProductsAdvFragment(), getResources().getString(R.string.MyProducts));
        adapter.addFragment(new MyBrandFragment(), getResources().getString(R.string.MyBrand));
        adapter.addFragment(new MyProfileAdvInterestsFragment(), getResources().getString(R.string.Interests));


        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and also calls finish.
        super.onBackPressed(); finish();
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position.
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

        /**
         * Adding to both lists together keeps a fragment and its title at the same index;
         * getPageTitle relies on this.
         */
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each code is forwarded to the static UploadImage that uses it, and codes not listed here
        // are ignored.
        if(requestCode==MyProfileAdvAboutFragment.PICK_FROM_PDF_BRAND)
            MyProfileAdvAboutFragment.linearLayoutUploadPDF.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==MyProfileAdvAboutFragment.PICK_FROM_IMAGE_USER)
            MyProfileAdvAboutFragment.imageViewUser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==AddMyProductsDialog.PICK_FROM_IMAGE_PRODUCTS)
            AddMyProductsDialog.imageViewUser.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode==AddMyBrandDialog.PICK_FROM_IMAGE_BRAND)
            AddMyBrandDialog.imageViewUser.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code goes only to the UploadImage that started it; other codes pass through
        // with no further handling.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyProfileAdvAboutFragment.PICK_FROM_PDF_BRAND)
            MyProfileAdvAboutFragment.linearLayoutUploadPDF.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyProfileAdvAboutFragment.PICK_FROM_IMAGE_USER)
            MyProfileAdvAboutFragment.imageViewUser.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddMyProductsDialog.PICK_FROM_IMAGE_PRODUCTS)
            AddMyProductsDialog.imageViewUser.onActivityResult(requestCode, resultCode, data);


        if (requestCode == AddMyBrandDialog.PICK_FROM_IMAGE_BRAND)
            AddMyBrandDialog.imageViewUser.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResumeNetwork() {

    }
}
