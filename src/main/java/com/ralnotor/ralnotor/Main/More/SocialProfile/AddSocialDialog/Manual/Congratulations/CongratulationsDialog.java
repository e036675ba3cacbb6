/*
 * Shows a dialog where the user builds a list of follower entries (country, fan count, gender) and
 * can remove them again. The list is created in onCreate and filled through
 * AddFollowerDetailsDialog when the add row is tapped. Each accepted entry is appended, and the
 * RecyclerView is then set up again with a fresh adapter over the same list. Removing goes through
 * the adapter's listener, which deletes by position and refreshes. Both buttons only close the
 * dialog.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Manual.Congratulations;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Manual.AddFollowerDetails.AddFollowerDetailsDialog;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CongratulationsDialog extends Dialog {

    private final Context context;
    public ArrayList<CongratulationsObject> arrayList;
    CongratulationsAdapter adapter;

    RecyclerView recyclerView;

    Button buttonSKIP;
    Button buttonAddFollowersDetails;

    LinearLayout linearLayoutAddFanCountryGender;
    TextView textViewAddFanCountryGender;

    public CongratulationsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView, or Android throws; the
        // transparent background lets the layout's own shape show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.congratulations_dialog);
        // The list exists only after onCreate, so entries can be added only once the dialog has
        // been shown.
        arrayList = new ArrayList<>();
        initializingView();
        initializingListener();
    }

    void initializingView() {
        buttonSKIP = findViewById(R.id.buttonSKIP);
        buttonAddFollowersDetails = findViewById(R.id.buttonAddFollowersDetails);
        textViewAddFanCountryGender = findViewById(R.id.textViewAddFanCountryGender);
        linearLayoutAddFanCountryGender = findViewById(R.id.linearLayoutAddFanCountryGender);

        recyclerView = findViewById(R.id.recyclerView);
    }

    void initializingListener() {

        buttonSKIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CongratulationsDialog.this.dismiss();
            }
        });

        buttonAddFollowersDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CongratulationsDialog.this.dismiss();
            }
        });

        linearLayoutAddFanCountryGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFollowerDetailsDialog addFollowerDetailsDialog = new AddFollowerDetailsDialog(context, new AddFollowerDetailsDialog.AddFollowerListener() {
                    @Override
                    public void onClickAdd(String country, String fanCount, String gender) {
                        // An entry is kept only when all three values are non-empty; for example,
                        // country "X" with fan count "" and gender "Male" is dropped without
                        // notice.
                        if (!country.equals("") && !fanCount.equals("") && !gender.equals("")) {
                            CongratulationsDialog.this.arrayList.add(new CongratulationsObject(country, fanCount, gender));
                            initializingRecyclerView();
                        }
                    }
                });
                addFollowerDetailsDialog.show();
            }
        });
    }

    /**
     * Runs after every accepted entry and replaces the adapter each time; until the first entry
     * the RecyclerView has no adapter and shows no rows.
     */
    void initializingRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CongratulationsAdapter(context, arrayList, new CongratulationsAdapter.CongratulationsListener() {
            @Override
            public void onClickDelete(int position) {
                // The position comes from the row's last bind, and notifyDataSetChanged rebinds
                // every row so the remaining positions match the list again.
                CongratulationsDialog.this.arrayList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
