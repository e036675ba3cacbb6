/*
 * Binds a list of TasksObject entries into rows that show a name, a date and a proof button, and
 * opens dialogs from that button. When showProof is false the button is hidden. When it is true,
 * the button's label and background depend on whether the task already holds a proof string. A
 * click by an influencer always opens UpProofDialog. For anyone else, with showProof set, an
 * existing proof opens ProofDialog and a missing one opens UpProofDialog. When an upload dialog
 * reports a new proof, the adapter writes it into the list, redraws every row and raises the
 * static reloading flag.
 */
package com.ralnotor.ralnotor.Main.More.CampaignDetails.Tasks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.ProofDialog;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UpProofDialog;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> {
    /**
     * Rows are read from this list and proof updates are written back into it; the constructor
     * keeps the caller's reference and makes no copy.
     */
    public ArrayList<TasksObject> arrayList;
    public Context context;
    ShearedPreference sharedPreferences;
    boolean showProof;
    /**
     * Holds the last upload dialog opened from any row; each upload callback dismisses whichever
     * dialog this field points to when it runs.
     */
    UpProofDialog dialog;
    /**
     * Static, so every adapter instance shares it; it is set to true after a proof upload and is
     * never cleared in this class.
     */
    public static boolean reloading;
    private LayoutInflater mInflater;
    TasksAdapter(Context context, ArrayList<TasksObject> arrayList, boolean showProof) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.showProof = showProof;
    }
    @Override
    public TasksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tasks_item, parent, false);
        // The click listeners read this field, and it is set here because onCreateViewHolder
        // always runs before a row is bound.
        sharedPreferences = new ShearedPreference(context);

        return new TasksAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final TasksAdapter.ViewHolder holder, final int position) {
        final TasksObject item = arrayList.get(position);
        holder.textViewTitle.setText(item.getName());
        holder.textViewDate.setText(item.getDate());
        // A proof counts as present only when it is non-null, non-empty and not the literal text
        // "null"; for example, a stored "null" gives the Upload Proof label.
        String status = item.getTaskProof();
        if (showProof) {
            if (status != null && !status.equals("") && !status.equals("null")) {
                holder.buttonStatusProof.setText("Show Proof");
                holder.buttonStatusProof.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_adv));
            } else {
                holder.buttonStatusProof.setText("Upload Proof");
                holder.buttonStatusProof.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_inf));
            }
        }else{
            // Hidden when showProof is false, so no click can reach the listener below in that
            // case.
            holder.buttonStatusProof.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures the item and position of that binding.
        holder.buttonStatusProof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Influencers get the upload dialog whatever the current proof state.
                if (sharedPreferences.isInfluencer()) {
                    item.getTaskProof();
                    dialog = new UpProofDialog(context, item, new UpProofDialog.UpProofDialogInterface() {
                        @Override
                        public void updateData(String salesProof) {
                            // Stores the returned proof at the bound position and redraws all
                            // rows, so this row's button switches to Show Proof.
                            arrayList.get(position).setTaskProof(salesProof);
                            notifyDataSetChanged();
                            reloading = true;
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (showProof) {
                    final String status = item.getTaskProof();
                    if (status != null && !status.equals("") && !status.equals("null")) {
                        ProofDialog proofDialog = new ProofDialog(context, item.getTaskProof());
                        proofDialog.show();
                    } else {
                        dialog = new UpProofDialog(context, item, new UpProofDialog.UpProofDialogInterface() {
                            @Override
                            public void updateData(String salesProof) {
                                arrayList.get(position).setTaskProof(salesProof);
                                notifyDataSetChanged();
                                reloading = true;
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Looks up the three row views once, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewDate;
        Button buttonStatusProof;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            buttonStatusProof = itemView.findViewById(R.id.buttonStatusProof);
        }
    }
}
