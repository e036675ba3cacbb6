/*
 * Lays out the media grid for a campaign wizard step. A null entry in the list becomes an "add"
 * cell that asks the caller to open the gallery, and every other entry becomes a preview of either
 * an image loaded from a URL or a video thumbnail bitmap. getItemViewType picks the cell kind from
 * whether the entry is null, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * sizes each cell from the screen width. The add cell's size depends on how many entries the list
 * holds, so replacing the list through updatedArrayList rebinds every row.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step3;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CampWizardStep3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    UploadImage imageViewShow;

    Context context;

    /**
     * VIEW_PROG marks a null list entry and is bound as the add cell, while VIEW_ITEM marks a real
     * media entry.
     */
    private final int VIEW_PROG = 0, VIEW_ITEM = 1;

    private LayoutInflater mInflater;
    ArrayList<CampWizardStep3Item> arrayList;

    OnClickListener onClickListener;
    /**
     * The caller implements this to open the gallery when the add cell is tapped, and it receives
     * this adapter's imageViewShow field.
     */
    public interface OnClickListener{
        void onClickOpenGallery(UploadImage imageViewShow);
    }

    // data is passed into the constructor
    CampWizardStep3Adapter(Context context, ArrayList<CampWizardStep3Item> arrayList, OnClickListener onClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.onClickListener = onClickListener;
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_PROG) {
            View v = LayoutInflater.from(context).inflate(R.layout.fragment_step_three_item, null);
            vh = new AddViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_step_three_add_image_item, parent, false);
            vh = new ImageViewHolder(view);
        }
        return vh;
    }

    // sizes each cell from the screen width and binds the add button or the media preview
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AddViewHolder) {
            AddViewHolder viewHolder = (AddViewHolder) holder;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity)context). getWindowManager().getDefaultDisplay(). getMetrics(displayMetrics);
            float roundInt = context.getResources().getDimension(R.dimen._20sdp);
            // Divides the _20sdp size in pixels by the screen density and truncates the result.
            // For example, 60 px at density 3.0 gives 20. That number is then subtracted from
            // pixel widths as the gap between cells.
            int separatorInt = (int) (roundInt/ context.getResources().getDisplayMetrics().density);


            // With widthPixels 1080 and a separator of 20, one entry gives a 1060 x 540 banner and
            // two entries give a 520 x 520 square. Three or more entries give a cell of 540 +
            // (_50sdp / density) - 20 by 520, for example 570 x 520 when _50sdp is 150 px at
            // density 3.0.
            if(arrayList.size() == 1){
                viewHolder.linearLayoutItem.getLayoutParams().width = displayMetrics.widthPixels - separatorInt;
                viewHolder.linearLayoutItem.getLayoutParams().height = displayMetrics.widthPixels/2;
            } else if(arrayList.size() == 2){
                viewHolder.linearLayoutItem.getLayoutParams().width = displayMetrics.widthPixels/2 - separatorInt;
                viewHolder.linearLayoutItem.getLayoutParams().height = viewHolder.linearLayoutItem.getLayoutParams().width;
            } else {
                viewHolder.linearLayoutItem.getLayoutParams().width = displayMetrics.widthPixels/2 + ((int) (context.getResources().getDimension(R.dimen._50sdp) / context.getResources().getDisplayMetrics().density)) - separatorInt;
                viewHolder.linearLayoutItem.getLayoutParams().height = displayMetrics.widthPixels/2 - separatorInt;
            }

            viewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClickOpenGallery(imageViewShow);
                }
            });

            // The icon takes a third of the cell height, so it scales with whichever size branch
            // ran above.
            viewHolder.imageView.getLayoutParams().height = viewHolder.linearLayoutItem.getLayoutParams().height/3;

        } else {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;

            CampWizardStep3Item item = arrayList.get(position);
            // Holders are recycled, so the video badge is hidden first and then shown only for
            // video items.
            viewHolder.imageViewVideo.setVisibility(View.GONE);
            // An empty video URL means a still image loaded by URL. Any other value shows the
            // video badge and the stored thumbnail bitmap, in a view separate from the URL image.
            if(item.getUrlVideo().equalsIgnoreCase("")){
                viewHolder.imageViewVideo.setVisibility(View.GONE);
                viewHolder.imageViewShow.setImageUrl(item.getUrlImage());
            } else {
                viewHolder.imageViewVideo.setVisibility(View.VISIBLE);
                viewHolder.imageViewShowV.setImageBitmap(item.getImage());  //show thumbnail
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity)context). getWindowManager().getDefaultDisplay(). getMetrics(displayMetrics);
            float roundInt = context.getResources().getDimension(R.dimen._20sdp);
            int separatorInt = (int) (roundInt/ context.getResources().getDisplayMetrics().density);
            // Media cells are always square, half the screen width minus the separator, whatever
            // the list size. For example, 1080 px wide with a separator of 20 gives 520 x 520.
            viewHolder.linearLayoutItem.getLayoutParams().width = displayMetrics.widthPixels/2 - separatorInt;
            viewHolder.linearLayoutItem.getLayoutParams().height = viewHolder.linearLayoutItem.getLayoutParams().width;

        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the add cell, and getItemCount counts it, so it takes a position like
        // any other row.
        return arrayList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Swaps in a new list reference and rebinds every row. A full refresh is needed because the
     * add cell's width and height are chosen from the list size.
     */
    public void updatedArrayList(ArrayList<CampWizardStep3Item> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    // stores and recycles views as they are scrolled off screen
    public class AddViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout linearLayoutItem;

        AddViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
        }

    }

    /**
     * imageViewShow shows URL images, imageViewShowV shows video thumbnails, and imageViewVideo is
     * the badge toggled for each item.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public UploadImage imageViewShow;
        ImageView imageViewVideo, imageViewShowV;
        LinearLayout linearLayoutItem;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageViewShow = itemView.findViewById(R.id.imageViewShow);
            imageViewVideo = itemView.findViewById(R.id.imageViewVideo);
            imageViewShowV = itemView.findViewById(R.id.imageViewShowV);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
        }

    }

}
