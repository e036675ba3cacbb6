/*
 * Shows the user's balance claims and lets them start a new claim. onCreate binds the views, wires
 * the listeners and calls getDate, which builds a GetDataClaim whose MyClaimResult callback picks
 * one of three states: a billing-account error, an empty placeholder, or a list built through
 * BalanceClaimAdapter. arrayPayment is shared state. The callback writes it, and the FAB and the
 * empty-state button read it when they open ClaimYourBalanceDialog. That dialog's reloade
 * callback, like pull-to-refresh, runs getDate again, so every reload follows the same path.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BalanceClaim;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceClaim.ClaimYourBalance.ClaimYourBalanceDialog;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceClaim.DataCore.GetDataClaim;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.BalanceRechargeObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.BillingAccountsActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class BalanceClaimActivity extends RalnoTorActivity {
    public TextView textViewTitle, textViewDone;
    public LinearLayout linearLayoutBack, linearLayoutNew;
    public ProgressActivity progressActivity;
    public PullRefreshLayout swipeRefreshLayout;
    public GetDataClaim getDataClaim;
    /**
     * Holds the payment options from the latest load. getDate swaps in a new empty list first, so
     * a FAB tap made before the response arrives finds size 0 and gets the billing-account alert.
     */
    public ArrayList<AddPaymentOptionsObject> arrayPayment;


    public static String TAG = "BalanceClaimActivity";
    public FloatingActionButton fab;

    @Override
    public LinearLayout getLinearNoInternet() {
        // Implements the RalnoTorActivity hook by returning the layout with the no-connection id
        // from activity_balance_claim.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_claim);
        // initLayout must run before initListeners, which dereferences every field it binds,
        // recyclerView included. getDate runs last because it passes progressActivity to
        // GetDataClaim.
        initLayout();
        initListeners();

        getDate();

    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearLayoutNew = (LinearLayout) findViewById(R.id.linearLayoutSave);
        textViewDone = (TextView) findViewById(R.id.textViewDone);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        textViewTitle.setText(getResources().getString(R.string.more_balance_claim));
        // recyclerView is declared further down with the adapter, but it is bound here with the
        // other views.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh cancels requests queued under TAG, which is the tag given to
                // GetDataClaim, stops the spinner and fetches the list again.
                AppController.getInstance().cancelPendingRequests(TAG);
                swipeRefreshLayout.setRefreshing(false);
                getDate();

            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The claim dialog needs more than one option. For example, with a single entry in
                // arrayPayment the alert offering BillingAccountsActivity shows instead.
                if (arrayPayment.size() > 1) {
                    // The dialog gets the current arrayPayment, and its reloade callback rebuilds
                    // the list through getDate.
                    new ClaimYourBalanceDialog(BalanceClaimActivity.this, arrayPayment, new ClaimYourBalanceDialog.ClaimYourBalanceInterface() {
                        @Override
                        public void reloade() {
                            getDate();
                        }
                    }).show();

                } else {
                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(BalanceClaimActivity.this, "", "Billing Account");
                    alertDialogFragment.setTitlel("Alert");
                    alertDialogFragment.setMessage("Not found any payment method for you ,please add billing account yo continue clam process");
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // OK finishes this screen after starting the billing screen, so going
                            // back from there does not return here.
                            startActivity(new Intent(BalanceClaimActivity.this, BillingAccountsActivity.class));
                            finish();
                            alertDialogFragment.dismiss();
                        }
                    });

                    alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show();
                }

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //If the recycler view is scrolled above show the FAB
                if (dy < 0 && !fab.isShown()) {
                    fab.show();
                }

                // If the recycler view is scrolled below hide the FAB
                else if (dy > 0 && fab.isShown()) {
                    fab.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Resets arrayPayment and creates a GetDataClaim with TAG, the claim-list API key and
     * progressActivity. No further call is made on it here, and results arrive only through the
     * MyClaimResult callback.
     */
    private void getDate() {
        arrayPayment = new ArrayList<>();
        getDataClaim = new GetDataClaim(this, TAG, API.key_claim_request_list, progressActivity, new GetDataClaim.MyClaimResult() {
            @Override
            public void campaignsSccess(final ArrayList<BalanceRechargeObject> data, final ArrayList<AddPaymentOptionsObject> list, boolean have_source) {
                // Replaces the empty list set above, so the FAB and the claim dialog see the
                // options from this response.
                arrayPayment = list;
                // Shows content first; the two error branches below then switch progressActivity
                // to an error state.
                progressActivity.showContent();
                // have_source is checked before data, so when it is false the billing-account
                // error shows even if data has rows.
                if (!have_source) {

                    progressActivity.showError(getResources().getDrawable(R.drawable.alert_error), "", "Not found any payment method for you,please add billing account yo continue clam process", getResources().getString(R.string.BillingAccount), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(BalanceClaimActivity.this, BillingAccountsActivity.class));
                            finish();
                        }
                    });

                } else if (data.size() == 0) {

                    // With a billing source but no claims, the placeholder's button opens
                    // ClaimYourBalanceDialog directly instead of the billing screen.
                    progressActivity.showError(getResources().getDrawable(R.drawable.alert_error), "", getResources().getString(R.string.progressActivityEmptyContentPlaceholder), getResources().getString(R.string.BillingAccount), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new ClaimYourBalanceDialog(BalanceClaimActivity.this, arrayPayment, new ClaimYourBalanceDialog.ClaimYourBalanceInterface() {
                                @Override
                                public void reloade() {
                                    getDate();
                                }
                            }).show();

                        }
                    });


                } else {
                    initializingRecyclerView(data);


                }

            }

            @Override
            public void campaignsFailed(String error) {

            }
        });

    }
    public BalanceClaimAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Each successful non-empty load gets a new layout manager and a new adapter, so the previous
     * list is replaced rather than merged.
     */
    void initializingRecyclerView(final ArrayList<BalanceRechargeObject> arraylist) {
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(BalanceClaimActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new BalanceClaimAdapter(arraylist, this);
        recyclerView.setAdapter(adapter);
        // Turns off nested scrolling, so this list does not pass its scroll deltas to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
