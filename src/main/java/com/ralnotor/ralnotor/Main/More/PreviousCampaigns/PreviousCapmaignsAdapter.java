/*
 * Binds a list of past campaigns to swipeable rows in a RecyclerView and reports row actions back
 * to the host through DeletePreviousListener. An item whose previous id is the empty string is a
 * placeholder: its row shows a shimmer, hides the menu and disables swiping. When that placeholder
 * is the last item, binding it asks the host for the next page. Real rows show stats, images and a
 * menu for copying the campaign link. A single field shared by all rows remembers the last opened
 * swipe layout, so opening one row closes the previously opened one.
 */
package com.ralnotor.ralnotor.Main.More.PreviousCampaigns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.ListPopupWindow.ListPopupWindowAdapter;
import com.ralnotor.ralnotor.Common.ListPopupWindow.PopupItem;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class PreviousCapmaignsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, reading resources and colors, starting shimmers, and building the
     * link popup.
     */
    private Context mContext;
    /**
     * Read directly on every bind and count; setArrayList swaps the reference and redraws, so the
     * host owns this list and its placeholder entries.
     */
    private ArrayList<PreviousCapmObject> arrayList;
    /**
     * Receives delete, edit and next-page requests; it is called without a null check, so the
     * adapter needs a non-null listener.
     */
    DeletePreviousListener deletePreviousListener;

    public PreviousCapmaignsAdapter(ArrayList<PreviousCapmObject> arrayList, Context context, DeletePreviousListener deletePreviousListener) {
        this.arrayList = arrayList;
        mContext = context;
        this.deletePreviousListener = deletePreviousListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(mContext).inflate(R.layout.more_previous_capma_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PreviousCapmObject item = arrayList.get(position);

        if (holder instanceof ViewHolder) {
            final ViewHolder myViewHolder = (ViewHolder) holder;
            // Applied before the branch so both real and placeholder rows get the same arrow tint,
            // whatever a recycled holder last showed.
            myViewHolder.imageViewNext.setColorFilter(mContext.getResources().getColor(R.color.colorDarkGray));
            if (!item.getPreviousId().equals("")) { // show data
                // Real rows stop any shimmer a recycled holder may still be running from an
                // earlier placeholder bind.
                MyShimmerAndroid.with(mContext).stopOn(myViewHolder.linearLayoutLoading);
                myViewHolder.linearLayoutMenu.setVisibility(View.VISIBLE);
                myViewHolder.textViewName.setText(item.getName());
                myViewHolder.textViewDescription.setText(item.getBrandName());
                myViewHolder.textViewSocialName.setText(item.getSocialMedalName());
                myViewHolder.textViewDate.setText(item.getDate());

                myViewHolder.imageViewProduct.setImageUrl(item.getImage());
                myViewHolder.imageViewCompany.setImageUrl(item.getBrandImage());

                myViewHolder.swipeLayout.setRightSwipeEnabled(true);
                myViewHolder.swipeLayout.setLeftSwipeEnabled(true);


                //set like
                double xLikes = Double.valueOf(item.getLikes());
                // Double.valueOf throws on a null or non-numeric like count, so the server value
                // must be a number string; zero is shown as the raw text, for example "0" stays
                // "0", while any other value goes through CommonFunc.Format.
                if (xLikes != 0) {
                    myViewHolder.textViewLike.setText(CommonFunc.Format(xLikes));
                } else {
                    myViewHolder.textViewLike.setText(item.getLikes());
                }

                // set comments
                double xComments = Double.valueOf(item.getComments());
                // Same rule as likes: "0" is shown as sent, and any other numeric value is
                // formatted.
                if (xComments != 0) {
                    myViewHolder.textViewComment.setText(CommonFunc.Format(xComments));
                } else {
                    myViewHolder.textViewComment.setText(item.getComments());
                }


                // set engagement
                double xEngagement = Double.valueOf(item.getRate());
                // The engagement rate follows the same zero-versus-formatted rule, and a
                // non-numeric rate also throws here.
                if (xEngagement != 0) {
                    myViewHolder.textViewEngagment.setText(CommonFunc.Format(xEngagement));
                } else {
                    myViewHolder.textViewEngagment.setText(item.getRate());
                }

                myViewHolder.imageViewSocial.setImageUrl(item.getSocialMedalImage());


                //set swipeLayout, closing any other open one
                myViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));
                // Holders are recycled, so the listener added on an earlier bind is removed first;
                // otherwise each rebind would stack another listener on the same layout.
                if (myViewHolder.swipeListener != null) {
                    myViewHolder.swipeLayout.removeSwipeListener(myViewHolder.swipeListener);
                }
                myViewHolder.swipeListener = new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // The layout that has just opened is compared with the shared
                        // PreviouslyLayout; if a different row was opened earlier, it is closed,
                        // so at most one row stays open.
                        if (myViewHolder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                            if (PreviouslyLayout != null && PreviouslyLayout != myViewHolder.swipeLayout) {
                                PreviouslyLayout.close();
                            }
                        }
                        // Recorded in the adapter-wide field so the next row to open can close
                        // this one.
                        PreviouslyLayout = layout;
                    }

                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                    }
                };
                myViewHolder.swipeLayout.addSwipeListener(myViewHolder.swipeListener);

                // Resets the recycled row to closed, so a row that was swiped open earlier does
                // not appear open on its new item.
                myViewHolder.swipeLayout.close(true);
                myViewHolder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the host the item and position captured at bind time, then closes
                        // the row; the host decides how to remove the item.
                        deletePreviousListener.delete(item, position);
                        myViewHolder.swipeLayout.close(true);
                    }
                });

                myViewHolder.linearLayoutEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same pattern as delete: the host gets the bound item and position for
                        // editing, and the row closes.
                        deletePreviousListener.edit(item, position);
                        myViewHolder.swipeLayout.close(true);
                    }
                });

                //set menu listener
                myViewHolder.linearLayoutMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The popup anchors on the menu icon and carries this row's link.
                        showListPopupWindow(myViewHolder.ImageViewMenu, item.getLink());
                    }
                });
            } else { // show loading
                // Placeholder rows animate a shimmer and cannot be swiped or opened from the menu,
                // so no action can reach an item without an id.
                MyShimmerAndroid.with(mContext).startOn(myViewHolder.linearLayoutLoading);
                myViewHolder.linearLayoutMenu.setVisibility(View.GONE);

                myViewHolder.swipeLayout.setRightSwipeEnabled(false);
                myViewHolder.swipeLayout.setLeftSwipeEnabled(false);

            }

            // Loading the next page is triggered only when the last position is a placeholder. For
            // example, with five real items plus one placeholder at index 5, binding index 5 calls
            // nextPage; once the list holds only real items, scrolling to the end triggers
            // nothing.
            if (arrayList.size() - 1 == position && arrayList.size() > 0 && item.getPreviousId().equals("")) {
                deletePreviousListener.nextPage();
            }

        }
    }

    @SuppressLint("ResourceType")
    private void showListPopupWindow(View view, String link) {
        // The popup has one entry, so the click handler ignores the position: any click copies the
        // link, shows a toast and dismisses the popup.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
        List<PopupItem> PopupItems = new ArrayList<>();
        PopupItems.add(new PopupItem(mContext.getResources().getString(R.string.copyLinkWebSite), R.drawable.see_proof, mContext.getResources().getColor(R.color.colorPrimaryInf)));
        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(mContext, PopupItems);
        listPopupWindow.setAnchorView(view);
        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
                CommonFunc.setClipboard(mContext, link);
                Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.copyLinkWebSite), Toast.LENGTH_SHORT).show();
                listPopupWindow.dismiss();
            }
        });
        // ListPopupWindow takes this width in pixels, so its on-screen size varies with screen
        // density.
        listPopupWindow.setWidth(400);
        listPopupWindow.show();
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Replaces the list reference and redraws every row; any earlier list passed in is no longer
     * read.
     */
    public void setArrayList(ArrayList<PreviousCapmObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it show only after the host
     * notifies the adapter.
     */
    public ArrayList<PreviousCapmObject> getArrayList() {
        return arrayList;
    }

    /**
     * Caches the row's child views once per inflated row; swipeListener is kept here so a rebind
     * can remove the previous listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewLike;
        TextView textViewEngagment;
        TextView textViewComment;
        TextView textViewDescription;
        TextView textViewDate;
        TextView textViewSocialName;
        ImageView imageViewNext;
        SwipeLayout swipeLayout;
        SimpleSwipeListener swipeListener;
        LinearLayout linearLayoutDelete, linearLayoutEdit;
        LinearLayout linearLayoutMenu, linearLayoutLoading, linearLayoutImage;
        ImageView ImageViewMenu;
        UploadImage imageViewSocial;
        UploadImage imageViewProduct;
        UploadImage imageViewCompany;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewLike = (TextView) itemView.findViewById(R.id.textViewLike);
            textViewEngagment = (TextView) itemView.findViewById(R.id.textViewEngagment);
            textViewComment = (TextView) itemView.findViewById(R.id.textViewComment);
            textViewDescription = (TextView) itemView.findViewById(R.id.textViewDescription);
            textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
            textViewSocialName = (TextView) itemView.findViewById(R.id.textViewSocialName);
            imageViewNext = (ImageView) itemView.findViewById(R.id.imageViewNext);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutEdit = (LinearLayout) itemView.findViewById(R.id.linearLayoutEdit);
            linearLayoutMenu = (LinearLayout) itemView.findViewById(R.id.linearLayoutMenu);
            linearLayoutLoading = (LinearLayout) itemView.findViewById(R.id.linearLayoutLoading);
            linearLayoutImage = (LinearLayout) itemView.findViewById(R.id.linearLayoutImage);
            ImageViewMenu = (ImageView) itemView.findViewById(R.id.ImageViewMenu);
            imageViewSocial = (UploadImage) itemView.findViewById(R.id.imageViewSocial);
            imageViewProduct = (UploadImage) itemView.findViewById(R.id.imageViewProduct);
            imageViewCompany = (UploadImage) itemView.findViewById(R.id.imageViewCompany);

        }
    }

    /**
     * Callbacks to the screen hosting the list: delete and edit come from the swipe panels with
     * the bound item and position, and nextPage comes from binding the trailing placeholder.
     */
    public interface DeletePreviousListener {
        void delete(PreviousCapmObject item, int position);

        void edit(PreviousCapmObject item , int position);

        void nextPage();
    }

    /**
     * Shared by every row of this adapter; it holds the last opened swipe layout, or null before
     * any row has been opened.
     */
    SwipeLayout PreviouslyLayout;
}
