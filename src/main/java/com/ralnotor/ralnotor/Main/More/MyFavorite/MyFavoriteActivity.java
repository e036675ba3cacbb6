/*
 * Shows the user's favorite groups as a paged list, with pull-to-refresh, a floating add button
 * and rows that swipe to edit or delete. Loading goes through a GetDateMyFavorite instance, and
 * this activity resets its page and isNextPage fields to 1 and false before every full reload.
 * Each reload first cancels requests tagged TAG, then shows two blank placeholder rows through
 * getDataNull, then calls getData. Results are merged into arrayListFavorite, which is handed to
 * MyFavoriteAdapter. The adapter calls back here to delete, edit, open a group or load the next
 * page.
 */
package com.ralnotor.ralnotor.Main.More.MyFavorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.MyFavorite.AddMyFavoriteDialog.AddMyFavoriteDialog;
import com.ralnotor.ralnotor.Main.More.MyFavorite.ListMyFavorite.ListMyFavoriteActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFavoriteActivity extends RalnoTorActivity {
    /**
     * Tag given both to the loader and to cancelPendingRequests, so a reload can drop requests
     * still in flight from an earlier load.
     */
    private static final String TAG = "MyFavoriteActivity";
    MyFavoriteAdapter adapter;
    FloatingActionButton fab;
    GetDateMyFavorite getDateMyFavorite;
    /**
     * Rows merged across pages; besides real groups it may end with two objects whose id is empty,
     * which the adapter draws as shimmer placeholders.
     */
    private ArrayList<MyFavoriteObject> arrayListFavorite = new ArrayList<>();
    LinearLayout linearLayoutBack, linearLayoutSave;
    public TextView textViewTitle, textViewDone;
    RecyclerView recyclerView;
    ProgressActivity progressActivity;
    PullRefreshLayout swipeRefreshLayout;

    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    public void onResumeNetwork() {
        // Same reload sequence as pull-to-refresh and after creating a group; cancelling comes
        // first so a late reply to an earlier request is not merged into the reset list.
        AppController.getInstance().cancelPendingRequests(TAG);
        getDataNull();

        getDateMyFavorite.page = 1;
        getDateMyFavorite.isNextPage = false;
        getData();// Refresh List
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        initLayout();
        initListeners();

        // Built after initLayout because it takes progressActivity, and before getData, which
        // reads its page field.
        getDateMyFavorite = new GetDateMyFavorite(this, TAG, API.Key_wishlist, progressActivity);
        // Placeholder rows are on screen before the first reply arrives.
        getDataNull();
        getData();
    }

    void initLayout() {
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewDone = findViewById(R.id.textViewDone);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        linearLayoutSave = findViewById(R.id.linearLayoutSave);
        textViewTitle.setText(getResources().getString(R.string.MyFavorite));
        fab = findViewById(R.id.fab);
        recyclerView = findViewById(R.id.recyclerView);
        progressActivity = findViewById(R.id.progressActivity);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createGroupAlertDialog();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up (negative dy) brings the button back and scrolling down hides it;
                // the isShown checks keep show or hide from being called again on every scroll
                // event.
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
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppController.getInstance().cancelPendingRequests(TAG);// Remove old task
                getDataNull();

                getDateMyFavorite.page = 1;
                getDateMyFavorite.isNextPage = false;
                getData();// Refresh List
                // The pull spinner is stopped at once; while the reload runs, the placeholder rows
                // show that loading is in progress.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Load the favorite groups of the current page
     */
    void getData() {

        // Only a first-page load starts from an empty list; later pages are appended to the rows
        // already held.
        if (getDateMyFavorite.page == 1)
            arrayListFavorite = new ArrayList<>();

        getDateMyFavorite.doMyFavorite(new GetDateMyFavorite.MyFavoriteResult() {
            @Override
            public void campaignsSccess(ArrayList<MyFavoriteObject> arrayListTemp, int totalCount) {

                // With nothing held yet, a new adapter is created over the received page;
                // setArrayList at the end then swaps its list for arrayListFavorite.
                if (arrayListFavorite.size() == 0)
                    initializingRecyclerView(arrayListTemp);

                // Trailing placeholders from the previous page are dropped before the new rows are
                // appended, so they never end up in the middle of the list.
                if (arrayListFavorite.size() > 0)
                    while (arrayListFavorite.size() > 0 && arrayListFavorite.get(arrayListFavorite.size() - 1).getWishlists_id().equals(""))
                        arrayListFavorite.remove(arrayListFavorite.size() - 1);

                arrayListFavorite.addAll(arrayListTemp);

                // More rows remain when the merged size is short of totalCount and this page was
                // not empty; two placeholders are then appended, and binding the last one asks for
                // the next page. Example: totalCount 25 with pages of 10 gives 10+2 rows, then
                // 20+2, then 25 with no placeholders and isNextPage set to false. An empty page
                // also ends paging before the count is reached.
                if (totalCount != arrayListFavorite.size() && arrayListTemp.size() != 0) {
                    arrayListFavorite.add(new MyFavoriteObject(""));
                    arrayListFavorite.add(new MyFavoriteObject(""));
                } else
                    getDateMyFavorite.isNextPage = false;


                if (getDateMyFavorite.page == 1) {
                    arrayListFavorite = new ArrayList<>();
                }

                // Content is shown first, then replaced by the empty-state view, whose add-group
                // button opens the create dialog, when no rows are held.
                progressActivity.showContent();
                if (arrayListFavorite.size() == 0) {
                    progressActivity.showError(getResources().getDrawable(R.drawable.alert_error)
                            , getResources().getString(R.string.MyFavorite_is_empty)
                            , getResources().getString(R.string.progressActivityEmptyContentPlaceholder)
                            , getResources().getString(R.string.add_group), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createGroupAlertDialog();
                                }
                            });
                }
                adapter.setArrayList(arrayListFavorite);

            }

            @Override
            public void campaignsFailed(String result) {

            }
        });

    }

    /**
     * Setup the RecyclerView
     *
     * @param arrayListTemp List object to add
     */
    void initializingRecyclerView(ArrayList<MyFavoriteObject> arrayListTemp) {
        // Called both for the placeholder list and for the first received page; each call replaces
        // the adapter together with its listener.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyFavoriteAdapter(arrayListTemp, this,
                new MyFavoriteAdapter.MyFavoriteListener() {
                    @Override
                    public void delete(final List<MyFavoriteObject> arrayList, final int position) {

                        // The request map is built before the row is removed, because the group id
                        // is read from the row at position.
                        HashMap<String, String> map = new HashMap<>();
                        map.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
                        map.put(API.delete_favorite_param_group_id, arrayList.get(position).getWishlists_id());

                        // The row leaves the list at once, without waiting for the server; the
                        // empty-state view is shown when the last row is gone.
                        arrayList.remove(position);
                        adapter.notifyDataSetChanged();
                        if (arrayList.size() == 0) {
                            progressActivity.showError(getResources().getDrawable(R.drawable.alert_error)
                                    , getResources().getString(R.string.progressActivityEmptyTitlePlaceholder)
                                    , getResources().getString(R.string.progressActivityEmptyContentPlaceholder)
                                    , getResources().getString(R.string.add_group), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            createGroupAlertDialog();
                                        }
                                    });
                        }

                        // The server delete runs after the list has already been updated, and its
                        // completion callback is empty.
                        getDateMyFavorite.doDeleteMyFavorite(map, new GetDateMyFavorite.NotifyDeleteResult() {
                            @Override
                            public void notifyDelete() {

                            }
                        });
                    }

                    @Override
                    public void edit(MyFavoriteObject myCampaignObject, int position) {
                        editGroupAlertDialog(myCampaignObject, position);// Edit by DialogFragment
                    }

                    @Override
                    public void nextPage() {
                        // The adapter calls this whenever the last bound row is a placeholder, so
                        // the isNextPage check decides whether a request is actually sent.
                        if (getDateMyFavorite.isNextPage)
                            getData();// Load next page
                    }

                    @Override
                    public void ListMyFavorite(MyFavoriteObject object) {
                        // The group name and id go to the list screen as extras named GroupName
                        // and id.
                        Intent intent = new Intent(MyFavoriteActivity.this, ListMyFavoriteActivity.class);
                        intent.putExtra("GroupName", object.getWishlists_name());
                        intent.putExtra("id", object.getWishlists_id());
                        startActivity(intent);
                    }
                });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Opens AddMyFavoriteDialog in edit mode (true) for an existing object; its callback returns
     * the row position and the updated object.
     */
    private void editGroupAlertDialog(MyFavoriteObject myFavoriteObject, int position) {
        new AddMyFavoriteDialog(getApplicationContext(), myFavoriteObject, true, "",
                position, new AddMyFavoriteDialog.AddMyBrandListInterface() {
            @Override
            public void onClickListener(int position, MyFavoriteObject myFavoriteObject) {

                // The edited object replaces the row at the same position, and the whole list is
                // redrawn.
                arrayListFavorite.set(position, myFavoriteObject);
                adapter.notifyDataSetChanged();
            }
        }).show(getSupportFragmentManager(), "AddMyFavoriteDialog");
    }

    /**
     * Opens the same dialog with no object and the edit flag false; a created group is not
     * inserted locally but picked up by a full reload from page 1.
     */
    private void createGroupAlertDialog() {
        new AddMyFavoriteDialog(getApplicationContext(), null, false, "",
                0, new AddMyFavoriteDialog.AddMyBrandListInterface() {
            @Override
            public void onClickListener(int position, MyFavoriteObject myFavoriteObject) {

                getDataNull();
                AppController.getInstance().cancelPendingRequests(TAG);// Remove old task
                getDateMyFavorite.page = 1;
                getDateMyFavorite.isNextPage = false;
                getData();// Refresh List
            }
        }).show(getSupportFragmentManager(), "AddMyFavoriteDialog");
    }

    /**
     * Builds a fresh adapter over two empty-id objects, so the list shows two shimmer rows while a
     * load is running.
     */
    void getDataNull() {
        ArrayList<MyFavoriteObject> arrayListTemp = new ArrayList<>();
        arrayListTemp.add(new MyFavoriteObject(""));
        arrayListTemp.add(new MyFavoriteObject(""));
        initializingRecyclerView(arrayListTemp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Paging state is put back to page 1 with no next page.
        getDateMyFavorite.page = 1;
        getDateMyFavorite.isNextPage = false;
        finish();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the activity leaves the foreground.
        CommonFunc.hideKeyboard(this);// Hide Keyboard
        super.onPause();
    }
}
