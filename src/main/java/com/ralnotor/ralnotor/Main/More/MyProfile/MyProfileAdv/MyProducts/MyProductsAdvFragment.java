/*
 * Shows the user's products in a paged RecyclerView, with a floating button to add a product and
 * edit and delete actions on each row. A GetDataMyProducts instance holds the paging state (page,
 * isNextPage) and fetches each page; its results are appended to arrayListProducts, which the
 * adapter displays. Each full reload (pull to refresh, a saved add or edit, a delete) cancels
 * requests tagged TAG, sets page back to 1 and calls getDataProducts, which starts a new list.
 * Rows built with an empty id act as loading placeholders: getDataNull shows two before most
 * reloads, and two trail the list while more pages remain.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProducts;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand.MyProfileAdvBrandObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProductsAdvFragment extends Fragment {
    private static final String TAG = "MyProductsAdvFragment";
    ShearedPreference sharedPreferences;
    GetDataMyProducts getDataProducts;
    /**
     * Rows bound to the adapter once a page has loaded, including up to two trailing placeholder
     * rows; replaced by a new list whenever page is 1.
     */
    ArrayList<MyProfileAdvBrandObject> arrayListProducts = new ArrayList<>();
    RecyclerView recyclerViewProducts;
    MyProductAdapter productsAdapter;
    View view;
    ProgressActivity progressActivity;
    FloatingActionButton fab;
    PullRefreshLayout swipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my_products, container, false);
        setHasOptionsMenu(true);
        sharedPreferences = new ShearedPreference(getActivity());

        initLayout();
        initListeners();

        // Built after initLayout because it takes progressActivity, which is only found there;
        // this one instance keeps page and isNextPage for the fragment's whole view.
        getDataProducts = new GetDataMyProducts(getActivity(), TAG, API.KeyListOfProducts, progressActivity);
        // Binds an adapter to two placeholder rows so the list shows something before the first
        // response arrives.
        getDataNull();
        getDataProducts();

        return view;
    }

    void initLayout() {
        recyclerViewProducts = (RecyclerView) view.findViewById(R.id.recyclerViewProducts);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        swipeRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
    }

    void initListeners() {
        recyclerViewProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up (dy below 0) brings the button back and scrolling down hides it;
                // the isShown checks skip repeated show or hide calls.
                if (dy < 0 && !fab.isShown())
                    fab.show();
                else if (dy > 0 && fab.isShown())
                    fab.hide();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProducts();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops any page still in flight so it cannot be appended to the list about to be
                // rebuilt.
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataProducts.page = 1;
                getDataProducts.isNextPage = false;
                getDataNull();
                getDataProducts();
                // The spinner stops at once; from here on the placeholder rows show that loading
                // is under way.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void getDataProducts() {
        // Page 1 starts a new list, which also leaves the size check below at 0 so a fresh adapter
        // gets bound to it.
        if (getDataProducts.page == 1)
            arrayListProducts = new ArrayList<>();
        getDataProducts.doMyProducts(new GetDataMyProducts.MyProductsResult() {
            @Override
            public void campaignsSccess(ArrayList<MyProfileAdvBrandObject> arrayList, int count) {

                // On a fresh load the list is still empty here, so whatever adapter is current,
                // such as the placeholder one from getDataNull, is swapped for one bound to this
                // list.
                if (arrayListProducts.size() == 0)
                    initializingRecyclerViewProducts(arrayListProducts);

                // drop the trailing loading placeholders before appending the new page
                if (arrayListProducts.size() > 0) {
                    while (arrayListProducts.size() > 0 && arrayListProducts.get(arrayListProducts.size() - 1).getId().equals("")) {
                        arrayListProducts.remove(arrayListProducts.size() - 1);
                    }
                }

                arrayListProducts.addAll(arrayList);

                // Example with count 25 and pages of 10: after page one the list holds 10 rows
                // plus 2 placeholders; page two strips them and ends at 20 plus 2; page three adds
                // 5, size equals 25, so paging stops with no placeholders. An empty page also
                // stops paging even if count was not reached.
                if (count == arrayListProducts.size() || arrayList.size() == 0) {
                    getDataProducts.isNextPage = false;
                } else {
                    // Two placeholder rows mark that more pages remain; the loop above strips them
                    // when the next page arrives.
                    arrayListProducts.add(new MyProfileAdvBrandObject(""));
                    arrayListProducts.add(new MyProfileAdvBrandObject(""));
                }

                // Only reached when the server returned no products at all; the error view then
                // offers an add button that opens the same dialog as the floating button.
                if (arrayListProducts.size() == 0) {
                    progressActivity.showError(getResources().getDrawable(R.drawable.alert_error), getResources().getString(R.string.progressActivityEmptyTitlePlaceholder), getResources().getString(R.string.progressActivityEmptyContentPlaceholder), getResources().getString(R.string.add_products), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addProducts();
                        }
                    });
                } else {
                    progressActivity.showContent();
                }

                productsAdapter.setArrayList(arrayListProducts);
            }

            @Override
            public void campaignsFailed(String message) {
            }
        });
    }

    /**
     * The parameter shadows the field, so the adapter is bound to whichever list the caller
     * passes: the separate placeholder list from getDataNull, or arrayListProducts itself.
     */
    void initializingRecyclerViewProducts(ArrayList<MyProfileAdvBrandObject> arrayListProducts) {
        recyclerViewProducts.setHasFixedSize(true);
        recyclerViewProducts.setLayoutManager(new LinearLayoutManager(getActivity()));

        productsAdapter = new MyProductAdapter(getActivity(), arrayListProducts, new MyProductAdapter.ObjectListener() {
            @Override
            public void edit(final MyProfileAdvBrandObject myProfileAdvBrandObject, final int location) {

                // Opens the dialog in edit mode with the chosen row and its position; whatever
                // button status it reports back, the list is reloaded from page 1 with
                // placeholders shown.
                AddMyProductsDialog addMyBrandDialog = new AddMyProductsDialog(getActivity(), myProfileAdvBrandObject, true, getActivity().getResources().getString(R.string.EditProducts), location, new AddMyProductsDialog.AddMyBrandListInterface() {
                    @Override
                    public void myBrandListInterface(int dialogButtonStatus, MyProfileAdvBrandObject myProfileAdvBrandObject) {
                        AppController.getInstance().cancelPendingRequests(TAG);
                        getDataProducts.page = 1;
                        getDataProducts.isNextPage = false;
                        AppController.getInstance().cancelPendingRequests(TAG);

                        CommonFunc.hideKeyboard(getActivity());
                        getDataNull();
                        getDataProducts();
                    }
                });
                addMyBrandDialog.show(getActivity().getSupportFragmentManager(), "AddMyBrandDialog");
            }

            @Override
            public void delete(MyProfileAdvBrandObject myProfileAdvBrandObject, int location) {
                doDeleteProduct(myProfileAdvBrandObject.getId(), location);
            }

            @Override
            public void nextPage() {
                // Called by the adapter when it wants more rows; it only fetches while isNextPage
                // is true, and this fragment clears that flag on every reload and when the last
                // page arrives.
                if (getDataProducts.isNextPage) {
                    getDataProducts();
                }
            }

        });

        recyclerViewProducts.setAdapter(productsAdapter);
        recyclerViewProducts.setNestedScrollingEnabled(false);
    }

    void addProducts() {
        // Same dialog in add mode: no product, edit flag false and position 0.
        AddMyProductsDialog addMyBrandDialog = new AddMyProductsDialog(getActivity(), null, false, getActivity().getResources().getString(R.string.AddnewProducts), 0, new AddMyProductsDialog.AddMyBrandListInterface() {
            @Override
            public void myBrandListInterface(int dialogButtonStatus, MyProfileAdvBrandObject myProfileAdvBrandObject) {
                Toast.makeText(getActivity(), "success", Toast.LENGTH_LONG).show();
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataProducts.page = 1;
                getDataProducts.isNextPage = false;

                getDataNull();
                getDataProducts();

            }
        });
        addMyBrandDialog.show(getActivity().getSupportFragmentManager(), "AddMyBrandDialog");
    }

    void doDeleteProduct(String id, int location) {
        // The row is removed locally before the server replies, unless a first-page reload has
        // already emptied arrayListProducts.
        if (location < arrayListProducts.size())
            arrayListProducts.remove(location);

        // The delete request carries the API key from shared preferences and the product id, and
        // is tagged with TAG like the list requests.
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.deleteProductParamProductId, id);
        new VolleyResponse(getActivity(), null).StringVolley(params, API.KeyDeleteProduct, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject responseOBJ = new JSONObject(response);

                // A response without the success key leaves the row removed locally and triggers
                // no reload.
                if (responseOBJ.has(API.Variablesuccess)) {
                    String success = responseOBJ.getString(API.Variablesuccess);
                    Toast.makeText(getActivity(), success, Toast.LENGTH_LONG).show();
                    // Refetches from the first page, as the list has shifted; a page still in flight
                    // is dropped so it cannot be appended to the reloaded list.
                    AppController.getInstance().cancelPendingRequests(TAG);
                    getDataProducts.page = 1;
                    getDataProducts();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // On error the message is shown and the list is still reloaded from page 1, so the
                // rows shown match what the server returns.
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                AppController.getInstance().cancelPendingRequests(TAG);
                getDataProducts.page = 1;
                getDataProducts();
            }
        });

    }

    void getDataNull() {
        // A local list, not the field: the placeholders are shown without touching
        // arrayListProducts.
        ArrayList<MyProfileAdvBrandObject> arrayListProducts = new ArrayList<>();
        progressActivity.showContent();
        arrayListProducts.add(new MyProfileAdvBrandObject(""));
        arrayListProducts.add(new MyProfileAdvBrandObject(""));
        initializingRecyclerViewProducts(arrayListProducts);
    }

    @Override
    public void onPause() {
        // Cancels pending requests tagged TAG when the fragment pauses, and hides the soft
        // keyboard.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }
}
