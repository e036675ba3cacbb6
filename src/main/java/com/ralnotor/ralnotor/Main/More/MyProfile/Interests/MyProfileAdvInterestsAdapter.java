/*
 * Shows each interest item as an icon in the fragment's grid and reports taps back through
 * MyProfileAdvInterface. onBindViewHolder uses the item's flag to pick the selected or unselected
 * icon URL. It loads that icon with Picasso or falls back to the app logo, and hides the icon
 * behind a spinner while the item's loadingSelected flag is set. The adapter holds the fragment's
 * list by reference, so both see the same item objects. A tap passes the item and its bound
 * position to the listener.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.Interests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2.CampWizardStep2CategoryItem;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class MyProfileAdvInterestsAdapter extends RecyclerView.Adapter<MyProfileAdvInterestsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    public Context context;
    public ArrayList<CampWizardStep2CategoryItem> arrayList;
    /**
     * Listener supplied by the fragment; it receives every tap on a cell.
     */
    MyProfileAdvInterface myProfileAdvInterface;

    // data is passed into the constructor
    public MyProfileAdvInterestsAdapter(Context context, ArrayList<CampWizardStep2CategoryItem> arrayList, MyProfileAdvInterface myProfileAdvInterface) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.arrayList = arrayList;
        this.myProfileAdvInterface = myProfileAdvInterface;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.my_profile_adv_interests_item_, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views we have in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final CampWizardStep2CategoryItem item = arrayList.get(position);
        // Only the exact string "0" counts as unselected; any other value shows the selected icon.
        if (item.getIsSelected().equals("0")) {

            //unselected
            if (!item.getIcon_unselected().equalsIgnoreCase("")) {

                Picasso.with(context)
                        .load(item.getIcon_unselected())
                        .into(holder.imageViewCategory, new Callback() {
                            @Override
                            public void onSuccess() {
                                // This callback runs when the load finishes, which can be after
                                // the visibility block further down, so it repeats the same rule:
                                // while a selection change is loading, the icon stays invisible
                                // behind the spinner.
                                holder.imageViewCategory.setVisibility(item.isLoadingSelected() ? View.INVISIBLE : View.VISIBLE);
                                holder.loadingImageCategory.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                holder.imageViewCategory.setVisibility(item.isLoadingSelected() ? View.INVISIBLE : View.VISIBLE);
                                // A failed download shows the logo as a placeholder instead of
                                // leaving an empty cell.
                                holder.imageViewCategory.setImageResource(R.drawable.logo);
                                holder.loadingImageCategory.setVisibility(View.GONE);

                            }
                        });
            } else {

                // Cancelling stops an earlier Picasso load for this recycled view from later
                // replacing the logo with another item's icon.
                Picasso.with(context).cancelRequest(holder.imageViewCategory);
                holder.imageViewCategory.setVisibility(View.VISIBLE);
                holder.loadingImageCategory.setVisibility(View.GONE);
                holder.imageViewCategory.setImageResource(R.drawable.logo);
            }
        } else {

            //selected
            if (!item.getIcon_selected().equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(item.getIcon_selected())
                        .into(holder.imageViewCategory, new Callback() {
                            @Override
                            public void onSuccess() {
                                holder.imageViewCategory.setVisibility(item.isLoadingSelected() ? View.INVISIBLE : View.VISIBLE);
                                holder.loadingImageCategory.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                holder.imageViewCategory.setVisibility(item.isLoadingSelected() ? View.INVISIBLE : View.VISIBLE);
                                holder.imageViewCategory.setImageResource(R.drawable.logo);
                                holder.loadingImageCategory.setVisibility(View.GONE);

                            }
                        });
            } else {
                // Same reasoning as in the unselected branch: the recycled view may still have a
                // pending request for a different item's icon.
                Picasso.with(context).cancelRequest(holder.imageViewCategory);
                holder.imageViewCategory.setVisibility(View.VISIBLE);
                holder.loadingImageCategory.setVisibility(View.GONE);
                holder.imageViewCategory.setImageResource(R.drawable.logo);
            }
        }

        // This runs on every bind, so a recycled cell never keeps the spinner or the hidden icon
        // of the item it showed before.
        if (item.isLoadingSelected()) {
            holder.loadingSelected.setVisibility(View.VISIBLE);
            holder.imageViewCategory.setVisibility(View.INVISIBLE);
        } else {
            holder.loadingSelected.setVisibility(View.GONE);
            holder.imageViewCategory.setVisibility(View.VISIBLE);
        }
        holder.linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the cell was bound, and the item is the
                // same object stored in arrayList.
                myProfileAdvInterface.onClickListener(item,position);
            }
        });
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewCategory;
        /**
         * linearItem is the tap target for the whole cell.
         */
        LinearLayout linearItem, linearLayoutTans;
        AVLoadingIndicatorView loadingSelected, loadingImageCategory;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewCategory = itemView.findViewById(R.id.imageViewCategory);
            linearItem = itemView.findViewById(R.id.linearItem);
            linearLayoutTans = itemView.findViewById(R.id.linearLayoutTans);
            loadingSelected = itemView.findViewById(R.id.loadingSelected);
            loadingImageCategory = itemView.findViewById(R.id.loadingImageCategory);
        }

    }

    /**
     * Implemented by the fragment, which turns each tap into an update request.
     */
    public interface MyProfileAdvInterface {
        void onClickListener(CampWizardStep2CategoryItem item, int position);
    }
}
