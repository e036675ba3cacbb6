/*
 * Exercises the influencer's Brands tab against the in-process backend store. Static helpers seed
 * advertisers' brands and influencers' suggestions directly into Store users' lists, page switches
 * the tab's pager, and names, menu and filter read and drive the rows through MoreRows. The store
 * outlives each test, so the @Before step empties every user's brands and the collab_msgs list,
 * and each test signs up accounts under emails of its own. Tests assert both what the screens show
 * and what reached the store. Results of screens started from the main screen are handed back to
 * it by hand.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.BrandCollaborate.BrandCollaborateDialog;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.filter.BrandFilterActivity;
import com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands.AddSuggestBrand.AddSuggestBrandActivity;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverBrandsObject;
import com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands.SuggestBrandsAdapter;
import com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands.SuggestDecBrandDialog;
import com.ralnotor.ralnotor.Main.MainActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.Main.More.MoreAreaTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.validataDialog.ValidateCollaborationDialog;
import com.ralnotor.ralnotor.Main.Ui;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.List;

import backend.DashboardRoutes;
import backend.Store;

import static com.ralnotor.ralnotor.Main.More.MoreAreaTest.pickImage;
import static com.ralnotor.ralnotor.Main.More.MoreAreaTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The influencer's Brands tab: the brands advertisers added (paged, filtered), favourites, asking a brand to
 *  collaborate, and the brands the influencer suggests. */
public class BrandsTest extends AppTest {

    /**
     * Pager positions of the tab, in the order page maps them to the discover, suggest and
     * favourites fragments.
     */
    static final int DISCOVER = 0, SUGGEST = 1, FAVOURITES = 2;

    /** The store lives as long as the class: each test starts with no brands and no messages. */
    @Before
    public void noBrands() {
        // Only brands and collaboration messages are reset; other lists, such as fav_brands and
        // suggested_brands, keep whatever earlier tests left.
        for (Store.User u : backend.store.users) u.list("brands").clear();
        backend.store.list("collab_msgs").clear();
    }

    /** An advertiser of the country with the interest, and their brands, as their profile's "My brands" adds them. */
    static Store.User advertiser(String email, String country, String interest, String... brands) throws Exception {
        Store.User adv = account(email, ADVERTISER);
        adv.info.put("country_name", country);
        // Clearing first leaves exactly one interest on the advertiser, even on an account that
        // was used before.
        adv.wishlist.clear();
        adv.wishlist.add(interest);
        // Each brand is inserted at index 0, so the list ends up newest first: B1 to B7 are stored
        // as B7 down to B1, the order the discover list shows them.
        for (String name : brands)
            adv.list("brands").add(0, new JSONObject().put("brand_id", backend.store.nextId("brand")).put("brand_status", "1")
                    .put("brand_name", name).put("brand_desc", "About " + name).put("brand_image_name", "").put("brand_image", ""));
        return adv;
    }

    static String brandId(Store.User adv, String name) throws Exception {
        // Returns the first brand with that name, the newest one, and fails the test with the name
        // when none matches.
        for (JSONObject b : adv.list("brands")) if (b.getString("brand_name").equals(name)) return b.getString("brand_id");
        throw new AssertionError(name);
    }

    /** The page of the Brands tab of the influencer's main screen. */
    static View page(MainActivity main, int page) {
        // The navigation tap must come first so that the Brands fragment sits in frame_container;
        // the pager is reached through a static field of BrandsInflFragment, not through tab.
        click(main, R.id.navigation_brand);
        BrandsInflFragment tab = (BrandsInflFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        BrandsInflFragment.viewPager.setCurrentItem(page);
        waitFor(() -> true);
        // Any page value other than DISCOVER or SUGGEST gives the favourites fragment.
        return (page == DISCOVER ? tab.discoverBrandsFragment : page == SUGGEST ? tab.suggestBrandsFragment : tab.myFavoriteBrandsFragment).getView();
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    /** The names the list's rows show (rows still loading show none). */
    static String names(View page) {
        RecyclerView list = list(page);
        StringBuilder s = new StringBuilder();
        // A list with no adapter yields an empty string instead of failing, so waitFor conditions
        // built on names can poll before the list is set up.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            String name = ((TextView) MoreRows.row(list, i).findViewById(R.id.textViewName)).getText().toString();
            // Rows with an empty name are skipped rather than ending the scan, and each kept name
            // carries a trailing comma: rows A, blank, B give "A,B,".
            if (!name.isEmpty()) s.append(name).append(",");
        }
        return s.toString();
    }

    /** Taps the row's menu, then the menu's item. */
    static void menu(View page, int row, int item) {
        // performClick returns true only when a click listener ran, so the assertions fail if the
        // row has no menu or the popup item is not handled; in these tests item 0 toggles a
        // favourite and item 1 asks to collaborate.
        assertTrue(MoreRows.row(list(page), row).findViewById(R.id.linearLayoutMenu).performClick());
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item));
        waitFor(() -> true);
    }

    @Test
    public void theBadgeCountsUnreadNotifications() throws Exception {
        // The advertiser serves only as the sender of the two notifications whose count the badge
        // should show.
        Store.User inf = account("badge@example.com", INFLUENCER), adv = advertiser("badge-adv@example.com", "Kuwait", "1");
        DashboardRoutes.notify(backend, inf, adv, "A message", "collaborations", "");
        DashboardRoutes.notify(backend, inf, adv, "Another", "collaborations", "");
        MainActivity main = signIn(inf);
        page(main, DISCOVER);
        BrandsInflFragment tab = (BrandsInflFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The badge layout shows only once the count has arrived, so its text is read after it
        // becomes visible; two notifications give "2".
        waitFor(() -> tab.layoutCount.getVisibility() == View.VISIBLE);
        assertEquals("2", tab.textViewNotificationCount.getText().toString());
    }

    @Test
    public void brandsComeTenAPageWithTheirAdvertisersInterestAndCountry() throws Exception {
        // Seven Kuwait brands with interest 1 and five United Kingdom brands with interest 2 make
        // twelve brands, and the first page holds ten of them.
        advertiser("a1@example.com", "Kuwait", "1", "B1", "B2", "B3", "B4", "B5", "B6", "B7");
        advertiser("a2@example.com", "United Kingdom", "2", "C1", "C2", "C3", "C4", "C5");
        View discover = page(signIn(account("browse@example.com", INFLUENCER)), DISCOVER);
        waitFor(() -> list(discover).getAdapter().getItemCount() == 12);
        // Only ten rows carry names: the seven B brands, then C5 to C3. The brands of the earlier
        // advertiser come first, and each advertiser's newest brand leads; the other counted rows
        // show no name.
        assertEquals("B7,B6,B5,B4,B3,B2,B1,C5,C4,C3,", names(discover));
        MoreAreaTest.scrollThrough(list(discover));
        assertEquals(14, list(discover).getAdapter().getItemCount());
        // The row's text gives the name, country and interest label, so interest 1 shows as
        // Fashion and interest 2, further down, as Beauty.
        assertTrue(shown(MoreRows.row(list(discover), 0)).contains("B7|Kuwait|Fashion|"));
        // Asking for row 13, the last position, lets the list settle at twelve rows, one per
        // brand, with C1 at index 11.
        MoreRows.row(list(discover), 13);
        waitFor(() -> list(discover).getAdapter().getItemCount() == 12);
        assertTrue(names(discover).endsWith("C3,C2,C1,"));
        assertTrue(shown(MoreRows.row(list(discover), 11)).contains("C1|United Kingdom|Beauty|"));
    }

    @Test
    public void filterByInterestShowsOnlyMatchingBrandsAndNoMatchShowsTheEmptyState() throws Exception {
        advertiser("f1@example.com", "Kuwait", "1", "Shoes");
        advertiser("f2@example.com", "United Kingdom", "2", "Lipstick");
        MainActivity main = signIn(account("filter@example.com", INFLUENCER));
        View discover = page(main, DISCOVER);
        waitFor(() -> names(discover).equals("Shoes,Lipstick,"));

        // Choice 1 on filter row 0 keeps only Lipstick, whose advertiser has interest 2; the later
        // choice on row 1 matches no brand, so the empty-state text shows.
        filter(main, discover, 0, 1);
        waitFor(() -> names(discover).equals("Lipstick,"));

        filter(main, discover, 1, 0);
        waitFor(() -> shown(discover).contains(main.getString(R.string.Discover_is_empty)));
    }

    /** Opens the filter from the list's button, picks the choice of its row, taps Done and hands the result back. */
    static void filter(MainActivity main, View discover, int row, int choice) throws Exception {
        // The fab only starts the filter screen; the screen is then opened by hand from the
        // started intent, so that its result can be passed back afterwards.
        assertTrue(discover.findViewById(R.id.fab).performClick());
        Intent started = Ui.started(main);
        BrandFilterActivity filter = open(BrandFilterActivity.class, started);
        waitFor(() -> ((RecyclerView) filter.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertTrue(MoreRows.row(filter.findViewById(R.id.recyclerView), row).findViewById(R.id.item).performClick());
        SelectListDialog dialog = MoreRows.dialog(SelectListDialog.class);
        waitFor(() -> ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter() != null);
        MoreRows.row(dialog.findViewById(R.id.recyclerView), choice).findViewById(R.id.item).performClick();
        assertTrue(dialog.findViewById(R.id.buttonOk).performClick());
        click(filter, R.id.linearLayoutSave);
        // Saving must finish the filter screen before its result code and intent can be read from
        // its shadow.
        assertTrue(filter.isFinishing());
        // The result is delivered to the main activity together with the intent that started the
        // filter, which lets the discover page apply the choices.
        shadowOf(main).receiveResult(started, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void addAndRemoveFavouritesFromBothLists() throws Exception {
        Store.User adv = advertiser("fa@example.com", "Kuwait", "1", "Shoes", "Bags"), inf = account("fav@example.com", INFLUENCER);
        MainActivity main = signIn(inf);
        View discover = page(main, DISCOVER);
        waitFor(() -> names(discover).equals("Bags,Shoes,"));
        // Item 0 toggles a favourite. Tapping it on both rows adds two, and tapping it again on
        // row 0 (Bags) removes Bags, so only Shoes is left.
        menu(discover, 0, 0);
        menu(discover, 1, 0);
        waitFor(() -> inf.list("fav_brands").size() == 2);
        menu(discover, 0, 0);
        waitFor(() -> inf.list("fav_brands").size() == 1);
        assertEquals(brandId(adv, "Shoes"), inf.list("fav_brands").get(0).getString("brand_id"));

        View favourites = page(main, FAVOURITES);
        waitFor(() -> names(favourites).equals("Shoes,"));
        menu(favourites, 0, 0);
        waitFor(() -> inf.list("fav_brands").isEmpty() && shown(favourites).contains(main.getString(R.string.Favorite_is_empty)));
        // The favourite goes straight into the store, so only the pull to refresh can bring Bags
        // into the list.
        inf.list("fav_brands").add(new JSONObject().put("brand_id", brandId(adv, "Bags")));
        Ui.pull(favourites.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> names(favourites).equals("Bags,"));
    }

    @Test
    public void askingABrandToCollaborateReachesItsAdvertiser() throws Exception {
        Store.User adv = advertiser("ca@example.com", "Kuwait", "1", "Shoes"), inf = account("collab@example.com", INFLUENCER);
        // The plan is needed for the message form to show; an unpaid influencer gets the error
        // state instead, as the next test checks.
        markPaid(inf, "17");
        View discover = page(signIn(inf), DISCOVER);
        waitFor(() -> names(discover).equals("Shoes,"));
        menu(discover, 0, 1);
        BrandCollaborateDialog dialog = MoreRows.dialog(BrandCollaborateDialog.class);
        waitFor(() -> dialog.findViewById(R.id.linearAddress).getVisibility() == View.VISIBLE);
        assertEquals("10", ((TextView) dialog.findViewById(R.id.textViewRemaining)).getText().toString());
        assertFalse(dialog.findViewById(R.id.errorStateButton).isShown());
        assertTrue(dialog.findViewById(R.id.editTextBiography).isShown() && dialog.buttonOk.isShown());
        // An empty message is refused with an alert before anything is sent, and the alert must be
        // dismissed before the text is typed.
        assertTrue(dialog.buttonOk.performClick());
        assertEquals("Please write your message.", MoreRows.alert());
        MoreRows.dialog(MyAlertDialog.class).dismiss();
        ((MyEditText) dialog.findViewById(R.id.editTextBiography)).editText.setText("  Let's work together  ");
        // The message is stored trimmed, so the leading and trailing spaces typed here are gone
        // from cc_msg.
        assertTrue(dialog.buttonOk.performClick());
        waitFor(() -> !dialog.isShowing());
        List<JSONObject> msgs = backend.store.list("collab_msgs");
        assertEquals(1, msgs.size());
        // The message is addressed to the advertiser who owns the brand, by their user id.
        assertEquals(adv.id, msgs.get(0).getString("to"));
        assertEquals("Let's work together", msgs.get(0).getString("cc_msg"));
        assertEquals("1", msgs.get(0).getString("brand"));
    }

    @Test
    public void collaborationNeedsThePlanAndTheAdvertisersCriteria() throws Exception {
        Store.User adv = advertiser("cr@example.com", "Kuwait", "1", "Shoes"), inf = account("crit@example.com", INFLUENCER);
        View discover = page(signIn(inf), DISCOVER);
        waitFor(() -> names(discover).equals("Shoes,"));
        menu(discover, 0, 1);
        // Without a plan the dialog shows its error view with a button, and no message field.
        BrandCollaborateDialog unpaid = MoreRows.dialog(BrandCollaborateDialog.class);
        waitFor(() -> unpaid.findViewById(R.id.errorViewRelativeLayout).getVisibility() == View.VISIBLE);
        assertTrue(unpaid.findViewById(R.id.errorStateButton).isShown());
        assertFalse(unpaid.findViewById(R.id.editTextBiography).isShown());
        assertTrue(unpaid.findViewById(R.id.errorStateButton).performClick());
        // The error button starts the packages screen from the activity that holds the discover
        // page.
        assertEquals(AvailablePackagesActivity.class.getName(), Ui.started((Activity) discover.getContext()).getComponent().getClassName());

        // Now paid, the influencer is checked against the advertiser's collaborate criteria, which
        // accept only located-in "2". The influencer fails that rule, so a validation dialog names
        // it and no message is stored.
        markPaid(inf, "17");
        adv.list("collaborate").add(new JSONObject().put("wcca_located_in", new JSONArray().put("2")));
        menu(discover, 0, 1);
        ValidateCollaborationDialog refused = MoreRows.dialog(ValidateCollaborationDialog.class);
        assertTrue(shown(refused.getWindow().getDecorView()).contains("Located in one of the advertiser's countries"));
        assertTrue(backend.store.list("collab_msgs").isEmpty());
    }

    /** A suggestion of the influencer, as the form stores it. */
    static JSONObject suggestion(Store.User inf, String name) throws Exception {
        // Each suggestion is stored the way the add form would store it, with the logo saved into
        // the store's files under the recorded name. Inserting at index 0 keeps newer suggestions
        // first. In the list, sb_cat "2" shows as Beauty and sb_status "1" as pending.
        JSONObject s = new JSONObject().put("sb_id", backend.store.nextId("suggested_brand")).put("sb_status", "1")
                .put("sb_dtime", "2024-01-01 10:00:00").put("sb_name", name).put("sb_cat", "2").put("sb_loc", "Dubai")
                .put("sb_web", "www.example.com").put("sb_offer", "10% off")
                .put("sb_image_name", backend.store.saveFile("logo.png", new byte[]{1}));
        inf.list("suggested_brands").add(0, s);
        return s;
    }

    /** The name of the first row of the suggestions the screen holds (no row laid out, so no next page asked). */
    static String first(View suggest) {
        // Reads the adapter's backing list instead of its views, so no row is laid out; an empty
        // list, or a first entry without a name, gives "" so that waitFor can keep polling.
        List<DiscoverBrandsObject> rows = ((SuggestBrandsAdapter) list(suggest).getAdapter()).getArrayList();
        return rows.isEmpty() || rows.get(0).getSuggested_name() == null ? "" : rows.get(0).getSuggested_name();
    }

    @Test
    public void suggestionsComeTenAPageADeleteOnTheFirstKeepsTheRestAndAnEditFromTheDetailsShows() throws Exception {
        Store.User inf = account("sugg@example.com", INFLUENCER);
        // Twelve suggestions are stored newest first, with S12 at the top; the first page holds
        // ten of them.
        for (int i = 1; i <= 12; i++) suggestion(inf, "S" + i);
        MainActivity main = signIn(inf);
        View suggest = page(main, SUGGEST);
        // The wait also requires a laid-out first row, because swipeTap needs that row's view
        // holder.
        waitFor(() -> first(suggest).equals("S12") && list(suggest).findViewHolderForAdapterPosition(0) != null);
        MoreRows.swipeTap(list(suggest).findViewHolderForAdapterPosition(0).itemView, R.id.linearLayoutDelete);
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        // Deleting S12 leaves S11 on top; scrolling through then loads the next page, so all
        // eleven remaining suggestions show, down to S1.
        waitFor(() -> first(suggest).equals("S11"));
        MoreAreaTest.scrollThrough(list(suggest));
        waitFor(() -> names(suggest).equals("S11,S10,S9,S8,S7,S6,S5,S4,S3,S2,S1,"));
        assertTrue(shown(MoreRows.row(list(suggest), 0)).contains("S11|pending|Beauty|"));

        // Row 10 is S1, the last of the eleven. Its details dialog shows its name and location,
        // and its OK button starts the edit form.
        assertTrue(MoreRows.row(list(suggest), 10).findViewById(R.id.linearLayoutItem).performClick());
        SuggestDecBrandDialog details = MoreRows.dialog(SuggestDecBrandDialog.class);
        assertTrue(shown(details.getWindow().getDecorView()).contains("S1|"));
        assertTrue(shown(details.getWindow().getDecorView()).contains("Dubai|"));
        assertTrue(details.findViewById(R.id.buttonOk).performClick());
        Intent started = Ui.started(main);
        AddSuggestBrandActivity form = open(AddSuggestBrandActivity.class, started);
        ((MyEditText) form.findViewById(R.id.editTextBrandName)).editText.setText("S1 Co");
        click(form, R.id.progressButtonAddBrand);
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        // Once the form's result is handed back, the list shows the new name in S1's place at the
        // end.
        shadowOf(main).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> names(suggest).endsWith("S2,S1 Co,"));
    }

    @Test
    public void afterDeletingTheLastSuggestABrandWithItsLogoOnceTheFormRefusedWhatIsMissing() throws Exception {
        Store.User inf = account("new@example.com", INFLUENCER);
        suggestion(inf, "Old");
        MainActivity main = signIn(inf);
        View suggest = page(main, SUGGEST);
        waitFor(() -> names(suggest).equals("Old,"));
        MoreRows.swipeTap(MoreRows.row(list(suggest), 0), R.id.linearLayoutDelete);
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        waitFor(() -> shown(suggest).contains(main.getString(R.string.Suggest_is_empty)));
        // With no suggestion left, the empty state's button is the way into the add form.
        View add = MoreRows.stateButton(suggest.findViewById(R.id.progressActivity));
        assertTrue(add.isShown());
        assertTrue(add.performClick());
        Intent started = Ui.started(main);
        AddSuggestBrandActivity form = open(AddSuggestBrandActivity.class, started);
        click(form, R.id.progressButtonAddBrand);
        // Submitting the blank form is refused first with this message, before any text field is
        // checked.
        assertEquals(form.getString(R.string.Please_Select_Brand), MoreRows.alert());
        MoreRows.dialog(MyAlertDialog.class).dismiss();

        click(form, R.id.linearLayoutAddImage);
        // The picked image comes back through onActivityResult with request code 100 and
        // RESULT_OK.
        pickImage(form.getSupportFragmentManager(), data -> form.onActivityResult(100, Activity.RESULT_OK, data));
        click(form, R.id.linearLayoutSelectCategory);
        SelectListDialog categories = MoreRows.dialog(SelectListDialog.class);
        waitFor(() -> ((RecyclerView) categories.findViewById(R.id.recyclerView)).getAdapter() != null);
        // Picking category row 3 is stored as sb_cat "4", as asserted below.
        MoreRows.row(categories.findViewById(R.id.recyclerView), 3).findViewById(R.id.item).performClick();
        assertTrue(categories.findViewById(R.id.buttonOk).performClick());
        // Each text field is left empty in turn. Every submit names the first field still missing,
        // which is then filled, so the three alerts come in field order.
        int[] fields = {R.id.editTextBrandName, R.id.editTextBrandLoction, R.id.editTextBrandOffer};
        String[] missing = {"Please enter the brand name.", "Please enter the brand location.", "Please enter the offer."},
                values = {"Green Tea Co", "Kuwait City", "Free samples"};
        for (int i = 0; i < fields.length; i++) {
            click(form, R.id.progressButtonAddBrand);
            assertEquals(missing[i], MoreRows.alert());
            MoreRows.dialog(MyAlertDialog.class).dismiss();
            ((MyEditText) form.findViewById(fields[i])).editText.setText(values[i]);
        }
        waitFor(() -> true);
        click(form, R.id.progressButtonAddBrand);
        waitFor(() -> inf.list("suggested_brands").size() == 1);
        JSONObject stored = inf.list("suggested_brands").get(0);
        assertEquals("Green Tea Co", stored.getString("sb_name"));
        assertEquals("4", stored.getString("sb_cat"));
        // The logo must have been uploaded: the stored image name is a key of the store's files.
        assertTrue(backend.store.files.containsKey(stored.getString("sb_image_name")));
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        shadowOf(main).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> names(suggest).equals("Green Tea Co,"));
    }

    @Test
    public void editASuggestionThenDeleteOneAndAnEditOfAGoneOneIsRefused() throws Exception {
        Store.User inf = account("edit@example.com", INFLUENCER);
        // Old is stored first and Kept second, so Kept becomes row 0.
        JSONObject gone = suggestion(inf, "Old"), kept = suggestion(inf, "Kept");
        MainActivity main = signIn(inf);
        View suggest = page(main, SUGGEST);
        waitFor(() -> names(suggest).equals("Kept,Old,"));

        MoreRows.swipeTap(MoreRows.row(list(suggest), 0), R.id.linearLayoutEdit);
        Intent started = Ui.started(main);
        AddSuggestBrandActivity form = open(AddSuggestBrandActivity.class, started);
        // The edit form opens filled in from the suggestion, as the location field shows.
        assertEquals("Dubai", ((MyEditText) form.findViewById(R.id.editTextBrandLoction)).editText.getText().toString());
        ((MyEditText) form.findViewById(R.id.editTextBrandName)).editText.setText("Kept Co");
        click(form, R.id.progressButtonAddBrand);
        // The edit updates the stored object itself, so kept gets the new name and still has its
        // location.
        waitFor(() -> kept.optString("sb_name").equals("Kept Co"));
        assertEquals("Dubai", kept.getString("sb_loc"));
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        shadowOf(main).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> names(suggest).equals("Kept Co,Old,"));

        // Row 1 is Old; deleting it removes that very object from the store.
        MoreRows.swipeTap(MoreRows.row(list(suggest), 1), R.id.linearLayoutDelete);
        assertTrue(MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick());
        waitFor(() -> inf.list("suggested_brands").size() == 1 && names(suggest).equals("Kept Co,"));
        assertFalse(inf.list("suggested_brands").contains(gone));

        MoreRows.swipeTap(MoreRows.row(list(suggest), 0), R.id.linearLayoutEdit);
        AddSuggestBrandActivity again = open(AddSuggestBrandActivity.class, Ui.started(main));
        // The store is emptied after the form has opened, so the save refers to a suggestion that
        // no longer exists and the refusal shows as an alert.
        inf.list("suggested_brands").clear();
        click(again, R.id.progressButtonAddBrand);
        waitFor(() -> "No such suggestion".equals(MoreRows.alert()));
    }
}
