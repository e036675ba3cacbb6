/*
 * Draws the interest grid from a list in which a null entry stands for a load-more cell. Non-null
 * items show their selected or unselected icon URL according to their flag and report taps to the
 * MyProfileAdvInterface callback. Tapping load-more removes a trailing null from the shared list
 * and asks the callback to append the remaining items. The callback's owner does the toggling and
 * list changes, then refreshes this adapter.
 */
package com.ralnotor.ralnotor.LaunchApp.SelectedYourTrends;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2.CampWizardStep2CategoryItem;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class SelectedYourTrendsAdapter extends RecyclerView.Adapter<SelectedYourTrendsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * This is the same list object as the activity's categoryItems, so removals here and additions
     * in getAll act on one list.
     */
    public ArrayList<CampWizardStep2CategoryItem> arrayList;
    MyProfileAdvInterface myProfileAdvInterface;

    public Context context;

    public SelectedYourTrendsAdapter(Context context, ArrayList<CampWizardStep2CategoryItem> arrayList,MyProfileAdvInterface myProfileAdvInterface) {
        this.context = context;
        this.myProfileAdvInterface=myProfileAdvInterface;

        mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;

    }

    @Override
    public SelectedYourTrendsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.my_profile_adv_interests_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedYourTrendsAdapter.ViewHolder holder, int position) {

        CampWizardStep2CategoryItem item = arrayList.get(position);

        // A null item marks the load-more cell: the image is hidden and the load-more view is
        // shown.
        if (item ==null){
            holder.linearLayoutLoadMore.setVisibility(View.VISIBLE);
            holder.imageViewCategory.setVisibility(View.GONE);
        }else {
            holder.linearLayoutLoadMore.setVisibility(View.GONE);
            holder.imageViewCategory.setVisibility(View.VISIBLE);

            // Only "0" gives the unselected icon; any other flag shows the selected one.
            if (item.getIsSelected().equals("0")) {
                holder.imageViewCategory.setImageUrl(item.getIcon_unselected());
            } else {
                holder.imageViewCategory.setImageUrl(item.getIcon_selected());
            }


            holder.linearItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos indexes the callback owner's list, which is this same list, so it points
                    // at the tapped item.
                    myProfileAdvInterface.onClickListener(item,position);
                }
            });
        }



        // This listener is set on every bind, including item rows where the load-more view is
        // hidden. It acts only when the last entry is null, so a second tap after loading does
        // nothing.
        holder.linearLayoutLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayList.get(arrayList.size()-1)==null){
                    arrayList.remove(arrayList.size()-1);
                    myProfileAdvInterface.getAll();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        UploadImage imageViewCategory;
        LinearLayout linearItem,linearLayoutLoadMore;
        AVLoadingIndicatorView loadingimageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewCategory = itemView.findViewById(R.id.imageViewCategory);
            linearItem = itemView.findViewById(R.id.linearItem);
            loadingimageView = itemView.findViewById(R.id.loadingimageView);
            linearLayoutLoadMore = itemView.findViewById(R.id.linearLayoutLoadMore);

        }
    }

    /**
     * The activity implements this: onClickListener toggles an item and getAll appends the
     * remaining interests, and each refreshes this adapter itself.
     */
    public interface MyProfileAdvInterface {
        void onClickListener(CampWizardStep2CategoryItem catObject, int pos);
        void getAll();

    }
}
