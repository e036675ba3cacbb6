/*
 * Recycler adapter that shows one row per QuestionsObject, displaying only the question text, and
 * hands the tapped item back through the OtherQuestions callback supplied by the hosting screen.
 */
package com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyImageView;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Main.More.HelpAndSupport.Help.QuestionsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class OtherQuestionAdapter extends RecyclerView.Adapter<OtherQuestionAdapter.ViewHolder> {
    /**
     * Held by reference and read directly by binding and getItemCount, so changes the owner makes
     * to this list show only after the adapter is notified.
     */
    public ArrayList<QuestionsObject> arrayList;
    public Context context;
    private LayoutInflater mInflater;
    ShearedPreference userSessionManager;
    public OtherQuestions otherQuestions;

    // data is passed into the constructor
    public OtherQuestionAdapter(Context context, ArrayList<QuestionsObject> arrayList,OtherQuestions otherQuestions) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList=arrayList;
        this.otherQuestions=otherQuestions;
        userSessionManager = new ShearedPreference(context);


    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.other_question_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final QuestionsObject item = arrayList.get(position);

        holder.textViewName.setText(item.getQuestion());

        // A fresh listener is set on each bind and captures this position's item, so a recycled
        // row reports the question it currently shows rather than the one it showed before.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otherQuestions.getData(item);
            }
        });
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Implemented by the host to react to a row tap; the adapter does no navigation itself.
     */
    public interface OtherQuestions {
        public void getData(QuestionsObject item);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        LinearLayout linearLayout;
        MyImageView imageView;
        /**
         * Looks up the name text and the clickable row container once per inflated row, so binding
         * only sets values.
         */
        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
            linearLayout = itemView.findViewById(R.id.linearLayout);


        }

    }
}
