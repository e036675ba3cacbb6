/*
 * Drives the payment screens of the More area under Robolectric against the backend's store. Each
 * test signs an influencer in and opens a screen through MoreRows. It then clicks through that
 * screen's dialogs and checks both the rendered rows and the lists kept on the Store.User. Results
 * that arrive asynchronously are awaited with waitFor polling, so each assertion follows a
 * condition showing the round trip has finished. The private helpers fill the add-billing and
 * amount dialogs, read TextViews, reach a history tab's list and capture the next started
 * activity's URL. Some tests write into the user's lists directly to supply data that other flows
 * would produce.
 */
package com.ralnotor.ralnotor.Main.More.Payment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnotor.ralnotor.AppTest;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Main.More.MoreRows;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceClaim.BalanceClaimActivity;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceClaim.ClaimYourBalance.ClaimYourBalanceDialog;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.AddAmountDialog.AddAmountDialog;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.BalanceRechargeActivity;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsDialog;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.BillingAccountsActivity;
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentDetails.PaymentDetailsDialog;
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaymentHistoryActivity;
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaypalSubscriptions.PaymentSubscripDialog;
import com.ralnotor.ralnotor.Main.More.Payment.ShowComments.ShowCommentsActivity;
import com.ralnotor.ralnotor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Billing accounts, balance recharge and claims with their comments, payment history (an influencer's). */
public class PaymentTest extends AppTest {

    @Test
    public void billingAccountsAreAddedStarredUnstarredAndDeleted() throws Exception {
        // The Store.User reference is kept so the server-side billing_accounts list can be checked
        // after each UI step.
        Store.User u = AppTest.account("billing@example.com", INFLUENCER);
        BillingAccountsActivity billing = MoreRows.open(signIn(u), R.string.more_billing_account, BillingAccountsActivity.class);
        // With no accounts yet, the add dialog is reached through the empty state's button, so the
        // test first waits for that button to exist.
        waitFor(() -> MoreRows.stateButton(billing.progressActivity) != null);
        MoreRows.stateButton(billing.progressActivity).performClick();
        // Spinner position 1 yields one field, the PayPal email, so addAccount waits for exactly
        // one field row before typing.
        addAccount(MoreRows.dialog(AddPaymentOptionsDialog.class), 1, "me@paypal.example");
        waitFor(() -> billing.accountsAdapter != null && billing.accountsAdapter.getItemCount() == 1);
        billing.fab.performClick();
        // Position 4 yields three fields, filled in the order given. The new account lands at row
        // 1, which the next assertion reads by its payment name.
        addAccount(MoreRows.dialog(AddPaymentOptionsDialog.class), 4, "Ann Lee", "First Bank", "DE00 1234");
        waitFor(() -> billing.accountsAdapter.getItemCount() == 2);
        assertEquals("Bank transfer", text(MoreRows.row(billing.recyclerView, 1), R.id.textViewPaymentName));

        // The row's loading flag must clear before the stored preferred value is read; otherwise
        // the request might still be in flight.
        click(MoreRows.row(billing.recyclerView, 1).findViewById(R.id.linearLayoutFavorite));
        waitFor(() -> billing.arrayList.get(1).isFavorite() && !billing.arrayList.get(1).isLoading());
        assertTrue(u.list("billing_accounts").get(1).getBoolean("preferred"));
        // A second tap on the same row clears the star, so the favorite control is checked as a
        // toggle and not a one-way set.
        click(MoreRows.row(billing.recyclerView, 1).findViewById(R.id.linearLayoutFavorite));
        waitFor(() -> !billing.arrayList.get(1).isFavorite() && !billing.arrayList.get(1).isLoading());
        assertFalse(u.list("billing_accounts").get(1).getBoolean("preferred"));

        // Row 0 is the PayPal account. It is deleted through the swipe menu and then the confirm
        // dialog, after which the bank account moves up to row 0.
        MoreRows.swipeTap(MoreRows.row(billing.recyclerView, 0), R.id.linearLayoutDelete);
        MoreRows.dialog(MyAlertDialog.class).findViewById(R.id.buttonOk).performClick();
        waitFor(() -> u.list("billing_accounts").size() == 1 && billing.accountsAdapter.getItemCount() == 1);
        assertEquals("Bank transfer", text(MoreRows.row(billing.recyclerView, 0), R.id.textViewPaymentName));
    }

    @Test
    public void billingDialogRefusesNoTypeAndTheServerAMissingField() throws Exception {
        // A fresh account, so the billing list starts empty and the empty-state button is the way
        // in.
        BillingAccountsActivity billing = MoreRows.open(signIn(AppTest.account("nofields@example.com", INFLUENCER)),
                R.string.more_billing_account, BillingAccountsActivity.class);
        waitFor(() -> MoreRows.stateButton(billing.progressActivity) != null);
        MoreRows.stateButton(billing.progressActivity).performClick();
        AddPaymentOptionsDialog dialog = MoreRows.dialog(AddPaymentOptionsDialog.class);
        waitFor(() -> dialog.findViewById(R.id.linearLayoutPaymentType).getVisibility() == View.VISIBLE);
        // Position 0 is the entry without a type. OK is refused with the select-method alert and
        // nothing is sent.
        MoreRows.choose(dialog.findViewById(R.id.spinner), 0);
        dialog.findViewById(R.id.buttonOk).performClick();
        assertEquals(billing.getString(R.string.Please_Select_Payment_Methods), MoreRows.alert());
        MoreRows.dialog(MyAlertDialog.class).dismiss();

        // The same dialog is reused with PayPal and an empty email. The expected message asks for
        // the PayPal email, and the user's billing list must stay empty.
        addAccount(dialog, 1, "");
        assertEquals("Please enter PayPal email", MoreRows.alert());
        // The user is looked up again by email in the store, because no reference was kept in this
        // test.
        assertTrue(backend.store.byEmail("nofields@example.com").list("billing_accounts").isEmpty());
    }

    @Test
    public void rechargeIsRequestedByHandAndByPayPalAndStaysPending() throws Exception {
        Store.User u = AppTest.account("recharge@example.com", INFLUENCER);
        BalanceRechargeActivity recharge = MoreRows.open(signIn(u), R.string.more_balance_recharge, BalanceRechargeActivity.class);
        waitFor(() -> MoreRows.stateButton(recharge.progressActivity) != null);
        recharge.fab.performClick();
        // Method position 2 shows the payment option block with two options and the free-text
        // field; the resulting row reads Cash.
        AddAmountDialog byHand = amountDialog(2);
        assertEquals(View.VISIBLE, byHand.findViewById(R.id.linearLayoutPaymentOption).getVisibility());
        assertEquals(2, ((RecyclerView) byHand.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        type(byHand, R.id.editTextAmount, "50");
        type(byHand, R.id.editMoreInformation, "Paid at the office");
        byHand.findViewById(R.id.buttonOk).performClick();
        waitFor(() -> recharge.adapter != null && recharge.adapter.getItemCount() == 1);
        View row = MoreRows.row(recharge.recyclerView, 0);
        // Status, method and price are joined with '|' so that one assertion covers all three
        // cells of the row.
        assertEquals("Pending|Cash|50", text(row, R.id.textViewStatus) + "|" + text(row, R.id.textViewPaymentMethod) + "|" + text(row, R.id.textViewPrice));

        recharge.fab.performClick();
        // Method position 3 hides the payment option block. On OK it launches a browser at the
        // backend's PayPal checkout URL.
        AddAmountDialog byPayPal = amountDialog(3);
        assertEquals(View.GONE, byPayPal.findViewById(R.id.linearLayoutPaymentOption).getVisibility());
        type(byPayPal, R.id.editTextAmount, "20");
        byPayPal.findViewById(R.id.buttonOk).performClick();
        // browser polls until an activity is started from the recharge screen, so this line also
        // waits for the launch.
        assertTrue(browser(recharge).startsWith(backend.baseUrl() + "paypal/checkout"));
        waitFor(() -> recharge.adapter.getItemCount() == 2);
        // Both requests stay Pending, and balance, stored as a String, is still "0": a recharge
        // request alone does not add to it.
        assertEquals("Pending", u.list("recharges").get(0).getString("status"));
        assertEquals("0", u.balance);
    }

    @Test
    public void balanceIsClaimedToABillingAccountAndTheClaimsCommentsReadAndPosted() throws Exception {
        // Seeds a balance of 100 and one PayPal billing account, which spinner position 1 then
        // selects.
        Store.User u = withBalanceAndPayPalAccount("claim@example.com");
        BalanceClaimActivity claims = MoreRows.open(signIn(u), R.string.more_balance_claim, BalanceClaimActivity.class);
        waitFor(() -> MoreRows.stateButton(claims.progressActivity) != null);
        click(MoreRows.stateButton(claims.progressActivity));
        ClaimYourBalanceDialog dialog = MoreRows.dialog(ClaimYourBalanceDialog.class);
        MoreRows.choose(dialog.findViewById(R.id.spinner), 1);
        type(dialog, R.id.editTextAmount, "60");
        // Quotes and an arrow in the note check that it comes back verbatim as the first message
        // of the claim's comment thread.
        type(dialog, R.id.editMoreInformation, "To my \"PayPal\" -> please");
        dialog.findViewById(R.id.buttonOk).performClick();
        waitFor(() -> claims.adapter != null && claims.adapter.getItemCount() == 1);
        assertEquals("Pending|PayPal|60", text(MoreRows.row(claims.recyclerView, 0), R.id.textViewStatus) + "|"
                + text(MoreRows.row(claims.recyclerView, 0), R.id.textViewPaymentMethod) + "|" + text(MoreRows.row(claims.recyclerView, 0), R.id.textViewPrice));

        // Tapping the claim row starts the comments screen; next returns the activity started from
        // the claims screen.
        MoreRows.row(claims.recyclerView, 0).findViewById(R.id.linearLayoutItem).performClick();
        ShowCommentsActivity comments = next(claims, ShowCommentsActivity.class);
        RecyclerView thread = comments.findViewById(R.id.recyclerView);
        waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 1);
        assertEquals("To my \"PayPal\" -> please", text(MoreRows.row(thread, 0), R.id.textViewMessage));
        ((MyEditText) comments.findViewById(R.id.myEditTextMessage)).editText.setText("Any news?");
        click(comments, R.id.linearLayoutSendMessage);
        waitFor(() -> thread.getAdapter().getItemCount() == 2);
        // Comments are kept in a per-claim list named "comments" followed by the claim's cr_id.
        // Index 0 is the note and index 1 is the posted message.
        String id = u.list("claims").get(0).getString("cr_id");
        assertEquals("Any news?", u.list("comments" + id).get(1).getString("comments"));

        // Sending with the box left empty: the server refuses; the send icon comes back and its message shows.
        assertEquals("", ((MyEditText) comments.findViewById(R.id.myEditTextMessage)).editText.getText().toString());
        click(comments, R.id.linearLayoutSendMessage);
        // The send icon showing again means the request is over; the loading view is then checked
        // to be gone.
        waitFor(() -> comments.findViewById(R.id.imageViewSend).isShown());
        assertEquals(View.GONE, comments.findViewById(R.id.loadingSend).getVisibility());
        assertEquals("Write a comment", ShadowToast.getTextOfLatestToast());
        // Both counts stay at 2, so the refused empty message was added neither to the thread nor
        // to the store.
        assertEquals(2, thread.getAdapter().getItemCount());
        assertEquals(2, u.list("comments" + id).size());
    }

    @Test
    public void claimAndRechargeDialogsRefuseMissingFieldsAndTheServerAClaimAboveTheBalance() throws Exception {
        Store.User u = withBalanceAndPayPalAccount("above@example.com");
        BalanceClaimActivity claims = MoreRows.open(signIn(u), R.string.more_balance_claim, BalanceClaimActivity.class);
        waitFor(() -> MoreRows.stateButton(claims.progressActivity) != null);
        click(MoreRows.stateButton(claims.progressActivity));
        ClaimYourBalanceDialog dialog = MoreRows.dialog(ClaimYourBalanceDialog.class);
        // Each refusal's alert is dismissed before the next click so that MoreRows.alert reads the
        // new one. The first refusal is for no method (position 0), the second for an empty amount
        // (position 1).
        MoreRows.choose(dialog.findViewById(R.id.spinner), 0);
        dialog.findViewById(R.id.buttonOk).performClick();
        assertEquals(claims.getString(R.string.Please_Select_Payment_Methods), MoreRows.alert());
        MoreRows.dialog(MyAlertDialog.class).dismiss();
        MoreRows.choose(dialog.findViewById(R.id.spinner), 1);
        dialog.findViewById(R.id.buttonOk).performClick();
        assertEquals("Please enter the amount.", MoreRows.alert());
        MoreRows.dialog(MyAlertDialog.class).dismiss();
        // 150 is above the seeded balance of 100. This refusal arrives asynchronously, hence the
        // waitFor, and its message names the balance.
        type(dialog, R.id.editTextAmount, "150");
        dialog.findViewById(R.id.buttonOk).performClick();
        waitFor(() -> MoreRows.alert().contains("at most your balance, $100"));
        assertTrue(u.list("claims").isEmpty());

        // The claims screen is finished and the recharge screen opened directly, without going
        // through the More menu; the user stays signed in.
        claims.finish();
        BalanceRechargeActivity recharge = open(BalanceRechargeActivity.class, null);
        waitFor(() -> MoreRows.stateButton(recharge.progressActivity) != null);
        recharge.fab.performClick();
        // Position 0 on the amount dialog has no method. Even with an amount typed, OK is refused
        // and no recharge is stored.
        AddAmountDialog amount = amountDialog(0);
        type(amount, R.id.editTextAmount, "10");
        amount.findViewById(R.id.buttonOk).performClick();
        assertEquals(recharge.getString(R.string.Please_Select_Payment_Methods), MoreRows.alert());
        assertTrue(u.list("recharges").isEmpty());
    }

    @Test
    public void historyListsBalancePaymentsAndPayPalSubscriptionsWithTheirDetails() throws Exception {
        // The first entry is a package purchase with a nested package object; the details dialog
        // later lists its rows.
        Store.User u = AppTest.account("history@example.com", INFLUENCER);
        // What recharges, purchases and PayPal would have left: no job of the app pays.
        u.list("balance").add(new JSONObject().put("c_amount", "-19").put("bt_date_added", "2024-05-02 10:00:00")
                .put("requestdate", "2024-05-02 10:00:00").put("bt_name", "Package").put("bt_desc", "Pro, one month")
                .put("package", new JSONObject().put("packagename", "Pro").put("days", "30").put("addedon", "2024-05-02").put("expiry_date", "2024-06-01")));
        // A second, older entry, a recharge. Row 0 is expected to show the first entry's date.
        u.list("balance").add(new JSONObject().put("c_amount", "100").put("bt_date_added", "2024-05-01 09:00:00")
                .put("requestdate", "2024-05-01 09:00:00").put("bt_name", "Recharge").put("bt_desc", "Cash"));
        // One agreement with a single completed payment; the second history tab lists it by its
        // agreement id.
        u.list("paypal_agreements").add(new JSONObject().put("pps_paypal_aggr_id", "I-7K2").put("pps_paypal_status", "Active")
                .put("cancel_time", "").put("package", new JSONObject().put("pap_name", "Pro")).put("payments", new JSONArray()
                        .put(new JSONObject().put("pp_transactionid", "9TX").put("pp_amount", "19").put("status", "Completed")
                                .put("pp_dtime", "2024-05-02 10:00:00").put("pp_iptraced", "127.0.0.1"))));
        PaymentHistoryActivity history = MoreRows.open(signIn(u), R.string.more_payment_history, PaymentHistoryActivity.class);

        // Tab 0 holds the balance transactions and tab 1 the PayPal agreements. Both adapters must
        // be set before counting.
        RecyclerView balance = list(history, 0), paypal = list(history, 1);
        waitFor(() -> balance.getAdapter() != null && paypal.getAdapter() != null);
        assertEquals(2, balance.getAdapter().getItemCount());
        assertEquals("2024-05-02 10:00:00", text(MoreRows.row(balance, 0), R.id.textViewDate));
        MoreRows.row(balance, 0).findViewById(R.id.linearLayoutItem).performClick();
        // The details dialog of the package entry is expected to list exactly four rows.
        assertEquals(4, ((RecyclerView) MoreRows.dialog(PaymentDetailsDialog.class).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        MoreRows.dialog(PaymentDetailsDialog.class).dismiss();

        assertEquals("I-7K2", text(MoreRows.row(paypal, 0), R.id.textViewAgreementID));
        MoreRows.row(paypal, 0).findViewById(R.id.linearLayoutItem).performClick();
        // Only the opening of the subscription dialog is checked, not its contents.
        MoreRows.dialog(PaymentSubscripDialog.class);
    }

    /** Balance that only an accepted recharge or earnings give, and a billing account (another job's). */
    private static Store.User withBalanceAndPayPalAccount(String email) throws Exception {
        Store.User u = AppTest.account(email, INFLUENCER);
        // balance is a String field; 100 is the limit the over-balance claim test hits.
        u.balance = "100";
        // values maps a field key to its text. preferred starts false so the account is unstarred.
        u.list("billing_accounts").add(new JSONObject().put("ps_id", "1").put("date_added", "2024-05-01 09:00:00")
                .put("values", new JSONObject().put("1", "me@paypal.example")).put("preferred", false));
        return u;
    }

    /** In the add-billing dialog: picks the type and fills its fields in order, then OK. */
    private static void addAccount(AddPaymentOptionsDialog dialog, int type, String... values) {
        // The spinner is used only once its type block is visible.
        waitFor(() -> dialog.findViewById(R.id.linearLayoutPaymentType).getVisibility() == View.VISIBLE);
        MoreRows.choose(dialog.findViewById(R.id.spinner), type);
        ViewGroup fields = dialog.findViewById(R.id.my_linear_layout);
        // Choosing a type rebuilds the field rows. Waiting for exactly values.length children
        // makes sure values land on the chosen type's fields by position; with no values it waits
        // for zero fields.
        waitFor(() -> fields.getChildCount() == values.length);
        for (int i = 0; i < values.length; i++)
            ((MyEditText) fields.getChildAt(i).findViewById(R.id.textAddress)).editText.setText(values[i]);
        dialog.findViewById(R.id.buttonOk).performClick();
    }

    private static AddAmountDialog amountDialog(int method) {
        AddAmountDialog dialog = MoreRows.dialog(AddAmountDialog.class);
        // The item block must be visible before the method spinner is chosen.
        waitFor(() -> dialog.findViewById(R.id.linearLayoutITem).getVisibility() == View.VISIBLE);
        MoreRows.choose((Spinner) dialog.findViewById(R.id.spinner), method);
        return dialog;
    }

    private static void type(android.app.Dialog dialog, int id, String text) {
        ((MyEditText) dialog.findViewById(id)).editText.setText(text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list of the history's tab at the position. */
    private static RecyclerView list(PaymentHistoryActivity history, int tab) {
        ViewPager pager = history.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment for that tab. Its view must already exist for
        // findViewById, so the pager has to be laid out.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static String browser(Activity from) {
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable. Each poll takes the next started intent.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The intent's data URI is the page the browser was asked to open.
        return started[0].getDataString();
    }
}
