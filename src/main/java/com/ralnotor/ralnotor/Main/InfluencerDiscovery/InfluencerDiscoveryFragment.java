/*
 * Builds the influencer discovery screen. It has a ViewPager with two tabs, Influencer Search and
 * Audience Search, plus a notification button with an unread-count badge and an offline banner.
 * onCreateView keeps the first inflated view and reuses it on later calls. Each call rewires the
 * listeners, rebuilds the pager, sets the banner from current connectivity and requests the
 * notification count. onResume requests the count again, so the badge is refreshed every time the
 * screen returns to the foreground. The count request hides the badge when the response has an
 * error key or an empty count string, and shows it otherwise.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.InfluencerSearchFragment;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.PremiumSearch.AudienceSearchFragment;
import com.ralnotor.ralnotor.Main.Notifications.DataCore.GetDataListNotification;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class InfluencerDiscoveryFragment extends Fragment {

    private static final String TAG = "InfluencerDiscoveryFragment";
    /**
     * This is reassigned to the host activity on every onCreateView call.
     */
    public Context context;

    public LinearLayout linearLayoutInternetConnections;
    public View view;

    public LinearLayout linearLayoutNotification, layoutCount;
    public InfluencerSearchFragment influencerSearchFragment;
    public AudienceSearchFragment audienceSearchFragment;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public TextView textViewNotificationCount;
    public GetDataListNotification getDataListNotification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            context = getActivity();
            // The view is kept in a field across view re-creation. Only the first inflation runs
            // initLayout, so later calls reuse the same child views.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_influencer_discovery, container, false);
                initLayout();
            }
            // Listeners and the pager are set up again on every call, even when the view is
            // reused.
            initListeners();
            prepareViewPager();

            // Connectivity is checked only here, so the banner reflects the network state at view
            // creation.
            if (NetworkChangeReceiver.isOnline(context)) {
                linearLayoutInternetConnections.setVisibility(View.GONE);
            } else {
                linearLayoutInternetConnections.setVisibility(View.VISIBLE);
            }

            getDataListNotification = new GetDataListNotification(context, "InfluencerDiscoveryFragment", API.key_notification, null);

            // On first display onResume also calls doGetCount, so two count requests are sent.
            doGetCount();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        return view;
    }

    void initLayout() {
        LinearLayout linearLayoutFilter = view.findViewById(R.id.linearLayoutFilter);
        linearLayoutNotification = view.findViewById(R.id.linearLayoutNotification);
        linearLayoutInternetConnections = view.findViewById(R.id.linearLayoutInternetConnections);
        textViewNotificationCount = view.findViewById(R.id.textViewNotificationCount);
        layoutCount = view.findViewById(R.id.layoutCount);
        viewPager = view.findViewById(R.id.viewpager);
    }

    void initListeners() {
        linearLayoutNotification.setOnClickListener(v -> startActivity(new Intent(context, NotificationsActivity.class)));

    }

    /**
     * The adapter must be set before setupWithViewPager, because the tabs are created from the
     * adapter's pages and titles. The loop then replaces each tab with a custom view showing that
     * page's title.
     */
    public void prepareViewPager() {
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < Objects.requireNonNull(viewPager.getAdapter()).getCount(); i++) {
            RelativeLayout tab = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.tab_text_adv, tabLayout, false);
            TextView textView = tab.findViewById(R.id.tab_title);
            textView.setText(viewPager.getAdapter().getPageTitle(i));
            // The custom view of the current page starts selected. That page is 0, as set in
            // setupViewPager.
            if (i == viewPager.getCurrentItem())
                tab.setSelected(true);
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tab);
        }

        // All three callbacks are empty, so page changes trigger no extra work here.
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
     * Both page fragments are created once and kept in fields, so a rebuilt pager reuses the same
     * instances. The child fragment manager ties them to this fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        if (influencerSearchFragment == null)
            influencerSearchFragment = new InfluencerSearchFragment(false, null);
        if (audienceSearchFragment == null)
            audienceSearchFragment = new AudienceSearchFragment();

        adapter.addFragment(influencerSearchFragment, "Influencer Search");
        adapter.addFragment(audienceSearchFragment, "Audience Search");
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0);

    }

    /**
     * mFragmentList and mFragmentTitleList are parallel lists. addFragment appends to both, so
     * index i in each refers to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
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
     * The request is tagged with TAG and sends only the stored API key.
     */
    public void doGetCount() {

        HashMap<String, String> params = new HashMap<>();

        ShearedPreference Shearedpreference = new ShearedPreference(context);

        params.put(API.VariableAPI_KEY, Shearedpreference.getApiKey());

        new VolleyResponse(context, null).StringVolley(params, API.key_notification, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject object = new JSONObject(response);

                    // A top-level error key hides the badge. INVISIBLE keeps the badge's layout
                    // space, unlike GONE.
                    if (object.has(API.VariableError)) {
                        layoutCount.setVisibility(View.INVISIBLE);
                    } else {
                        JSONObject jObject = ParseJSON.getObject(object, API.notification_object_list);
                        // If the nested object has no count key, both the text and the badge
                        // visibility stay as they were.
                        if (jObject.has(API.notification_object_count)) {
                            textViewNotificationCount.setText(ParseJSON.getString(jObject, API.notification_object_count));

                            // An empty count hides the badge, while any other string, for example
                            // "3", shows it with that text.
                            if (ParseJSON.getString(jObject, API.notification_object_count).equals("")) {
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
            // Request errors are ignored, so the badge keeps its last state.
            @Override
            public void onError(String error) throws JSONException {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is requested on every resume, for example after returning from
        // NotificationsActivity.
        doGetCount();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
