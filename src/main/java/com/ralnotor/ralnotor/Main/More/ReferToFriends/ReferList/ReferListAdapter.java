/*
 * Binds each ReferListObject to a list row, showing its name and email and, when selected, a tick
 * and the accent colour for the user's role. It works on the very list the activity passes in, so
 * the activity can change selection flags and then redraw with notifyDataSetChanged.
 */
package com.ralnotor.ralnotor.Main.More.ReferToFriends.ReferList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReferListAdapter extends RecyclerView.Adapter<ReferListAdapter.ViewHolder> {


    private Context mContext;
    private List<ReferListObject> arrayList;
    int count = 0;
    int currentPosition = -1;

    public interface ReferListLise {
        void count(int count);
    }

    ReferListLise referListLise;
    ShearedPreference userSessionManager;

    public ReferListAdapter(List<ReferListObject> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        // Read on every bind to choose the influencer or the other accent colour.
        userSessionManager = new ShearedPreference(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflating against the parent applies the layout_ attributes on the item's root view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.more_refer_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder v, final int position) {
        final ReferListObject object = arrayList.get(position);
        v.textViewName.setText(object.getName());
        v.textViewEmail.setText(object.getEmail());

        object.getImage().equals("");


        // Every branch sets the tick visibility and both colours. A recycled holder keeps the
        // state of its last row, so leaving one out would show stale selection styling.
        if (object.isSelected()) {

            if (userSessionManager.isInfluencer()) {

                v.imageViewTrue.setVisibility(View.VISIBLE);

                v.imageViewUser.setBorderColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                v.textViewName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));

            } else {

                v.imageViewTrue.setVisibility(View.VISIBLE);
                v.imageViewUser.setBorderColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                v.textViewName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));

            }


        } else {

            // Unselected rows use dark gray for both the avatar border and the name, whatever the
            // user's role.
            v.imageViewTrue.setVisibility(View.GONE);
            v.imageViewUser.setBorderColor(mContext.getResources().getColor(R.color.colorDarkGray));
            v.textViewName.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));

        }


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row's views once they are looked up, so binding does not search the item layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewTrue;
        CircleImageView imageViewUser;
        TextView textViewName;
        TextView textViewEmail;
        LinearLayout linearLayoutItem;
        AVLoadingIndicatorView loadingIndicatorView;


        public ViewHolder(View v) {
            super(v);
            imageViewTrue = v.findViewById(R.id.imageViewTrue);
            imageViewUser = v.findViewById(R.id.imageViewUser);
            textViewName = v.findViewById(R.id.textViewName);
            textViewEmail = v.findViewById(R.id.textViewEmail);
            linearLayoutItem = v.findViewById(R.id.linearLayoutItem);
            loadingIndicatorView = v.findViewById(R.id.loadingIndicatorView);

        }

    }

    /**
     * Returns the adapter's live list rather than a copy, so changes made through it affect the
     * rows shown.
     */
    public List<ReferListObject> getContactList() {
        return arrayList;
    }

}
