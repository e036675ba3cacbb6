/*
 * Renders a single-choice list of questions: tapping a row selects it, tapping it again clears the
 * selection, and only the selected row shows a check mark. When the selected question is an
 * address question, its row also shows an edit field whose text is saved into that QuestionObject
 * as the user types. Every tap reports the new selection, or -1, to MyQuestionListener and redraws
 * all rows.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {

    public ArrayList<QuestionObject> arrayList;
    public Context context;
    /**
     * Index of the selected row, or -1 for none; shared by every bound row and by the text
     * watchers.
     */
    int currentPositionQuestion = -1;
    MyQuestionListener myQuestionListener;
    private LayoutInflater mInflater;

    QuestionAdapter(Context context, int currentPositionQuestion, ArrayList<QuestionObject> arrayList, MyQuestionListener listener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.currentPositionQuestion = currentPositionQuestion;
        this.myQuestionListener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_step_one_question_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final QuestionObject item = arrayList.get(position);
        holder.textViewTitle.setText(item.getQuestion_text());

        holder.linearLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 2 selected, tapping row 2 sets -1 and tapping row 0 sets 0.
                // The listener gets this value rather than the tapped row, so a deselect reports
                // -1.
                if (currentPositionQuestion == position) {
                    currentPositionQuestion = -1;

                } else {
                    currentPositionQuestion = position;

                }
                myQuestionListener.getObject(item, currentPositionQuestion);
                // A full refresh is needed because the previously selected row must also lose its
                // check mark and address field.
                QuestionAdapter.this.notifyDataSetChanged();
            }
        });

        // Holders are recycled, so the old watcher is removed first; otherwise one field would
        // carry watchers from earlier bindings.
        if (holder.addressWatcher != null) {
            holder.textAddress.editText.removeTextChangedListener(holder.addressWatcher);
        }
        holder.addressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writes to the currently selected question rather than the bound item; the field
                // is only visible on the selected row, so the two match.
                arrayList.get(currentPositionQuestion).setTextAddress(holder.textAddress.editText.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Attached before the text is restored below, so setText fires the watcher once and writes
        // the same stored text back into the item.
        holder.textAddress.editText.addTextChangedListener(holder.addressWatcher);

        if (currentPositionQuestion == position) {
            holder.imageLoan.setImageResource(R.drawable.check_adv2);

            if (item.isQuestion_is_address()) {
                holder.linearAddress.setVisibility(View.VISIBLE);
                // Restores the saved text because a recycled holder's field may still show another
                // row's input.
                holder.textAddress.editText.setText(item.getTextAddress());

            } else {
                holder.linearAddress.setVisibility(View.GONE);
            }
        } else {
            holder.imageLoan.setImageResource(R.drawable.uncheck2);
            holder.linearAddress.setVisibility(View.GONE);
        }

        // The last item has no separator line
        if (position == arrayList.size() - 1) {
            holder.linearLine.setVisibility(View.GONE);
        } else {
            holder.linearLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Same value most recently reported to the listener.
     */
    public int getCurrentPosition() {
        return currentPositionQuestion;
    }

    public interface MyQuestionListener {
        void getObject(QuestionObject item, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;
        ImageView imageLoan;
        LinearLayout linearLoan, linearAddress,linearLine;
        MyEditText textAddress;
        /**
         * Kept per holder so the next bind can detach it.
         */
        TextWatcher addressWatcher;

        ViewHolder(View view) {
            super(view);
            textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            imageLoan = (ImageView) view.findViewById(R.id.imageLoan);
            linearLoan = (LinearLayout) view.findViewById(R.id.linearLoan);
            linearAddress = (LinearLayout) view.findViewById(R.id.linearAddress);
            linearLine = (LinearLayout) view.findViewById(R.id.linearLine);
            textAddress = (MyEditText) view.findViewById(R.id.textAddress);
        }
    }
}
