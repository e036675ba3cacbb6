/*
 * Binds PreviousCapmObject entries into products_item rows for a RecyclerView. Each row gets the
 * entry's name as text and, unless its image string is empty, that image loaded by URL into an
 * UploadImage view. onCreateViewHolder inflates a row and looks up its two views once,
 * onBindViewHolder fills them for a position, and getItemCount gives the list size.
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

public class MyProductAdapter extends RecyclerView.Adapter<MyProductAdapter.ViewHolder> {

    public Context context;
    public ArrayList<PreviousCapmObject> arrayList;
    private LayoutInflater mInflater;

    public MyProductAdapter(Context context, ArrayList<PreviousCapmObject> arrayList) {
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
        // The RecyclerView only asks for positions below getItemCount, so this lookup stays in
        // range as long as the list is not changed without notifying the adapter.
        final PreviousCapmObject p = arrayList.get(position);

        holder.textViewProduct.setText(p.getName());

        if (!p.getImage().equals("")) {
            holder.imageViewProduct.setVisibility(View.VISIBLE);
            holder.imageViewProduct.setImageUrl(p.getImage());
        } else {
            // A recycled row may still hold its earlier image, but that image stays hidden here.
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
