/*
 * Shows the account settings screen as a list. onCreate inflates the layout, binds the views and
 * the back button, then builds a GetDataAccountSettings loader that shares this screen's progress
 * view and asks it for the settings. A successful load hands the returned rows to an
 * AccountSettingsAdapter inside a RecyclerView; the failure callback does nothing, so the list
 * stays empty.
 */
package com.ralnotor.ralnotor.Main.More.AccountSettings;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.AccountSettings.DataCore.GetDataAccountSettings;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class AccountsSettingActivity extends RalnoTorActivity {

    private static final String TAG = "AccountsSettingActivity";

    public TextView textViewTitle, textViewDone;

    LinearLayout linearLayoutBack, linearLayoutSave;

    GetDataAccountSettings getDataAccountSettings;

    RecyclerView recyclerView;
    AccountSettingsAdapter adapter;

    ArrayList<AccountSettingObject> arrayList;

    ProgressActivity progressActivity;

    /**
     * Left empty, so the settings are requested only once, from onCreate, and not again from this
     * hook.
     */
    @Override
    public void onResumeNetwork() {

    }

    @Override
    public LinearLayout getLinearNoInternet() {
        // Looked up again on each call rather than cached in a field.
        return (LinearLayout) findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_accounts_setting);

            initLayout();

            initListeners();

            // Must come after initLayout, because progressActivity is only assigned there and the
            // loader shows and hides that view. It must also come before getData, which calls into
            // this loader.
            getDataAccountSettings = new GetDataAccountSettings(this , TAG , API.key_account_setting_option , progressActivity);

            getData();


        }catch (Exception e)
        {
            Log.d("Exception" , e.toString());
        }
    }


    void initLayout()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewDone = (TextView) findViewById(R.id.textViewDone);

        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);
        linearLayoutSave = (LinearLayout) findViewById(R.id.linearLayoutSave);

        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);

        textViewTitle.setText(getResources().getString(R.string.more_account_settings));
    }


    void initListeners()
    {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

    /**
     * The rows only reach the screen through the success callback, which builds the RecyclerView
     * from them.
     */
    void getData()
    {
        getDataAccountSettings.doMyAccountSettings(new GetDataAccountSettings.MyAccountSettingsResult() {
            @Override
            public void campaignsSccess(ArrayList<AccountSettingObject> arrayList) {

                initializingRecyclerView(arrayList);

            }

            // Empty on purpose here: no message is shown and no adapter is set, so the
            // RecyclerView keeps no rows.
            @Override
            public void campaignsFailed(String message) {


            }
        });
    }




    /**
     * Called once per successful load. Each call creates a new LinearLayoutManager, which is
     * vertical by default, and a new adapter over the list it is given. Exceptions are logged and
     * the screen is left as it was.
     */
    void initializingRecyclerView(ArrayList<AccountSettingObject> arrayList)
    {
        try
        {

            recyclerView.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

            recyclerView.setLayoutManager(layoutManager);


            adapter = new AccountSettingsAdapter(arrayList , AccountsSettingActivity.this);

            recyclerView.setAdapter(adapter);

            // Turning off nested scrolling lets an enclosing scrolling parent scroll this list's
            // content together with the rest of the page.
            recyclerView.setNestedScrollingEnabled(false);

        }catch (Exception e)
        {
            Log.d("Exception" , e.toString());
        }



    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();

    }
}
