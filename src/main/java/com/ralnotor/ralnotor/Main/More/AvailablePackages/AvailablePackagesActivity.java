/*
 * Shows the list of purchasable packages. On create it inflates the layout, wires the back button
 * and pull-to-refresh, and registers itself as WebViewActivity's static callback. It then shows
 * two placeholder rows and starts a fetch. Each reload path (network resume, pull refresh, the
 * adapter's reload callback, and OK on the success dialog) does the same three steps: cancel
 * pending requests under TAG, show placeholders, fetch again. Each call to
 * initializingRecyclerView installs a new adapter, so the placeholder adapter is replaced when
 * results arrive. The static registration is cleared in onDestroy only while it still points at
 * this instance.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.SelectList.SocialMediaObject;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebViewActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.DetailsPackage.DetailsPackagesObject;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.infl.SocialObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class AvailablePackagesActivity extends RalnoTorActivity implements WebViewActivity.AvailableInterface {
    /**
     * The same tag is passed to GetDateAvailablePackages and to every cancelPendingRequests call,
     * so the cancels target requests started under this screen's tag.
     */
    private static final String TAG = "AvailablePackagesActivity";
    LinearLayout linearLayoutBack;
    RecyclerView recyclerView;
    ProgressActivity progressActivity;
    public TextView textViewTitle;
    public Toolbar toolbar;
    PullRefreshLayout swipeRefreshLayout;
    AvailablePackagesAdapter adapter;
    GetDateAvailablePackages getDateAvailablePackages;
    ArrayList<AvailablePackagesObject> arrayList;
    List<DetailsPackagesObject> arrayListDetailsPackages;
    List<InfoObject> arrayListInfo;
    List<SocialObject> arrayListSocial;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {
        // Cancelling before refetching keeps an older response from arriving after the new
        // placeholder rows. Placeholders go in before getData, so the shimmer rows stay until the
        // success callback swaps in real data.
        AppController.getInstance().cancelPendingRequests(TAG);
        getDataNull();
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_available_packages);
            initLayout();
            initListeners();
            // The field is static, so it outlives this instance; onDestroy clears it.
            WebViewActivity.availableInterface = this;
            getDataNull();
            getData();
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }


    void initLayout() {
        textViewTitle = findViewById(R.id.textViewTitle);
        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        progressActivity = findViewById(R.id.progressActivity);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        textViewTitle.setText(getResources().getString(R.string.more_upgrade_current_plan));
    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                getData();
                // The pull indicator is hidden right away rather than when data arrives; the
                // placeholder rows show loading instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    void getData() {
        try {
            arrayList = new ArrayList<>();
            arrayListDetailsPackages = new ArrayList<>();
            arrayListInfo = new ArrayList<>();
            arrayListSocial = new ArrayList<>();
            // The instance is only stored here. Results come back only through this callback, and
            // a failure leaves the placeholder rows on screen.
            getDateAvailablePackages = new GetDateAvailablePackages(this, TAG, API.KeyPackages, progressActivity, new GetDateAvailablePackages.MyAvailablePackagesResult() {
                @Override
                public void campaignsSccess(ArrayList<AvailablePackagesObject> arrayList, List<PaymentMethodsObject> arrayListPaymentMethods, List<SocialMediaObject> arrayListSocialMedia, String currentPlanId) {
                    // On success a fresh adapter holding the real packages replaces the
                    // placeholder one.
                    initializingRecyclerView(arrayList,arrayListPaymentMethods,arrayListSocialMedia,currentPlanId);
                }

                @Override
                public void campaignsFailed(String msg) {

                }
            });
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    /**
     * Builds a new layout manager and adapter on every call. Per reload it runs twice: first with
     * two placeholder rows, null payment and social lists and an empty plan id, then with the
     * fetched data. While those lists are null, the adapter skips subscribing and the social list.
     */
    void initializingRecyclerView(ArrayList<AvailablePackagesObject> arrayList, List<PaymentMethodsObject> arrayListPaymentMethods, List<SocialMediaObject>arrayListSocialMedia, String currentPlanId) {
        try {
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AvailablePackagesAdapter(arrayList,arrayListPaymentMethods,arrayListSocialMedia, currentPlanId, this, new AvailablePackagesAdapter.SubscribeNow() {
                @Override
                public void reloade() {
                    AppController.getInstance().cancelPendingRequests(TAG);
                    getDataNull();
                    getData();
                }
            });
            recyclerView.setAdapter(adapter);
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    // Shows two placeholder items while the packages are loading
    void getDataNull() {
        try {
            ArrayList<AvailablePackagesObject> arrayList = new ArrayList<>();
            arrayListDetailsPackages = new ArrayList<>();
            arrayListInfo = new ArrayList<>();
            arrayListSocial = new ArrayList<>();

            // An empty id is what marks a row as a placeholder. The adapter shows a shimmer for it
            // and disables the row instead of reading any other field.
            arrayList.add(new AvailablePackagesObject(""));
            arrayList.add(new AvailablePackagesObject(""));

            initializingRecyclerView(arrayList,null,null,"");
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the screen goes to the background.
        CommonFunc.hideKeyboard(AvailablePackagesActivity.this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The identity check stops an older instance being destroyed from unregistering a newer
        // one that has already set itself.
        if (WebViewActivity.availableInterface == this) {
            WebViewActivity.availableInterface = null;
        }
        super.onDestroy();
    }

    @Override
    public void doRefresh() {
        try {
            final MyAlertDialog alertDialogFragment = new MyAlertDialog(this, "", "Ok");
            alertDialogFragment.setTitlel(getResources().getString(R.string.success_subscribe_title));
            alertDialogFragment.setMessage(getResources().getString(R.string.success_subscribe_desc));
            alertDialogFragment.addButtonOK(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppController.getInstance().cancelPendingRequests(TAG);
                    getDataNull();
                    getData();
                    alertDialogFragment.dismiss();

                }
            });
            alertDialogFragment.show();


        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }


}
