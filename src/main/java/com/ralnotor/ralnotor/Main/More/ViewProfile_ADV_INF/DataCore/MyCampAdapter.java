/*
 * Shows a list of PreviousCapmObject entries as rows inflated from products_item. Each row holds
 * the entry's name and, when it has one, its image loaded by URL into an UploadImage. The
 * RecyclerView asks onCreateViewHolder for new rows, onBindViewHolder fills a row for a position,
 * and getItemCount bounds the positions by the list size.
 */
package com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.DataCore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.PreviousCampaigns.PreviousCapmObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class MyCampAdapter extends RecyclerView.Adapter<MyCampAdapter.ViewHolder> {

    public Context context;
    public ArrayList<PreviousCapmObject> arrayList;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference, so later edits to it show up only after the adapter is
     * notified of them.
     */
    public MyCampAdapter(Context context, ArrayList<PreviousCapmObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.products_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PreviousCapmObject p = arrayList.get(position);

        holder.textViewProduct.setText(p.getName());

        // getImage must not be null. An empty string hides the image with INVISIBLE rather than
        // GONE, which keeps its space so every row stays the same height.
        if (!p.getImage().equals("")) {
            holder.imageViewProduct.setVisibility(View.VISIBLE);
            holder.imageViewProduct.setImageUrl(p.getImage());
        } else {
            holder.imageViewProduct.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewProduct;
        UploadImage imageViewProduct;

        ViewHolder(View itemView) {
            super(itemView);
            this.textViewProduct = (TextView) itemView.findViewById(R.id.textViewProduct);
            this.imageViewProduct = (UploadImage) itemView.findViewById(R.id.imageViewProduct);
        }
    }
}
