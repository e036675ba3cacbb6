/*
 * Loads the user's recharge requests through GetDataRecharge and shows them in a RecyclerView, or
 * an empty state when there are none. onCreate binds the views and then the listeners before the
 * first load, because getDate and its callback use progressActivity and recyclerView. The same
 * reply also brings the payment methods. These are kept in arrayPayment and handed to
 * AddAmountDialog. Pull-to-refresh and the dialog's reload callback both run getDate again, so
 * each of them ends in a fresh load of the same list.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge;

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
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceClaim.BalanceClaimAdapter;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.AddAmountDialog.AddAmountDialog;
import com.ralnotor.ralnotor.Main.More.Payment.BalanceRecharge.DataCore.GetDataRecharge;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

/**
 * Balance recharge screen: lists the user's recharge requests (a row opens its comments) and
 * opens AddAmountDialog from the FAB to send a new one. A finished recharge reloads the list.
 */
public class BalanceRechargeActivity extends RalnoTorActivity {
    public TextView textViewTitle;
    public LinearLayout linearLayoutBack;
    public ProgressActivity progressActivity;
    public PullRefreshLayout swipeRefreshLayout;
    public GetDataRecharge getDataRecharge;
    /**
     * Payment methods from the latest reply. getDate empties this list first, so a dialog opened
     * before the reply arrives gets an empty list.
     */
    public ArrayList<AddPaymentOptionsObject> arrayPayment;
    public FloatingActionButton fab;
    /**
     * Replaced on every load that returns at least one request; never reused between loads.
     */
    public BalanceClaimAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Tags the list requests and cancels them on refresh.
     */
    public static String TAG = "BalanceRechargeActivity";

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
        setContentView(R.layout.activity_balance_recharge);
        initLayout();
        initListeners();

        // First load. The refresh listener and the dialog callback call this same method again
        // later.
        getDate();
    }

    void initLayout() {
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        textViewTitle.setText(getResources().getString(R.string.more_balance_recharge));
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
                AppController.getInstance().cancelPendingRequests(TAG);
                // The pull indicator is turned off at once. The load that follows shows its
                // progress through progressActivity, which getDate hands to GetDataRecharge.
                swipeRefreshLayout.setRefreshing(false);
                getDate();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddAmountDialog();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A negative dy means the list moved toward its top, so the FAB comes back;
                // scrolling down hides it. The isShown checks keep show and hide from being called
                // again on each scroll event while the FAB is already in that state.
                if (dy < 0 && !fab.isShown()) {
                    fab.show();
                } else if (dy > 0 && fab.isShown()) {
                    fab.hide();
                }
            }
        });
    }

    void showAddAmountDialog() {
        // arrayPayment is passed as it stands at this moment, so the dialog's payment methods come
        // from the last completed load.
        new AddAmountDialog(BalanceRechargeActivity.this, arrayPayment, new AddAmountDialog.ReloadeInterface() {
            @Override
            public void reloade() {
                getDate();
            }
        }).show();
    }

    /**
     * Starts a load. It resets arrayPayment, then builds GetDataRecharge with TAG, the
     * recharge-list endpoint key and progressActivity. The result callback shows either the list
     * or the empty state.
     */
    private void getDate() {
        arrayPayment = new ArrayList<>();
        getDataRecharge = new GetDataRecharge(this, TAG, API.key_recharge_request_list, progressActivity, new GetDataRecharge.MyRechargeResult() {
            @Override
            public void campaignsSccess(ArrayList<BalanceRechargeObject> data, ArrayList<AddPaymentOptionsObject> list) {
                // Kept for the next AddAmountDialog whether or not the request list is empty.
                arrayPayment = list;
                progressActivity.showContent();
                // With zero requests, for example a new user, the error view replaces the content
                // just shown. Its button opens the add-amount dialog, so a first request can be
                // made from there.
                if (data.size() == 0) {
                    progressActivity.showError(getResources().getDrawable(R.drawable.alert_error), "", getResources().getString(R.string.progressActivityEmptyContentPlaceholder), getResources().getString(R.string.more_balance_recharge), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAddAmountDialog();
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

    /**
     * The rows are those of the claim list: same BalanceRechargeObject fields, a tap opens the
     * request's comments.
     */
    void initializingRecyclerView(final ArrayList<BalanceRechargeObject> arraylist) {
        // Each load makes a new layout manager and adapter, so the previous rows are replaced, not
        // appended to.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(BalanceRechargeActivity.this));
        adapter = new BalanceClaimAdapter(arraylist, this);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, this list's scroll is not passed on to parent views.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
