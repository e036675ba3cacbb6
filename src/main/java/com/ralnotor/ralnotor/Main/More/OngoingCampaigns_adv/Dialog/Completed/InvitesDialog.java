/*
 * Shows one campaign's invites in a dialog and lets the user delete them one at a time. onCreate
 * sets up the window and views, shows the loading panel and starts a GetDataInvitesCamps fetch.
 * The callback in getDate then replaces the loading panel with either the empty panel or the
 * filled list. A delete tapped in a row goes through a confirm dialog, which flags that row and
 * calls doDeleteInvites. That method's reply then removes or unflags the same object.
 * arrayListInvites is the list these steps share, and getDate must have set it before any delete
 * can run.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Completed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Intersted.InterstedObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitesDialog extends Dialog {

    public RecyclerView recyclerView;
    public LinearLayout linearItemLoading, linearItemEmpty;
    /**
     * Built only when the fetch returns at least one invite. Every delete starts from one of its
     * rows, so the notify calls on the delete path always find it set.
     */
    public InvitesCampAdapter adapter;
    public final Context context;
    /**
     * Passed as the tag argument to both the list fetch and the delete request.
     */
    public static String TAG = "InterstedDialog";

    public MyCampaignsObject item;
    public Button buttonCancel;
    public TextView textViewCountInterested, title;
    public String getTitle;
    /**
     * Created in onCreate for this campaign's id and API.key_invites_list; getDate depends on it
     * being set first.
     */
    GetDataInvitesCamps getDataInvitesCamps;
    /**
     * Starts as an empty list in getDate. Once the fetch returns items it becomes the same list
     * object handed to the adapter, so positions from the adapter's delete callback index into it.
     */
    public ArrayList<InterstedObject> arrayListInvites;

    /**
     * Supplies the API key for the delete request; it is created in onCreate, so it exists before
     * any delete can be confirmed.
     */
    ShearedPreference sharedPreferences;

    public InvitesDialog(Context context, MyCampaignsObject item, String getTitle) {
        super(context);
        this.context = context;
        this.item = item;
        this.getTitle = getTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.live_intersted_infl_dialog);
        sharedPreferences = new ShearedPreference(context);
        // The view lookups only work after setContentView has inflated the layout.
        initializingView();
        initializingListener();
        // Until the reply arrives only the loading panel is visible; the callback in getDate swaps
        // it out.
        linearItemLoading.setVisibility(View.VISIBLE);
        textViewCountInterested.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // The fetch is built for this campaign's id and started right away by getDate.
        getDataInvitesCamps = new GetDataInvitesCamps(context, TAG,
                API.key_invites_list , item.getId() , null);
        getDate();
    }

    public void initializingView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        textViewCountInterested = (TextView) findViewById(R.id.textViewCountInterested);
        title = (TextView) findViewById(R.id.title);
        linearItemLoading = (LinearLayout) findViewById(R.id.linearItemLoading);
        linearItemEmpty = (LinearLayout) findViewById(R.id.linearItemEmpty);
        title.setText(getTitle);
    }

    public void initializingListener() {

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitesDialog.this.dismiss();
            }
        });
    }


    public void getDate() {
        // arrayListInvites is non-null from here on; on an empty reply it stays this empty list.
        arrayListInvites = new ArrayList<>();
        getDataInvitesCamps.doMyInterstedCamps(new GetDataInvitesCamps.MyInterstedCampsResult() {
            @Override
            public void campaignsSccess(ArrayList<InterstedObject> arrayList) {

                // An empty reply keeps the list hidden and shows the empty panel instead.
                if (arrayList.size() == 0) {
                    linearItemLoading.setVisibility(View.GONE);
                    linearItemEmpty.setVisibility(View.VISIBLE);
                } else {
                    arrayListInvites = arrayList;
                    recyclerView.setVisibility(View.VISIBLE);
                    linearItemLoading.setVisibility(View.GONE);

                    textViewCountInterested.setVisibility(View.VISIBLE);
                    // The count argument is the number of invites returned; for example, 4 items
                    // fill the string's placeholder with "4".
                    textViewCountInterested.setText(context.getResources().getString(R.string.Influencers_interested,
                            "" + arrayList.size()));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    // The delete callback sends a row's position and invite id to the confirm
                    // dialog, not straight to the server.
                    adapter = new InvitesCampAdapter(arrayList, item, context ,
                            new InvitesCampAdapter.InvitesInterfase() {

                        @Override
                        public void DeleteInvites(int position, String id) {
                            dialogDeleteInvites(position, id);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    recyclerView.setNestedScrollingEnabled(false);
                }

            }

            @Override
            public void campaignsFailed(String result) {

            }
        });
    }


    private void dialogDeleteInvites(int position, String id) {

        // Title and message start empty and are filled from string resources on the next two
        // lines.
        MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "");
        alertDialogFragment.setTitlel(context.getResources().getString(R.string.alert_delete_invites));
        alertDialogFragment.setMessage(context.getResources().getString(R.string.alert_delete_invites_desc));
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flag the row as loading before the request goes out; the notify below runs
                // before the asynchronous reply, so the flag is drawn first. Both reply branches
                // and a failed request clear it.
                arrayListInvites.get(position).setLoading(true);
                // The request parameters are the user's API key and the id of the invite being
                // deleted.
                HashMap<String, String> map = new HashMap<>();
                map.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                map.put(API.delete_camgn_invitationparam_camp_invit_id, id);
                // doDeleteInvites reads the invite at position immediately, while it is still the
                // row the user confirmed.
                doDeleteInvites(map, position);
                adapter.notifyDataSetChanged();
                // Dismissing only closes the confirm dialog; the request keeps running and reports
                // back through doDeleteInvites.
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.addButtonCancel(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }

    /**
     * Sends the delete for one invite, the one at position when the delete was confirmed. On
     * success that invite is removed; on an "error" key or a failed request it is only unflagged.
     */
    public void doDeleteInvites(HashMap<String, String> params,
                                int position) {
        // The invite object is captured now rather than at reply time. A late reply therefore
        // still acts on this row even if other removals have shifted the positions.
        final InterstedObject invite = arrayListInvites.get(position);
        new VolleyResponse(context, null).StringVolley(
                params, API.key_delete_camgn_invitation, TAG,
                new VolleyResponse.OnResponse() {
                    @Override
                    public void onSuccess(String s) throws JSONException {

                        // A body that is not a JSON object throws JSONException, which onSuccess
                        // declares.
                        JSONObject result = new JSONObject(s);
                        if (result.has(API.Variablesuccess)) {
                            Toast.makeText(context, result.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();
                            invite.setLoading(false);
                            // remove(Object) matches by identity because InterstedObject does not
                            // override equals. The confirmed invite is removed even if its index
                            // has changed.
                            arrayListInvites.remove(invite);
                            adapter.notifyDataSetChanged();

                        }
                        // This check is separate from the success check, so a reply carrying both
                        // keys shows two toasts and still removes the invite.
                        if (result.has("error")) {
                            Toast.makeText(context, result.getString("error"), Toast.LENGTH_SHORT).show();
                            invite.setLoading(false);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String result) throws JSONException {
                        // On a failed request the invite stays in the list and only its loading
                        // flag is cleared.
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                        invite.setLoading(false);
                        adapter.notifyDataSetChanged();
                    }
                });

    }


}
