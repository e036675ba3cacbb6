/*
 * Shows the user's balance payment history in a pull-to-refresh list. onCreateView finds the
 * views, wires the refresh gesture, then builds a GetDataHistory bound to API.key_all_my_balance
 * and the ProgressActivity, and starts a load. The result callback either shows the empty
 * placeholder or installs a PaymentHistoryAdapter. Requests carry TAG, so both the refresh gesture
 * and onPause can cancel whatever is still queued.
 */
package com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.BalancePayment;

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
import com.ralnotor.ralnotor.Main.More.Payment.PaymentHistory.DataCore.GetDataHistory;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class BalancePaymentFragment extends Fragment {
    /**
     * Request tag handed to GetDataHistory; the same value is passed to cancelPendingRequests on
     * refresh and in onPause, so all three uses must stay in step.
     */
    public static String TAG = "BalancePaymentFragment";
    View view;

    GetDataHistory getDataHistory;
    ProgressActivity progressActivity;
    RecyclerView recyclerView;
    PaymentHistoryAdapter adapter;
    ArrayList<PaymentHistoryObject> arrayList;
    PullRefreshLayout swipeRefreshLayout;
    public BalancePaymentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_balance_payment, container, false);

        // initLayout must run before GetDataHistory is built, since the progressActivity it
        // receives is only assigned there, and before initListeners, which needs
        // swipeRefreshLayout to be set.
        initLayout();
        initListeners();

        getDataHistory = new GetDataHistory(getActivity(), TAG, API.key_all_my_balance, progressActivity);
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
                // Cancels the requests queued under TAG, ends the refresh indicator at once and
                // loads the history again.
                AppController.getInstance().cancelPendingRequests(TAG);
                swipeRefreshLayout.setRefreshing(false);
                getDate();
            }
        });
    }

    private void getDate() {
        getDataHistory.doMyHistory(new GetDataHistory.MyHistoryResult() {
            @Override
            public void campaignsSccess(ArrayList<PaymentHistoryObject> data) {
                // An empty list shows the placeholder title and text instead of the list. This
                // includes the list GetDataHistory returns when the response carries an error key.
                if (data.size() == 0) {
                    progressActivity.showEmpty(
                            getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                            getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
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
     * A fresh adapter is built on every successful load, so a refresh replaces the whole list
     * rather than appending to it. Nested scrolling is switched off so the list does not take part
     * in nested scrolling with an enclosing scroll container.
     */
    void initializingRecyclerView(ArrayList<PaymentHistoryObject> arrayList) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PaymentHistoryAdapter(arrayList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onPause() {
        // Cancels requests still queued under TAG when the screen is paused, and hides any open
        // soft keyboard, before the usual pause handling.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }
}
