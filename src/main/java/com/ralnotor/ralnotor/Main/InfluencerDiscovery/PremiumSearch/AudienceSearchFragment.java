/*
 * Shows influencers found by audience search in a paged RecyclerView, once a CheckAllow request
 * confirms the account may use audience demography; otherwise it shows an upgrade prompt that
 * opens the packages screen. getData adds two placeholder items with an empty id, asks
 * GetDateInfluencerSearch for the next page, and strips those placeholders again when results or a
 * failure arrive. Filters chosen in FiltrationCriteriaActivity reach this fragment through its
 * static flag and parameter map, which onResume reads. The fragment also serves as the favorite
 * dialog's callback: getObject posts a wishlist add and toggles the item's loading flag until the
 * reply comes back.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.PremiumSearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CheckAllow;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.AddFavorite.AddFavoriteDialogActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch.FiltrationCriteriaActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout.InfAboutActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfluencerDetailsActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.AddFavoriteInterfaceAudience;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.GetDateInfluencerSearch;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.SearchInfluencerAdapter;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.SearchInfluencerItem;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AvailablePackagesActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AudienceSearchFragment extends Fragment implements AddFavoriteInterfaceAudience {
    public View view;
    private static final String TAG = "AudienceSearchFragment";
    public Context context;
    public RecyclerView recyclerView;
    public SearchInfluencerAdapter adapter;
    public static boolean isFirstAudience = true;
    public LinearLayout linearLayoutFab, linearLayoutRemaining;
    public FloatingActionButton fab;
    public GetDateInfluencerSearch getDateInfluencerSearch;
    public ProgressActivity progressActivity;
    public PullRefreshLayout swipeRefreshLayout;
    public TextView textViewRemaining, textViewTotal;
    /**
     * Shared with the adapter: getData and the search callbacks replace or change this list, then
     * pass it back through setArrayList.
     */
    public ArrayList<SearchInfluencerItem> searchInfluencerItemArrayList = new ArrayList<>();
    public CheckAllow checkAllow;
    public ShearedPreference sharedPreferences;
    /**
     * Kept so initListeners can detach the old listener, because initListeners runs on every
     * onCreateView.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public static AudienceSearchFragment newInstance(){
        return new AudienceSearchFragment();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The filter screen leaves this flag set, so the search restarts only on the first resume
        // after filters were applied.
        if (FiltrationCriteriaActivity.filtrationAudience){
            // Cancelling requests tagged with this fragment's tag stops a page of the old search
            // from landing in the new list.
            AppController.getInstance().cancelPendingRequests("AudienceSearchFragment");
            getDateInfluencerSearch=new GetDateInfluencerSearch(context,"AudienceSearchFragment","Audience", FiltrationCriteriaActivity.hashParamAudience, API.Key_target_influencer,progressActivity);
            // Cleared before loading so a later resume does not repeat the same search.
            FiltrationCriteriaActivity.filtrationAudience=false;
            searchInfluencerItemArrayList=new ArrayList<>();
            getData();
        }
    }
    public AudienceSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            context=getActivity();


            // The inflated view is cached, so when the view is recreated the old list and adapter
            // are reused and nothing is fetched again.
            if (view==null) {
                // Inflate the layout for this fragment
                view = inflater.inflate(R.layout.fragment_audience_search, container, false);
                initLayout();
                preparingData(false);
            }
            // Runs on every call, including when the cached view is reused, so listeners are bound
            // once more.
            initListeners();
        }catch (Exception e){
            // Any failure here is only logged, and the method still returns view, which is null if
            // inflation itself failed.
            Log.d("",e.toString());
        }
        return view;
    }

    void initLayout(){
        recyclerView=view.findViewById(R.id.recyclerView);
        fab=view.findViewById(R.id.fab);
        progressActivity=view.findViewById(R.id.progressActivity);

        swipeRefreshLayout=view.findViewById(R.id.swipeRefreshLayout);

        linearLayoutRemaining=view.findViewById(R.id.linearLayoutRemaining);
        linearLayoutFab = view.findViewById(R.id.linearLayoutFab);
        textViewRemaining=view.findViewById(R.id.textViewRemaining);
        textViewTotal=view.findViewById(R.id.textViewTotal);
    }
    void initListeners(){
        // Without this, a reused view would collect one more listener on each onCreateView and run
        // onScrolled several times.
        if (scrollListener != null)
            recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
                // i1 is the vertical scroll delta: scrolling up (for example -12) shows the
                // button, scrolling down (for example 30) hides it, and 0 leaves it as it is.
                if (i1 < 0 && !fab.isShown())
                    fab.show();
                else if(i1 > 0 && fab.isShown())
                    fab.hide();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                }


        };
        recyclerView.addOnScrollListener(scrollListener);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FiltrationCriteriaActivity.class);
                // onResume later reads the filter screen's static flag and audience parameters
                // when this fragment comes back.
                intent.putExtra("isInfSearch",false);
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Cancelling first keeps a response from before the refresh out of the new list.
                AppController.getInstance().cancelPendingRequests("AudienceSearchFragment");
                searchInfluencerItemArrayList = new ArrayList<>();
                // The page goes back to 1 and isNextPage goes to false, so onLoading starts no
                // fetch until the searcher reports another page.
                getDateInfluencerSearch.page = 1;
                getDateInfluencerSearch.isNextPage = false;
                getData();
                // The pull spinner is hidden at once; progress shows through the placeholder rows
                // that getData adds.
                swipeRefreshLayout.setRefreshing(false);    // stop displaying the progress bar
            }
        });
    }
    /**
     * The only call shown passes false; with true it would skip both the loading view and the
     * first getData after the permission check.
     */
    private void preparingData(final boolean isLoadingBackground) {
        if (!isLoadingBackground)
        progressActivity.showLoading();
        // Registered as the static favorite callback; onDestroy clears it only while it still
        // points to this fragment.
        AddFavoriteDialogActivity.addFavoriteInterfaceAudience=this;
        sharedPreferences = new ShearedPreference(Objects.requireNonNull(context));
        // The first searcher carries null filter parameters, so it runs without the filters from
        // the filter screen.
        getDateInfluencerSearch=new GetDateInfluencerSearch(context,"AudienceSearchFragment","Audience", null,API.Key_target_influencer,progressActivity);
        checkAllow=new CheckAllow(context,"AudienceSearchFragment",API.key_check_allow,API.check_allow_audience_demography,progressActivity);
        // Data loads only after this check answers; a denial hides the filter button and replaces
        // the list with the upgrade error.
        checkAllow.doCheckAllow(new CheckAllow.CheckAllowResult() {
            @Override
            public void checkAllow(boolean isAllow) {
                if (isAllow){
                    if (!isLoadingBackground)
                        getData();

                }else {
                    linearLayoutFab.setVisibility(View.GONE);
                    progressActivity.showContent();
                    progressActivity.showError(null, "Oops!", context.getResources().getString(R.string.title_upgrade_package),
                            context.getResources().getString(R.string.button_upgrade_package), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(context, AvailablePackagesActivity.class));
                                }
                            });
                }
            }
        });



    }

    /**
     * Each call fetches one page: it adds placeholders, shows them, then appends the page when the
     * callback arrives.
     */
    void getData(){
        progressActivity.showContent();
        // GetDateInfluencerSearch counts pages from 1 and a refresh resets page to 1, so this
        // never clears the list; a new search or refresh replaces the list before calling here.
        if (getDateInfluencerSearch.page==0)
            searchInfluencerItemArrayList=new ArrayList<>();

            // A trailing null item, if there is one, is removed before the placeholders are
            // appended.
            if (searchInfluencerItemArrayList.size()>0)
                 if (searchInfluencerItemArrayList.get(searchInfluencerItemArrayList.size()-1)==null)
                     searchInfluencerItemArrayList.remove(searchInfluencerItemArrayList.size()-1);


        // Two items with an empty id act as placeholders; both callbacks strip trailing empty-id
        // items.
        searchInfluencerItemArrayList.add(new SearchInfluencerItem(""));
        searchInfluencerItemArrayList.add(new SearchInfluencerItem(""));

        // The first call builds the adapter around this list; later calls hand it the current
        // list.
        if (adapter==null)
            initializingRecyclerView();
        else {
            adapter.setArrayList(searchInfluencerItemArrayList);
        }

        getDateInfluencerSearch.doInfluencerSearch(new GetDateInfluencerSearch.MyInfluencerSearchResult() {
            @Override
            public void campaignsSccess(ArrayList<SearchInfluencerItem> influencerArrayList, String remaining, String total) {
                linearLayoutRemaining.setVisibility(View.VISIBLE);
                // The remaining and total strings are shown exactly as the searcher returns them.
                textViewRemaining.setText(remaining);
                textViewTotal.setText(total);
                // drop the trailing placeholder items before appending the results
                if (searchInfluencerItemArrayList.size()>0)
                    for (int i = searchInfluencerItemArrayList.size() - 1; i != -1; ) {
                        if (searchInfluencerItemArrayList.size() > i && searchInfluencerItemArrayList.get(i).getId().equals("")) {
                            searchInfluencerItemArrayList.remove(i);
                            i = i - 1;
                        } else {
                            i = -1;
                        }
                    }


                // New results are appended, so earlier pages stay above them.
                searchInfluencerItemArrayList.addAll(influencerArrayList);
                // Only empty when there were no earlier pages and this page returned nothing.
                if (searchInfluencerItemArrayList.size() == 0) {
                    progressActivity.showEmpty(context.getResources().getString(R.string.progressActivityEmptyTitlePlaceholder),
                            context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder));
                }
                adapter.setArrayList(searchInfluencerItemArrayList);
            }

            @Override
            public void campaignsFailed(String msg) {
                // Removes trailing empty-id placeholders and stops at a null or at the first real
                // item, so pages loaded earlier stay.
                for (int i = searchInfluencerItemArrayList.size() - 1; i >= 0 && searchInfluencerItemArrayList.get(i) != null && "".equals(searchInfluencerItemArrayList.get(i).getId()); i--)
                    searchInfluencerItemArrayList.remove(i);
                adapter.setArrayList(searchInfluencerItemArrayList);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    void initializingRecyclerView(){

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The "AudienceSearch" source string is the one InfluencerDetails compares fromLoc against
        // below.
        adapter=new SearchInfluencerAdapter(context, searchInfluencerItemArrayList, "AudienceSearch", false,
                new SearchInfluencerAdapter.onLoadingListeners() {
                    @Override
                    public void AudienceDempgraphics(SearchInfluencerItem searchInfluencerItem) {
                        Intent intent=new Intent(context, InfluencerDetailsActivity.class);
                        // The audience demographics action opens the details screen with tab "1",
                        // while the name action passes "0"; both are passed as strings.
                        intent.putExtra("tabPosition","1");
                        intent.putExtra("userInfo",searchInfluencerItem);
                        startActivity(intent);
                    }

                    @Override
                    public void onLoading() {
                        // The adapter asks for more at the end of the list, but a fetch starts
                        // only while the searcher reports a further page.
                        if (getDateInfluencerSearch.isNextPage){
                            getData();
                        }
                    }

                    @Override
                    public void InfluencerDetails(SearchInfluencerItem searchInfluencerItem, String fromLoc) {
                        // Items from this list open the tabbed details screen; any other source
                        // opens the about screen.
                        if (fromLoc.equals("AudienceSearch")) {
                            Intent intent = new Intent(context, InfluencerDetailsActivity.class);
                            intent.putExtra("userInfo", searchInfluencerItem);
                            intent.putExtra("tabPosition", "0");
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, InfAboutActivity.class);
                            intent.putExtra("userInfo", searchInfluencerItem);
                            startActivity(intent);
                        }
                    }



                    @Override
                    public void isProposeInterfase(SearchInfluencerItem searchInfluencerItem, int position) {

                    }

                    @Override
                    public void nextPage() {

                    }
                });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the base class pauses.
        CommonFunc.hideKeyboard(context);
        super.onPause();
    }

    @Override
    public void getObject(int position, String groupID, String img_group) {
        // A position of -1 means no item, and nothing is sent.
        if (position!=-1) {
            // The item is marked loading and the adapter is refreshed right after the request is
            // queued, so the row can show its pending state.
            searchInfluencerItemArrayList.get(position).setLoading(true);
            String inf_type = searchInfluencerItemArrayList.get(position).getInf_type();
            String id = searchInfluencerItemArrayList.get(position).getId();

            HashMap<String, String> hashMap = new HashMap<>();
            // The request carries the stored API key, the chosen group id, and the influencer id
            // and type read from the item at that position.
            hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
            hashMap.put(API.add_wishlist_param_group_id, groupID);
            hashMap.put(API.add_wishlist_param_inf_id, id);
            hashMap.put(API.add_wishlist_param_inf_type, inf_type);

            doAddInfl(hashMap,position);
            adapter.notifyDataSetChanged();


        }
    }
    /**
     * Replies are applied by index, so the list must still hold the same item at position_infl
     * when the response arrives; a refresh in between would point at a different item.
     */
    public void doAddInfl(HashMap<String, String> hashMap, final int position_infl){
        new VolleyResponse(context,null).StringVolley(hashMap, API.Key_add_wishlist, "AudienceSearchFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {

                JSONObject jsonObject =new JSONObject(result);

                // Only the presence of the success key is checked, not its value.
                if (jsonObject.has(API.Variablesuccess)){
                    Toast.makeText(context,"success",Toast.LENGTH_SHORT).show();
                    // The loading flag is cleared when the response contains the success key, and
                    // in onError when the request fails. Any other reply leaves the item loading.
                    searchInfluencerItemArrayList.get(position_infl).setLoading(false);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String error) throws JSONException {
                // On failure the loading flag is cleared and the error text is shown as a toast.
                searchInfluencerItemArrayList.get(position_infl).setLoading(false);
                adapter.notifyDataSetChanged();
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared only while it still refers to this instance, so a registration made by a newer
        // fragment is not removed.
        if (AddFavoriteDialogActivity.addFavoriteInterfaceAudience == this)
            AddFavoriteDialogActivity.addFavoriteInterfaceAudience = null;
        super.onDestroy();
    }
}
