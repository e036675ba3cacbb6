/*
 * Shows the wizard's task list, one row per task with its name and date, and hands remove taps
 * back to the owner through OnClickListener. The owner keeps the list; this adapter only reads it.
 * After each removal the owner must refresh the adapter, with updatedArrayList or a full notify,
 * so that every row is rebound with its current position.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CampWizardStep4Adapter extends RecyclerView.Adapter<CampWizardStep4Adapter.ViewHolder> {

    public Context context;
    private LayoutInflater mInflater;
    public ArrayList<CampWizard4StepItem> arrayList;
    OnClickListener onClickListener;

    /**
     * The inflater is built once from the context here and reused for every row.
     */
    CampWizardStep4Adapter(Context context, ArrayList<CampWizard4StepItem> arrayList, OnClickListener onClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_step_four_item, group, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Tints the task icon with colorPrimaryAdv. The remove area reports the position fixed at
        // this bind, so if rows shift without a full rebind, a tap would report an old index.
        CampWizard4StepItem item = arrayList.get(position);
        holder.textViewTask.setText(item.getTask());
        holder.textViewDate.setText(item.getDate());
        holder.imageViewTask.setColorFilter(context.getResources().getColor(R.color.colorPrimaryAdv));
        holder.linearLayoutRemoveTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickRemove(position);
            }
        });
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTask, textViewDate;
        LinearLayout linearLayoutRemoveTask;

        ImageView imageViewTask;

        ViewHolder(View view) {
            super(view);
            textViewTask = view.findViewById(R.id.textViewTask);
            textViewDate = view.findViewById(R.id.textViewDate);
            imageViewTask = view.findViewById(R.id.imageViewTask);
            linearLayoutRemoveTask = view.findViewById(R.id.linearLayoutRemoveTask);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Swaps in the given list reference and rebinds all rows; passing the same list again simply
     * forces the full refresh.
     */
    public void updatedArrayList(ArrayList<CampWizard4StepItem> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owning fragment, which removes the entry at the given index itself.
     */
    public interface OnClickListener {
        void onClickRemove(int position);
    }
}
