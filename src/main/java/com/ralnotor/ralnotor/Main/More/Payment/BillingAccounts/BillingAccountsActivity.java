/*
 * Shows the user's billing accounts in a list with pull-to-refresh, lets them mark one account as
 * preferred or delete one, and opens a dialog to add a new one. getDate loads the accounts and the
 * addable payment methods through GetDataBillingAccounts. Its callback either shows an empty-state
 * placeholder or stores both lists and rebuilds the RecyclerView. The adapter callbacks send
 * update or delete requests, then change arrayList in place or reload through getDate. arrayList
 * and arrayListPayment are shared by the load callback, the adapter callbacks, the fab and the
 * scroll listener, and a manual reload first cancels requests tagged with TAG.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsDialog;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.AddPaymentOptionsDialog.AddPaymentOptionsObject;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.DataCore.GetDataBillingAccounts;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.PaymentOptionsList.PaymentOptionsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingAccountsActivity extends RalnoTorActivity {

    public TextView textViewTitle, textViewDone;
    public LinearLayout linearLayoutBack, linearLayoutSave;
    public ProgressActivity progressActivity;

    public RecyclerView recyclerView;
    /**
     * The accounts currently shown. The adapter is built on this same list object, so in-place
     * edits appear after notifyDataSetChanged.
     */
    public ArrayList<BillingAccountsObject> arrayList;
    public PullRefreshLayout swipeRefreshLayout;
    public FloatingActionButton fab;
    public BillingAccountsAdapter accountsAdapter;
    public GetDataBillingAccounts getDataBillingAccounts;
    public ArrayList<PaymentOptionsObject> arrayListOptions;
    /**
     * Payment methods the add dialog offers; the fab is only shown while this list is non-empty.
     */
    public ArrayList<AddPaymentOptionsObject> arrayListPayment;

    /**
     * Given to every request of this screen, so a reload can cancel the ones still pending under
     * this tag.
     */
    public static String TAG = "BillingAccountsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_billing_accounts);
            // Views must be found before initListeners attaches handlers to them. Each step
            // catches and logs its own exceptions, so a failure leaves the screen partly set up
            // instead of closing it.
            initLayout();
            initListeners();
            getDate();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    void initLayout() {
        try {
            textViewTitle = findViewById(R.id.textViewTitle);
            textViewDone = findViewById(R.id.textViewDone);
            linearLayoutBack = findViewById(R.id.linearLayoutBack);
            linearLayoutSave = findViewById(R.id.linearLayoutSave);
            progressActivity = findViewById(R.id.progressActivity);
            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
            fab = findViewById(R.id.fab);
            textViewTitle.setText(getResources().getString(R.string.more_billing_account));
            textViewDone.setVisibility(View.GONE);

            recyclerView = findViewById(R.id.recyclerView);

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    void initListeners() {
        try {
            linearLayoutBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    //load Data again
                    AppController.getInstance().cancelPendingRequests(TAG);
                    getDate();
                    // The spinner is cleared right after the reload is started, not when its
                    // response arrives.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getDate empties arrayListPayment when a load starts and fills it only when a
                    // load returns accounts. A tap during that window hides the fab instead of
                    // opening the dialog.
                    if (arrayListPayment.size() > 0) {
                        new AddPaymentOptionsDialog(BillingAccountsActivity.this, arrayListPayment, new AddPaymentOptionsDialog.AddPaymentInterface() {
                            @Override
                            public void reloade() {
                                AppController.getInstance().cancelPendingRequests(TAG);
                                // After the dialog reports a change, the whole list is reloaded
                                // rather than patched.
                                getDate();
                            }
                        }).show();
                    } else{
                        fab.hide();
                    }
                    }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Check if scrolling up
                    if (dy < 0 && !fab.isShown()) {
                        // Scrolling up brings the fab back only when there are methods to add;
                        // scrolling down hides it whatever the list holds.
                        if(arrayListPayment.size()>0)
                            fab.show();
                    } else if (dy > 0 && fab.isShown()) {
                        fab.hide();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

    }

    private void getDate() {
        try {
            // Emptied before the request, so the fab and the scroll listener treat the methods as
            // unavailable while loading.
            arrayListPayment = new ArrayList<>();
            getDataBillingAccounts = new GetDataBillingAccounts(this, TAG, API.key_billing_accounts_list, progressActivity, new GetDataBillingAccounts.MyBillingAccountsResult() {
                @Override
                public void campaignsSccess(ArrayList<BillingAccountsObject> arrayList, ArrayList<AddPaymentOptionsObject> arrayListPayment) {
                    // With no accounts, the empty placeholder is shown and its button opens the
                    // add dialog. Neither list is stored in this branch, so the arrayList field
                    // keeps the accounts of any earlier load.
                    if (arrayList.size() == 0) {
                        progressActivity.showError(getResources().getDrawable(R.drawable.alert_error), getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                                getResources().getString(R.string.progressActivityEmptyContentPlaceholder), getResources().getString(R.string.add_Billing), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        new AddPaymentOptionsDialog(BillingAccountsActivity.this, BillingAccountsActivity.this.arrayListPayment, new AddPaymentOptionsDialog.AddPaymentInterface() {
                                            @Override
                                            public void reloade() {
                                                AppController.getInstance().cancelPendingRequests(TAG);
                                                getDate();
                                            }
                                        }).show();
                                    }
                                });
                    } else {
                        // Both lists are stored before the RecyclerView is rebuilt, because the
                        // adapter callbacks and the fab read these fields.
                        BillingAccountsActivity.this.arrayListPayment = arrayListPayment;
                        BillingAccountsActivity.this.arrayList = arrayList;
                        if(arrayListPayment.size()>0)
                            fab.show();
                        else
                            fab.hide();
                        initializingRecyclerView(arrayList);

                    }

                }

                @Override
                public void campaignsFailed(String userMessage) {

                }
            });

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

    }

    /**
     * Builds a new adapter on the given list each time it is called. getDate passes the same list
     * object it stores in arrayList, so this parameter and the field point to one list.
     */
    void initializingRecyclerView(final ArrayList<BillingAccountsObject> arrayListPaymentOptions) {
        try {
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);

            accountsAdapter = new BillingAccountsAdapter(arrayListPaymentOptions, BillingAccountsActivity.this, new BillingAccountsAdapter.UpdatePreferredInterface() {
                @Override
                public void updateFavorite(final BillingAccountsObject object, final int position) {
                    doUpdateFavorite(object, position);


                }

                @Override
                public void deleteAccount(final BillingAccountsObject object, final int position) {
                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(BillingAccountsActivity.this, "", "");
                    alertDialogFragment.setTitlel(getResources().getString(R.string.Delete_Your_Billing_Account));
                    alertDialogFragment.setMessage(getResources().getString(R.string.alert_delete_account_dec, object.getPaymentName()));
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row is removed from the shared list and the view refreshed
                            // before the delete request is sent. A successful response then
                            // reloads everything through getDate.
                            arrayList.remove(position);
                            accountsAdapter.notifyDataSetChanged();

                            doDeleteAccount(object, position);
                            // Because this parameter and arrayList are the same list, deleting the
                            // last account switches to the empty placeholder at once.
                            if (arrayListPaymentOptions.size() == 0) {
                                progressActivity.showError(getResources().getDrawable(R.drawable.alert_error), getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                                        getResources().getString(R.string.progressActivityEmptyContentPlaceholder), getResources().getString(R.string.add_Billing), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                new AddPaymentOptionsDialog(BillingAccountsActivity.this, arrayListPayment, new AddPaymentOptionsDialog.AddPaymentInterface() {
                                                    @Override
                                                    public void reloade() {
                                                        AppController.getInstance().cancelPendingRequests(TAG);
                                                        getDate();
                                                    }
                                                }).show();
                                            }
                                        });
                            }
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
            });
            recyclerView.setAdapter(accountsAdapter);
            recyclerView.setNestedScrollingEnabled(false);


        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Toggles the preferred flag on the server. The action is "remove" when the tapped account is
     * already preferred and "add" otherwise, and the account is identified by its id.
     */
    private void doUpdateFavorite(final BillingAccountsObject object, final int position) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
            params.put(API.update_preffered_account_param_action, object.isFavorite() ? "remove" : "add");
            params.put(API.update_preffered_account_param_acc, object.getId());

            // No progress view is passed here, unlike the list load.
            VolleyResponse volleyResponse = new VolleyResponse(BillingAccountsActivity.this, null);
            volleyResponse.StringVolley(params, API.key_update_preffered_account, TAG,
                    new VolleyResponse.OnResponse() {
                        @Override
                        public void onSuccess(String response) throws JSONException {
                            JSONObject mainJson = new JSONObject(response);
                            if (mainJson.has("success")) {
                                // Removing the preference clears every flag; adding one sets the
                                // flag on the tapped row only. For example, with three rows and
                                // position 1 the flags become false, true, false.
                                if (object.isFavorite()) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        arrayList.get(i).setFavorite(false);

                                    }
                                    accountsAdapter.notifyDataSetChanged();
                                } else {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (i == position)
                                            arrayList.get(i).setFavorite(true);
                                        else
                                            arrayList.get(i).setFavorite(false);
                                    }
                                    accountsAdapter.notifyDataSetChanged();
                                }
                                // The row's loading state is cleared in both the success and the
                                // error branch. A body with neither key leaves it unchanged.
                                arrayList.get(position).setLoading(false);
                                accountsAdapter.notifyDataSetChanged();
                            }
                            if (mainJson.has("error")) {
                                arrayList.get(position).setLoading(false);
                                accountsAdapter.notifyDataSetChanged();

                            }
                        }

                        @Override
                        public void onError(String error) throws JSONException {
                        }
                    });
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }


    /**
     * Sends the delete for one account by its id. The row has already left the list before this is
     * called.
     */
    private void doDeleteAccount(final BillingAccountsObject object, int position) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
            params.put(API.delete_user_payment_options_param_id, object.getId());

            VolleyResponse volleyResponse = new VolleyResponse(BillingAccountsActivity.this, null);
            volleyResponse.StringVolley(params, API.key_delete_user_payment_options, TAG,
                    new VolleyResponse.OnResponse() {
                        @Override
                        public void onSuccess(String response) throws JSONException {
                            // The body must parse as JSON before the toast appears. Its content is
                            // not checked otherwise, so any JSON reply shows the toast and
                            // triggers a full reload.
                            JSONObject mainJson = new JSONObject(response);
                            Toast.makeText(BillingAccountsActivity.this, "Deleted Successfully", Toast.LENGTH_LONG).show();
                            getDate();
                        }

                        @Override
                        public void onError(String error) throws JSONException {
                        }
                    });
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    @Override
    public LinearLayout getLinearNoInternet() {
        // Returns the no-connection banner of this layout to RalnoTorActivity.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        //hide keyboard
        CommonFunc.hideKeyboard(BillingAccountsActivity.this);

        super.onPause();
    }
}
