/*
 * Binds one row per TasksObject, showing its details, its date and a proof button. The button is
 * enabled and opens the proof value in WebViewActivity only when that value is neither empty nor
 * the text "null"; otherwise it is disabled with another label and background. TasksCampAdapter
 * creates one of these adapters for each expanded user row.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.WebViewActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class TasksINFLAdapter extends RecyclerView.Adapter<TasksINFLAdapter.ViewHolder> {

    public Context context;
    public ArrayList<TasksObject> arrayList;
    private LayoutInflater mInflater;

    TasksINFLAdapter(Context context, ArrayList<TasksObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tasks_infl_item, parent, false);
        return new TasksINFLAdapter.ViewHolder(view);
    }

    /**
     * The NewApi lint check is suppressed for View.setBackground(Drawable), which exists only from
     * API level 16. The drawables themselves are loaded through Resources.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final TasksINFLAdapter.ViewHolder holder, final int position) {
        final TasksObject item = arrayList.get(position);

        holder.textViewTitle.setText(item.getDetails());
        holder.textViewDate.setText(item.getDate());
        // Example: a proof of "null" or "" gives the disabled "No Proof Uploaded" button, while
        // any other text, such as a URL, enables "Show Proof".
        if (!item.getProof().equals("null") && !item.getProof().equals("")) {
            holder.buttonStatusProof.setText("Show Proof");
            holder.buttonStatusProof.setEnabled(true);
            holder.buttonStatusProof.setBackground(context.getResources().getDrawable(R.drawable.button_adv));
            holder.buttonStatusProof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The proof value is passed unchanged as the url extra, with the fixed title
                    // "Proof".
                    goWebView("Proof", item.getProof());

                }
            });
        } else {
            holder.buttonStatusProof.setText("No Proof Uploaded");
            holder.buttonStatusProof.setEnabled(false);

            // Text, enabled state and background are set in both branches because holders are
            // reused; a row rebound from the enabled state would otherwise keep the button_adv
            // look.
            holder.buttonStatusProof.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));

        }
    }


    /**
     * Starts WebViewActivity from the adapter's context, passing the link as "url" and the heading
     * as "title".
     */
    public void goWebView(String title, String URL) {
        Intent visitCompanyLink = new Intent(context, WebViewActivity.class);
        visitCompanyLink.putExtra("url", URL);
        visitCompanyLink.putExtra("title", title);

        context.startActivity(visitCompanyLink);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewDate;
        Button buttonStatusProof;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
            buttonStatusProof = (Button) itemView.findViewById(R.id.buttonStatusProof);

        }


    }

}
