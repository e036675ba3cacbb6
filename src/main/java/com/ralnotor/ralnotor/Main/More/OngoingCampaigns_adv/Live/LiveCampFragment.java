/*
 * Shows live campaigns in a RecyclerView, fetching pages through a GetDataOngoingCamps helper.
 * While more pages are expected, the list ends in two empty-id placeholder rows. Requests are
 * tagged with TAG, so pull-to-refresh, a resume with reloadData set, and onPause can cancel them
 * through AppController. The refresh paths first show placeholders through getDataNull and then
 * call getData. Marking a campaign completed goes through a confirm dialog, flags the row as
 * loading and posts a status change; the reply either removes the row or clears the flag.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCampFragment extends Fragment {
    View view;
    RecyclerView recyclerView;
    PullRefreshLayout swipeRefreshLayout;
    ProgressActivity progressActivity;
    ShearedPreference sharedPreferences;
    /**
     * Static, so every instance of this fragment shares it and it outlives each one. When it is
     * set before creation, onCreateView skips the first fetch and onResume does the reload.
     */
    public static boolean reloadData =false;

    /**
     * getData and getDataNull replace this list rather than clear it, so the adapter keeps showing
     * the old list until setArrayList or a new adapter takes the new one.
     */
    ArrayList<MyCampaignsObject> arrayListCamp =new ArrayList<>();
    LiveCampAdapter adapter;
    private static final String TAG = "LiveCampFragment";
    /**
     * Paging state lives in this helper; page and isNextPage are read and reset from here.
     */
    GetDataOngoingCamps getDataLive;

    @Override
    public void onResume() {
        super.onResume();
        if(reloadData){
            // Drops requests still pending under TAG before the reload restarts from page 1 with
            // placeholders.
            AppController.getInstance().cancelPendingRequests(TAG);
            getDataNull();
            getDataLive.page=1;
            getDataLive.isNextPage=false;
            getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any exception during setup is only logged, and the view is still returned, possibly only
        // partly set up.
        try {
            view = inflater.inflate(R.layout.fragment_live_camp, container, false);

            initLayout();
            initListeners();

            sharedPreferences=new ShearedPreference(getActivity());

            getDataLive=new GetDataOngoingCamps(getActivity(), TAG, API.Key_ongoing,"2",progressActivity);

            // Placeholders are shown at once, so shimmer rows appear before the first reply.
            getDataNull();
            if(!reloadData)
            getData();


        }catch (Exception e){
            Log.d("Exception", e.toString());
        }

        return  view;
    }




    void initLayout(){
        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerView);
        progressActivity=(ProgressActivity) view.findViewById(R.id.progressActivity);
        swipeRefreshLayout=view.findViewById(R.id.swipeRefreshLayout);
    }

    void initListeners(){
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                    AppController.getInstance().cancelPendingRequests(TAG);

                    getDataNull();
                    getDataLive.page=1;
                    getDataLive.isNextPage=false;
                    getData();

                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void getData(){
        // Page 1 starts a new list; any other page appends to the current one.
        if(getDataLive.page==1) {
            arrayListCamp = new ArrayList<>();
        }

        getDataLive.doMyOngoingCamps(new GetDataOngoingCamps.MyOngoingCampsResult() {
            @Override
            public void campaignsSccess(ArrayList<MyCampaignsObject> array, int count) {

                // With an empty working list, the adapter is first rebuilt around the reply array.
                if(arrayListCamp.size()==0)
                    initializingRecyclerView(array);
                // Drop the loading placeholders at the end of the list
                if(arrayListCamp.size()>0)
                    while(arrayListCamp.size()>0 && arrayListCamp.get(arrayListCamp.size()-1).getId().equals(""))
                        arrayListCamp.remove(arrayListCamp.size()-1);
                // Trailing placeholders are removed first so new rows follow the last real row.
                // Example: 10 real rows plus 2 placeholders, a reply of 10 and a count of 25 go 12
                // to 10 to 20, then to 22, because 20 is not 25.
                arrayListCamp.addAll(array);
                // Paging ends when the total count is reached or a reply has no rows. Otherwise
                // two placeholders go on the end, and binding the last one asks for the next page.
                if(count==arrayListCamp.size() || array.size()==0){
                    getDataLive.isNextPage=false;
                }else{
                    arrayListCamp.add(new MyCampaignsObject(""));
                    arrayListCamp.add(new MyCampaignsObject(""));
                }
                if(getDataLive.page==1)
                    arrayListCamp =new ArrayList<>();

                // An empty list at this point shows the empty state with two strings from
                // resources.
                if(arrayListCamp.size()==0)
                    progressActivity.showEmpty(getResources().getString(R.string.Live_campaign_is_empty),getResources().getString(R.string.progressActivityEmptyContentPlaceholder));

                // The adapter takes the working list and redraws every row.
                adapter.setArrayList(arrayListCamp);
            }
            // A failed fetch leaves the list and its placeholders as they were.
            @Override
            public void campaignsFailed(String msg) {
            }
        });


    }

    /**
     * Replaces the fetch helper, and with it any paging state the old one held, then shows
     * placeholders and fetches.
     */
    public void getRefresh(){
        getDataLive=new GetDataOngoingCamps(getActivity(), TAG, API.Key_ongoing,"2",progressActivity);
        getDataNull();
        getData();
    }


    /**
     * Resets the screen to two placeholder rows inside a new adapter.
     */
    void getDataNull(){
        arrayListCamp = new ArrayList<>();
        arrayListCamp.add(new MyCampaignsObject(""));
        arrayListCamp.add(new MyCampaignsObject(""));
        initializingRecyclerView(arrayListCamp);

    }

    /**
     * Each call builds a new layout manager and a new adapter. The adapter's callbacks lead back
     * into this fragment's paging, details navigation and completion code.
     */
    void initializingRecyclerView(ArrayList<MyCampaignsObject> array){

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveCampAdapter(array, getActivity(), new LiveCampAdapter.isLoadingInterfase() {
            @Override
            public void nextPage() {
                // Fetches only while the helper's isNextPage flag is set; getData clears that flag
                // when no more rows are expected.
                if(getDataLive.isNextPage){
                    getData();
                }
            }

            @Override
            public void GoCampaignDetails(MyCampaignsObject campaign) {
                // Placeholder rows have no row listener, and this id check also keeps any empty-id
                // campaign out of the details screen.
                if(!campaign.getId().equals("")) {
                    Intent intent = new Intent(getActivity(), CampaignDetailsActivity.class);
                    intent.putExtra("campObject", campaign);
                    intent.putExtra("is_camp_price", false);
                    startActivity(intent);
                }
            }

            @Override
            public void Completed(int position, String id) {
                dialogCompleted(position,id);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }






    /**
     * Only the OK button acts. It marks the row as loading, builds a status-change request from
     * the stored API key, the campaign id and a fixed status value, and sends it.
     */
    private void dialogCompleted(final int position, final String campID){

        final MyAlertDialog alertDialogFragment = new MyAlertDialog(getActivity(), "", "");
        alertDialogFragment.setTitlel("Completed Campaign");
        alertDialogFragment.setMessage("Are You sure You want to make this Campaign as Completed?");
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The loading flag makes the adapter show a spinner and disable this row's
                    // menu until the reply clears it.
                    arrayListCamp.get(position).setLoading(true);

                    HashMap<String, String> postArr = new HashMap<>();
                    postArr.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                    postArr.put(API.change_status_param_camp_id, campID);
                    postArr.put(API.change_status_param_status, "1");

                    doCompleted(postArr,position);
                    // Redraws at once so the spinner is visible before the reply arrives.
                    adapter.notifyDataSetChanged();
                    alertDialogFragment.dismiss();
                }catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            }
        });
        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }



    /**
     * position is the index captured at click time; the row object at that index is what the
     * reply acts on. On success that row is removed, and on an "error" key only its loading flag
     * is cleared.
     */
    public void doCompleted(final HashMap<String, String> onPost, final int position){
        // The item is captured now, so the reply updates this same object even if rows shift in
        // the meantime. Removal uses the object through equals, not the index.
        final MyCampaignsObject item = arrayListCamp.get(position);
        new VolleyResponse(getActivity(),null).StringVolley(onPost, API.key_change_camgn_status, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {

                JSONObject jsonObject =new JSONObject(result);
                // The success and error keys are checked separately. A reply with neither key
                // leaves the row in its loading state.
                if(jsonObject.has(API.Variablesuccess)){
                    Toast.makeText(getActivity(),jsonObject.getString(API.Variablesuccess),Toast.LENGTH_SHORT).show();

                    item.setLoading(false);
                    arrayListCamp.remove(item);
                    adapter.notifyDataSetChanged();
                }
                if(jsonObject.has("error")){
                    Toast.makeText(getActivity(),jsonObject.getString("error"),Toast.LENGTH_SHORT).show();

                    item.setLoading(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // A failed request only clears the loading flag, so the row stays in the list.
                Toast.makeText(getActivity(),error,Toast.LENGTH_SHORT).show();
                item.setLoading(false);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onPause() {
        // Cancels this fragment's pending requests and hides the keyboard each time it leaves the
        // foreground.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }


}
