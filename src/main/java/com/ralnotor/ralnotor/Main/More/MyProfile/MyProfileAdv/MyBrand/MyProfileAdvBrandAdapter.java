/*
 * Binds brand rows for the list. Each row is drawn either as a swipeable item with edit and delete
 * actions or, when its id is empty, as a shimmer placeholder. Edit, delete and next-page events go
 * back to the fragment through ObjectListener, and delete first asks for confirmation in a dialog.
 * PreviouslyLayout, shared by every row, tracks the last opened swipe layout so that opening one
 * row closes the other. Binding the last row, when it is a placeholder, triggers the next page
 * load.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand;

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
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class MyProfileAdvBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    private LayoutInflater mInflater;
    /**
     * Held by reference. Rows the fragment adds or removes from this list show up after a notify.
     */
    public ArrayList<MyProfileAdvBrandObject> arrayList;
    public ObjectListener objectListener;
    ShearedPreference userSessionManager;

    public MyProfileAdvBrandAdapter(final Context context, final ArrayList<MyProfileAdvBrandObject> arrayList, final ObjectListener objectListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.objectListener = objectListener;
        userSessionManager = new ShearedPreference(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout serves both real rows and placeholders, and onBindViewHolder switches between
        // them.
        View view = mInflater.inflate(R.layout.more_my_profile_adv_products, parent, false);
        return new MyProfileAdvBrandAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyProfileAdvBrandObject item = arrayList.get(position);
        final MyProfileAdvBrandAdapter.ViewHolder myViewHolder = (MyProfileAdvBrandAdapter.ViewHolder) holder;

        if (holder instanceof MyProfileAdvBrandAdapter.ViewHolder) {
            // An empty id marks a placeholder row.
            if (!item.getId().equals("")) {
                // Stops any shimmer left on a recycled view that last showed a placeholder.
                MyShimmerAndroid.with(context).stopOn(myViewHolder.linearLayoutLoading);

                myViewHolder.textViewName.setText(item.getProductsName());
                myViewHolder.textViewDec.setText(item.getDec());
                myViewHolder.textViewDate.setText(item.getDate());
                // An empty image URL hides the image but keeps its space, because the view is set
                // INVISIBLE rather than GONE.
                if (!item.getBrand_image().equals("")) {
                    myViewHolder.imageViewUser.setVisibility(View.VISIBLE);
                    myViewHolder.imageViewUser.setImageUrl(item.getBrand_image());
                } else {
                    myViewHolder.imageViewUser.setVisibility(View.INVISIBLE);
                }
                myViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                // Both edges reveal the view with id linearLayoutEdit.
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));
                myViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, myViewHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));
                // The listener from this view's previous binding is removed first, so a recycled
                // row never holds more than one.
                myViewHolder.swipeLayout.removeSwipeListener(myViewHolder.swipeListener);
                myViewHolder.swipeLayout.addSwipeListener(myViewHolder.swipeListener = new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // If a different row is still open, it is closed before this one becomes
                        // the tracked row.
                        if (myViewHolder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                            if (MyProfileAdvBrandAdapter.this.PreviouslyLayout != null) {
                                //Some open swipeLayout, Let's close it first
                                if (MyProfileAdvBrandAdapter.this.PreviouslyLayout != myViewHolder.swipeLayout) {
                                    MyProfileAdvBrandAdapter.this.PreviouslyLayout.close();
                                }
                            }
                        }
                        PreviouslyLayout = layout;
                    }

                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                    }
                });

                // A recycled view may still be open from its previous row, so each bind closes the
                // swipe.
                myViewHolder.swipeLayout.close(true);
                //delete click
                myViewHolder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete waits for a confirmation dialog whose message includes the brand
                        // name.
                        final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "No", "Yes");
                        alertDialogFragment.setTitlel(context.getString(R.string.alert_delete_brand_title));
                        alertDialogFragment.setMessage(context.getString(R.string.alert_delete_brand_dec, item.getProductsName()));
                        alertDialogFragment.addButtonOK(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the index captured when this row was bound.
                                objectListener.delete(item, position);
                                myViewHolder.swipeLayout.close(true);
                                alertDialogFragment.dismiss();
                            }
                        });
                        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                        objectListener.edit(item, position);
                        myViewHolder.swipeLayout.close(true);
                    }
                });
            } else {
                MyShimmerAndroid.with(context).startOn(myViewHolder.linearLayoutLoading);
            }
        }

        // Loading placeholder at the end reached: request the next page
        if (arrayList.size() - 1 == position && arrayList.size() > 0) {
            if (item.getId().equals("")) {
                objectListener.nextPage();
            }
        }
    }

    /**
     * Last swipe layout that opened, shared by all rows. It is null until the first row opens.
     */
    SwipeLayout PreviouslyLayout;

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * This method updates the byArrayList being displayed by the RecyclerView
     *
     * @param byArrayList
     */
    public void setArrayList(ArrayList<MyProfileAdvBrandObject> byArrayList) {
        // Replaces the list reference and redraws every row.
        this.arrayList = byArrayList;
        notifyDataSetChanged();
    }

    /**
     * Return the current list of items being displayed in RecyclerView of this adapter
     */
    public ArrayList<MyProfileAdvBrandObject> getArrayList() {
        // Returns the live list, so any change made to it changes what the adapter shows.
        return this.arrayList;
    }

    /**
     * Implemented by the fragment. edit and delete carry the row and its bound position, and
     * nextPage asks for more rows.
     */
    interface ObjectListener {
        /*
         * Edit Brand
         * */
        void edit(final MyProfileAdvBrandObject myProfileAdvBrandObject, final int position);

        /*
         * Delete Brand
         * */
        void delete(final MyProfileAdvBrandObject myProfileAdvBrandObject, final int position);

        void nextPage();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        UploadImage imageViewUser;
        TextView textViewName, textViewDec, textViewDate;
        SwipeLayout swipeLayout;
        /**
         * Kept so the next binding can remove it before adding a new one.
         */
        SimpleSwipeListener swipeListener;
        LinearLayout linearLayoutDelete, linearLayoutEdit, linearLayoutItem, linearLayoutLoading;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewDec = (TextView) itemView.findViewById(R.id.textViewDec);
            textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
            imageViewUser = (UploadImage) itemView.findViewById(R.id.imageViewUser);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutEdit = (LinearLayout) itemView.findViewById(R.id.linearLayoutEdit);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            linearLayoutLoading = (LinearLayout) itemView.findViewById(R.id.linearLayoutLoading);
        }
    }

}
