/*
 * Fragment screen that lists the user's PayPal subscriptions and supports pull-to-refresh.
 * onCreateView inflates the layout, finds the views, wires the refresh listener, builds a
 * GetDataPaypalSubscrip for the PayPal transaction list endpoint and starts the first fetch.
 * getDate hands the result either to the ProgressActivity empty state or to a new
 * PaypalSubscripAdapter. TAG labels the request, so refresh and onPause can cancel it.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.PaypalSubscriptions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class PaypalSubscriptionsFragment extends Fragment {


    View view;
    /**
     * Also serves as the Volley tag used to cancel this screen's requests.
     */
    public static String TAG = "PaypalSubscriptionsFragment";

    RecyclerView recyclerView;
    PaypalSubscripAdapter adapter;
    ArrayList<PaypalSubscriptionsObject> arrayList;
    GetDataPaypalSubscrip getDataPaypalSubscrip;
    ProgressActivity progressActivity;
    PullRefreshLayout swipeRefreshLayout;

    public PaypalSubscriptionsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_paypal_subscriptions, container, false);

        initLayout();
        initListeners();
        // Created after initLayout because it needs the progressActivity found there, and it must
        // exist before getDate runs.
        getDataPaypalSubscrip = new GetDataPaypalSubscrip(getActivity(), TAG, API.key_paypal_transaction_list, progressActivity );
        getDate();
        return view;
    }

    void initLayout() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
    }


    void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops any earlier request that carries this screen's tag before a new one
                // starts.
                AppController.getInstance().cancelPendingRequests(TAG);
                getDate();
                // The pull indicator stops as soon as the request is sent; the loading view shown
                // by doMyHistory covers the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void getDate() {

        getDataPaypalSubscrip.doMyHistory(new GetDataPaypalSubscrip.MyHistoryResult() {
            @Override
            public void campaignsSccess(ArrayList<PaypalSubscriptionsObject> campaignsObjectArrayList) {
                // An empty list, whether from no subscriptions or from an error reply, shows the
                // placeholder empty state.
                if (campaignsObjectArrayList.size() == 0) {
                    progressActivity.showEmpty(getResources().getString(R.string.progressActivityEmptyTitlePlaceholder), getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                } else {
                    initializingRecyclerView(campaignsObjectArrayList);
                }
            }

            @Override
            public void campaignsFailed(String error) {


            }

        });
    }


    /**
     * A new adapter is built on each successful non-empty fetch and replaces the previous one.
     */
    void initializingRecyclerView(ArrayList<PaypalSubscriptionsObject> arrayList) {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PaypalSubscripAdapter(arrayList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public void onPause() {
        // When the screen pauses, its pending requests are cancelled and the soft keyboard is
        // hidden.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }
}
