/*
 * Binds saved-campaign rows into a RecyclerView and passes row taps, swipe-button taps and
 * end-of-list loading to a MySavedCampaignsListener supplied by the host screen. onBindViewHolder
 * decides for each row whether to fill it with campaign data or show a shimmering placeholder,
 * based on whether the item's id is empty. The ViewHolder caches the row's views together with the
 * swipe listener last attached to it. One field, PreviouslyLayout, is shared by every row so that
 * opening a row can close the one opened before it. setArrayList replaces the backing list and
 * redraws all rows.
 */
package com.ralnotor.ralnotor.Main.More.MySavedCampaigns;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

/**
 * Lists saved campaigns; a swipe reveals a button that opens the campaign for editing. A row
 * whose id is empty is a loading placeholder that shows a shimmer, and binding it at the end of
 * the list asks for the next page.
 */
public class MySavedCampaignsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference: getArrayList returns this same list, and changes made to it
     * appear only after a notify call such as the one in setArrayList.
     */
    private ArrayList<MyCampaignsObject> arrayList;
    private Context mContext;

    MySavedCampaignsListener mySavedCampaignsListener;
    /**
     * Swipe layout of the most recently opened row, shared across all rows; onOpen compares
     * against it to close the previously opened row when a different one opens.
     */
    SwipeLayout PreviouslyLayout;


    public MySavedCampaignsAdapter(ArrayList<MyCampaignsObject> objectArrayList, Context context, MySavedCampaignsListener mySavedCampaignsListener) {
        arrayList = objectArrayList;
        mContext = context;
        this.mySavedCampaignsListener = mySavedCampaignsListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_my_saved_campaigns_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is read before the holder type check, and item.getId() must not be null,
        // because both the filled/placeholder choice and the next-page test call equals on it.
        final MyCampaignsObject item = arrayList.get(position);


        if (holder instanceof ViewHolder) {
            final ViewHolder myViewHolder = (ViewHolder) holder;

            // A non-empty id marks a real campaign; the shimmer is stopped first because this
            // holder may have been recycled from a placeholder row that started it.
            if (!item.getId().equals("")) {

                MyShimmerAndroid.with(mContext).stopOn(myViewHolder.linearLayoutLoading);


                myViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                // The same button view is attached to both edges, so swiping either way reveals
                // it.
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutDelete));
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutDelete));

                // Removing the previous listener before adding a new one keeps a recycled holder
                // from piling up listeners; the new listener is stored in the holder so the next
                // bind can remove it.
                myViewHolder.swipeLayout.removeSwipeListener(myViewHolder.swipeListener);
                myViewHolder.swipeLayout.addSwipeListener(myViewHolder.swipeListener = new SimpleSwipeListener() {
                    // Closes the previously opened row only if this row is open and is a different
                    // layout, then records this layout as the latest. For example, opening row A
                    // and then row B closes A and leaves PreviouslyLayout pointing at B.
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        //when the SurfaceView totally cover the BottomView.

                        if (myViewHolder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close
                                && PreviouslyLayout != null
                                && PreviouslyLayout != myViewHolder.swipeLayout) {

                            PreviouslyLayout.close();

                        }
                        PreviouslyLayout = layout;
                    }

                    @Override
                    public void onStartOpen(SwipeLayout layout) {

                    }
                });

                // Every bound real row starts closed, since a recycled swipe layout may still be
                // open from the campaign it showed before.
                myViewHolder.swipeLayout.close(true);

                // The button revealed by the swipe passes the bound item to onClickEdit.
                myViewHolder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mySavedCampaignsListener.onClickEdit(item);
                        // The row is closed after the tap so a reused view does not come back
                        // already open.
                        myViewHolder.swipeLayout.close(true);
                    }
                });

                myViewHolder.textViewSocialName.setText(item.getSocialMedalName());
                myViewHolder.textViewName.setText(item.getCampName());
                myViewHolder.textViewDescription.setText(item.getTitle());

                myViewHolder.textViewIntrersted.setText(item.getRecomendedInterest());
                myViewHolder.textViewBrandName.setText(item.getBrandName());


                myViewHolder.imageViewBrand.setImageUrl(item.getBrandIcon());
                myViewHolder.imageViewSocial.setImageUrl(item.getSocialMedalIcon());
                myViewHolder.imageViewProduct.setImageUrl(item.getArtImage());

                myViewHolder.imageViewNext.setColorFilter(mContext.getResources().getColor(R.color.colorLightGray));


                myViewHolder.linearItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mySavedCampaignsListener.GoCampaignDetails(item);
                    }
                });
            } else {
                // Placeholder rows start the shimmer and drop the row click listener, so a
                // recycled holder cannot open details for the campaign it showed earlier.
                MyShimmerAndroid.with(mContext).startOn(myViewHolder.linearLayoutLoading);
                myViewHolder.linearItem.setOnClickListener(null);


            }


            // Only a placeholder in the last position triggers nextPage. For example, with 11
            // items where index 10 has an empty id, binding position 10 calls nextPage, while a
            // filled last item does not. The call happens on every bind of that row, so scrolling
            // it away and back before the list is replaced calls nextPage again.
            if (arrayList.size() - 1 == position  && arrayList.size()>0 && item.getId().equals("")) {
                mySavedCampaignsListener.nextPage();
            }


        }


    }

    /**
     * Swaps in a new list by reference and rebinds every visible row through notifyDataSetChanged.
     */
    public void setArrayList(ArrayList<MyCampaignsObject> objectArrayList) {
        arrayList = objectArrayList;
        notifyDataSetChanged();
    }


    public ArrayList<MyCampaignsObject> getArrayList() {
        return arrayList;
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewSocialName;
        TextView textViewName;
        TextView textViewDescription;
        TextView textViewIntrersted;
        TextView textViewBrandName;
        UploadImage imageViewBrand;
        ImageView imageViewNext;
        UploadImage imageViewProduct;
        UploadImage imageViewSocial;
        SwipeLayout swipeLayout;
        LinearLayout linearLayoutDelete;
        LinearLayout linearItem;
        LinearLayout linearLayoutLoading;
        /**
         * The listener this holder last registered, kept so onBindViewHolder can remove it before
         * adding the next one; it is null until the first real-item bind.
         */
        SimpleSwipeListener swipeListener;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewSocialName = (TextView) itemView.findViewById(R.id.textViewSocialName);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewDescription = (TextView) itemView.findViewById(R.id.textViewDescription);
            textViewIntrersted = (TextView) itemView.findViewById(R.id.textViewIntrersted);
            textViewBrandName = (TextView) itemView.findViewById(R.id.textViewBrandName);

            imageViewBrand = (UploadImage) itemView.findViewById(R.id.imageViewBrand);
            imageViewNext = (ImageView) itemView.findViewById(R.id.imageViewNext);
            imageViewProduct = (UploadImage) itemView.findViewById(R.id.imageViewProduct);
            imageViewSocial = (UploadImage) itemView.findViewById(R.id.imageViewSocial);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            linearItem = (LinearLayout) itemView.findViewById(R.id.linearItem);
            linearLayoutLoading = (LinearLayout) itemView.findViewById(R.id.linearLayoutLoading);


        }
    }


    /**
     * Callbacks to the hosting screen: onClickEdit from the swipe button, GoCampaignDetails from a
     * row tap, and nextPage when a loading placeholder at the end of the list is bound.
     */
    public interface MySavedCampaignsListener {
        void onClickEdit(MyCampaignsObject myCampaignsObject);

        void GoCampaignDetails(MyCampaignsObject myCampaignsObject);

        void nextPage();

    }
}
