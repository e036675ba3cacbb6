/*
 * Binds a list of promote options to rows that show a title, an icon and, for the one selected
 * row, a detail line and a check mark. The selected option index and question index live in this
 * adapter and are seeded by the constructor. Tapping a row either picks its only question straight
 * away or opens a GiftLoanDialog to pick one. Either way it reports both indexes and the item
 * through CampWizardStep1Listener and redraws every row with notifyDataSetChanged. The chosen
 * question text is written back into the item's promote_desc, which the selected row shows as its
 * detail line.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class CampWizardStep1Adapter extends RecyclerView.Adapter<CampWizardStep1Adapter.ViewHolder> {

    public Context context;
    private LayoutInflater mInflater;
    CampWizardStep1Listener campWizardStep1Listener;
    /**
     * Index of the selected row and of the chosen question inside that row's question list, with
     * -1 meaning nothing chosen. onBindViewHolder reads both, so the highlight follows whatever
     * they hold when a row is bound.
     */
    int currentPositionOption = -1, currentPositionQuestion = -1;
    public ArrayList<CampWizardStep1Item> arrayList;


    CampWizardStep1Adapter(Context context, ArrayList<CampWizardStep1Item> arrayList, int currentPositionOption, int currentPositionQuestion, CampWizardStep1Listener campWizardStep1Listener) {
        this.context = context;
        this.campWizardStep1Listener = campWizardStep1Listener;
        this.currentPositionOption = currentPositionOption;
        this.currentPositionQuestion = currentPositionQuestion;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_step_one_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is captured by the click listener below, so the listener acts on the row as it
        // was when this holder was bound.
        final CampWizardStep1Item item = arrayList.get(position);

        holder.textViewTitle.setText(item.getPromote_title());

        // An image of -1 means no local drawable was given, so the icon comes from the
        // promote_image URL instead. The loading indicator is hidden only once Picasso calls back
        // with success or failure.
        if (item.getImage() != -1) {
            holder.linearLayoutImage.setVisibility(View.VISIBLE);
            holder.imageViewIcon.setImageResource(item.getImage());
            holder.loadingimageView.setVisibility(View.GONE);
        } else {
            Picasso.with(context)
                    .load(item.getPromote_image())
                    .into(holder.imageViewIcon, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageViewIcon.setVisibility(View.VISIBLE);
                            holder.linearLayoutImage.setVisibility(View.VISIBLE);
                            holder.loadingimageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.imageViewIcon.setVisibility(View.VISIBLE);
                            holder.linearLayoutImage.setVisibility(View.VISIBLE);
                            holder.imageViewIcon.setImageResource(R.drawable.no_image);
                            holder.loadingimageView.setVisibility(View.GONE);
                        }
                    });
        }


        // Details start hidden; the selection block at the end of this method shows them again for
        // the selected row only.
        holder.textViewDetails.setVisibility(View.GONE);

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row with exactly one question that is not an address question is selected at
                // once with question index 0, with no dialog. Any other row, with several
                // questions or an address question, goes through GiftLoanDialog.
                if (item.getQuestionArrayList().size() == 1 && !item.getQuestionArrayList().get(0).isQuestion_is_address()) {
                    currentPositionOption = position;
                    currentPositionQuestion = 0;
                    campWizardStep1Listener.setcurrentPositionOption(currentPositionOption, currentPositionQuestion, item);
                    if (currentPositionQuestion != -1) {
                        // The question text is copied into promote_desc so the selected row can
                        // show it as its detail line after the redraw.
                        arrayList.get(currentPositionOption).setPromote_desc(item.getQuestionArrayList().get(currentPositionQuestion).getQuestion_text());
                    }
                    notifyDataSetChanged();
                } else {
                    // The dialog gets this row's current question index only when the row is
                    // already selected, otherwise -1. Its callback writes the picked option and
                    // question indexes back into this adapter's fields.
                    final GiftLoanDialog alertDialogFragment = new GiftLoanDialog(context, item, position, currentPositionOption == position ? currentPositionQuestion : -1, new GiftLoanDialog.SetCurrentPosition() {
                        @Override
                        public void currentPosition(int getCurrentPositionOption, int getCurrentPositionQuestion) {
                            currentPositionOption = getCurrentPositionOption;
                            currentPositionQuestion = getCurrentPositionQuestion;
                        }
                    });
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The OK handler reports the indexes the dialog callback stored. For a
                            // picked question the detail text becomes the question text, a hyphen
                            // and the address text, so question "A" with address "B" gives "A-B".
                            notifyDataSetChanged();
                            campWizardStep1Listener.setcurrentPositionOption(currentPositionOption, currentPositionQuestion, item);

                            if (currentPositionQuestion != -1) {
                                arrayList.get(currentPositionOption).setPromote_desc(item.getQuestionArrayList().get(currentPositionQuestion).getQuestion_text() + "-" + item.getQuestionArrayList().get(currentPositionQuestion).getTextAddress());
                            }

                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show();
                }
            }
        });

        // Both branches set the colours, the check mark and the details visibility, because a
        // recycled holder keeps whatever the previous row set.
        if (currentPositionOption == position) {
            holder.textViewDetails.setText(item.getPromote_desc());

            holder.imageViewIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimaryAdv));
            holder.textViewDetails.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            holder.textViewTitle.setTextColor(context.getResources().getColor(R.color.colorTextBlock));
            holder.imageViewTrue.setVisibility(View.VISIBLE);
            holder.textViewDetails.setVisibility(View.VISIBLE);

        } else {
            holder.textViewDetails.setText("");
            holder.imageViewIcon.setColorFilter(context.getResources().getColor(R.color.colorLightGray));
            holder.textViewDetails.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            holder.textViewTitle.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
            holder.imageViewTrue.setVisibility(View.GONE);
            holder.textViewDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row views once per inflated layout, so binding does not call findViewById
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewDetails;
        ImageView imageViewIcon, imageViewTrue;
        LinearLayout item;
        FrameLayout linearLayoutImage;
        AVLoadingIndicatorView loadingimageView;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDetails = itemView.findViewById(R.id.textViewDetails);
            imageViewIcon = itemView.findViewById(R.id.imageView);
            imageViewTrue = itemView.findViewById(R.id.imageViewTrue);
            item = itemView.findViewById(R.id.item);
            linearLayoutImage = itemView.findViewById(R.id.linearLayoutImage);
            loadingimageView = itemView.findViewById(R.id.loadingimageView);

        }
    }

    /**
     * The hosting fragment receives the selected option index, question index and item whenever a
     * choice is confirmed.
     */
    public interface CampWizardStep1Listener {
        void setcurrentPositionOption(int currentPositionOption, int currentPositionQuestion, CampWizardStep1Item item);
    }
}
