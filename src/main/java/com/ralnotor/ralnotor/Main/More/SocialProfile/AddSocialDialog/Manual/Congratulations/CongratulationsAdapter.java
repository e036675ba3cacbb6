/*
 * Shows a list of follower entries as rows, each with country, gender, fan count, a gender icon
 * tinted by the gender text, and a remove area. The adapter keeps a reference to the caller's list
 * rather than a copy, so the owner changes that list and then notifies the adapter. A tap on
 * remove only reports the row position through CongratulationsListener; deleting the entry and
 * refreshing is left to the listener.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Manual.Congratulations;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class CongratulationsAdapter extends RecyclerView.Adapter<CongratulationsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    public ArrayList<CongratulationsObject> arrayList;
    public Context context;
    CongratulationsListener congratulationsListener;

    public interface CongratulationsListener {
        void onClickDelete(int position);
    }

    // data is passed into the constructor
    public CongratulationsAdapter(Context context, ArrayList<CongratulationsObject> arrayList, CongratulationsListener congratulationsListener) {
        this.context = context;
        // The inflater is taken once from the given context and reused for every row created.
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.congratulationsListener = congratulationsListener;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.congratulations_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CongratulationsObject object = arrayList.get(position);
        // The view bound to R.id.textViewTitle shows the country. Fan count is a String, so
        // setText treats it as text rather than as a string resource id.
        holder.textViewText.setText(object.getCountry());
        holder.textViewGender.setText(object.getGender());
        holder.textViewFanCount.setText(object.getFanCount());

        // Tint is chosen by exact, case-sensitive match: "Male" uses colorPrimary, "Female" uses
        // colorPrimaryInf, and any other value, such as "male" or "Other", falls to colorYellow.
        if (object.getGender().equals("Male")){
            holder.imageViewGender.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
        }else if (object.getGender().equals("Female")){
            holder.imageViewGender.setColorFilter(context.getResources().getColor(R.color.colorPrimaryInf));
        }else {
            holder.imageViewGender.setColorFilter(context.getResources().getColor(R.color.colorYellow));
        }

        holder.linearLayoutRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; it matches the list only while
                // every row is rebound after each change, as a full notifyDataSetChanged does.
                congratulationsListener.onClickDelete(position);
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

        TextView textViewText;
        TextView textViewGender;
        LinearLayout linearLayoutRemove;
        TextView textViewFanCount;
        ImageView imageViewGender;

        ViewHolder(View view) {
            super(view);
            textViewText = view.findViewById(R.id.textViewTitle);
            textViewFanCount = view.findViewById(R.id.textViewFanCount);
            textViewGender = view.findViewById(R.id.textViewGender);
            linearLayoutRemove = view.findViewById(R.id.linearLayoutRemove);
            imageViewGender = view.findViewById(R.id.imageViewGender);
        }
    }
}
