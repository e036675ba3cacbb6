/*
 * Shows each category item as a single image in a RecyclerView, using the item's selected or
 * unselected icon resource according to its isSelect flag. Rows come from
 * fragment_step_two_category_row, and the holder keeps the ImageView so binding only swaps the
 * drawable.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CampWizardStep2CategoryAdapter extends RecyclerView.Adapter<CampWizardStep2CategoryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    public Context context;
    public ArrayList<CampWizardStep2CategoryItem> arrayList;

    /**
     * The list is kept by reference, so later changes to the caller's items show after a notify
     * call on this adapter.
     */
    public CampWizardStep2CategoryAdapter(Context context, ArrayList<CampWizardStep2CategoryItem> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_step_two_category_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        CampWizardStep2CategoryItem campItem = arrayList.get(position);

        // Both branches set an image, so a recycled holder never keeps the previous row's icon.
        if (campItem.isSelect) {
            holder.imageViewCategory.setImageResource(campItem.selectIcon);
        } else {
            holder.imageViewCategory.setImageResource(campItem.unSelectIcon);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewCategory;

        ViewHolder(View itemView) {
            super(itemView);
            // The lookup happens once per holder rather than on every bind.
            imageViewCategory = itemView.findViewById(R.id.imageViewCategory);
        }
    }
}
