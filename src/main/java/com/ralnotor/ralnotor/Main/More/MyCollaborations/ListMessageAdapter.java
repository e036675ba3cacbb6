/*
 * Renders one thread of collaboration messages, choosing a "me" or "you" row layout from each
 * message's type. The layout set depends on whether the stored session belongs to an influencer,
 * so four layouts are possible. Binding copies name, date and message text and shows a circular
 * image only when an image URL is present. An optional background resource passed to the
 * constructor is applied to every row.
 */
package com.ralnotor.ralnotor.Main.More.MyCollaborations;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsType;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class ListMessageAdapter  extends RecyclerView.Adapter<ListMessageAdapter.ViewHolder>  {
    public Context context; // activity context
    private LayoutInflater mInflater;
    public ArrayList<MyCollaborationsObject> arrayList;
    /**
     * View type codes: 0 for messages of type Me, 1 for all others.
     */
    private int viewTypeMe = 0;
    private int viewTypeYou = 1;
    /**
     * A value of -1 keeps each row layout's own background; any other value is applied as a
     * resource id.
     */
    private final int  itemBackground;
    String key;
    ShearedPreference shearedPreference;
    public static boolean isFirst;

    public ListMessageAdapter(Context context, ArrayList<MyCollaborationsObject> arrayList ,int itemBackground,String key) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        this.arrayList = arrayList;
        this.key = key;
        this.itemBackground = itemBackground;
    }
    @Override
    public int getItemViewType(int position) {
        // Any type other than Me, null included, gets the "you" layout.
        return (arrayList.get(position).getType() == MyCollaborationsType.Me
                ? viewTypeMe : viewTypeYou);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        // The influencer flag is read again each time a holder is created, so the layout choice
        // follows the current session.
        shearedPreference = new ShearedPreference(context);
        if (shearedPreference.isInfluencer()){
            view = (viewType == viewTypeMe ? mInflater.inflate(R.layout.influencer_list_collaborations_inf_item_me, parent, false) : mInflater.inflate(R.layout.influencer_list_collaborations_inf_item_you, parent, false));

        }else {
            view = viewType == viewTypeMe ? mInflater.inflate(R.layout.influencer_list_collaborations_item_me, parent, false) : mInflater.inflate(R.layout.influencer_list_collaborations_item_you, parent, false);
        }
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MyCollaborationsObject item = arrayList.get(position);
        holder.textViewName.setText(item.getName());
        holder.textViewDate.setText(item.getDate());
        holder.textViewMessage.setText(item.getMessage());
        // A null or empty image hides the image view so a recycled row shows no stale image.
        if (item.getImage() != null && !item.getImage().equals("")){
            holder.imageViewCircleIcon.setVisibility(View.VISIBLE);
            holder.imageViewCircleIcon.setImageCircularUrlSize(item.getImage());
        } else {
            holder.imageViewCircleIcon.setVisibility(View.INVISIBLE);
        }

    }

    public void setArrayList(ArrayList<MyCollaborationsObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public ArrayList<MyCollaborationsObject> getArrayList() {
        return arrayList;
    }
    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        UploadImage imageViewCircleIcon;
        LinearLayout  linearLayoutItem;
        TextView textViewName,textViewDate,textViewMessage;
        ViewHolder(View itemView) {
            super(itemView);

            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            // Applied once per holder, so recycled rows keep the background without rebinding.
            if (itemBackground != -1) linearLayoutItem.setBackgroundResource(itemBackground);
            imageViewCircleIcon = (UploadImage) itemView.findViewById(R.id.imageViewCircleIcon);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
            textViewMessage = (TextView) itemView.findViewById(R.id.textViewMessage);
        }
    }

}
