/*
 * Tests the products and brands tabs of an advertiser's profile by tapping through their empty
 * states, add and edit dialogs and swipe actions. Each test then checks the records in the backend
 * store and the names the list binds. fill reads whichever dialog is on screen under one fragment
 * tag, which the product and the brand dialog share, so one helper serves add and edit on either
 * tab. names binds each adapter position into a fresh view holder rather than reading laid-out
 * rows. The waitFor overload waits until the store's size, the adapter and the bound names all
 * agree.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Main.More.MoreFragmentTest;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand.AddMyBrandDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand.MyBrandFragment;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProducts.AddMyProductsDialog;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProducts.MyProductsAdvFragment;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileTest;
import com.ralnotor.ralnotor.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An advertiser's products and brands tabs: the empty state, add (a brand with its image), edit, delete. */
public class ProductsAndBrandsTest extends AppTest {

    /** Waits for the tab's empty state and taps its add button. */
    static void addFromEmptyState(Fragment tab, int add) {
        // Searches the tab's whole view tree for a button labelled with the add text. The button
        // exists only while the empty state is shown, so this call also checks that the list is
        // empty.
        waitFor(() -> MyProfileTest.button(tab.getView(), tab.getString(add)) != null);
        assertTrue(MyProfileTest.button(tab.getView(), tab.getString(add)).performClick());
        waitFor(() -> true);
    }

    /** The add/edit dialog on screen, filled in and sent. */
    static void fill(Activity a, String name, String desc) {
        // The products dialog is registered under this same tag, as the rotation test asserts, so
        // one lookup covers products and brands, add and edit.
        Fragment d = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("AddMyBrandDialog");
        View v = d.getView();
        ((com.ralnotor.ralnotor.Common.CustomViews.MyEditText) v.findViewById(R.id.editTextBrandName)).editText.setText(name);
        ((com.ralnotor.ralnotor.Common.CustomViews.MyEditText) v.findViewById(R.id.editTextBrandDescription)).editText.setText(desc);
        assertTrue(v.findViewById(R.id.buttonOk).performClick());
        waitFor(() -> true);
    }

    /** The list's names as its adapter binds them. */
    static String names(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a new holder of view type 0, so the text comes from the
            // adapter's binding alone. For example, two rows named A and B give "A;B;", and an
            // empty adapter gives "".
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(h, i);
            s.append(((android.widget.TextView) h.itemView.findViewById(R.id.textViewName)).getText()).append(';');
        }
        return s.toString();
    }

    static void waitFor(List<JSONObject> records, int size, RecyclerView list, String shown) {
        // All three conditions must hold together, since the store can change before the list is
        // rebound; checking only one could pass too early.
        AppTest.waitFor(() -> records.size() == size && list.getAdapter() != null && names(list).equals(shown));
    }

    @Test
    public void addEditAndDeleteAProduct() throws Exception {
        Store.User u = AppTest.account("prd@example.com", ADVERTISER);
        FragmentActivity a = MyProfileTest.profile(u);
        MyProductsAdvFragment tab = MyProfileTest.tab(a, MyProductsAdvFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerViewProducts);
        addFromEmptyState(tab, R.string.add_products);
        // An empty name with a description is refused with an alert and nothing is stored. The
        // dialog is still there for the next fill to find by its tag.
        fill(a, "", "Runs fast");
        assertEquals("Please enter the name.", MyProfileTest.alert());
        assertEquals(0, u.list("products").size());
        fill(a, "Runner", "Runs fast");
        waitFor(u.list("products"), 1, list, "Runner;");
        assertEquals("Runs fast", u.list("products").get(0).getString("prd_desc"));

        MoreRows.swipeTap(MoreRows.row(list, 0), R.id.linearLayoutEdit);
        fill(a, "Runner 2", "Runs faster");
        waitFor(u.list("products"), 1, list, "Runner 2;");
        assertEquals("Runs faster", u.list("products").get(0).getString("prd_desc"));

        MoreRows.swipeTap(MoreRows.row(list, 0), R.id.linearLayoutDelete);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick());
        waitFor(u.list("products"), 0, list, "");
        // Once the last product is gone, the empty state and its add button must come back;
        // addFromEmptyState waits for them.
        addFromEmptyState(tab, R.string.add_products);
    }

    @Test
    public void deletingAProductBeforeTheNextPageIsLoadedKeepsAllTheOthers() throws Exception {
        Store.User u = AppTest.account("many@example.com", ADVERTISER);
        StringBuilder rest = new StringBuilder();
        // Twelve products are seeded with ids and names numbered 1 to 12. rest collects every name
        // but the first, as "P2;P3;…;P12;", which is the list expected after row 0 is deleted.
        for (int i = 1; i <= 12; i++) {
            u.list("products").add(new JSONObject().put("prd_id", "p" + i).put("prd_name", "P" + i).put("prd_desc", "d")
                    .put("prd_image", "").put("prd_image_name", "").put("prd_status", "1").put("prd_datetime", "2024-01-01 10:00:00"));
            if (i > 1) rest.append('P').append(i).append(';');
        }
        FragmentActivity a = MyProfileTest.profile(u);
        RecyclerView list = MyProfileTest.tab(a, MyProductsAdvFragment.class).getView().findViewById(R.id.recyclerViewProducts);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        MoreRows.swipeTap(MoreRows.row(list, 0), R.id.linearLayoutDelete);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick());
        // Eleven records must remain, with the eleven other names in their order, so the delete
        // removed only the tapped product.
        waitFor(u.list("products"), 11, list, rest.toString());
    }

    @Test
    public void rotatingWithTheAddProductDialogOpenKeepsTheProductsTabWorking() throws Exception {
        Store.User u = AppTest.account("turn@example.com", ADVERTISER);
        // The screen is built through a controller rather than through profile so it can be
        // recreated later. The intent is the one the More tab's profile row starts.
        ActivityController<MyProfileAdvActivity> c = Robolectric.buildActivity(MyProfileAdvActivity.class,
                MoreFragmentTest.tap(MoreFragmentTest.more(u), R.string.more_personal_profile)).setup();
        addFromEmptyState(MyProfileTest.tab(c.get(), MyProductsAdvFragment.class), R.string.add_products);
        assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("AddMyBrandDialog") instanceof AddMyProductsDialog);

        // Recreating the activity with the dialog open stands for a rotation. The main looper is
        // then idled so the new instance's pending work runs before anything is read from it.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is looked up again on the recreated activity, since the fragment found earlier
        // belonged to the destroyed instance.
        MyProductsAdvFragment tab = MyProfileTest.tab(c.get(), MyProductsAdvFragment.class);
        // The add dialog is not restored after recreation, so it has to be opened again from the
        // empty state.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("AddMyBrandDialog"));
        addFromEmptyState(tab, R.string.add_products);
        fill(c.get(), "Runner", "Runs fast");
        waitFor(u.list("products"), 1, tab.getView().findViewById(R.id.recyclerViewProducts), "Runner;");
    }

    @Test
    public void addABrandWithItsImageThenEditAndDeleteIt() throws Exception {
        Store.User u = AppTest.account("brand@example.com", ADVERTISER);
        FragmentActivity a = MyProfileTest.profile(u);
        MyBrandFragment tab = MyProfileTest.tab(a, MyBrandFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        addFromEmptyState(tab, R.string.add_brand);

        AddMyBrandDialog d = (AddMyBrandDialog) a.getSupportFragmentManager().findFragmentByTag("AddMyBrandDialog");
        assertTrue(d.getView().findViewById(R.id.linearLayoutAddImage).performClick());
        // Answers the upload sheet with a small PNG. The dialog's imageName turns non-empty once
        // the upload has answered.
        MyProfileTest.pickFile(a, false);
        waitFor(() -> !d.imageName.isEmpty());
        fill(a, "Acme", "Shoes and socks");
        waitFor(u.list("brands"), 1, list, "Acme;");
        JSONObject brand = u.list("brands").get(0);
        // The stored brand keeps the exact name the dialog got from the upload, and that name is a
        // key of the backend's files.
        assertEquals(d.imageName, brand.getString("brand_image_name"));
        assertTrue(backend.store.files.containsKey(brand.getString("brand_image_name")));

        MoreRows.swipeTap(MoreRows.row(list, 0), R.id.linearLayoutEdit);
        fill(a, "Acme Co", "Shoes and socks");
        waitFor(u.list("brands"), 1, list, "Acme Co;");
        // Renaming leaves the brand's image name unchanged.
        assertEquals(d.imageName, u.list("brands").get(0).getString("brand_image_name"));

        MoreRows.swipeTap(MoreRows.row(list, 0), R.id.linearLayoutDelete);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick());
        waitFor(u.list("brands"), 0, list, "");
        addFromEmptyState(tab, R.string.add_brand);
    }
}
