/*
 * Shows the campaign wizard's interest categories as a list of tappable icons, each switching
 * between a selected and an unselected image. The adapter works directly on the list it is given:
 * a tap flips that item's "0"/"1" selection flag in place, passes the whole list to the
 * MyProfileAdvInterface callback, and then rebinds that row so onBindViewHolder picks the matching
 * icon URL.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class Step2InterestsAdapter extends RecyclerView.Adapter<Step2InterestsAdapter.ViewHolder> {

    public Context context;

    private LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, and selection changes are written into these same
     * item objects.
     */
    public ArrayList<CampWizardStep2CategoryItem> arrayList;

    MyProfileAdvInterface myProfileAdvInterface;

    String categories;


    /**
     * The callback receives the full shared list after every toggle, so the listener can read
     * every item's current flag, not only the tapped one.
     */
    public interface MyProfileAdvInterface {
        void onClickListener(ArrayList<CampWizardStep2CategoryItem> arrayList);
    }



    // data is passed into the constructor
    Step2InterestsAdapter(Context context, ArrayList<CampWizardStep2CategoryItem> arrayList, String categories, MyProfileAdvInterface myProfileAdvInterface) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.categories = categories;
        this.myProfileAdvInterface = myProfileAdvInterface;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.my_sugges_interests_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the category icon and the selection toggle in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final CampWizardStep2CategoryItem item = this.arrayList.get(position);
        holder.linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exact string "0" becomes "1", and any other value becomes "0".
                item.setIsSelected(item.getIsSelected().equals("0") ? "1" : "0");
                // The flag is changed before the callback runs, so the listener already sees the
                // new state.
                myProfileAdvInterface.onClickListener(arrayList);
                // Rebinds only this row, which updates its icon to the new state right away
                // instead of when the row is next recycled.
                notifyItemChanged(position);
            }
        });

            // Only the exact string "0" shows the unselected icon, and every other value shows the
            // selected one, matching how the toggle above reads the flag.
            if(item.getIsSelected().equals("0")){
                holder.imageViewCategory.setImageUrl(item.getIcon_unselected());
            } else {
                holder.imageViewCategory.setImageUrl(item.getIcon_selected());
            }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        UploadImage imageViewCategory;
        LinearLayout linearItem;

        AVLoadingIndicatorView loadingimageView;

        /**
         * Looks up the row's views once per holder, so binding only sets content and listeners.
         */
        ViewHolder(View itemView) {
            super(itemView);
            imageViewCategory = itemView.findViewById(R.id.imageViewCategory);
            linearItem = itemView.findViewById(R.id.linearItem);
            loadingimageView  = itemView.findViewById(R.id.loadingimageView);
        }

    }

}
