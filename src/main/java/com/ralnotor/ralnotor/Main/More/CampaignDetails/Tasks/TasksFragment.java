/*
 * Shows the task list of one campaign and, for influencers viewing a campaign with statusCamp set,
 * a button that switches the campaign between completed and ongoing. The campaign, the proof flag,
 * the status flag and the source tab name arrive through the constructor and are also stored in
 * the arguments Bundle. onCreateView restores them from that Bundle when the fields are empty.
 * onCreateView then inflates the layout, wires views and listeners, and either shows an
 * empty-state view or builds the recycler with TasksAdapter. The status button asks for
 * confirmation in a MyAlertDialog, then posts the campaign id with status "2" (completed) or "1"
 * (ongoing) through VolleyResponse under this fragment's TAG.
 */
package com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Arguments come through the constructor, which is what the lint suppression covers. It also puts
 * them into the arguments Bundle, from which onCreateView reads them back after a restore (rotation
 * or process death) has re-created the fragment through the empty constructor.
 */
@SuppressLint("ValidFragment")
public class TasksFragment extends Fragment {
    /**
     * Used as the log tag and as the Volley request tag; onPause passes it to
     * cancelPendingRequests.
     */
    public static String TAG = TasksFragment.class.getSimpleName();
    View view;
    RecyclerView recyclerView;
    Boolean showProof;
    TasksAdapter adapter;
    LinearLayout linearItemTasks;
    MyCampaignsObject item;
    /**
     * Static flag raised after a successful status change; it is not read or cleared in this
     * class.
     */
    public static boolean reloadingTasksFragment;
    ShearedPreference shearedPreference;
    Button buttonStatus;
    /**
     * Name of the tab the campaign came from; "Completed" makes the status button offer a move
     * back to ongoing, and any other value offers completion.
     */
    String fragment = "";
    /**
     * When false, the status button stays hidden even for influencers.
     */
    boolean statusCamp = false;
    /**
     * Used by the framework when it re-creates the fragment; the fields are then filled from the
     * arguments Bundle in onCreateView.
     */
    public TasksFragment() {
    }
    @SuppressLint("ValidFragment")
    public TasksFragment(MyCampaignsObject item, Boolean showProof , boolean statusCamp,String fragment) {
        this.showProof = showProof;
        this.item = item;
        this.fragment = fragment;
        this.statusCamp = statusCamp;
        // These keys must match the ones read back in onCreateView, or a restored fragment loses
        // its values.
        Bundle bundle = new Bundle();
        bundle.putSerializable(CampaignDetailsActivity.CampObjectKey, item);
        bundle.putBoolean(CampaignDetailsActivity.showProofKey, showProof);
        bundle.putBoolean("statusCamp", statusCamp);
        bundle.putString("fragment", fragment);
        setArguments(bundle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores only when item is null, so values set by the constructor win; after a restore
        // the empty constructor leaves item null, and all four values come from the Bundle.
        if (item == null && getArguments() != null) {
            item = (MyCampaignsObject) getArguments().getSerializable(CampaignDetailsActivity.CampObjectKey);
            showProof = getArguments().getBoolean(CampaignDetailsActivity.showProofKey);
            statusCamp = getArguments().getBoolean("statusCamp");
            fragment = getArguments().getString("fragment");
        }
        view = inflater.inflate(R.layout.fragment_tasks, container, false);
        // Any exception during setup is only logged, and the partly set-up view is still returned.
        try {
            initLayout();
            initListeners();
            // getActivity is null once the fragment is detached; requireNonNull then throws, and
            // the catch below logs it.
            shearedPreference = new ShearedPreference(Objects.requireNonNull(getActivity()));
            // An empty task list shows the empty-state layout and leaves the recycler without an
            // adapter.
            if (item.getArrayListTasks().size() == 0) {
                linearItemTasks.setVisibility(View.VISIBLE);
            } else
                initializingRecyclerView();

            // initLayout has already hidden the button, so it stays gone unless both conditions
            // hold.
            if (shearedPreference.isInfluencer() && statusCamp){
                buttonStatus.setVisibility(View.VISIBLE);
                // Exact, case-sensitive match: "Completed" gives the Ongoing label, and anything
                // else, including "completed", gives the Completed label.
                if (fragment.equals("Completed")){
                    buttonStatus.setText("Mark as Ongoing Campaign?");
                }else{
                    buttonStatus.setText("Mark as Completed Campaign?");
                }

            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    /**
     * Must run before initListeners and before the visibility checks in onCreateView, because both
     * use the views found here.
     */
    void initLayout() {
        recyclerView = view.findViewById(R.id.recyclerView);
        linearItemTasks = view.findViewById(R.id.linearItemTasks);
        buttonStatus = view.findViewById(R.id.buttonStatus);
        buttonStatus.setVisibility(View.GONE);
    }

    /**
     * The listener reads fragment and item when clicked, so it uses any values restored in
     * onCreateView.
     */
    void initListeners() {
        try{
            buttonStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (fragment.equals("Completed")){
                       dialogMakeOngoing(item.getId());
                   }else{
                       dialogCompleted(item.getId());
                   }

                }
            });
        }catch (Exception e){
            Log.d("Exception",e.toString());
        }
    }
    /**
     * Only OK sends the request and Cancel just closes the dialog; id is final so the OK listener
     * can capture it.
     */
    private void dialogCompleted(final String id) {
        try {
            final MyAlertDialog  alertDialogFragment = new MyAlertDialog(getActivity(), "", "");
            alertDialogFragment.setTitlel("Completed Campaign");
            alertDialogFragment.setMessage("Are You sure You want to make this Campaign as Completed?");
            alertDialogFragment.addButtonOK(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(API.VariableAPI_KEY, shearedPreference.getApiKey());
                    params.put(API.change_status_param_camp_id, id);
                    // Status "2" goes to the same endpoint that doMakeOngoing uses with "1".
                    params.put(API.change_status_param_status, "2");
                    doCompleted(params);
                    alertDialogFragment.dismiss();
                }
            });
            alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogFragment.dismiss();
                }
            });
            alertDialogFragment.show();
        }catch (Exception e){
            Log.d("Exception",e.toString());
        }
    }
    /**
     * A reply may carry a success message, an error message or both, and each one present is
     * toasted; only success raises reloadingTasksFragment, and a body that is not JSON makes
     * onSuccess throw JSONException.
     */
    public void doCompleted(HashMap<String, String> params) {
        VolleyResponse volleyResponse = new VolleyResponse(getActivity(), null);
        volleyResponse.StringVolley(params, API.key_change_camgn_status_inf, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(API.Variablesuccess)) {
                    Toast.makeText(getActivity(), jsonObject.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();
                    reloadingTasksFragment = true;
                }
                if (jsonObject.has("error")) {
                    String error = jsonObject.getString("error");
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(String volleyError) throws JSONException {

            }
        });
    }
    /**
     * Mirrors dialogCompleted with status "1", but without a surrounding try/catch.
     */
    private void dialogMakeOngoing(final String id) {
            final MyAlertDialog  alertDialogFragment = new MyAlertDialog(getActivity(), "", "");
            alertDialogFragment.setTitlel("Ongoing Campaign");
            alertDialogFragment.setMessage("Are You sure You want to make this Campaign as Ongoing?");
            alertDialogFragment.addButtonOK(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(API.VariableAPI_KEY, shearedPreference.getApiKey());
                    params.put(API.change_status_param_camp_id, id);
                    params.put(API.change_status_param_status, "1");
                    doMakeOngoing(params);
                    alertDialogFragment.dismiss();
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

    /**
     * Handles the reply in the same way as doCompleted, except that the flag is raised before the
     * toast is shown.
     */
    public void doMakeOngoing(HashMap<String, String> params) {
        VolleyResponse volleyResponse = new VolleyResponse(getActivity(), null);
        volleyResponse.StringVolley(params, API.key_change_camgn_status_inf, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has(API.Variablesuccess)) {
                    reloadingTasksFragment = true;

                    Toast.makeText(getActivity(), jsonObject.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.has("error")) {
                    String error = jsonObject.getString("error");
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(String volleyError) throws JSONException {
            }
        });
    }


    /**
     * Runs only for a non-empty task list; the adapter gets the campaign's task list and the
     * showProof flag.
     */
    void initializingRecyclerView() {
        try {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new TasksAdapter(getActivity(), item.getArrayListTasks(), showProof);
            recyclerView.setAdapter(adapter);
            // Turns off nested scrolling so the recycler does not take part in nested scroll
            // handling with a parent.
            recyclerView.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    @Override
    public void onPause() {
        // Cancels requests tagged with TAG so their responses are not handled after the fragment
        // pauses, then hides the keyboard.
        AppController.getInstance().cancelPendingRequests(TAG);
        CommonFunc.hideKeyboard(getActivity());
        super.onPause();
    }
}
