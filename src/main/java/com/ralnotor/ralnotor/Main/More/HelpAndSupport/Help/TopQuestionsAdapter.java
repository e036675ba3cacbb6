/*
 * Shows question text in a RecyclerView and reports a tapped question through the TopQuestions
 * callback. Its list can be swapped at any time with setArrayList, which redraws every row.
 * HelpFragment uses this to switch one adapter between search hits and the top questions instead
 * of building a new one.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class TopQuestionsAdapter extends RecyclerView.Adapter<TopQuestionsAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    public Context context;
    public ArrayList<QuestionsObject>arrayList,arrayListOrginal;
    public TopQuestions topQuestions;

    // data is passed into the constructor
    public TopQuestionsAdapter(Context context, ArrayList<QuestionsObject>arrayList,TopQuestions topQuestions) {
        try{
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.arrayList=arrayList;
            this.topQuestions=topQuestions;
            arrayListOrginal=new ArrayList<>();
        }catch (Exception e){
            Log.d("",e.toString());
        }

    }

    // inflates the row layout from xml when needed
    @Override
    public TopQuestionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.more_help_top_questions_item, parent, false);
        return new TopQuestionsAdapter.ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(TopQuestionsAdapter.ViewHolder holder, int position) {
        // The listener is rebound on each bind so a recycled row passes the question now at its
        // position, not the one it showed before.
        final QuestionsObject item = arrayList.get(position);
        holder.textViewName.setText(item.getQuestion());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topQuestions.getData(item);
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return  arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        LinearLayout linearLayout;
        ViewHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        }
    }
    /**
     * Implemented by the owner to act on a tapped question.
     */
    public interface TopQuestions{
        void getData(QuestionsObject questionsObject);
    }
    /**
     * Swaps the list by reference and redraws all rows; no per-item change is reported, so
     * RecyclerView runs no item animations for the switch.
     */
    public void setArrayList(ArrayList<QuestionsObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
}
