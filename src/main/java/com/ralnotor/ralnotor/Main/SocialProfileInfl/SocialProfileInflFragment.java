/*
 * Shows the social-profile screen as two tabs, social media accounts and social groups, in a
 * ViewPager whose custom tab views are styled for influencer or advertiser users. A notifications
 * badge shows a count and opens NotificationsActivity when tapped. onCreateView inflates the view
 * and wires it only once, then caches it, but rebuilds the pager each time. The badge count is
 * fetched from the notifications endpoint in onCreateView and again in every onResume. Layout and
 * colour choices depend on ShearedPreference.isInfluencer.
 */
package com.ralnotor.ralnotor.Main.SocialProfileInfl;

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

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.SocialGroupsFragment;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.SocialMediaAccountsFragment;
import com.ralnotor.ralnotor.Main.Notifications.DataCore.GetDataListNotification;
import com.ralnotor.ralnotor.Main.Notifications.NotificationsActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialProfileInflFragment extends Fragment {
    /**
     * Used as the request tag for the badge request and for the GetDataListNotification instance.
     */
    private static final String TAG = "SocialProfileInflFragment";
    Context context;
    View view;
    public TextView textViewTitle;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    ShearedPreference userSessionManager;
    LinearLayout linearUnderLine;
    TextView textViewNotificationCount;
    LinearLayout linearLayoutNotification;
    LinearLayout layoutCount;
    SocialMediaAccountsFragment socialMediaAccountsFragment;
    SocialGroupsFragment socialGroupsFragment;
    GetDataListNotification getDataListNotification;
    /**
     * Layout resource inflated for each custom tab. It is set in initLayout, so prepareViewPager
     * must run after it.
     */
    private int layoutText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is logged and the method still returns view, which stays null
        // if the first inflation threw.
        try {
            context = getActivity();
            // The view is kept across calls, so inflation, view lookups and the click listener
            // happen once per fragment instance.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_social_profile_infl, container, false);
                userSessionManager = new ShearedPreference(Objects.requireNonNull(context));
                initLayout();
                initListeners();
            }
            // Runs on every call, building a new adapter around the same child fragment instances.
            prepareViewPager();
            getDataListNotification = new GetDataListNotification(context, TAG, API.key_notification, null);
            UpdateViewTypeUser();
            doGetCount();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    /**
     * Picks the tab layout by user type and looks up the views the other methods use. It must run
     * before prepareViewPager, UpdateViewTypeUser and doGetCount, which dereference these fields.
     */
    void initLayout() {
        if (userSessionManager.isInfluencer()) {
            layoutText = R.layout.tab_text_inf;
        } else {
            layoutText = R.layout.tab_text_adv;
        }
        textViewTitle = view.findViewById(R.id.textViewTitle);
        linearUnderLine = view.findViewById(R.id.linearUnderLine);
        layoutCount = view.findViewById(R.id.layoutCount);
        textViewNotificationCount = view.findViewById(R.id.textViewNotificationCount);
        linearLayoutNotification = view.findViewById(R.id.linearLayoutNotification);
        textViewTitle.setText(context.getResources().getString(R.string.SocialProfile));
        viewPager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tabs);
    }

    public void prepareViewPager() {
        setupViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page; the loop then gives each tab a
        // custom view titled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < Objects.requireNonNull(viewPager.getAdapter()).getCount(); i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutText, tabLayout, false);
            TextView textView = relativeLayout.findViewById(R.id.tab_title);
            textView.setText(viewPager.getAdapter().getPageTitle(i));
            // Marks the tab for the pager's current page (0, as set in setupViewPager) as
            // selected, so it starts with the selected style.
            if (i == viewPager.getCurrentItem()) {
                relativeLayout.setSelected(true);
            }
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(relativeLayout);
        }
        // All three callbacks are empty, so page changes trigger no extra work here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    void initListeners() {
        linearLayoutNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, NotificationsActivity.class));
            }
        });
    }

    /**
     * The child fragments are created once and kept in fields, so a rebuilt adapter shows the same
     * instances. The order of the addFragment calls fixes the tabs: accounts at index 0, groups at
     * index 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        if (socialMediaAccountsFragment == null) {
            socialMediaAccountsFragment = new SocialMediaAccountsFragment();
        }
        if (socialGroupsFragment == null) {
            socialGroupsFragment = new SocialGroupsFragment();
        }
        adapter.addFragment(socialMediaAccountsFragment, context.getResources().getString(R.string.SocialAccounts));
        adapter.addFragment(socialGroupsFragment, context.getResources().getString(R.string.SocialGroups));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Colours the tab indicator and the underline with the influencer or advertiser primary
     * colour.
     */
    private void UpdateViewTypeUser() {
        if (userSessionManager.isInfluencer()) {
            tabLayout.setSelectedTabIndicatorColor(context.getResources().getColor(R.color.colorPrimaryInf));
            linearUnderLine.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryInf));
        } else {
            tabLayout.setSelectedTabIndicatorColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            linearUnderLine.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryAdv));
        }
    }

    /**
     * Hides the badge, then asks the notifications endpoint for the count. The badge is shown only
     * when a non-empty count comes back; a failed request or an error reply leaves it hidden.
     */
    public void doGetCount() {
        layoutCount.setVisibility(View.INVISIBLE);
        HashMap<String, String> params = new HashMap<>();
        ShearedPreference ShearedPreference = new ShearedPreference(context);
        params.put(API.VariableAPI_KEY, ShearedPreference.getApiKey());
        new VolleyResponse(context, null)
                .StringVolley(params, API.key_notification, TAG, new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonMainObject = new JSONObject(response);

                            if (jsonMainObject.has(API.VariableError)) {
                                layoutCount.setVisibility(View.INVISIBLE);
                            } else {
                                JSONObject notification_object_list = jsonMainObject.getJSONObject(API.notification_object_list);
                                // If the count key is missing the badge stays hidden. A count of
                                // "3" sets the text to 3 and makes the badge visible, while an
                                // empty value keeps it hidden.
                                if (notification_object_list.has(API.notification_object_count)) {
                                    textViewNotificationCount.setText(ParseJSON.getString(notification_object_list, API.notification_object_count));
                                    if (ParseJSON.getString(notification_object_list, API.notification_object_count).equals("")) {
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

                    @Override
                    public void onError(String response) throws JSONException {

                    }
                });
    }

    /**
     * Refreshes the badge when the host resumes, for instance on return from NotificationsActivity
     * opened from the badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        doGetCount();
    }

    /**
     * Backs the pager with two parallel lists. addFragment appends to both, so a fragment and its
     * title share an index, which getItem and getPageTitle rely on.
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
}
