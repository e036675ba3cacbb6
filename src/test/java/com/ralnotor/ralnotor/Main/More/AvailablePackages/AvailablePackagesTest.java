/*
 * Exercises the packages screen for both account kinds against the test backend's store. One test
 * browses the cards and opens a package's details. Another subscribes to a paid plan, which only
 * opens a PayPal checkout address, and then to a free plan, which becomes the current plan. The
 * third buys an add-on first through PayPal, then by balance, both with and without enough money,
 * and finds it in the profile's About tab. packages() signs in, opens the screen and waits for a
 * named first card; card(), subscribed() and browser() then read that state or the intent the
 * screen started.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AddOns.AddOnsDialog;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.DetailsPackage.DetailsPackageActivity;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.MoreFragment;
import com.ralnotor.ralnotor.Main.More.MoreFragmentTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyProfile.About.MyProfileAdvAboutFragment;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProfileAdvActivity;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileTest;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Packages and add-ons: browse, details, subscribe (PayPal stays unpaid, a free package becomes the plan), add-ons. */
public class AvailablePackagesTest extends AppTest {

    /**
     * Checks the card list, one card's layout and price, and its details screen.
     */
    @Test
    public void advertiserBrowsesPackagesAndOpensOnesDetails() throws Exception {
        AvailablePackagesActivity packages = packages(AppTest.account("adv@example.com", ADVERTISER));
        // Exactly two packages are listed for an advertiser.
        assertEquals(2, packages.recyclerView.getAdapter().getItemCount());
        MyProfileTest.shown(packages.textViewTitle);
        View business = card(packages, "Business");
        // whole() checks that the button is not clipped shorter than one line of its text.
        whole(packages, business.findViewById(R.id.buttonSubscribeNow));
        assertEquals("49", ((TextView) business.findViewById(R.id.textViewPrice)).getText().toString());
        business.findViewById(R.id.linearLayoutItem).performClick();
        // next() returns the activity started by the tap on the card.
        DetailsPackageActivity details = next(packages, DetailsPackageActivity.class);
        assertEquals("Business", ((TextView) details.findViewById(R.id.textViewTitle)).getText().toString());
        // The package's value left empty is not listed.
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * A paid plan leaves only a pending agreement; a free plan is recorded as the plan at once.
     */
    @Test
    public void paidPackageOpensItsPayPalPageAndStaysUnpaidWhileAFreeOneBecomesThePlan() throws Exception {
        Store.User u = AppTest.account("inf@example.com", INFLUENCER);
        AvailablePackagesActivity packages = packages(u);
        card(packages, "Pro").findViewById(R.id.buttonSubscribeNow).performClick();
        // Confirming in the subscribe dialog starts the PayPal flow for the paid Pro package.
        MoreRows.dialog(SubscribeNowDialog.class).findViewById(R.id.progressButtonOk).performClick();
        // browser() reads the VIEW intent that the screen started; its address must be the
        // backend's checkout page.
        assertTrue(browser(packages).startsWith(backend.baseUrl() + "paypal/checkout"));
        // The backend records the agreement as "Pending" without paying it.
        assertEquals("Pending", u.list("paypal_agreements").get(0).getString("pps_paypal_status"));
        // No paid package exists until a payment completes, so Pro is not yet the plan.
        assertTrue(u.list("paid_packages").isEmpty());

        // Starter is the free package, so the same steps subscribe directly without a browser.
        card(packages, "Starter").findViewById(R.id.buttonSubscribeNow).performClick();
        MoreRows.dialog(SubscribeNowDialog.class).findViewById(R.id.progressButtonOk).performClick();
        assertEquals(packages.getString(R.string.success_subscribe_desc), MoreRows.alert());
        // Dismissing the success alert lets the list reload.
        MoreRows.dialog(android.app.Dialog.class).findViewById(R.id.buttonOk).performClick();
        // subscribed() returns false while the list reloads, so this polls until Starter's button
        // reads Subscribed.
        waitFor(() -> subscribed(packages, "Starter"));
        assertFalse(subscribed(packages, "Pro"));
    }

    /**
     * Add-on purchase by each payment method, then its listing with the plan.
     */
    @Test
    public void addOnIsBoughtByPayPalAndByBalanceOnceThereIsBalanceThenListedWithThePlan() throws Exception {
        Store.User u = AppTest.account("brand@example.com", ADVERTISER);
        // A paid Business plan, which no run of the app can give.
        u.list("paid_packages").add(new JSONObject().put("id", "4").put("features", new JSONArray()));
        // The plan is stored before sign-in, so it is already present when the packages screen
        // loads.
        MainActivity main = signIn(u);
        AvailablePackagesActivity packages = packages(main);
        // The add-on button is looked up on the Business card, the plan the user holds.
        Button addOn = card(packages, "Business").findViewById(R.id.buttonAddOn);
        whole(packages, addOn);
        // The subscribe button must also stay whole beside the add-on button on the same card.
        whole(packages, card(packages, "Business").findViewById(R.id.buttonSubscribeNow));

        // With the default method unchanged, OK leads to a PayPal checkout address.
        addOn.performClick();
        AddOnsDialog byPayPal = MoreRows.dialog(AddOnsDialog.class);
        // The button bar appears only after the dialog has loaded, so OK is pressed only then.
        waitFor(() -> byPayPal.findViewById(R.id.linearLayoutButton).getVisibility() == View.VISIBLE);
        byPayPal.findViewById(R.id.progressButtonOk).performClick();
        assertTrue(browser(packages).startsWith(backend.baseUrl() + "paypal/checkout"));

        addOn.performClick();
        AddOnsDialog byBalance = MoreRows.dialog(AddOnsDialog.class);
        waitFor(() -> byBalance.findViewById(R.id.linearLayoutButton).getVisibility() == View.VISIBLE);
        // Row 1 of the method list selects paying by balance.
        MoreRows.tap(byBalance.findViewById(R.id.recyclerViewMethod), 1);
        byBalance.findViewById(R.id.progressButtonOk).performClick();
        assertTrue(MoreRows.alert().contains("Recharge your balance first"));
        // With a zero balance the purchase is refused and nothing is taken.
        assertEquals("0", u.balance);

        // A balance, which no run of the app can give (recharges stay pending).
        u.balance = "25";
        // The same dialog now pays from a balance of 25.
        addOn.performClick();
        AddOnsDialog bought = MoreRows.dialog(AddOnsDialog.class);
        waitFor(() -> bought.findViewById(R.id.linearLayoutButton).getVisibility() == View.VISIBLE);
        MoreRows.tap(bought.findViewById(R.id.recyclerViewMethod), 1);
        bought.findViewById(R.id.progressButtonOk).performClick();
        assertEquals(packages.getString(R.string.success_subscribe_desc), MoreRows.alert());
        // The balance drops from 25 to 5, so the add-on cost 20.
        assertEquals("5", u.balance);

        // My profile's About tab lists the add-on with its plan.
        click(main, R.id.navigation_more);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The More tab's fragment is read from the main screen's frame container.
        MoreFragment more = (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Tapping the personal profile row opens the advertiser's profile.
        MyProfileAdvActivity profile = open(MyProfileAdvActivity.class, MoreFragmentTest.tap(more, R.string.more_personal_profile));
        MyProfileAdvAboutFragment about = MyProfileTest.tab(profile, MyProfileAdvAboutFragment.class);
        TextView name = about.getView().findViewById(R.id.textViewAddOn);
        // The About tab loads the add-on asynchronously, so its name is polled for.
        waitFor(() -> name.getText().toString().equals("Influencer searches"));
        MyProfileTest.shown(name);
        // Total and remaining are both 100 because none of the add-on has been used yet.
        assertEquals("100", ((TextView) about.getView().findViewById(R.id.textViewTotal)).getText().toString());
        assertEquals("100", ((TextView) about.getView().findViewById(R.id.textViewRemaining)).getText().toString());
    }

    /** The button is shown whole: on screen, as tall as a line of its text. */
    private static void whole(Activity screen, Button b) {
        // Requesting layout before measuring makes getHeight reflect the laid-out size rather than
        // zero.
        screen.getWindow().getDecorView().requestLayout();
        MyProfileTest.shown(b);
        // The message names the button's text and height so a failure shows which button was
        // clipped.
        assertTrue(b.getText() + " is " + b.getHeight() + " px high", b.getHeight() >= b.getLineHeight());
    }

    /**
     * Signs the user in, then opens the packages screen from the main screen.
     */
    private static AvailablePackagesActivity packages(Store.User u) {
        return packages(signIn(u));
    }

    /**
     * Opens the packages screen from the More tab of an already signed-in main screen.
     */
    private static AvailablePackagesActivity packages(MainActivity main) {
        AvailablePackagesActivity packages = MoreRows.open(main, R.string.more_upgrade_current_plan, AvailablePackagesActivity.class);
        // Rows can be counted before their data is bound, so the wait also needs a non-empty name
        // on the first card.
        waitFor(() -> packages.adapter.getItemCount() > 0 && !name(MoreRows.row(packages.recyclerView, 0)).isEmpty());
        return packages;
    }

    /**
     * Reads the package name that a card shows.
     */
    private static String name(View card) {
        return ((TextView) card.findViewById(R.id.TextViewName)).getText().toString();
    }

    /**
     * Linear search by shown name; returns null when no card matches, for example while the list
     * is empty during a reload.
     */
    private static View card(AvailablePackagesActivity packages, String name) {
        for (int i = 0; i < packages.adapter.getItemCount(); i++)
            if (name(MoreRows.row(packages.recyclerView, i)).equals(name)) return MoreRows.row(packages.recyclerView, i);
        return null;
    }

    /** False also while the list reloads. */
    private static boolean subscribed(AvailablePackagesActivity packages, String name) {
        // A missing card counts as not subscribed, which keeps the polling in the tests from
        // throwing.
        View card = card(packages, name);
        return card != null && ((Button) card.findViewById(R.id.buttonSubscribeNow)).getText().toString()
                .equals(packages.getString(R.string.Subscribed));
    }

    /** The address the screen opened in the browser. */
    private static String browser(Activity from) {
        // A one-slot array holds the intent because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so each intent is seen once;
        // the wait covers a start that happens asynchronously.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The browser is opened with a VIEW intent whose data is the address.
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        return started[0].getDataString();
    }
}
