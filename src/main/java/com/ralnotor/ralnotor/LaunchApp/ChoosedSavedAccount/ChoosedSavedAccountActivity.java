/*
 * Lists the accounts saved in the local Room database "ralnotor.db" and lets the user pick one,
 * forget its password or delete it. onCreate rebuilds the shared database handle, wires the views,
 * then getData loads the rows into a ChoosedSavedAccountAdapter, which calls back into this
 * activity through ControlAccount. Each callback either leaves for another screen via goMain, or
 * writes to the database and reruns getData. getData sends the user to LoginActivity once no rows
 * remain.
 */
package com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount;

import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.LaunchApp.LoginRegistration.Login.LoginActivity;
import com.ralnotor.ralnotor.LaunchApp.SplachScreen.SplashScreenActivity;
import com.ralnotor.ralnotor.R;
import com.ralnotor.ralnotor.dbRoom.MyAppDataBase;

import java.util.List;

public class ChoosedSavedAccountActivity extends RalnoTorActivity implements ControlAccount {
    public ChoosedSavedAccountAdapter accountAdapter;
    public RecyclerView recyclerView;
    public List<AccountItem> arrayList;
    public Button buttonAnotherAccount;


    /**
     * Static, so one handle outlives any single instance; allowMainThreadQueries lets every DAO
     * call below run on the UI thread.
     */
    static MyAppDataBase dataBase;
    ShearedPreference sharedPreferences;


    @Override
    public LinearLayout getLinearNoInternet() {
        return findViewById(R.id.linearLayoutInternetConnections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choosed_saved_account);




        // Close the handle left by an earlier instance before building a new one, so the old
        // connection is released rather than just replaced.
        if (dataBase != null)
            dataBase.close();
        dataBase = Room.databaseBuilder(getApplicationContext(), MyAppDataBase.class, "ralnotor.db")
                .allowMainThreadQueries()
                .build();

        sharedPreferences=new ShearedPreference(this);

        // Order matters: initListener uses buttonAnotherAccount and getData uses recyclerView,
        // both looked up in initLayout.
        initLayout();
        initListener();
        getData();
    }

    private void initLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(accountAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        buttonAnotherAccount = findViewById(R.id.buttonAnotherAccount);
    }

    private void initListener() {
        buttonAnotherAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChoosedSavedAccountActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    private void getData() {
        // A nonempty result builds a fresh adapter over the rows. An empty one, for example right
        // after the last account is removed, switches to login and closes this screen.
        if (dataBase.accountDao().getUser().size() > 0) {
            accountAdapter = new ChoosedSavedAccountAdapter(ChoosedSavedAccountActivity.this, dataBase.accountDao().getUser());
            recyclerView.setAdapter(accountAdapter);
            accountAdapter.updatedArrayList(dataBase.accountDao().getUser());


        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
    }

    @Override
    public void goMain(String pass, String userLogin, String isLoginSocialMedia) {

        // An empty pass means no stored password, as RemovedPassword leaves it, so the user goes
        // to LoginActivity with the email passed as "Email". Otherwise the credentials go to
        // SplashScreenActivity and are also written to ShearedPreference.
        if (!pass.equals("")) {

            Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            intent.putExtra("ChoosedSavedAccountActivity", true);
                intent.putExtra("pass", pass);
                intent.putExtra("userLogin", userLogin);
                // The stored flag is a string; only "1" becomes true and any other value becomes
                // false.
                intent.putExtra("isLoginSocialMedia", isLoginSocialMedia.equals("1") ? true : false);
            sharedPreferences.setPassword(pass);
            sharedPreferences.setEmail(userLogin);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtra("Email",userLogin);
            startActivity(intent);
            finish();

        }
    }


    @Override
    public void RemovedPassword(int uid) {
        // Blanking the password instead of deleting the row keeps the account listed; selecting it
        // later goes through the login branch of goMain.
        dataBase.accountDao().updatePassword(uid, "");
        Toast.makeText(getApplicationContext(), "Removed Password Successfully", Toast.LENGTH_SHORT).show();
        getData();
    }

    @Override
    public void RemovedAccount(int uid) {

        // Only uid is set on the item handed to the DAO; the reload afterwards redirects to login
        // if this was the last account.
        AccountItem accountItem = new AccountItem();
        accountItem.setUid(uid);
        dataBase.accountDao().deleteUser(accountItem);

        Toast.makeText(getApplicationContext(), "Removed Account Successfully", Toast.LENGTH_SHORT).show();
        getData();
    }

    @Override
    public void onResumeNetwork() {

    }
}
