/*
 * Binds a list of ReferObject entries to RecyclerView rows that show an icon, a social name and a
 * description. The Refer button and the whole row both call the owner's single ReferInter.OnClick
 * callback. That callback receives no position, so every row triggers the same action. On each
 * bind, the button background is chosen from the session's influencer flag.
 */
package com.ralnotor.ralnotor.Main.More.ReferToFriends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

import java.util.List;

public class ReferAdapter extends RecyclerView.Adapter<ReferAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, so getItemCount and onBindViewHolder always
     * reflect its current contents.
     */
    private List<ReferObject> arrayList;
    private Context mContext;
    public ReferInter referInter;
    /**
     * Created once in the constructor and read on every bind to choose the button style.
     */
    ShearedPreference userSessionManager;


    /**
     * Caches the views of one row so that rebinding a recycled row does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewSocialName, textViewDetails;
        Button buttonReferNow;
        LinearLayout linearLayoutItem;

        public ViewHolder(View v) {
            super(v);

            imageView = (ImageView) v.findViewById(R.id.imageView);
            textViewSocialName = (TextView) v.findViewById(R.id.textViewSocialName);
            textViewDetails = (TextView) v.findViewById(R.id.textViewDetails);
            buttonReferNow = (Button) v.findViewById(R.id.buttonReferNow);

            linearLayoutItem = (LinearLayout) v.findViewById(R.id.linearLayoutItem);


        }
    }

    public ReferAdapter(List<ReferObject> arrayList, Context context, ReferInter referInter) {
        this.arrayList = arrayList;
        this.mContext = context;
        this.referInter = referInter;
        userSessionManager = new ShearedPreference(mContext);
    }


    @Override
    public ReferAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View v = inflater.inflate(R.layout.more_refer_item, parent, false);
        return new ReferAdapter.ViewHolder(v);
    }


    /**
     * Drawables are loaded through Resources, since Context.getDrawable exists only from API 21.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(ReferAdapter.ViewHolder holder, final int position) {

        // position comes from RecyclerView and must be below getItemCount, which is the list's
        // size.
        ReferObject object = arrayList.get(position);
        holder.imageView.setImageResource(object.getIcon());
        holder.textViewSocialName.setText(object.getSocialName());
        holder.textViewDetails.setText(object.getDec());
        // Listeners are set again on every bind because holders are reused across rows, and the
        // callback is the same for every row.
        holder.buttonReferNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                referInter.OnClick();

            }
        });
        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referInter.OnClick();

            }
        });
        // Each bind sets one of the two backgrounds, so a recycled holder never keeps the other
        // user type's style.
        if (userSessionManager.isInfluencer())
            holder.buttonReferNow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_inf));
        else
            holder.buttonReferNow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.button_adv));
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Implemented by the owning screen, which receives every tap from any row through OnClick.
     */
    public interface ReferInter {
        public void OnClick();
    }

}
