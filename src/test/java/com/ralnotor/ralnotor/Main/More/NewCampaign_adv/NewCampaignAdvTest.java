/*
 * Checks the More tab's new-campaign screen for two accounts. Without a paid plan, its state
 * button leads to the packages screen. After markPaid, it lists three goals, and picking one opens
 * the campaign wizard.
 */
package com.ralnotor.ralnotor.Main.More.NewCampaign_adv;

import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCampaignsWizardActivity;
import com.ralnotor.ralnotor.Main.Campaigns.WizardTest;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.R;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertTrue;

/** A new campaign from the More tab: the plan check, then a goal opens the wizard. */
public class NewCampaignAdvTest extends MoreAreaTest {

    @Test
    public void theUpgradeComesFirstAndAPaidPlanOpensTheGoalsAndTheWizard() throws Exception {
        Store.User adv = account("new1@example.com", ADVERTISER);
        MainActivity main = signIn(adv);
        // The unpaid advertiser gets a state button on the progress view instead of the goals
        // list; tapping it must open AvailablePackagesActivity.
        NewCampaignAdvActivity refused = MoreRows.open(main, R.string.more_new_campaigns, NewCampaignAdvActivity.class);
        waitFor(() -> MoreRows.stateButton(refused.progressActivity) != null);
        assertTrue(MoreRows.stateButton(refused.progressActivity).performClick());
        next(refused, AvailablePackagesActivity.class);

        markPaid(adv, "3");
        // The screen is reopened from the same main activity after markPaid, so the plan check
        // runs again and now passes.
        NewCampaignAdvActivity screen = MoreRows.open(main, R.string.more_new_campaigns, NewCampaignAdvActivity.class);
        waitFor(() -> screen.recyclerView.getAdapter() != null && screen.recyclerView.getAdapter().getItemCount() == 3);
        assertTrue(shown(row(screen.recyclerView, 1)).contains("Grow brand awareness|"));
        // Tapping the awareness goal at row 1 opens the wizard, whose first step list begins with
        // "Brand story".
        assertTrue(row(screen.recyclerView, 1).findViewById(R.id.linearLayoutItem).performClick());
        NewCampaignsWizardActivity w = next(screen, NewCampaignsWizardActivity.class);
        assertTrue(shown(row(WizardTest.list(w, "1", R.id.recyclerView), 0)).contains("Brand story|"));
    }
}
