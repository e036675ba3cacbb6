/*
 * Binds each InfoObject to a row showing its name and an icon chosen by its availability string.
 * "true" shows a check, "false" shows a cross, and "null", the value used for count rows such as
 * "5 Users", hides the icon.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.List;

public class InfoAvailablePackages extends RecyclerView.Adapter<InfoAvailablePackages.ViewHolder> {

    private List<InfoObject> arrayList;
    private Context mContext;

    public InfoAvailablePackages(List<InfoObject> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the item root's layout_ attributes are dropped and the
        // LayoutManager applies its default layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.info_available_packages_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        InfoObject itemData = arrayList.get(position);

        holder.textViewName.setText(itemData.getName());

        // The availability is compared as a string, and "null" here is literal text rather than a
        // null reference.
        switch (itemData.getAvailable()) {
            case "true":
                holder.imageView.setImageResource(R.drawable.chk_true);
                holder.imageView.setVisibility(View.VISIBLE);
                break;
            case "false":
                holder.imageView.setImageResource(R.drawable.chk_false);
                holder.imageView.setVisibility(View.VISIBLE);
                break;
            // GONE rather than INVISIBLE, so count rows take no space for an icon.
            case "null":
                holder.imageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
            imageView = itemView.findViewById(R.id.imageView);

        }
    }
}
