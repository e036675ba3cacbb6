/*
 * Binds suggested brand items into swipeable RecyclerView rows and forwards row actions to a
 * DeleteSuggestBrandsListener. An item whose suggested id is empty is drawn as a shimmering
 * placeholder with swipe and clicks turned off. When such a placeholder is bound as the last row,
 * the listener is asked for the next page. Only one row stays swiped open at a time, tracked
 * through PreviouslyLayout, which is shared by all holders. The list is held by reference and
 * replaced wholesale through setArrayList.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands;

import android.annotation.SuppressLint;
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
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverBrandsObject;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class SuggestBrandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<DiscoverBrandsObject> arrayList;
    private DeleteSuggestBrandsListener deleteSuggestBrandsListener;
    /**
     * The row most recently reported open. Opening a different row closes this one, and it is
     * shared by every holder the adapter binds.
     */
    private SwipeLayout PreviouslyLayout;

    public SuggestBrandsAdapter(Context context, ArrayList<DiscoverBrandsObject> arrayList, DeleteSuggestBrandsListener deleteSuggestBrandsListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.deleteSuggestBrandsListener = deleteSuggestBrandsListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(context).inflate(R.layout.discover_brands_suggest_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // position is final and is captured by the edit and delete listeners below, so they report
        // the index at bind time even if the list shifts later.
        final DiscoverBrandsObject discoverBrandsObject = arrayList.get(position);

        if (holder instanceof ViewHolder) {

            final ViewHolder myViewHolder = (ViewHolder) holder;

            // A non-empty id marks a real item. An empty id marks a loading placeholder, which the
            // else branch handles.
            if (!discoverBrandsObject.getSuggested_id().equals("")) {

                // Stops any shimmer a recycled holder may still be running from when it showed a
                // placeholder.
                MyShimmerAndroid.with(context).stopOn(myViewHolder.linearLayoutLoading);
                myViewHolder.textViewName.setText(discoverBrandsObject.getSuggested_name());
                myViewHolder.textViewDescription.setText(discoverBrandsObject.getSuggested_term());
                myViewHolder.textViewStatus.setText(discoverBrandsObject.getSuggested_status());

                // Swipe and the loading layout are re-enabled here because the placeholder branch
                // turns them off on the same recycled holders.
                myViewHolder.swipeLayout.setLeftSwipeEnabled(true);
                myViewHolder.swipeLayout.setRightSwipeEnabled(true);
                myViewHolder.linearLayoutLoading.setEnabled(true);

                myViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));

                // Removes the listener added at this holder's previous bind before adding a new
                // one, so a recycled row never carries more than one swipe listener.
                myViewHolder.swipeLayout.removeSwipeListener(myViewHolder.swipeListener);
                myViewHolder.swipeLayout.addSwipeListener(myViewHolder.swipeListener = new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // When a row opens and differs from the last opened row, the last one is
                        // closed, so one row stays open across the list. PreviouslyLayout is then
                        // updated either way.
                        if (myViewHolder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                            if (PreviouslyLayout != null && PreviouslyLayout != myViewHolder.swipeLayout) {
                                PreviouslyLayout.close();
                            }
                        }
                        PreviouslyLayout = layout;
                    }

                    @Override
                    public void onStartOpen(SwipeLayout layout) {

                    }
                });

                // A recycled holder may arrive still open from its previous item, so it is closed
                // on every bind.
                myViewHolder.swipeLayout.close(true);

                myViewHolder.linearLayoutEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener gets the bound item and the bind-time index, and the row
                        // closes after the callback returns.
                        deleteSuggestBrandsListener.edit(discoverBrandsObject, position);
                        myViewHolder.swipeLayout.close(true);
                    }
                });

                myViewHolder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Works like edit: the listener gets the bound item and its bind-time
                        // index, then the row closes.
                        deleteSuggestBrandsListener.delete(discoverBrandsObject, position);
                        myViewHolder.swipeLayout.close(true);
                    }
                });

                myViewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteSuggestBrandsListener.OpenDetails(discoverBrandsObject);
                    }
                });

                // image
                if (!discoverBrandsObject.getSuggested_image().equalsIgnoreCase("")) {
                    // Picasso loads the image asynchronously. Both outcomes hide the loading
                    // indicator, and a failed load falls back to the logo drawable.
                    Picasso.with(context).load(discoverBrandsObject.getSuggested_image()).into(myViewHolder.imageViewProduct, new Callback() {
                        @Override
                        public void onSuccess() {
                            myViewHolder.imageViewProduct.setVisibility(View.VISIBLE);
                            myViewHolder.loadingImageViewProduct.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            myViewHolder.imageViewProduct.setVisibility(View.VISIBLE);
                            myViewHolder.imageViewProduct.setImageResource(R.drawable.logo);
                            myViewHolder.loadingImageViewProduct.setVisibility(View.GONE);

                        }
                    });
                } else {
                    // An empty image URL skips Picasso and shows the logo at once.
                    myViewHolder.imageViewProduct.setVisibility(View.VISIBLE);
                    myViewHolder.loadingImageViewProduct.setVisibility(View.GONE);
                    myViewHolder.imageViewProduct.setImageResource(R.drawable.logo);
                }

            } else {

                // Placeholder row: the shimmer starts, swipe and clicks are switched off, and the
                // texts and image are cleared so nothing from the holder's previous item shows.
                MyShimmerAndroid.with(context).startOn(myViewHolder.linearLayoutLoading);
                myViewHolder.swipeLayout.setLeftSwipeEnabled(false);
                myViewHolder.swipeLayout.setRightSwipeEnabled(false);
                myViewHolder.linearLayoutLoading.setEnabled(false);
                myViewHolder.swipeLayout.close(false);
                myViewHolder.linearLayoutEdit.setOnClickListener(null);
                myViewHolder.linearLayoutDelete.setOnClickListener(null);
                myViewHolder.linearLayoutItem.setOnClickListener(null);
                myViewHolder.textViewName.setText("");
                myViewHolder.textViewDescription.setText("");
                myViewHolder.textViewStatus.setText("");
                // Cancels any Picasso load still pending for this ImageView, so an image meant for
                // the holder's previous item cannot land on the placeholder.
                Picasso.with(context).cancelRequest(myViewHolder.imageViewProduct);
                myViewHolder.imageViewProduct.setImageDrawable(null);

            }

            // Example: with 20 real items and one placeholder appended, binding position 20 of a
            // size-21 list calls nextPage. This fires on every bind of that last placeholder row,
            // so the listener can be called more than once while it stays last.
            if (arrayList.size() - 1 == position && arrayList.size() > 0)
                if (discoverBrandsObject.getSuggested_id().equals("")) {
                    deleteSuggestBrandsListener.nextPage();
                }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setArrayList(ArrayList<DiscoverBrandsObject> arrayList) {
        // The new list is kept by reference, not copied, and notifyDataSetChanged rebinds every
        // row.
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made to it show up on the next bind.
     */
    public ArrayList<DiscoverBrandsObject> getArrayList() {
        return arrayList;
    }

    /**
     * Row actions go out through this interface. nextPage is called during binding, and the other
     * three methods run from clicks on a real item's views.
     */
    public interface DeleteSuggestBrandsListener {
        void delete(DiscoverBrandsObject discoverBrandsObject, int position);

        void edit(DiscoverBrandsObject discoverBrandsObject, int position);

        void nextPage();

        void OpenDetails(DiscoverBrandsObject discoverBrandsObject);
    }

    /**
     * Holds the row's views, looked up once per inflated layout, plus the swipe listener last
     * attached, which the next bind removes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        TextView textViewStatus;
        TextView textViewDescription;
        RecyclerView recyclerView;
        ImageView imageViewProduct;

        SwipeLayout swipeLayout;

        SimpleSwipeListener swipeListener;

        LinearLayout linearLayoutDelete;

        LinearLayout linearLayoutEdit;

        LinearLayout linearLayoutItem;

        LinearLayout linearLayoutLoading;
        LinearLayout linearRecyclerView;
        AVLoadingIndicatorView loadingImageViewProduct;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewStatus = itemView.findViewById(R.id.textViewStatus);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            imageViewProduct = itemView.findViewById(R.id.imageViewProduct);
            swipeLayout = itemView.findViewById(R.id.swipe);
            linearLayoutDelete = itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutEdit = itemView.findViewById(R.id.linearLayoutEdit);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
            linearLayoutLoading = itemView.findViewById(R.id.linearLayoutLoading);
            linearRecyclerView = itemView.findViewById(R.id.linearRecyclerView);
            loadingImageViewProduct = itemView.findViewById(R.id.loadingImageViewProduct);
        }
    }
}
