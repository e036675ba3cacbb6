/*
 * Shows account groups as a list. Tapping a row selects it, marks it with a tick and opens a
 * confirmation alert, and confirming passes the group and the constructor's position to the
 * listener. The selection lives in currentPosition, which binding, the row click handler and the
 * alert's Cancel button all read or change. Each of those changes calls notifyDataSetChanged, so
 * every visible row is rebound and the tick moves to the selected row or disappears.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddAccountToGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.GroupsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class AddAccountToGroupAdapter extends RecyclerView.Adapter<AddAccountToGroupAdapter.ViewHolder> {


    private ArrayList<GroupsObject> arrayList;
    private Context mContext;
    /**
     * Index of the selected row, or -1 when nothing is selected; a single int holds it, so at most
     * one row carries the tick at a time.
     */
    int currentPosition = -1;
    /**
     * Not an index into this list: it is the value the caller passed in, returned untouched
     * through the listener when a group is confirmed.
     */
    int position_infl;
    MyAddFavoriteListener myAddFavoriteListener;

    public AddAccountToGroupAdapter(ArrayList<GroupsObject> arrayList, Context context, int position, MyAddFavoriteListener myAddFavoriteListener) {
        this.arrayList = arrayList;
        this.mContext = context;
        this.position_infl = position;
        this.myAddFavoriteListener = myAddFavoriteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(mContext);
        View view = li.inflate(R.layout.add_favorite_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binding reads straight from the caller's list, so the row count from getItemCount and
        // the data shown here both come from that same list.
        final GroupsObject groupsObject = arrayList.get(position);

        holder.textViewGroupName.setText(groupsObject.getGroups_name());

        // An empty image string hides the picture with INVISIBLE rather than GONE, so the row
        // keeps its spacing; any other value is loaded as a circular image.
        if (!groupsObject.getGroups_image().equals("")) {
            holder.imageViewGroup.setVisibility(View.VISIBLE);
            holder.imageViewGroup.setImageCircularUrl(groupsObject.getGroups_image());
        } else {
            holder.imageViewGroup.setVisibility(View.INVISIBLE);
        }

        // Only the selected row shows the tick. The confirmation dialog is opened by the tap that
        // selects a row, in the click listener below.
        if (currentPosition == position) {
            holder.imageViewTrue.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewTrue.setVisibility(View.GONE);
        }

        // The listener closes over this bind's position and group, and a new one is set on every
        // bind.
        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the selection of this item
                if (currentPosition == position) {
                    currentPosition = -1;
                } else {
                    // Example: with row 2 selected, tapping row 4 sets currentPosition to 4 and
                    // opens the alert; tapping row 4 again sets it to -1 and opens nothing.
                    currentPosition = position;
                    dialog(groupsObject);
                }
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Builds the confirmation alert for one group. OK hands the group to the listener and leaves
     * the selection as it is, while Cancel clears it.
     */
    void dialog(final GroupsObject groupsObject) {
        final MyAlertDialog alertDialogFragment = new MyAlertDialog(mContext, "", "Add");
        alertDialogFragment.setTitlel("Alert");
        alertDialogFragment.setMessage(mContext.getString(R.string.alert_add_fav_inf_into_group));
        alertDialogFragment.addButtonOK(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets position_infl, not the tapped row's index.
                myAddFavoriteListener.getObject(groupsObject, position_infl);
                alertDialogFragment.dismiss();
            }
        });

        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset the selection before rebinding, so the row no longer shows the tick.
                currentPosition = -1;
                notifyDataSetChanged();
                alertDialogFragment.dismiss();
            }
        });

        alertDialogFragment.show();

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    //Create ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewGroupName;
        UploadImage imageViewGroup;
        LinearLayout linearLayoutItem;
        ImageView imageViewTrue;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewGroupName = (TextView) itemView.findViewById(R.id.textViewGroupName);
            imageViewGroup = (UploadImage) itemView.findViewById(R.id.imageViewGroup);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            imageViewTrue = (ImageView) itemView.findViewById(R.id.imageViewTrue);
        }
    }

    /**
     * Implemented by the hosting dialog; getObject is called once for each confirmed group.
     */
    interface MyAddFavoriteListener {
        public void getObject(final GroupsObject groupsObject, int position);
    }
}
