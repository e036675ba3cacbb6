package com.ralnotor.ralnotor.Main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.HelpAndSupportActivity;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProfileAdvActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;

import backend.Campaigns;
import backend.Store;

import static com.ralnotor.ralnotor.Main.Ui.started;
import static com.ralnotor.ralnotor.Main.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard of each account type: counts, chart and recommendations the server computes from the user's
 *  campaigns and profile, the recent campaigns pagers and the influencer's recommended campaigns. */
public class DashboardTest extends AppTest {

    /** The rows of a list on the dashboard, once the server's reply is in. */
    static RecyclerView rows(MainActivity main, int list, int count) {
        RecyclerView r = main.findViewById(list);
        waitFor(() -> r.getAdapter() != null && r.getAdapter().getItemCount() == count);
        waitFor(() -> true);
        return r;
    }

    @Test
    public void countsChartAndRecommendationsOpenTheirScreens() throws Exception {
        Store.User adv = account("adv0@example.com", ADVERTISER), other = account("adv00@example.com", ADVERTISER);
        Campaigns.create(backend, adv, "Spring sale", "2", "50.00");
        Campaigns.create(backend, adv, "Summer sale", "1", "");
        Campaigns.create(backend, adv, "Winter sale", "2", "20.00").put("cd_is_completed", "1");
        Campaigns.all(backend).add(Campaigns.empty(backend, adv).put("cd_name", "A draft"));
        Campaigns.create(backend, other, "Not mine", "2", "50.00");
        MainActivity main = signIn(adv);

        String stats = texts(rows(main, R.id.recyclerViewChartMarketing, 3));
        assertTrue(stats, stats.contains("3 Total Campaigns") && stats.contains("2 Ongoing Campaigns") && stats.contains("1 Completed Campaigns"));
        PieDataSet slices = ((PieChart) main.findViewById(R.id.pieChart)).getData().getDataSet();
        assertEquals(2f, slices.getEntryForIndex(0).getValue(), 0);
        assertEquals(1f, slices.getEntryForIndex(1).getValue(), 0);

        RecyclerView recommendations = rows(main, R.id.recyclerViewRecommendations, 4);
        View profile = recommendations.getChildAt(0), refer = recommendations.getChildAt(2);
        assertTrue(texts(profile).contains("Complete your profile"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.imageViewAttention).getVisibility());
        assertEquals(View.INVISIBLE, refer.findViewById(R.id.imageViewAttention).getVisibility());
        assertTrue(profile.findViewById(R.id.linearLayoutItem).performClick());
        assertEquals(MyProfileAdvActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(recommendations.getChildAt(3).findViewById(R.id.linearLayoutItem).performClick());
        assertEquals(HelpAndSupportActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void noCampaignsHideTheirSectionsAndACompleteProfileItsRecommendations() throws Exception {
        Store.User adv = account("adv1@example.com", ADVERTISER);
        adv.balance = "40";
        for (String k : new String[]{"full_name", "user_img", "address", "mobile_number"}) adv.info.put(k, "set");
        MainActivity main = signIn(adv);
        assertTrue(texts(rows(main, R.id.recyclerViewChartMarketing, 3)).contains("0 Total Campaigns"));
        assertEquals("Refer your friends\nNeed help? Ask our support team\n", texts(rows(main, R.id.recyclerViewRecommendations, 2)));
        assertEquals(View.GONE, main.findViewById(R.id.linearLayoutRecentOngoingCampaigns).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linearLayoutRecentlyPosted).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linearLayoutSavedCampaigns).getVisibility());
    }
}
