/*
 * Lists topics by their category name in a RecyclerView, one row per TopicObject in the list given
 * at construction. Each row's border drawable is chosen from the user type in ShearedPreference at
 * bind time. A tap hands that topic's question list to the OtherQuestions callback and leaves what
 * happens next to the caller.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class OtherTopicsAdapter extends RecyclerView.Adapter<OtherTopicsAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    public Context context;
    /**
     * Held by reference, not copied, so the owner and this adapter see the same items; a change to
     * it shows only after a notify call.
     */
    public ArrayList<TopicObject> arrayList;
    public OtherQuestions otherQuestions;
    ShearedPreference userSessionManager;

    // data is passed into the constructor
    public OtherTopicsAdapter(Context context, ArrayList<TopicObject> arrayList, OtherQuestions otherQuestions) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.otherQuestions = otherQuestions;
        userSessionManager = new ShearedPreference(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public OtherTopicsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.more_help_other_top_item, parent, false);
        return new OtherTopicsAdapter.ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(OtherTopicsAdapter.ViewHolder holder, int position) {
        // item is final so the click listener below can capture it. The listener is set again on
        // every bind, so a recycled row always reports the topic now at its position.
        final TopicObject item = arrayList.get(position);
        holder.textViewName.setText(item.getQuest_cat());
        // The user type is read on each bind rather than once, so rows bound later follow whatever
        // value is stored at that moment.
        if (userSessionManager.isInfluencer()) {
            holder.linearLayoutBorder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_text_border_selected_inf));
        } else {
            holder.linearLayoutBorder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_text_border_selected));

        }
        holder.linearLayoutBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otherQuestions.getData(item.getArrayListQuestion());
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        LinearLayout linearLayoutBorder;
        ViewHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            linearLayoutBorder = (LinearLayout) itemView.findViewById(R.id.linearLayoutBorder);
        }
    }
    /**
     * Implemented by the owner; it receives the tapped topic's question list, which is null if
     * that topic's list was never set.
     */
    public interface OtherQuestions{
        void getData(ArrayList<QuestionsObject>arrayList);
    }
}
