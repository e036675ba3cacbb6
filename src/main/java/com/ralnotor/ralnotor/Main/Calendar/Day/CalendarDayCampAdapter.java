/*
 * Lists the entries of a single day inside a day row, showing each entry's title and time. Each
 * entry gets a background chosen by the stored user type. Tapping an entry with a non-empty id
 * opens ShowDetailsActivity, passing the entry's id as "cmp_id" and its final_camgn_id.
 */
package com.ralnotor.ralnotor.Main.Calendar.Day;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.Main.Calendar.CalendarItem;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CalendarDayCampAdapter extends RecyclerView.Adapter<CalendarDayCampAdapter.ViewHolder> {
    ArrayList<CalendarItem> arrayListValue;
    private Context mContext;
    ShearedPreference userSessionManager;

    public CalendarDayCampAdapter(ArrayList<CalendarItem> arrayListValue, Context mContext) {
        this.arrayListValue = arrayListValue;
        this.mContext = mContext;
        // A separate preference wrapper per adapter; the user type is read from it on each bind.
        userSessionManager = new ShearedPreference(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.calender_value_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CalendarItem item = arrayListValue.get(position);
        holder.textViewCampaignName.setText(item.getTitle());
        holder.textViewTime.setText(item.getTime());

        // Advertiser and influencer get different backgrounds; any other user type sets no
        // background.
        if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
            holder.linearLayoutCampaign.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.calendar_camp_bg));
        } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
            holder.linearLayoutCampaign.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.calendar_inf_bg));

        }

        // The listener is set again on every bind so it captures this position's item, keeping
        // recycled holders from opening a previous entry.
        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id leaves the tap without any action.
                if (!item.getId().equals("")) {
                    Intent intent = new Intent(mContext, ShowDetailsActivity.class);
                    intent.putExtra("cmp_id", item.getId());
                    intent.putExtra("final_camgn_id", item.getFinal_camgn_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListValue.size();
    }

    /**
     * Static holder that caches the child view lookups once per inflated item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewCampaignName, textViewTime;
        LinearLayout linearLayoutCampaign, linearLayoutItem;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewCampaignName = (TextView) itemView.findViewById(R.id.textViewCampaignName);
            textViewTime = (TextView) itemView.findViewById(R.id.textViewTime);
            linearLayoutCampaign = (LinearLayout) itemView.findViewById(R.id.linearLayoutCampaign);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
        }
    }


}
