/*
 * Lists the user's suggested brands in a paged RecyclerView and lets the user add, edit, view or
 * delete them. Pages come through GetDataSuggestBrands: getData appends each page to
 * arrayListSuggest and hands the list to SuggestBrandsAdapter, whose nextPage callback asks for
 * more while isNextPage is set. Items built from an empty string act as loading rows; getDataNull
 * shows two before a load, and two more trail each page while more remain. Pull-to-refresh, a
 * reload result from AddSuggestBrandActivity (request code 190) and a delete that leaves items
 * each cancel requests tagged TAG and restart from page 1.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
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
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverBrandsObject;
import com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands.AddSuggestBrand.AddSuggestBrandActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ConstantConditions", "deprecation", "ResultOfMethodCallIgnored", "CanBeFinal"})
public class SuggestBrandsFragment extends Fragment {

    // Used as the log tag and as the request tag given to GetDataSuggestBrands and VolleyResponse,
    // so cancelPendingRequests(TAG) drops only this screen's calls.
    private static final String TAG = "SuggestBrandsFragment";

    public RecyclerView recyclerView;
    // Backing list for the adapter; while more pages remain it ends with two placeholder items,
    // which getData finds by their empty suggested id.
    public ArrayList<DiscoverBrandsObject> arrayListSuggest;
    public SuggestBrandsAdapter adapter;

    public View view;
    public FloatingActionButton fab;
    public ProgressActivity progressActivity;
    public PullRefreshLayout swipeRefreshLayout;

    public MyAlertDialog alertDialogFragment;
    // Holds the paging state (page and isNextPage) that getData, refresh, delete and
    // onActivityResult read and reset.
    public GetDataSuggestBrands mySuggestObject;
    public static boolean reloade;

    public ShearedPreference userSessionManager;

    Context context;

    public SuggestBrandsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        try {
            context = getActivity();
            // The inflated view is kept across onCreateView calls; when the fragment is shown
            // again the cached view is returned, and data is fetched again only if the list is
            // empty.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_suggest_brands, container, false);
                initLayout();
                initListeners();
                userSessionManager = new ShearedPreference(Objects.requireNonNull(context));
                mySuggestObject = new GetDataSuggestBrands(context, TAG, API.KeySuggested, progressActivity);
                // Placeholder rows go in first, so the list shows loading items until the first
                // page arrives.
                getDataNull();
                getData();
            } else {
                if (arrayListSuggest.size() == 0) getData();
            }
        } catch (Exception e) {
            // Any failure during setup is only logged; the method still returns view, which stays
            // null if inflation itself failed.
            Log.d("Exception", e.toString());
        }
        return view;
    }

    void initLayout() {
        recyclerView = view.findViewById(R.id.recyclerView);
        fab = view.findViewById(R.id.fab);
        progressActivity = view.findViewById(R.id.progressActivity);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    }

    void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up (negative dy) shows the add button and scrolling down hides it; the
                // isShown checks mean show and hide run only when the state changes.
                if (dy < 0 && !fab.isShown()) {
                    fab.show();
                } else if (dy > 0 && fab.isShown()) {
                    fab.hide();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddSuggestBrandActivity.class);
                // Request code 190 is shared by every route into AddSuggestBrandActivity, and
                // onActivityResult reloads only for that code.
                startActivityForResult(intent, 190);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pending page loads are cancelled before the reset, so a response from the old
                // paging is not appended to the fresh list.
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                mySuggestObject.isNextPage = false;
                mySuggestObject.page = 1;
                getData();
                // The pull spinner stops at once; the placeholder rows from getDataNull show the
                // loading state instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    void getData() {
        // Loading page 1 starts from an empty list; later pages append to the list already held.
        if (mySuggestObject.page == 1) arrayListSuggest = new ArrayList<>();
        mySuggestObject.doMyCampaigns(new GetDataSuggestBrands.MySuggestBrands() {
            @Override
            public void campaignsSccess(ArrayList<DiscoverBrandsObject> arrayList, int count) {
                progressActivity.showContent();
                // On the first response a new adapter is built around the fetched list itself.
                if (arrayListSuggest.size() == 0) initializingRecyclerView(arrayList);
                // drop the trailing empty placeholder items before appending the new page
                if (arrayListSuggest.size() > 0)
                    while (arrayListSuggest.get(arrayListSuggest.size() - 1).getSuggested_id().equals(""))
                        arrayListSuggest.remove(arrayListSuggest.size() - 1);
                arrayListSuggest.addAll(arrayList);
                // More pages are expected when the total count is not reached yet and this page
                // was not empty. Example: count 25, pages of 10 give 10 items plus two
                // placeholders, then 20 plus two, then 25, where count equals size and paging
                // ends.
                if (count != arrayListSuggest.size() && arrayList.size() != 0) {
                    arrayListSuggest.add(new DiscoverBrandsObject(""));
                    arrayListSuggest.add(new DiscoverBrandsObject(""));
                } else {
                    // A page that reaches count, or one that came back empty, ends paging, so the
                    // adapter's nextPage call no longer fetches.
                    mySuggestObject.isNextPage = false;
                }

                if (mySuggestObject.page == 1) arrayListSuggest = new ArrayList<>();

                // With nothing to show, the empty-state panel appears, and its button opens the
                // add screen with request code 190.
                if (arrayListSuggest.size() == 0) {
                    progressActivity.showContent();
                    progressActivity.showError(context.getResources().getDrawable(R.drawable.alert_error),
                            context.getResources().getString(R.string.Suggest_is_empty),
                            context.getResources().getString(R.string.progressActivityEmptyContentPlaceholder),
                            context.getResources().getString(R.string.add_suggest_brands),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, AddSuggestBrandActivity.class);
                                    startActivityForResult(intent, 190);
                                }
                            });
                }

                adapter.setArrayList(arrayListSuggest);
            }

            @Override
            public void campaignsFailed(String error) {
            }
        });
    }


    // Replaces any previous adapter. Its callbacks send delete to a confirm dialog, edit to
    // AddSuggestBrandActivity in update mode with the item as ObjectInfo, end-of-list to getData
    // while isNextPage holds, and taps to SuggestDecBrandDialog.
    void initializingRecyclerView(ArrayList<DiscoverBrandsObject> arrayList) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SuggestBrandsAdapter(context, arrayList, new SuggestBrandsAdapter.DeleteSuggestBrandsListener() {
            @Override
            public void delete(DiscoverBrandsObject suggestBrandObject, int pos) {
                dialogDelete(suggestBrandObject, pos);
            }

            @Override
            public void edit(DiscoverBrandsObject existingBrandObject, int pos) {
                Intent intent = new Intent(context, AddSuggestBrandActivity.class);
                intent.putExtra("ObjectInfo", existingBrandObject);
                intent.putExtra("isUpdate", true);
                startActivityForResult(intent, 190);
            }

            @Override
            public void nextPage() {
                if (mySuggestObject.isNextPage) getData();
            }

            @Override
            public void OpenDetails(DiscoverBrandsObject item) {
                new SuggestDecBrandDialog(context, item, SuggestBrandsFragment.this).show();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }

    // Shows two placeholder rows through a fresh adapter as the loading state before a reload;
    // arrayListSuggest is left as it is.
    void getDataNull() {
        ArrayList<DiscoverBrandsObject> arrayList = new ArrayList<>();
        arrayList.add(new DiscoverBrandsObject(""));
        arrayList.add(new DiscoverBrandsObject(""));
        initializingRecyclerView(arrayList);
    }


    // Asks for confirmation and names the brand in the message; OK sends the delete for the item's
    // suggested id and list position, while Cancel only closes the dialog.
    private void dialogDelete(final DiscoverBrandsObject object, final int pos) {
        alertDialogFragment = new MyAlertDialog(context,"", context.getResources().getString(R.string.Delete));
        alertDialogFragment.setTitlel(getResources().getString(R.string.alert_delete_brand_Suggest_title));
        alertDialogFragment.setMessage(getResources().getString(R.string.alert_delete_Suggest_brand_dec, object.getSuggested_name()));
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDeleteBrand(object.getSuggested_id(), pos);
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

    // Posts the API key and suggested id to the delete endpoint. When the reply has a success key,
    // the server's message is shown as a toast, the dialog is closed and the row is removed
    // locally. An empty body shows a generic error; a reply without a success key, or an error
    // callback, leaves the dialog open and the list unchanged.
    void doDeleteBrand(String id, final int index) {
        HashMap<String, String> params;
        params = new HashMap<>();
        params.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        params.put(API.delete_suggested_param_id, id);

        VolleyResponse response = new VolleyResponse(context, null);
        response.StringVolley(params, API.KeyDeleteSuggested, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String json) throws JSONException {
                if (json.equals("")) {
                    CommonFunc.alert(context, getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }
                JSONObject jobj = new JSONObject(json);
                if (jobj.has(API.Variablesuccess)) {
                    String success = jobj.getString(API.Variablesuccess);
                    Toast.makeText(context, success, Toast.LENGTH_LONG).show();
                    alertDialogFragment.dismiss();
                    // index is the adapter position from the delete callback, so it must still
                    // point at the same entry in arrayListSuggest.
                    arrayListSuggest.remove(index);
                    if (arrayListSuggest.size() == 0) {
                        progressActivity.showContent();
                        progressActivity.showError(getResources().getDrawable(R.drawable.alert_error),
                                getResources().getString(R.string.Suggest_is_empty),
                                getResources().getString(R.string.progressActivityEmptyContentPlaceholder),
                                getResources().getString(R.string.add_suggest_brands),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivityForResult(new Intent(context, AddSuggestBrandActivity.class), 190);
                                    }
                                });
                    } else {
                        // When items remain, the list is reloaded from page 1 behind placeholder
                        // rows; isNextPage is not reset here, unlike refresh.
                        AppController.getInstance().cancelPendingRequests(TAG);
                        getDataNull();
                        mySuggestObject.page = 1;
                        getData();
                    }

                }
            }

            @Override
            public void onError(String error) throws JSONException {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for request code 190 with RESULT_OK and a true reload extra; any other
        // result leaves the list as it was.
        if (requestCode == 190 && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("reload", false)) {
                progressActivity.showContent();
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataNull();
                mySuggestObject.isNextPage = false;
                mySuggestObject.page = 1;
                getData();
            }
        }
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the fragment pauses.
        CommonFunc.hideKeyboard(context);
        super.onPause();
    }

}
