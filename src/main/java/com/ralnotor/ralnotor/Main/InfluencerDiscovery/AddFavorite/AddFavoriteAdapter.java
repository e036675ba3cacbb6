/*
 * Shows the user's favorite groups as rows with a name and an image, and lets the user pick one
 * group for the influencer position given at construction. currentPosition holds the one selected
 * row, if any. A tap on an unselected row selects it and opens a confirmation dialog. A tap on the
 * selected row clears the selection. Confirming the dialog sends the group and position_infl to
 * the listener.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.AddFavorite;

import android.annotation.SuppressLint;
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
import com.ralnotor.ralnotor.Main.More.MyFavorite.MyFavoriteObject;
import com.ralnotor.ralnotor.R;

import java.util.List;

public class AddFavoriteAdapter extends RecyclerView.Adapter<AddFavoriteAdapter.ViewHolder> {

    /**
     * -1 means no row is selected, because adapter positions start at 0 and can never match it.
     */
    private int currentPosition = -1;
    private List<MyFavoriteObject> arrayList;
    private Context mContext;
    private MyAddFavoriteListener myAddFavoriteListener;
    /**
     * This is not used for display; it is passed back unchanged with whichever group the user
     * confirms.
     */
    private int position_infl;

    public AddFavoriteAdapter(List<MyFavoriteObject> arrayList, Context mContext, int position_infl, MyAddFavoriteListener myAddFavoriteListener) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.position_infl = position_infl;
        this.myAddFavoriteListener = myAddFavoriteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemRoot = LayoutInflater.from(mContext).inflate(R.layout.add_favorite_item, parent, false);

        return new ViewHolder(itemRoot);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // position is the bind-time index, so this row shows arrayList at that index.
        MyFavoriteObject list = arrayList.get(position);

        holder.textViewGroupName.setText(list.getWishlists_name());
        holder.imageViewGroup.setImageUrlWithoutSize(list.getWishlists_image());

        // The dialog opens once, when a tap selects a row, not on every bind of the selected row.
        if (currentPosition == position) {
            holder.imageViewTrue.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewTrue.setVisibility(View.GONE);
        }

        // The lambda captures the bind-time position. That stays correct because every tap
        // triggers notifyDataSetChanged, which rebinds all rows and replaces the listeners.
        holder.linearLayoutItem.setOnClickListener(v -> {
            if (currentPosition == position) {
                currentPosition = -1;
            } else {
                currentPosition = position;
                // Cancelling the dialog leaves the row selected. Only the OK button notifies the
                // listener.
                dialog(arrayList.get(position));
            }
            // A full refresh is needed because the previously selected row must also rebind to
            // hide its check mark, not just the tapped row.
            notifyDataSetChanged();
        });

    }

    /**
     * The list argument is captured by the OK lambda, so the confirmed group is the one tapped
     * when the dialog opened.
     */
    private void dialog(MyFavoriteObject list) {

        final MyAlertDialog alertDialogFragment = new MyAlertDialog(mContext, "", "Add");
        alertDialogFragment.setTitlel("Alert");
        alertDialogFragment.setMessage(mContext.getString(R.string.alert_add_fav_inf_into_group));

        alertDialogFragment.addButtonOK(v -> {
            // The listener runs before dismiss. In AddFavoriteDialogActivity it also dismisses the
            // whole picker.
            myAddFavoriteListener.getObject(list, position_infl);
            alertDialogFragment.dismiss();
        });

        alertDialogFragment.addButtonCancel(v -> alertDialogFragment.dismiss());

        alertDialogFragment.show();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewGroupName;
        UploadImage imageViewGroup;
        ImageView imageViewTrue;
        LinearLayout linearLayoutItem;

        public ViewHolder(View itemLayout) {
            super(itemLayout);

            textViewGroupName = (TextView) itemLayout.findViewById(R.id.textViewGroupName);
            imageViewGroup = (UploadImage) itemLayout.findViewById(R.id.imageViewGroup);
            linearLayoutItem = (LinearLayout) itemLayout.findViewById(R.id.linearLayoutItem);
            imageViewTrue = (ImageView) itemLayout.findViewById(R.id.imageViewTrue);
        }
    }

    /**
     * The interface is package-private, so only classes in this package, such as
     * AddFavoriteDialogActivity, can implement it.
     */
    interface MyAddFavoriteListener {
        void getObject(MyFavoriteObject list, int position_infl);
    }
}
