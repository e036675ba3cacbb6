/*
 * Backs a ListView of contacts, showing each one's name and email. Selected rows get a visible
 * check image, and their avatar border and name are tinted with the influencer or advertiser
 * primary colour taken from the session. Unselected rows hide the image and use dark gray. Rows
 * are recycled through a tag-stored view holder, and the row count and data both come from
 * filteredData.
 */
package com.ralnotor.ralnotor.Main.More.ReferToFriends.ReferList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyImageView;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReferAdapter extends ArrayAdapter<ReferListObject> {
    int resource;
    Context context;
    private LayoutInflater inflater;
    /**
     * Points to the same list that was given to super, and getCount and getView read only this
     * reference.
     */
    private List<ReferListObject> filteredData = null;
    ShearedPreference userSessionManager;
    public ReferAdapter(Context context, int resource, List<ReferListObject> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filteredData = objects;
        // Read on every selected-row bind to choose between the influencer and advertiser colours.
        userSessionManager = new ShearedPreference(context);
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReferListObject data = filteredData.get(position);

        ViewHolder viewHolder;
        // A row is inflated and its views looked up only when there is no view to reuse. Reused
        // rows get their holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(resource, null);
            viewHolder = new ViewHolder();
            viewHolder.imageViewTrue = (MyImageView) convertView.findViewById(R.id.imageViewTrue);
            viewHolder.imageViewUser = (CircleImageView) convertView.findViewById(R.id.imageViewUser);
            viewHolder.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
            viewHolder.textViewEmail = (TextView) convertView.findViewById(R.id.textViewEmail);
            viewHolder.linearLayoutItem = (LinearLayout) convertView.findViewById(R.id.linearLayoutItem);
            viewHolder.loadingIndicatorView = (AVLoadingIndicatorView) convertView.findViewById(R.id.loadingIndicatorView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every branch below sets the check visibility, border colour and name colour, so a reused
        // row never keeps the previous row's selection look.
        viewHolder.textViewName.setText(data.getName());
        viewHolder.textViewEmail.setText(data.getEmail());
        // For example, a selected contact for an influencer gets a visible check and
        // colorPrimaryInf for both the border and the name, while an unselected one gets GONE and
        // colorDarkGray.
        if (data.isSelected()) {
            if (userSessionManager.isInfluencer()) {
                viewHolder.imageViewTrue.setVisibility(View.VISIBLE);
                viewHolder.imageViewUser.setBorderColor(context.getResources().getColor(R.color.colorPrimaryInf));
                viewHolder.textViewName.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
            } else {
                viewHolder.imageViewTrue.setVisibility(View.VISIBLE);
                viewHolder.imageViewUser.setBorderColor(context.getResources().getColor(R.color.colorPrimaryAdv));
                viewHolder.textViewName.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            }
        } else {
            viewHolder.imageViewTrue.setVisibility(View.GONE);
            viewHolder.imageViewUser.setBorderColor(context.getResources().getColor(R.color.colorDarkGray));
            viewHolder.textViewName.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
        }
        return convertView;
    }
    /**
     * Holds the looked-up views of one row and is stored as that row's tag.
     */
    private class ViewHolder {
        MyImageView imageViewTrue;
        CircleImageView imageViewUser;
        TextView textViewName;
        TextView textViewEmail;
        LinearLayout linearLayoutItem;
        AVLoadingIndicatorView loadingIndicatorView;

    }

}
