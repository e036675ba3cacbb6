/*
 * Shows completion choices as RecyclerView rows, each with a title, a description, and an icon and
 * background chosen by the item's id. The constructor supplies the list and a callback, and
 * tapping a row passes that row's item to the callback's getObject. ViewHolder looks up each row's
 * views once when the row is created, so binding only has to fill them in.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5;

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

public class CampWizardStep5CompleteAdapter extends RecyclerView.Adapter<CampWizardStep5CompleteAdapter.ViewHolder> {
    public Context context;
    public ArrayList<CampWizardStep5CampleteItem> arrayList=new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Every row click calls this directly, so it must be non-null before any row is tapped.
     */
    public CampWizardStep5Complete campWizardStep5Complete=null;

    // data is passed into the constructor
    CampWizardStep5CompleteAdapter(Context context, ArrayList<CampWizardStep5CampleteItem> arrayList, CampWizardStep5Complete campWizardStep5Complete) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // Assignment keeps the caller's list object rather than a copy, so the caller's later
        // changes show up after a notify call.
        this.arrayList = arrayList;
        this.campWizardStep5Complete=campWizardStep5Complete;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_step_five_complete_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CampWizardStep5CampleteItem item = arrayList.get(position);

        holder.textViewTitle.setText(item.getMethods_object_title());
        holder.textViewDec.setText(item.getMethods_object_desc());
        // The image container is made visible on every bind, whatever the id.
        holder.linearLayoutImage.setVisibility(View.VISIBLE);

        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured final item makes each row report its own item, even after its views
                // are recycled.
                campWizardStep5Complete.getObject(item);
            }
        });

        // The ids use the same numbers as the CampWizardCompleteType codes; for example, "2" gets
        // the start-bonding drawables, matching StartBonding. For any other id no branch runs, so
        // the background and icon stay as the recycled view last had them.
        if (item.getMethods_object_id().equals("0")) {
            holder.linearLayoutItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.save_bg));
            holder.imageViewIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wizard_save));
        }
        if (item.getMethods_object_id().equals("1")) {
            holder.linearLayoutItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.save_bg_camp));
            holder.imageViewIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wizard_assign_quick));
        }
        if (item.getMethods_object_id().equals("2")) {
            holder.linearLayoutItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.camp_wizard_bg));
            holder.imageViewIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wizard_start_bonding));
        }
        if (item.getMethods_object_id().equals("3")) {
            holder.linearLayoutItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.save_bg_inf));
            holder.imageViewIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.discover));
        }
    }

    /**
     * The hosting screen implements this to receive the item from a tapped row.
     */
    public interface CampWizardStep5Complete {
        void getObject(CampWizardStep5CampleteItem item);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled once in the constructor and reused on every bind of this holder.
         */
        TextView textViewTitle;
        TextView textViewDec;
        LinearLayout linearLayoutItem;
        LinearLayout linearLayoutImage;
        ImageView imageViewIcon;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            textViewDec = (TextView) itemView.findViewById(R.id.textViewDec);

            imageViewIcon = (ImageView) itemView.findViewById(R.id.imageView);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            linearLayoutImage = (LinearLayout) itemView.findViewById(R.id.linearLayoutImage);
        }
    }


}
