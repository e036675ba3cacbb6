/*
 * Hosts the main screen, a bottom navigation bar whose selected item swaps fragments into a single
 * container. onCreate shows the dashboard first and inflates the influencer or advertiser menu.
 * For an influencer flagged as having no social account, it then opens either a confirm dialog or
 * the add-account screen. Fragments are created lazily and cached in fields, so revisiting a tab
 * reuses its instance. The activity also implements double-back-to-exit and forwards image-picking
 * permission and activity results to AddGroupsDialog's static imageViewGroup.
 */
package com.ralnotor.ralnotor.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Main.Brands_Infl.BrandsInflFragment;
import com.ralnotor.ralnotor.Main.Calendar.CalendarFragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampaineFragment;
import com.ralnotor.ralnotor.Main.Dashboard.DashboardFragment;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDiscoveryFragment;
import com.ralnotor.ralnotor.Main.More.MoreFragment;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.AddSocialAccountDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmAddAutoObject;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto.ConfirmDialog.ConfirmDialog;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.AddGroupsDialog;
import com.ralnotor.ralnotor.Main.SocialProfileInfl.SocialProfileInflFragment;
import com.ralnotor.ralnotor.R;

public class MainActivity extends RalnoTorActivity {
    ////Fragment
    Fragment fragmentBrandsInfl, fragmentDashboard, fragmentCalendarInful, fragmentSocialProfileInfl, fragmentMore;
    Fragment fragmentCalendarAdv, fragmentInfluencerDiscovery, fragmentCampaine;
    //Transaction
    FragmentTransaction transaction;
    BottomNavigationView navigation;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Account type from the "type" intent extra: "1" selects the influencer menu, and null falls
     * back to the session.
     */
    String type = "";
    /**
     * Both are read from intent extras in onCreate; the add-account flow runs only when
     * noSocialAccount is set and the session reports an influencer.
     */
    boolean noSocialAccount = false, isSocialMedia = false;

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
        // Any exception during setup is logged and swallowed, so a failure here leaves the
        // activity open with whatever steps had already completed.
        try {
            ////////Set The Main Layout
            setContentView(R.layout.activity_main);
            //////////////Populating Views
            initializingView();
            ///////////Dashboard Fragment Will Be Open By Default
            if (fragmentDashboard == null) {
                fragmentDashboard = new DashboardFragment();
            }
            // The dashboard is loaded before the menu is inflated, so it is shown whichever menu
            // ends up in use.
            loadFragment(fragmentDashboard);
            ///////Get Type of Account Influencer Or Advertizer
            type = getIntent().getStringExtra("type");
            // The intent extra takes priority over the session; any non-null type other than "1",
            // for example "2" or "", gives the advertiser menu.
            if (type != null) {
                if (type.equals("1")) {
                    navigation.inflateMenu(R.menu.menu_navigation_inf);
                } else {
                    navigation.inflateMenu(R.menu.menu_navigation);
                }
            } else {
                if (userSessionManager.isInfluencer()) {
                    navigation.inflateMenu(R.menu.menu_navigation_inf);
                } else {
                    navigation.inflateMenu(R.menu.menu_navigation);
                }
            }
            noSocialAccount = getIntent().getBooleanExtra("noSocialAccount", false);
            isSocialMedia = getIntent().getBooleanExtra("isSocialMedia", false);
            final ConfirmAddAutoObject object = (ConfirmAddAutoObject) getIntent().getSerializableExtra("object");

            // There are three outcomes. A serialized object with isSocialMedia true shows
            // ConfirmDialog. An object without isSocialMedia, or no object at all, starts
            // AddSocialAccountDialog for a result with request code 101.
            if (userSessionManager.isInfluencer() && noSocialAccount) {
                if (object != null) {
                    if (isSocialMedia) {
                        final ConfirmDialog confirmDialog = new ConfirmDialog(MainActivity.this, object);
                        confirmDialog.show();
                        return;
                    } else {
                        final Intent intent = new Intent(MainActivity.this, AddSocialAccountDialog.class);
                        intent.putExtra("MainActivity", "1");
                        // The "MainActivity" extra set to "1" is passed to AddSocialAccountDialog,
                        // and its result comes back in onActivityResult under code 101.
                        startActivityForResult(intent, 101);
                    }
                } else {
                    final Intent intent = new Intent(MainActivity.this, AddSocialAccountDialog.class);
                    intent.putExtra("MainActivity", "1");
                    startActivityForResult(intent, 101);
                }
            }

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    ///////////////Initialize Component Of View
    void initializingView() {
        //// Bottom Navigation
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // The listener field is initialized during construction, so it already exists when this
        // runs inside onCreate.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }


    //Listener For Bottom Navigation Bar
    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Item handling branches only on the session's influencer flag; the type extra plays
            // no part here.
            if (userSessionManager.isInfluencer()) {
                switch (item.getItemId()) {
                    // Each case creates its fragment on first selection and keeps it in a field,
                    // so later selections reuse the same instance.
                    case R.id.navigation_dashboard:
                        if (fragmentDashboard == null) {
                            fragmentDashboard = new DashboardFragment();
                        }
                        loadFragment(fragmentDashboard);
                        return true;
                    // Influencers and advertisers get separate CalendarFragment instances held in
                    // different fields.
                    case R.id.navigation_calendar:
                        if (fragmentCalendarInful == null) {
                            fragmentCalendarInful = new CalendarFragment();
                            Log.d("fragmentCalendarInful", "null");
                        }
                        Log.d("fragmentCalendarInful", "not null");
                        loadFragment(fragmentCalendarInful);
                        return true;
                    case R.id.navigation_social_profile:
                        if (fragmentSocialProfileInfl == null) {
                            fragmentSocialProfileInfl = new SocialProfileInflFragment();
                        }
                        loadFragment(fragmentSocialProfileInfl);
                        return true;
                    case R.id.navigation_brand:
                        if (fragmentBrandsInfl == null) {
                            fragmentBrandsInfl = new BrandsInflFragment();
                        }
                        loadFragment(fragmentBrandsInfl);
                        return true;
                    // The dashboard and more fragments are shared between both branches through
                    // the same fields.
                    case R.id.navigation_more:
                        if (fragmentMore == null) {
                            fragmentMore = new MoreFragment();
                        }
                        loadFragment(fragmentMore);
                        return true;

                }
            } else {
                switch (item.getItemId()) {
                    case R.id.navigation_dashboard:
                        if (fragmentDashboard == null) {
                            fragmentDashboard = new DashboardFragment();
                        }
                        loadFragment(fragmentDashboard);
                        return true;
                    case R.id.navigation_calendar:
                        if (fragmentCalendarAdv == null) {
                            fragmentCalendarAdv = new CalendarFragment();
                        }
                        loadFragment(fragmentCalendarAdv);
                        return true;
                    case R.id.navigation_discovery:
                        if (fragmentInfluencerDiscovery == null) {
                            fragmentInfluencerDiscovery = new InfluencerDiscoveryFragment();
                        }
                        loadFragment(fragmentInfluencerDiscovery);
                        return true;
                    case R.id.navigation_campaine:
                        if (fragmentCampaine == null) {
                            fragmentCampaine = new CampaineFragment();
                        }
                        loadFragment(fragmentCampaine);
                        return true;
                    case R.id.navigation_more:
                        if (fragmentMore == null) {
                            fragmentMore = new MoreFragment();
                        }
                        loadFragment(fragmentMore);
                        return true;

                }
            }
            // Returning false for an id that neither switch matches tells BottomNavigationView not
            // to show the item as selected.
            return false;
        }
    };

    ////Loading Needed Fragment when Navigation item is selected
    private void loadFragment(Fragment fragment) {
        // replace removes whatever fragment is in frame_container and adds this one; the
        // transaction field is overwritten on each call.
        try {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment);
            transaction.commit();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }


    ///Double Back Click
    @Override
    public void onBackPressed() {
        try {
            // For example, a press at 0 ms sets the flag and shows the toast, and a second press
            // at 1500 ms exits. A second press at 2500 ms instead shows the toast again, because
            // the runnable reset the flag at 2000 ms.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                finish();
                return;
            }
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.Please_click_BACK_again_to_exit), Toast.LENGTH_SHORT).show();
            // A Handler created without arguments posts to the current thread's looper, so the
            // reset runs on the UI thread after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        } catch (Exception e) {
            Log.d("Exception ", e.toString());
        }
    }


    /////Get Result From Permission of Camera
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results for AddGroupsDialog's image request are forwarded to AddGroupsDialog.imageViewGroup,
        // which must be set while that dialog is open.
        if (requestCode == AddGroupsDialog.PICK_FROM_IMAGE_Groups) {
            // Returning here skips the rest of the method for this code; other request codes reach
            // the end with no action.
            AddGroupsDialog.imageViewGroup.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that results for requests started by fragments are still dispatched
        // to them before the codes below are checked.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AddGroupsDialog.PICK_FROM_IMAGE_Groups) {
            // The same static receiver handles the image-pick result, and the return keeps the
            // code-101 check from running for it.
            AddGroupsDialog.imageViewGroup.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Code 101 is the request code used to start AddSocialAccountDialog in onCreate.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("doLoading", false)) {

            }
        }


    }

}
