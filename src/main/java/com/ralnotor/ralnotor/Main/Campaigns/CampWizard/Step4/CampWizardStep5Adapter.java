/*
 * Lists short text entries for the do and avoid sections of the task step, each row showing its
 * text beside an icon chosen by the owner. One class serves both lists; only the drawable passed
 * to the constructor differs. The owner keeps the list and removes entries itself when
 * StepFiveListener reports a delete. It must then rebind every row so that the positions the rows
 * report stay correct.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step4;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CampWizardStep5Adapter extends RecyclerView.Adapter<CampWizardStep5Adapter.ViewHolder> {

    public Context context;
    private LayoutInflater mInflater;
    public ArrayList<String> arrayList;
    private final StepFiveListener stepFiveListener;
    /**
     * The drawable resource id drawn on every row, fixed at construction.
     */
    private final int resourcesIcon;

    public CampWizardStep5Adapter(Context context, int resourcesIcon, ArrayList<String> arrayList, StepFiveListener stepFiveListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.stepFiveListener = stepFiveListener;
        this.resourcesIcon = resourcesIcon;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int i) {
        View view;
        view = mInflater.inflate(R.layout.fragment_step_five_row, group, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The icon and its colorPrimaryAdv tint are set on every bind. The remove area reports the
        // position fixed at this bind, so a delete that is not followed by a full rebind would
        // leave later rows reporting old indexes.
        String s = arrayList.get(position);

        holder.imageViewIcon.setImageDrawable(context.getResources().getDrawable(resourcesIcon));
        holder.imageViewIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimaryAdv));
        holder.textViewText.setText(s);
        holder.linearLayoutRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepFiveListener.onClickDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Replaces the list reference and rebinds all rows.
     */
    public void updatedArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewText;
        LinearLayout linearLayoutRemove;
        ImageView imageViewIcon;

        ViewHolder(View view) {
            super(view);
            textViewText = view.findViewById(R.id.textViewTitle);
            linearLayoutRemove = view.findViewById(R.id.linearLayoutRemove);
            imageViewIcon = view.findViewById(R.id.imageViewIcon);
        }
    }

    /**
     * The receiver removes the entry itself; the adapter never changes the list.
     */
    public interface StepFiveListener {
        void onClickDelete(int position);
    }

}
