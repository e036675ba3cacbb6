package com.ralnotor.ralnotor.Main.More.CampaignDetails;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.RecommendedCampaigns.RecommendedCampaignsActivity;
import com.ralnotor.ralnotor.R;

import org.junit.Test;

import backend.Campaigns;
import backend.Store;

import static org.junit.Assert.assertTrue;

/** A campaign's details in their five tabs. */
public class CampaignDetailsTest extends MoreAreaTest {

    /** The texts of the pager's tab at the position, once shown. */
    static String tab(CampaignDetailsActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        waitFor(() -> pager.getAdapter().instantiateItem(pager, position) != null);
        View v = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        return shown(v);
    }

    @Test
    public void aRecommendedCampaignOpensWithItsInformationObjectivesArtWorkTasksAndDoAndAvoid() throws Exception {
        Store.User adv = user("det1a@example.com", ADVERTISER), inf = user("det1i@example.com", INFLUENCER);
        Campaigns.create(backend, adv, "Beach days", "2", "40");
        RecommendedCampaignsActivity list = MoreRows.open(signIn(inf), R.string.more_recommended_campaigns, RecommendedCampaignsActivity.class);
        waitFor(() -> list.findViewById(R.id.recyclerView) != null && shown(list.findViewById(R.id.recyclerView)).contains("Beach days"));
        assertTrue(row(list.findViewById(R.id.recyclerView), 0).findViewById(R.id.linearLayoutItem).performClick());
        CampaignDetailsActivity screen = next(list, CampaignDetailsActivity.class);

        String info = tab(screen, 0);
        assertTrue(info, info.contains("Beach days|") && info.contains("The story of Beach days|") && info.contains("Kuwait|"));
        String goals = tab(screen, 1);
        assertTrue(goals, goals.contains("Promote a product or service|Products|How does the influencer get the product?|"));
        assertTrue(tab(screen, 2).contains("Art work of Beach days|"));
        assertTrue(tab(screen, 3).contains("Post a photo|"));
        String doAvoid = tab(screen, 4);
        assertTrue(doAvoid, doAvoid.contains("Tag the brand|") && doAvoid.contains("Swear words|"));
    }
}
