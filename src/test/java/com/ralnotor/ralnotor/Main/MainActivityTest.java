/*
 * Signs in an advertiser and an influencer and taps each bottom bar item, checking which fragment
 * class ends up in frame_container. The advertiser test checks that More comes back as the same
 * instance and that back must be pressed twice before the screen finishes. Each account type's bar
 * is also checked to lack the other type's items. The last test opens the influencer's social
 * profile tab and checks its two labelled pages and that selecting a tab moves the pager.
 */
package com.ralnotor.ralnotor.Main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Main.Brands_Infl.BrandsInflFragment;
import com.ralnotor.ralnotor.Main.Calendar.CalendarFragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampaineFragment;
import com.ralnotor.ralnotor.Main.Dashboard.DashboardFragment;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDiscoveryFragment;
import com.ralnotor.ralnotor.Main.More.MoreFragment;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.SocialGroupsFragment;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsFragment;
import com.ralnotor.ralnotor.Main.SocialProfileInfl.SocialProfileInflFragment;
import com.ralnotor.ralnotor.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The main screen: each item of the bottom bar of each account type opens its tab, kept for the next visit;
 *  back twice leaves. */
public class MainActivityTest extends AppTest {

    /** Taps the bottom bar's item and returns the tab it puts on screen. */
    static Fragment tab(MainActivity main, int item) {
        click(main, item);
        // Returns whatever fragment the container holds after the tap; no wait is made in between.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void advertiserTabsAndBackTwiceExits() throws Exception {
        MainActivity main = signIn(account("adv@example.com", ADVERTISER));
        // The dashboard is the tab shown right after sign-in.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof DashboardFragment);
        assertTrue(tab(main, R.id.navigation_calendar) instanceof CalendarFragment);
        assertTrue(tab(main, R.id.navigation_discovery) instanceof InfluencerDiscoveryFragment);
        assertTrue(tab(main, R.id.navigation_campaine) instanceof CampaineFragment);
        Fragment more = tab(main, R.id.navigation_more);
        assertTrue(more instanceof MoreFragment);
        assertTrue(tab(main, R.id.navigation_dashboard) instanceof DashboardFragment);
        // Tapping More again returns the same fragment object, not a new one.
        assertSame(more, tab(main, R.id.navigation_more));
        // An advertiser's bar has no social profile item, so the id finds no view.
        assertEquals(null, main.findViewById(R.id.navigation_social_profile));

        main.onBackPressed();
        // The first back press leaves the screen open.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void influencerTabs() throws Exception {
        MainActivity main = signIn(account("inf@example.com", INFLUENCER));
        assertTrue(tab(main, R.id.navigation_calendar) instanceof CalendarFragment);
        assertTrue(tab(main, R.id.navigation_social_profile) instanceof SocialProfileInflFragment);
        assertTrue(tab(main, R.id.navigation_brand) instanceof BrandsInflFragment);
        assertTrue(tab(main, R.id.navigation_more) instanceof MoreFragment);
        assertTrue(tab(main, R.id.navigation_dashboard) instanceof DashboardFragment);
        // An influencer's bar has no campaigns item.
        assertEquals(null, main.findViewById(R.id.navigation_campaine));
    }

    @Test
    public void influencerSocialProfileTabHasItsTwoTabs() throws Exception {
        MainActivity main = signIn(account("inf2@example.com", INFLUENCER));
        Fragment social = tab(main, R.id.navigation_social_profile);
        TabLayout tabs = social.getView().findViewById(R.id.tabs);
        ViewPager pager = social.getView().findViewById(R.id.pager);
        assertEquals(2, tabs.getTabCount());
        // The tab's custom view must read as its title followed by a newline.
        assertEquals(main.getString(R.string.SocialAccounts) + "\n", Ui.texts(tabs.getTabAt(0).getCustomView()));
        assertEquals(main.getString(R.string.SocialGroups) + "\n", Ui.texts(tabs.getTabAt(1).getCustomView()));
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof SocialMediaAccountsFragment);
        tabs.getTabAt(1).select();
        waitFor(() -> true);
        // Selecting the second tab moves the pager to item 1.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof SocialGroupsFragment);
    }
}
