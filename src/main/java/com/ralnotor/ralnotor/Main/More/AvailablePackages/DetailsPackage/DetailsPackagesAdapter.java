/*
 * Binds DetailsPackagesObject items to rows of more_details_packages_item, putting the name,
 * description and value into three text views. The value's colour follows the session's
 * isInfluencer flag, read from a ShearedPreference built from the adapter's context. The row count
 * is the size of the list given to the constructor, which the adapter holds by reference rather
 * than copying.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages.DetailsPackage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

import java.util.List;

public class DetailsPackagesAdapter extends RecyclerView.Adapter<DetailsPackagesAdapter.ViewHolder> {
    ShearedPreference userSessionManager;
    private List<DetailsPackagesObject> arrayList;
    private Context mContext;

    public DetailsPackagesAdapter(List<DetailsPackagesObject> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        // One ShearedPreference is created per adapter and queried again on every bind.
        userSessionManager = new ShearedPreference(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_details_packages_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailsPackagesAdapter.ViewHolder holder, int position) {
        final DetailsPackagesObject item = arrayList.get(position);
        holder.textViewName.setText(item.getName());
        holder.textViewDesc.setText(item.getDesc());
        holder.textViewValue.setText(item.getValue());

        // Both branches set a colour because holders are recycled; setting only one would leave a
        // row showing the colour from its previous bind.
        if (userSessionManager.isInfluencer()) {
            holder.textViewValue.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
        } else {
            holder.textViewValue.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Static holder that looks up the row's views once, so binds need no findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName, textViewDesc, textViewValue;
        LinearLayout linearLayoutItem;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewDesc = itemView.findViewById(R.id.textViewDesc);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewValue = itemView.findViewById(R.id.textViewValue);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);


        }
    }


}
