/*
 * Shows a three-tab pager of brand lists under a header that holds an offline banner and a
 * notification-count badge. onCreateView inflates the layout once and keeps it in a field. On
 * every call it rebuilds the pager adapter and the custom tab views, sets the offline banner and
 * requests the count. onResume requests the count again. The pager sits in a static field that
 * initLayout sets and that onDestroy clears only when it still belongs to this fragment's view.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CheckingInternet.NetworkChangeReceiver;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverBrandsFragment;
import com.ralnotor.ralnotor.Main.Brands_Infl.MyFavoriteBrands.MyFavoriteBrandsFragment;
import com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands.SuggestBrandsFragment;
import com.ralnotor.ralnotor.Main.Notifications.DataCore.GetDataListNotification;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class BrandsInflFragment extends Fragment {
    /**
     * Shared by all instances of this fragment, so the instance that most recently ran initLayout
     * decides which pager it holds.
     */
    public static ViewPager viewPager;
    private static final String TAG = "BrandsInflFragment";
    /**
     * Kept across onCreateView calls, so the layout is inflated and its views are looked up only
     * once per fragment instance.
     */
    View view;
    public TabLayout tabLayout;
    Context context;
    DiscoverBrandsFragment discoverBrandsFragment;
    SuggestBrandsFragment suggestBrandsFragment;
    MyFavoriteBrandsFragment myFavoriteBrandsFragment;
    public TextView textViewTitle;
    GetDataListNotification getDataListNotification;
    public LinearLayout linearLayoutInternetConnections;
    LinearLayout linearUnderLine;
    LinearLayout linearLayoutNotification;
    LinearLayout layoutCount;
    TextView textViewNotificationCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any exception during setup is logged and swallowed, so the view is still returned,
        // perhaps only partly set up.
        try {
            context = getActivity();
            // On later calls the cached view is reused, so initLayout and its click listener run
            // once; the pager below is still rebuilt each time.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_brands_infl, container, false);
                initLayout();
            }
            prepareViewPager();

            getDataListNotification = new GetDataListNotification(context, TAG, API.key_notification, null);

            // The banner shows the connection state only at the moment the view is created;
            // nothing here updates it when that state changes.
            if (NetworkChangeReceiver.isOnline(context)) {
                linearLayoutInternetConnections.setVisibility(View.GONE);
            } else {
                linearLayoutInternetConnections.setVisibility(View.VISIBLE);
            }
            doGetCount();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    void initLayout() {
        linearLayoutInternetConnections = (LinearLayout) view.findViewById(R.id.linearLayoutInternetConnections);
        linearUnderLine = (LinearLayout) view.findViewById(R.id.linearUnderLine);
        linearLayoutNotification = (LinearLayout) view.findViewById(R.id.linearLayoutNotification);
        layoutCount = (LinearLayout) view.findViewById(R.id.layoutCount);
        textViewNotificationCount = (TextView) view.findViewById(R.id.textViewNotificationCount);
        viewPager = view.findViewById(R.id.pager);
        // Notification Activity
        linearLayoutNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, NotificationsActivity.class));
            }
        });
    }

    /**
     * Needs initLayout to have run first, because it reads view and the static viewPager.
     */
    public void prepareViewPager() {
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle; the loop
        // below then gives each tab a custom view.
        tabLayout.setupWithViewPager(viewPager);

        // integrate custom view in tab
        for (int i = 0; i < Objects.requireNonNull(viewPager.getAdapter()).getCount(); i++) {
            RelativeLayout customTabView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.tab_text_inf, tabLayout, false);
            TextView tab_title = customTabView.findViewById(R.id.tab_title);
            tab_title.setText(viewPager.getAdapter().getPageTitle(i));
            // Only the current page, 0 after setupViewPager, starts with its custom view marked
            // selected.
            if (i == viewPager.getCurrentItem()) {
                customTabView.setSelected(true);
            }
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(customTabView);
        }

        // All three callbacks are empty, so page changes cause no action in this class.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * A new adapter is made on each call, but the tab fragments are created only while their
     * fields are null, so the same instances are reused when the view is rebuilt. The order of the
     * addFragment calls sets the pages: 0 Discover, 1 Suggest, 2 MyFavorite.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        if (discoverBrandsFragment == null) {
            discoverBrandsFragment = new DiscoverBrandsFragment();
        }
        if (suggestBrandsFragment == null) {
            suggestBrandsFragment = new SuggestBrandsFragment();
        }

        if (myFavoriteBrandsFragment == null) {
            myFavoriteBrandsFragment = new MyFavoriteBrandsFragment();
        }

        adapter.addFragment(discoverBrandsFragment, context.getResources().getString(R.string.Discover));
        adapter.addFragment(suggestBrandsFragment, context.getResources().getString(R.string.Suggest));
        adapter.addFragment(myFavoriteBrandsFragment, context.getResources().getString(R.string.MyFavorite));

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

    }

    /**
     * Holds fragments and titles in two parallel lists indexed by page position; addFragment
     * appends to both, which keeps their indexes in step.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Posts the stored API key to the notification endpoint. The badge becomes visible only when
     * the response has no error key and the list object has a non-empty count; every other outcome
     * leaves it hidden.
     */
    public void doGetCount() {
        layoutCount.setVisibility(View.INVISIBLE);
        final HashMap<String, String> params = new HashMap<>();
        final ShearedPreference sharedPreferences = new ShearedPreference(context);
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, null).StringVolley(params, API.key_notification, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response carrying the error key keeps the badge hidden.
                    if (jsonObject.has(API.VariableError)) {
                        layoutCount.setVisibility(View.INVISIBLE);
                    } else {
                        JSONObject Object = ParseJSON.getObject(jsonObject, API.notification_object_list);
                        // If the count key is missing, the badge stays hidden from the first line
                        // of this method.
                        if (Object.has(API.notification_object_count)) {
                            textViewNotificationCount.setText(ParseJSON.getString(Object, API.notification_object_count));
                            // The text is set before this check, so an empty count leaves empty
                            // text inside a hidden badge.
                            if (ParseJSON.getString(Object, API.notification_object_count).equals("")) {
                                layoutCount.setVisibility(View.INVISIBLE);
                            } else {
                                layoutCount.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, and the badge stays hidden as set at the start.
            @Override
            public void onError(String error) throws JSONException {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the count each time the fragment comes back to the foreground, as well as on
        // view creation.
        doGetCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonFunc.hideKeyboard(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static only when it is this fragment's own pager, so a pager that a
        // newer instance stored is kept.
        if (view != null && viewPager == view.findViewById(R.id.pager)) {
            viewPager = null;
        }
    }
}
