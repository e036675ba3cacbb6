/*
 * Displays the user's groups as swipeable rows and reports view, edit and delete actions through
 * SocialGroupsInterface. A group with an empty id is treated as a loading placeholder that shows a
 * shimmer. Any other group gets its name, account count and image bound. The adapter keeps a
 * reference to the caller's list and one shared field, PreviouslyLayout, so that opening one row's
 * swipe closes the row opened before it.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.GroupsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class SocialGroupsAdapter extends RecyclerView.Adapter<SocialGroupsAdapter.ViewHolder> {

    /**
     * The last row whose swipe opened; it is shared by all rows, so an open on another row can
     * close it.
     */
    SwipeLayout PreviouslyLayout;
    private ArrayList<GroupsObject> arrayList;
    private Context mContext;
    public SocialGroupsInterface socialGroupsInterface;

    public interface SocialGroupsInterface {
        void editGroup(GroupsObject object, int position);

        void deleteGroup(GroupsObject object, int position);

        void viewAccount(GroupsObject object);
    }

    public SocialGroupsAdapter(ArrayList<GroupsObject> dataList, Context context, SocialGroupsInterface socialGroupsInterface) {
        this.arrayList = dataList;
        this.mContext = context;
        this.socialGroupsInterface = socialGroupsInterface;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewGroupName;
        TextView textViewCount;
        UploadImage imageViewGroup;
        SwipeLayout swipeLayout;
        SimpleSwipeListener swipeListener;
        LinearLayout linearLayoutDelete;
        LinearLayout linearLayoutItem;
        LinearLayout linearLayoutEdit;
        LinearLayout linearLayoutLoading;


        public ViewHolder(View view) {
            super(view);
            textViewGroupName = (TextView) view.findViewById(R.id.textViewGroupName);
            textViewCount = (TextView) view.findViewById(R.id.textViewCount);
            imageViewGroup = (UploadImage) view.findViewById(R.id.imageViewGroup);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearLayoutItem);
            linearLayoutEdit = (LinearLayout) view.findViewById(R.id.linearLayoutEdit);
            linearLayoutLoading = (LinearLayout) view.findViewById(R.id.linearLayoutLoading);

        }
    }

    @Override
    public SocialGroupsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row root's layout_ attributes are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_my_favorite_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GroupsObject item = arrayList.get(position);


        // An empty id marks a placeholder: the shimmer is started instead of binding text, and
        // none of the listeners below are attached on that branch.
        if (!item.getGroups_id().equals("")) {
            MyShimmerAndroid.with(mContext)
                    .stopOn(holder.linearLayoutLoading);
            holder.textViewGroupName.setText(item.getGroups_name());
            // Count and label are joined with a space; for example, count 5 gives 5, a space, then
            // the R.string.Acc text.
            holder.textViewCount.setText(item.getGroups_counts() + " " + mContext.getResources().getString(R.string.Acc));

            if (!item.getGroups_image().equals("")) {
                holder.imageViewGroup.setVisibility(View.VISIBLE);
                holder.imageViewGroup.setImageCircularUrl(item.getGroups_image());
            } else {
                // INVISIBLE rather than GONE keeps the image's space in the row.
                holder.imageViewGroup.setVisibility(View.INVISIBLE);
            }
            // The loading container also serves as the tap target for viewing the group's
            // accounts.
            holder.linearLayoutLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    socialGroupsInterface.viewAccount(item);
                }
            });


            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Both edges drag the same edit view, so swiping either way reveals that view.
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.linearLayoutEdit));
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.linearLayoutEdit));

            // only one row stays swiped open at a time
            holder.swipeLayout.removeSwipeListener(holder.swipeListener);
            // Storing the new listener in the holder lets the next bind remove it first, so a
            // recycled row never carries several swipe listeners at once.
            holder.swipeLayout.addSwipeListener(holder.swipeListener = new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    // If this row is open and a different row was the last to open, that row is
                    // closed; this row then becomes the remembered one.
                    if (holder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                        if (PreviouslyLayout != null && PreviouslyLayout != holder.swipeLayout) {
                            PreviouslyLayout.close();
                        }

                    }
                    PreviouslyLayout = layout;
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {

                }
            });
            // Closing on bind keeps a recycled holder from showing the open state of the row it
            // held before.
            holder.swipeLayout.close(true);

            holder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the bind-time index; the row is closed after the callback
                    // whether or not the caller removes it.
                    socialGroupsInterface.deleteGroup(item, position);
                    holder.swipeLayout.close(true);
                }
            });
            holder.linearLayoutEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    socialGroupsInterface.editGroup(item, position);
                    holder.swipeLayout.close(true);
                }
            });

        } else {
            // Placeholders only start the shimmer; their text, image and swipe state are left as
            // the holder last had them.
            MyShimmerAndroid.with(mContext)
                    .startOn(holder.linearLayoutLoading);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
