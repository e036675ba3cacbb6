/*
 * Binds MyFavoriteObject rows to swipeable list items and reports user actions to a
 * MyFavoriteListener that the activity implements. A row whose id is empty is a placeholder that
 * shimmers and has all of its listeners cleared. A real row shows a name, an image and a count,
 * opens its group on tap, and reveals edit and delete actions when swiped; delete asks for
 * confirmation first. Binding the last row when it is a placeholder calls nextPage.
 * PreviouslyLayout holds the last opened swipe layout, so opening another row closes it.
 */
package com.ralnotor.ralnotor.Main.More.MyFavorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Shared with the activity: setArrayList stores the caller's own list, and delete removes rows
     * from this same list through the listener.
     */
    private ArrayList<MyFavoriteObject> arrayList;
    /**
     * Last row opened by a swipe; it is shared by every row so that only one stays open.
     */
    SwipeLayout PreviouslyLayout;
    MyFavoriteListener myFavoriteListener;

    public MyFavoriteAdapter(ArrayList<MyFavoriteObject> arrayListTemp, Context context, MyFavoriteListener myFavoriteListener) {
        arrayList = arrayListTemp;
        mContext = context;
        this.myFavoriteListener = myFavoriteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.more_my_favorite_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // position is captured by the click handlers below; the activity's notifyDataSetChanged
        // after an edit or delete rebinds the rows, so the handlers get fresh positions.
        final MyFavoriteObject item = arrayList.get(position);

        if (holder instanceof ViewHolder) {
            final ViewHolder myViewHolder = (ViewHolder) holder;

            if (!item.getWishlists_id().equals("")) {
                // Stops any shimmer left on a recycled view that showed a placeholder before.
                MyShimmerAndroid.with(mContext).stopOn(myViewHolder.linearLayoutItem);
                myViewHolder.textViewGroupName.setText(item.getWishlists_name());
                // An empty image string hides the image view, so a recycled row shows no stale
                // image.
                if (!item.getWishlists_image().equals("")) {
                    myViewHolder.imageViewGroup.setVisibility(View.VISIBLE);
                    myViewHolder.imageViewGroup.setImageCircularUrl(item.getWishlists_image());
                } else {
                    myViewHolder.imageViewGroup.setVisibility(View.INVISIBLE);
                }
                // The count string is followed by a space and the R.string.Influencers text; for
                // example, a count of "3" is shown as 3 plus that label.
                myViewHolder.textViewCount.setText(item.getWishlists_count() + " " + mContext.getResources().getString(R.string.Influencers));

                myViewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        myFavoriteListener.ListMyFavorite(item);
                    }
                });

                myViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                // Both drag edges reveal the view found as linearLayoutEdit, so a swipe in either
                // direction exposes the same view.
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));
                // The holder's previous listener is removed before a new one is added, so a
                // recycled holder carries a single swipe listener.
                myViewHolder.swipeLayout.removeSwipeListener(myViewHolder.swipeListener);
                myViewHolder.swipeLayout.addSwipeListener(myViewHolder.swipeListener = new SimpleSwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // Keep only one row open at a time
                        if (myViewHolder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close)
                            if (PreviouslyLayout != null && PreviouslyLayout != myViewHolder.swipeLayout)
                                PreviouslyLayout.close();
                       // Recorded even when no other row had to be closed, so the next row that
                       // opens can close this one.
                       PreviouslyLayout = layout;
                    }
                });
                // A recycled view may still be open from the row it showed earlier, so it is
                // closed when bound.
                myViewHolder.swipeLayout.close(true);

                myViewHolder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation dialog's buttons are labelled No and Yes; only the OK
                        // button deletes.
                        final MyAlertDialog alertDialogFragment = new MyAlertDialog(mContext, "No", "Yes");
                        alertDialogFragment.setTitlel(mContext.getString(R.string.alert_delete_Influencer_title));
                        alertDialogFragment.setMessage(mContext.getString(R.string.alert_delete_Influencer_dec, item.getWishlists_name()));
                        alertDialogFragment.addButtonOK(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Passes the adapter's own list and the bound position; the
                                // activity removes the row, redraws and sends the server request.
                                myFavoriteListener.delete(arrayList, position);

                                myViewHolder.swipeLayout.close(true);

                                alertDialogFragment.dismiss();
                            }
                        });
                        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialogFragment.dismiss();
                                myViewHolder.swipeLayout.close(true);
                            }
                        });
                        alertDialogFragment.show();
                    }
                });

                myViewHolder.linearLayoutEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFavoriteListener.edit(item, position);// Edit by DialogFragment

                        myViewHolder.swipeLayout.close(true);
                    }
                });

            } else {// Placeholder item without id: show the shimmer
                // Listeners left from a real row this view showed before are cleared, so taps and
                // swipes on a placeholder call nothing.
                MyShimmerAndroid.with(mContext).startOn(myViewHolder.linearLayoutItem);
                myViewHolder.linearLayoutItem.setOnClickListener(null);
                myViewHolder.linearLayoutDelete.setOnClickListener(null);
                myViewHolder.linearLayoutEdit.setOnClickListener(null);
                myViewHolder.swipeLayout.removeSwipeListener(myViewHolder.swipeListener);
            }

            // Reaching the last row while it is a placeholder means the list was scrolled to the
            // end of what is loaded; nextPage then decides whether to fetch more. A real last row
            // never triggers it.
            if ((arrayList.size() - 1 == position) && arrayList.size() > 0 && item.getWishlists_id().equals(""))
                myFavoriteListener.nextPage();// Load next page
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewGroupName, textViewCount;
        UploadImage imageViewGroup;
        SwipeLayout swipeLayout;
        SimpleSwipeListener swipeListener;
        LinearLayout linearLayoutDelete, linearLayoutItem, linearLayoutEdit;

        public ViewHolder(View view) {
            super(view);
            textViewGroupName = view.findViewById(R.id.textViewGroupName);
            textViewCount = view.findViewById(R.id.textViewCount);
            imageViewGroup = view.findViewById(R.id.imageViewGroup);
            swipeLayout = view.findViewById(R.id.swipe);
            linearLayoutDelete = view.findViewById(R.id.linearLayoutDelete);
            linearLayoutItem = view.findViewById(R.id.linearLayoutItem);
            linearLayoutEdit = view.findViewById(R.id.linearLayoutEdit);
        }
    }

    public interface MyFavoriteListener {
        void delete(List<MyFavoriteObject> arrayListTemp, int position);// Delete item from list

        void edit(MyFavoriteObject myCampaignObject, int position);// Edit the item

        void nextPage();// Load next page

        void ListMyFavorite(MyFavoriteObject object);
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row.
     */
    public void setArrayList(ArrayList<MyFavoriteObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public ArrayList<MyFavoriteObject> getArrayList() {
        return arrayList;
    }
}
