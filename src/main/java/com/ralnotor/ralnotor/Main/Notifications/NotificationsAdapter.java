/*
 * Binds NotificationsItem rows to fragment_notifications_item views and drives paging for
 * NotificationsActivity. An item with an empty id is drawn as a shimmering placeholder; any other
 * item shows its user name, date, image and title. Binding the last row when it is a placeholder
 * calls isLoadingInterfase.nextPage. The list is held by reference and replaced through
 * setArrayList or updatedArrayList, and each of them redraws every row.
 */
package com.ralnotor.ralnotor.Main.Notifications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UnderlineTextView;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ContactViewHolder> {
    private ArrayList<NotificationsItem> notificationsItemList;
    private Context mContext;
    public isLoadingInterfase isLoadingInterfase;
    /**
     * Read on each bind to pick the colours by the user's role.
     */
    public ShearedPreference userSessionManager;

    public NotificationsAdapter(ArrayList<NotificationsItem> notificationsItemList, Context mContext, isLoadingInterfase isLoadingInterfase) {
        this.notificationsItemList = notificationsItemList;
        this.mContext = mContext;
        this.isLoadingInterfase = isLoadingInterfase;
        userSessionManager = new ShearedPreference(mContext);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_notifications_item, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        NotificationsItem items = notificationsItemList.get(position);
        // Shimmer is stopped on real rows because a recycled holder may have last shown a
        // placeholder.
        if (!items.getId().equals("")) {
            MyShimmerAndroid.with(mContext).stopOn(holder.linearItem);
            holder.textViewUserName.setText(items.getUsername());
            holder.textViewDate.setText(items.getDate());
            holder.imageViewNotification.setImageCircularUrl(items.getImage());
            holder.textViewDescription.setText(items.getTitle());
            // Influencers see names and image borders in colorPrimaryAdv, other users see them in
            // colorPrimaryInf.
            if (userSessionManager.isInfluencer()) {
                holder.textViewUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                holder.imageViewNotification.setBorderColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
            } else {
                holder.textViewUserName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                holder.imageViewNotification.setBorderColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
            }
        } else {
            MyShimmerAndroid.with(mContext).startOn(holder.linearItem);
        }
        // Only the last row asks for more, and only when it is a placeholder. Whether that
        // actually loads is decided by the isNextPage check in the activity's callback.
        if (notificationsItemList.size() - 1 == position && notificationsItemList.size() > 0 && items.getId().equals("")) {
            isLoadingInterfase.nextPage();
        }
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show on the next redraw.
     */
    public void setArrayList(ArrayList<NotificationsItem> items) {
        notificationsItemList = items;
        this.notifyDataSetChanged();
    }

    public ArrayList<NotificationsItem> getArrayList() {
        return notificationsItemList;
    }

    /**
     * Placeholders count as rows.
     */
    @Override
    public int getItemCount() {
        return notificationsItemList.size();
    }

    /**
     * Has the same effect as setArrayList.
     */
    public void updatedArrayList(ArrayList<NotificationsItem> items) {
        this.notificationsItemList = items;
        this.notifyDataSetChanged();
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDate;
        UnderlineTextView textViewUserName;
        TextView textViewDescription;
        UploadImage imageViewNotification;
        LinearLayout linearItem;

        /**
         * Views are looked up once per holder and reused for every item bound to it.
         */
        public ContactViewHolder(View view) {
            super(view);
            textViewDate = (TextView) view.findViewById(R.id.textViewDate);
            textViewUserName = (UnderlineTextView) view.findViewById(R.id.textViewUserName);
            textViewDescription = (TextView) view.findViewById(R.id.textViewDescription);
            imageViewNotification = (UploadImage) view.findViewById(R.id.imageViewNotification);
            linearItem = (LinearLayout) view.findViewById(R.id.linearItem);
        }
    }

    /**
     * Implemented by the activity and called from onBindViewHolder, so it runs while rows are
     * being bound.
     */
    public interface isLoadingInterfase {
        void nextPage();
    }
}
