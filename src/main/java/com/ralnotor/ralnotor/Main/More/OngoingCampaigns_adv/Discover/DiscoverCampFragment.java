/*
 * Shows a paged list of campaigns fetched through a GetDataOngoingCamps helper; this fragment
 * reads and resets the helper's page and isNextPage fields. Rows with an empty id are
 * placeholders. Two fill the list while the first page loads, and two are appended after a page
 * when more remain, then stripped before the next page is added. The adapter calls back for the
 * next page, for opening a campaign's details and for marking one completed, which goes through a
 * confirm dialog and doCompleted. Pull-to-refresh and onPause both start by cancelling requests
 * tagged with TAG.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Live.GetDataOngoingCamps;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverCampFragment extends Fragment {

    private static final String TAG = "DiscoverCampFragment";

    View view;

    RecyclerView recyclerView;
    ProgressActivity progressActivity;
    PullRefreshLayout swipeRefreshLayout;
    /**
     * Resets swap in a new list object instead of clearing this one, so the adapter keeps showing
     * the old list until it is handed the new one.
     */
    ArrayList<MyCampaignsObject> arrayListCamp = new ArrayList<>();
    DiscoverInflAdapter adapter;


    GetDataOngoingCamps getDataDiscover;

    ShearedPreference sharedPreferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_discover_camp, container, false);

        initLayout();
        initListeners();

        // The helper takes this fragment's TAG and progressActivity; its page and isNextPage
        // fields carry the paging state between calls.
        getDataDiscover = new GetDataOngoingCamps(getActivity(), TAG, API.Key_ongoing, "3", progressActivity);
        sharedPreferences = new ShearedPreference(getActivity());

        // Placeholders go up first, so rows are visible while the first page is requested.
        getDataNull();
        getData();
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
                // Cancelling first keeps a reply from the previous load from landing after the
                // list is reset below.
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                getDataDiscover.page = 1;
                getDataDiscover.isNextPage = false;
                getData();
                // The pull indicator is dropped at once; the placeholder rows from getDataNull
                // stand in for progress until the reply arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    void getData() {
        // On page 1 the list starts over; later pages are appended in the reply handler.
        if (getDataDiscover.page == 1) {
            arrayListCamp = new ArrayList<>();
        }
        getDataDiscover.doMyOngoingCamps(new GetDataOngoingCamps.MyOngoingCampsResult() {
            @Override
            public void campaignsSccess(final ArrayList<MyCampaignsObject> arrayList, int Size) {
                // An empty list, such as the one left by the page-1 reset at the start of getData,
                // gets a fresh adapter bound to it.
                if (arrayListCamp.size() == 0) {
                    initializingRecyclerView(arrayListCamp);
                }

                // Clean the List
                if (arrayListCamp.size() > 0) {
                    // Strips the trailing empty-id placeholders left by the previous page, so [A,
                    // B, "", ""] becomes [A, B] before the new rows are appended.
                    while (arrayListCamp.size() > 0 && arrayListCamp.get(arrayListCamp.size() - 1).getId().equals("")) {
                        arrayListCamp.remove(arrayListCamp.size() - 1);
                    }
                }

                arrayListCamp.addAll(arrayList);

                // Size is compared with real rows only, since placeholders were stripped above.
                // With Size 25 and ten rows loaded, two placeholders are appended to mark more to
                // come; at 25 rows, or when the page came back empty, paging stops.
                if (Size == arrayListCamp.size() || arrayList.size() == 0) {
                    getDataDiscover.isNextPage = false;
                } else {
                    arrayListCamp.add(new MyCampaignsObject(""));
                    arrayListCamp.add(new MyCampaignsObject(""));
                }

                if (getDataDiscover.page == 1) {
                    arrayListCamp = new ArrayList<>();
                }

                // Reached with no rows when nothing was loaded or the list was reset just above;
                // it shows the empty message.
                if (arrayListCamp.size() == 0) {
                    progressActivity.showEmpty(getResources().getString(R.string.Discover_campaign_is_empty), getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }

                // Hands the adapter the current list object, which may not be the one it was built
                // with.
                adapter.setArrayList(arrayListCamp);
            }

            @Override
            public void campaignsFailed(String error) {

            }
        });
    }

    /**
     * Two empty-id rows act as loading placeholders, and a new adapter is built around them.
     */
    void getDataNull() {
        arrayListCamp = new ArrayList<>();
        arrayListCamp.add(new MyCampaignsObject(""));
        arrayListCamp.add(new MyCampaignsObject(""));
        initializingRecyclerView(arrayListCamp);
    }

    /**
     * Each call builds a new layout manager and a new adapter around the given list.
     */
    void initializingRecyclerView(final ArrayList<MyCampaignsObject> arrayList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DiscoverInflAdapter(arrayList, getActivity(), new DiscoverInflAdapter.isLoadingInterface() {
            @Override
            public void nextPage() {
                // Fetches only while isNextPage is true, so reaching the end after the last page
                // does nothing.
                if (getDataDiscover.isNextPage) {
                    getData();
                }
            }

            @Override
            public void GoCampaignDetails(MyCampaignsObject campObject) {
                // Placeholder rows have an empty id and are not opened.
                if (!campObject.getId().equals("")) {
                    Intent intent = new Intent(getActivity(), CampaignDetailsActivity.class);
                    intent.putExtra("campObject", campObject);
                    intent.putExtra("is_camp_price", false);
                    startActivity(intent);
                }
            }

            @Override
            public void Completed(int position, String id) {
                dialogCompleted(position, id);
            }

        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * The position is the row index at click time and indexes arrayListCamp when OK is pressed, so
     * it relies on the list not changing in between.
     */
    private void dialogCompleted(final int position, final String id) {
        final MyAlertDialog alertDialogFragment = new MyAlertDialog(getActivity(), "", "");
        alertDialogFragment.setTitlel("Completed Campaign");
        alertDialogFragment.setMessage("Are You sure You want to make this Campaign as Completed?");
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set first; the notify after doCompleted rebinds the rows so the flag
                // shows while the request runs.
                arrayListCamp.get(position).setLoading(true);
                HashMap<String, String> params = new HashMap<>();
                params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                params.put(API.change_status_param_camp_id, id);
                params.put(API.change_status_param_status, "1");
                doCompleted(params, position);
                adapter.notifyDataSetChanged();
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

    /**
     * A success reply removes the row that was at the captured position. An error reply only
     * clears its loading flag, and so does a failed request.
     */
    public void doCompleted(HashMap<String, String> params, final int position) {
        // The item is fetched once, now, so the reply removes this object even if rows have moved
        // by then.
        final MyCampaignsObject item = arrayListCamp.get(position);
        VolleyResponse volleyResponse = new VolleyResponse(getActivity(), null);
        volleyResponse.StringVolley(params, API.key_change_camgn_status, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // As in the adapter's assign request, both keys are checked separately, and a
                // reply with neither leaves the loading flag set.
                if (jsonObject.has(API.Variablesuccess)) {
                    Toast.makeText(getActivity(), jsonObject.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();
                    item.setLoading(false);
                    arrayListCamp.remove(item);
                    adapter.notifyDataSetChanged();
                }
                if (jsonObject.has("error")) {
                    Toast.makeText(getActivity(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    item.setLoading(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                item.setLoading(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPause() {
        // Cancels the requests queued under TAG, such as the status change in doCompleted, and
        // hides the soft keyboard.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }


}
