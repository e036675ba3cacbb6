/*
 * Turns comment objects into RecyclerView rows and picks one of two row layouts for each item from
 * its type. getItemViewType maps type Me to the me layout and every other type to the you layout.
 * onCreateViewHolder inflates the chosen layout, and onBindViewHolder fills in the name, date,
 * message, status and optional icon. The list is held by reference, so the activity can append to
 * it and then call setArrayList to redraw the rows.
 */
package com.ralnotor.ralnotor.Main.More.Payment.ShowComments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsType;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class ShowCommentsAdapter extends RecyclerView.Adapter<ShowCommentsAdapter.ViewHolder> {

    public ArrayList<MyCollaborationsObject> arrayList;
    private LayoutInflater mInflater;
    public Context context;

    private int viewTypeMe = 0;
    private int viewTypeYou = 1;

    /**
     * Background resource applied to each row's container by the ViewHolder; -1 keeps the layout's
     * own background.
     */
    private final int itemBackground;
    String key ;
    public static boolean isFirst = false;

    // data is passed into the constructor
    public ShowCommentsAdapter(Context context, ArrayList<MyCollaborationsObject> arrayList
            , int itemBackground, String key) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.key = key;
        this.itemBackground = itemBackground;
    }

    @Override
    public int getItemViewType(int position){
        // Example: a comment posted by an influencer is tagged You, so this returns 1 and the row
        // uses the you layout.
        return (arrayList.get(position).getType() == MyCollaborationsType.Me ? viewTypeMe : viewTypeYou);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName, textViewDate, textViewMessage, textViewRequestStatus ;
        UploadImage imageViewCircleIcon;
        LinearLayout linearLayoutItem;
        ViewHolder(View itemView) {
            super(itemView);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            if (itemBackground != -1)
                linearLayoutItem.setBackgroundResource(itemBackground);
            imageViewCircleIcon = (UploadImage) itemView.findViewById(R.id.imageViewCircleIcon);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
            textViewMessage = (TextView) itemView.findViewById(R.id.textViewMessage);
            textViewRequestStatus = (TextView) itemView.findViewById(R.id.textViewRequestStatus);
        }
    }


    // inflates the row layout from xml when needed
    @Override
    public ShowCommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if(viewType == viewTypeMe) {
            view = mInflater.inflate(R.layout.collaborations_item_me, parent, false);
        }
        else {
            view = mInflater.inflate(R.layout.collaborations_item_you, parent, false);
        }

        return new ShowCommentsAdapter.ViewHolder(view);
    }


    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ShowCommentsAdapter.ViewHolder holder, int position) {

        MyCollaborationsObject myCampaignObj = arrayList.get(position);

        holder.textViewName.setText(myCampaignObj.getName());


        holder.textViewDate.setText(myCampaignObj.getDate());


        holder.textViewMessage.setText(myCampaignObj.getMessage());

        // An empty image string makes the icon INVISIBLE rather than GONE, so the row keeps the
        // space the icon would take; locally posted comments always take this path.
        if (!myCampaignObj.getImage().equals("")) {
            holder.imageViewCircleIcon.setVisibility(View.VISIBLE);
            holder.imageViewCircleIcon.setImageCircularUrl(myCampaignObj.getImage());
        } else {
            holder.imageViewCircleIcon.setVisibility(View.INVISIBLE);
        }


        holder.textViewRequestStatus.setText(myCampaignObj.getStatus());



    }

    public void setArrayList(ArrayList<MyCollaborationsObject> arrayList){
        this.arrayList = arrayList;
        // notifyDataSetChanged rebinds every row, because the caller may have replaced the list or
        // appended to it.
        notifyDataSetChanged();

    }

    public  ArrayList<MyCollaborationsObject> getArrayList(){
        return arrayList;
    }
    // total number of rows
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
