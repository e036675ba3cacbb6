/*
 * Runs the task step of the campaign wizard: the user builds a list of dated tasks plus two
 * free-text lists of things to do and things to avoid, and the step hands them to the hosting
 * activity as JSON array text. onCreateView inflates the layout; initLayout loads any saved
 * campaign data and attaches the three adapters; initListeners wires the add buttons, the dialogs
 * and navigation. The three lists live in this fragment and are shared by reference with their
 * adapters, so every dialog or delete callback edits the list and then asks its adapter to rebind.
 * Moving forward needs at least one task; moving back does not.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step4;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.BaseFragment;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.NewCamWizardDelegate;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5.CampWizardAvoidDoDialog;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class CampWizardStep4Fragment extends BaseFragment {
    public static CampWizardStep4Fragment newInstance() {
        return new CampWizardStep4Fragment();
    }

    RecyclerView recyclerView;
    CampWizardStep4Adapter adapter;
    LinearLayout linearLayoutAddTask;
    View view;

    NewCamWizardDelegate newCamWizardDelegate;
    ArrayList<CampWizard4StepItem> arrayList;
    public CampWizardStep5Adapter adapterToAvoid;
    public CampWizardStep5Adapter adapterToDo;
    public ArrayList<String> arrayListToDo = new ArrayList<>();
    public ArrayList<String> arrayListToAvoid = new ArrayList<>();
    public LinearLayout linearLayoutAddDo;
    public LinearLayout linearLayoutAddAvoid;
    Button buttonPrevious, buttonNext;
    public int count = 0;
    public RecyclerView recyclerViewToAvoid;
    public RecyclerView recyclerViewToDo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure during setup is only logged, and the view is still returned. If only the
        // cast of the activity fails, the delegate stays null and the Next and Previous buttons do
        // nothing.
        try {
            view = inflater.inflate(R.layout.fragment_step_four, container, false);
            // The task list must exist before initLayout, which fills it from saved data.
            arrayList = new ArrayList<>();
            initLayout();
            initListeners();
            newCamWizardDelegate = (NewCamWizardDelegate) getActivity();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        return view;
    }

    void initLayout() {
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutAddTask = view.findViewById(R.id.linearLayoutAddTask);
        linearLayoutAddDo = view.findViewById(R.id.linearLayoutToDo);
        linearLayoutAddAvoid = view.findViewById(R.id.linearLayoutToAvoid);
        buttonPrevious = view.findViewById(R.id.buttonPrevious);
        buttonNext = view.findViewById(R.id.buttonNext);
        recyclerViewToDo = view.findViewById(R.id.recyclerViewToDo);
        recyclerViewToAvoid = view.findViewById(R.id.recyclerViewToAvoid);
        arrayListToDo = new ArrayList<>();
        arrayListToAvoid = new ArrayList<>();

        // When the inherited getObjectCamp holds saved campaign data, the do and avoid lists are
        // taken from it directly. Each saved task is copied into a new CampWizard4StepItem built
        // from its name and date.
        if (getObjectCamp != null) {
            arrayListToDo = new ArrayList<>();
            arrayListToAvoid = new ArrayList<>();
            arrayListToDo = getObjectCamp.getArrayListToDO();
            arrayListToAvoid = getObjectCamp.getArrayListAvoid();

            if (getObjectCamp.getArrayListTasks().size() != 0) {
                for (int i = 0; i < getObjectCamp.getArrayListTasks().size(); i++) {
                    arrayList.add(new CampWizard4StepItem(getObjectCamp.getArrayListTasks().get(i).getName(), getObjectCamp.getArrayListTasks().get(i).getDate()));
                }
            }
            // The do and avoid lists are made visible only when they start with entries. Otherwise
            // they keep the layout's visibility until the first entry is added through a dialog.
            if (arrayListToDo.size() > 0) {
                recyclerViewToDo.setVisibility(View.VISIBLE);
            }
            if (arrayListToAvoid.size() > 0) {
                recyclerViewToAvoid.setVisibility(View.VISIBLE);
            }
        }

        // These calls must run after the lists are assigned above, because each adapter keeps the
        // list reference it is given; reassigning a list later would leave its adapter showing the
        // old one.
        preparingAvoidList();
        preparingDoList();
        initializingRecyclerView();
    }

    void initListeners() {
        linearLayoutAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTaskDialog();
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newCamWizardDelegate != null) {
                    // Only when at least one task exists are the four arrays written into the
                    // inherited params map as JSON text. For example, tasks "Call" and "Visit"
                    // give ["Call","Visit"] under the task key. The task and date arrays are built
                    // from the same list, so index i in each belongs to the same task.
                    if (isValidFiled()) {
                        params.put(API.campaign_param_camp_task, "" + getTask());
                        params.put(API.campaign_param_camp_task_date, "" + getTaskDate());
                        params.put(API.campaign_param_what_to_do_data, "" + getWhatToDo());
                        params.put(API.campaign_param_what_to_avoid_data, "" + getAcoidData());
                        newCamWizardDelegate.nextStep(params);
                    }
                }
            }
        });

        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back passes params on without adding this step's lists.
                if (newCamWizardDelegate != null) {
                    newCamWizardDelegate.previousStep(params);
                }
            }
        });

        linearLayoutAddDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDoDialog();
            }
        });

        linearLayoutAddAvoid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvoidDialog();
            }
        });
    }

    /**
     * Sets up a vertical list of avoid entries, drawn with the wizard_avoid icon and with nested
     * scrolling off. A delete removes the entry at the tapped position and rebinds every row,
     * which keeps the positions held by the remaining rows in step with the list.
     */
    public void preparingAvoidList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewToAvoid.setLayoutManager(linearLayoutManager);
        recyclerViewToAvoid.setItemAnimator(new DefaultItemAnimator());
        recyclerViewToAvoid.setNestedScrollingEnabled(false);
        recyclerViewToAvoid.setHasFixedSize(true);
        adapterToAvoid = new CampWizardStep5Adapter(getActivity(),
                R.drawable.wizard_avoid, arrayListToAvoid, new CampWizardStep5Adapter.StepFiveListener() {
            @Override
            public void onClickDelete(int position) {
                arrayListToAvoid.remove(position);
                adapterToAvoid.notifyDataSetChanged();
                if (arrayListToAvoid.size() != 0) {
                    adapterToAvoid.notifyDataSetChanged();
                }
            }
        });
        recyclerViewToAvoid.setAdapter(adapterToAvoid);
    }

    /**
     * Same setup as the avoid list, for the do entries with the wizard_do icon; both lists use
     * CampWizardStep5Adapter.
     */
    public void preparingDoList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewToDo.setLayoutManager(linearLayoutManager);
        recyclerViewToDo.setItemAnimator(new DefaultItemAnimator());
        recyclerViewToDo.setNestedScrollingEnabled(false);
        recyclerViewToDo.setHasFixedSize(true);
        adapterToDo = new CampWizardStep5Adapter(getActivity(),
                R.drawable.wizard_do, arrayListToDo, new CampWizardStep5Adapter.StepFiveListener() {
            @Override
            public void onClickDelete(int position) {
                arrayListToDo.remove(position);
                adapterToDo.notifyDataSetChanged();
                if (arrayListToDo.size() != 0) {
                    adapterToDo.notifyDataSetChanged();
                }
            }
        });
        recyclerViewToDo.setAdapter(adapterToDo);
    }

    /**
     * Opens the avoid dialog (flag true). On OK, the typed text goes in at index 0, so the newest
     * entry is listed first; then the list is shown and the dialog closed. The text is neither
     * trimmed nor checked here.
     */
    public void showAvoidDialog() {
        final CampWizardAvoidDoDialog alertDialogFragment = new CampWizardAvoidDoDialog(getActivity(), true);
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrayListToAvoid.add(0, alertDialogFragment.textAddress.editText.getText().toString());
                recyclerViewToAvoid.setVisibility(View.VISIBLE);
                // rebind all rows so the positions held by the delete listeners stay current
                adapterToAvoid.notifyDataSetChanged();
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }

    /**
     * Same flow for the do list, with the dialog flag false.
     */
    public void showDoDialog() {
        final CampWizardAvoidDoDialog alertDialogFragment = new CampWizardAvoidDoDialog(getActivity(), false);
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrayListToDo.add(0, alertDialogFragment.textAddress.editText.getText().toString());
                recyclerViewToDo.setVisibility(View.VISIBLE);
                adapterToDo.notifyDataSetChanged();
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }


    /**
     * Builds a fresh adapter over the shared task list each time it runs. Its remove callback
     * deletes the entry at the tapped index and rebinds all rows through updatedArrayList.
     */
    void initializingRecyclerView() {
        //each item of recycler view has fixed size
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CampWizardStep4Adapter(getActivity(), arrayList, new CampWizardStep4Adapter.OnClickListener() {
            @Override
            public void onClickRemove(int position) {
                arrayList.remove(position);
                adapter.updatedArrayList(arrayList);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.updatedArrayList(arrayList);
    }

    /**
     * The dialog calls this OK handler only after its own check passes, so each added task has a
     * valid name and a picked date. Both values are trimmed, and the date is the text the dialog
     * shows in yyyy-MM-dd HH:mm form. The task is appended at the end, and the list is rebuilt
     * with a new adapter.
     */
    public void showTaskDialog() {
        final CampWizardTaskDialog alertDialogFragment = new CampWizardTaskDialog(getActivity());
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String task = alertDialogFragment.textTask.editText.getText().toString().trim();
                String date = alertDialogFragment.textDate.getText().toString().trim();
                arrayList.add(new CampWizard4StepItem(task, date));
                initializingRecyclerView();
                alertDialogFragment.dismiss();
            }
        });
        alertDialogFragment.show();
    }

    /**
     * Returns true when at least one task exists. Otherwise it shows the alert_task message and
     * returns false, which stops Next.
     */
    public boolean isValidFiled() {
        boolean valid = false;
        if (arrayList.size() != 0 && arrayList != null) {
            valid = true;
        } else {
            CommonFunc.alert(getActivity(), getActivity().getResources().getString(R.string.alert_task));
        }
        return valid;
    }

    /**
     * Task names in list order, in parallel with getTaskDate.
     */
    public JSONArray getTask() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            jsonArray.put(arrayList.get(i).getTask());
        }
        return jsonArray;
    }

    /**
     * Dates in the same order as getTask, so index i of both arrays is one task.
     */
    public JSONArray getTaskDate() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            jsonArray.put(arrayList.get(i).getDate());
        }
        return jsonArray;
    }

    /**
     * The do entries in display order, which is newest first because the dialog inserts at index
     * 0.
     */
    private JSONArray getWhatToDo() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < arrayListToDo.size(); i++) {
            jsonArray.put(arrayListToDo.get(i));
        }

        return jsonArray;
    }

    /**
     * The avoid entries, also newest first.
     */
    private JSONArray getAcoidData() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < arrayListToAvoid.size(); i++) {
            jsonArray.put(arrayListToAvoid.get(i));
        }
        return jsonArray;
    }

    /**
     * Reports this step's tag as "4".
     */
    @Override
    public String getTAG() {
        return "4";
    }
}
