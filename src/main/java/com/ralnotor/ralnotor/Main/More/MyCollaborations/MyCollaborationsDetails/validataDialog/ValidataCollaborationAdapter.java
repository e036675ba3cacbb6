/*
 * Shows each collaboration entry as a row with its name and a check mark, styled as valid or not
 * valid. The adapter keeps the list reference it was given and reads it at bind time. The
 * RecyclerView asks for rows through onCreateViewHolder and fills them through onBindViewHolder,
 * up to getItemCount rows.
 */
package com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.validataDialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class ValidataCollaborationAdapter extends RecyclerView.Adapter<ValidataCollaborationAdapter.ViewHolder> {
    private ArrayList<ValidateCollaborationObject> arrayList;
    private Context mContext;

    public ValidataCollaborationAdapter(ArrayList<ValidateCollaborationObject> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the row's layout parameters come from
        // the parent while the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.validata_collaboration_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ValidateCollaborationObject item = arrayList.get(position);
        // Only the exact string "1" counts as valid. Any other value, such as "0" or an empty
        // string, takes the not-valid border and icon.
        if (item.getValid().equals("1")) {
            holder.item.setBackground(mContext.getResources().getDrawable(R.drawable.border_true));
            holder.imageView4.setImageResource(R.drawable.chk_true);
            // Both branches set the same white tint, so only the border and icon resource tell the
            // two states apart.
            holder.imageView4.setColorFilter(mContext.getResources().getColor(R.color.white_color));
        } else {
            holder.item.setBackground(mContext.getResources().getDrawable(R.drawable.border_false));
            holder.imageView4.setImageResource(R.drawable.chk_false);
            holder.imageView4.setColorFilter(mContext.getResources().getColor(R.color.white_color));
        }
        holder.textViewName.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding a reused row only sets
     * values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        View viewLine;
        LinearLayout item;
        ImageView imageView4;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
            viewLine = itemView.findViewById(R.id.viewLine);
            item = itemView.findViewById(R.id.item);
            imageView4 = itemView.findViewById(R.id.imageView4);
        }
    }
}
