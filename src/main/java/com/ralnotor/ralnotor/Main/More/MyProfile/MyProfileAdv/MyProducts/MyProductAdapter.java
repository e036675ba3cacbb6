/*
 * Binds product rows for a RecyclerView and wires their swipe actions back to an ObjectListener. A
 * row whose object has a non-empty id is a real product: its text and image are shown, and its
 * swipe panel offers edit and delete, with delete only going ahead after the confirm dialog's Yes.
 * A row with an empty id is a loading placeholder that runs a shimmer; binding it as the last row
 * asks the listener for the next page. PreviouslyLayout is shared by all holders, so opening one
 * row's swipe panel closes the one opened before.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProducts;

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
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand.MyProfileAdvBrandObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class MyProductAdapter extends RecyclerView.Adapter<MyProductAdapter.ViewHolder> {
    public Context context;
    public ArrayList<MyProfileAdvBrandObject> arrayList;
    private LayoutInflater mInflater;
    /**
     * The swipe row opened most recently, across all holders. The next row that opens closes this
     * one.
     */
    SwipeLayout PreviouslyLayout;
    public ObjectListener objectListener;

    public MyProductAdapter(Context context, ArrayList<MyProfileAdvBrandObject> arrayList, ObjectListener objectListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.objectListener = objectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_my_profile_adv_products, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyProductAdapter.ViewHolder holder, final int position) {
        // Holders are recycled, so every branch below resets the state a previous row may have
        // left behind.
        final MyProfileAdvBrandObject object = arrayList.get(position);
        if (!object.getId().equals("")) {
            // Stops any shimmer this recycled holder may still run from an earlier placeholder
            // row.
            MyShimmerAndroid.with(context).stopOn(holder.linearLayoutLoading);

            holder.textViewName.setText(object.getProductsName());
            holder.textViewDec.setText(object.getDec());
            holder.textViewDate.setText(object.getDate());
            // An empty image URL hides the image with INVISIBLE rather than GONE, so the row keeps
            // its layout.
            if (!object.getBrand_image().equals("")) {
                holder.imageViewUser.setVisibility(View.VISIBLE);
                holder.imageViewUser.setImageUrl(object.getBrand_image());
            } else {
                holder.imageViewUser.setVisibility(View.INVISIBLE);
            }

            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.linearLayoutEdit));
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.linearLayoutEdit));

            // Closes the panel without animation, so a recycled holder never appears already
            // swiped open.
            holder.swipeLayout.close(true);

            // The listeners are replaced on every bind, so they capture this row's object and
            // position.
            holder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The no and yes labels are passed to MyAlertDialog in that order.
                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "No", "Yes");
                    alertDialogFragment.setTitlel(context.getString(R.string.alert_delete_product_title));
                    alertDialogFragment.setMessage(context.getString(R.string.alert_delete_product_dec, object.getProductsName()));
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener gets the object and the position captured when this row
                            // was bound; the adapter itself does not remove the item.
                            objectListener.delete(object, position);
                            holder.swipeLayout.close(true);
                            alertDialogFragment.dismiss();
                        }
                    });

                    alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogFragment.dismiss();
                            holder.swipeLayout.close(true);
                        }
                    });

                    alertDialogFragment.show();
                }
            });

            holder.linearLayoutEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objectListener.edit(object, position);
                    holder.swipeLayout.close(true);
                }
            });
        } else {
            MyShimmerAndroid.with(context).startOn(holder.linearLayoutLoading);
        }
        // Paging is triggered only by the last row, and only when it is a placeholder. For
        // example, with 11 items and a placeholder at index 10, binding position 10 calls
        // nextPage.
        if (arrayList.size() - 1 == position && arrayList.size() > 0) {
            if (object.getId().equals("")) {
                objectListener.nextPage();
            }

        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setArrayList(ArrayList<MyProfileAdvBrandObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewDec;
        TextView textViewDate;
        UploadImage imageViewUser;
        SwipeLayout swipeLayout;
        LinearLayout linearLayoutDelete;
        LinearLayout linearLayoutEdit;
        LinearLayout linearLayoutLoading;

        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewDec = itemView.findViewById(R.id.textViewDec);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            imageViewUser = itemView.findViewById(R.id.imageViewUser);
            swipeLayout = itemView.findViewById(R.id.swipe);
            linearLayoutDelete = itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutEdit = itemView.findViewById(R.id.linearLayoutEdit);
            linearLayoutLoading = itemView.findViewById(R.id.linearLayoutLoading);

            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Runs when a row finishes opening. Any other row that was open before is
                    // closed, and this row becomes the one to close next time.
                    if (swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                        if (PreviouslyLayout != null && PreviouslyLayout != swipeLayout)
                            PreviouslyLayout.close();
                    }
                    PreviouslyLayout = layout;
                }
            });
        }
    }

    public ArrayList<MyProfileAdvBrandObject> getArrayList() {
        return arrayList;
    }

    /**
     * Implemented by the screen that owns the list. delete and edit receive the bound object and
     * position, and nextPage is the hook for loading more rows.
     */
    interface ObjectListener {
        void delete(MyProfileAdvBrandObject object, int position);

        void edit(MyProfileAdvBrandObject object, int position);

        void nextPage();
    }

}
