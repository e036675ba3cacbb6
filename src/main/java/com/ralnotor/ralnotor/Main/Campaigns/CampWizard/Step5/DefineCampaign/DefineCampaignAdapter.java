/*
 * Shows DefineObject rows in a RecyclerView, each with a title, a description, a radio image and
 * two panels that open only while the row's object is selected. Tapping a row passes its object to
 * the MyQuestionListener and then redraws every row, so any selection flags the listener changes
 * on the list's objects show up on the next bind. The adapter keeps the caller's list reference,
 * so changes the caller makes to that list appear after a notify call. Each ViewHolder keeps the
 * TextWatchers it attached so the next bind can remove them before adding new ones.
 */
package com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step5.DefineCampaign;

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

public class DefineCampaignAdapter extends RecyclerView.Adapter<DefineCampaignAdapter.ViewHolder> {
    /**
     * The caller's list itself; adapter positions index into it and getItemCount reads its size,
     * so it must not be null.
     */
    public ArrayList<DefineObject> arrayList;
    public Context context;
    /**
     * Called on every row tap with no null check, so a null listener throws on the first click.
     */
    MyQuestionListener myQuestionListener;
    private LayoutInflater mInflater;

    // data is passed into the constructor
    public DefineCampaignAdapter(Context context, ArrayList<DefineObject> arrayList, MyQuestionListener myQuestionListener) {
        this.context = context;
        // Built once from the context and reused for every row that is inflated.
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.myQuestionListener = myQuestionListener;

    }


    // inflates the row layout from xml when needed
    @Override
    public DefineCampaignAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = mInflater.inflate(R.layout.fragment_define_campaign_item, parent, false);
        return new DefineCampaignAdapter.ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(DefineCampaignAdapter.ViewHolder holder, final int position) {
        // Final so the click listener below captures the object bound now; a later bind of this
        // holder replaces the listener with one for the new object.
        final DefineObject defineObject = arrayList.get(position);

        // Each object carries one method's title and description (influencer, price or budget);
        // the other two pairs stay empty.
        holder.textViewTitle.setText(defineObject.getSave_object_titleInf() + defineObject.getSave_object_titlePrise() + defineObject.getSave_object_titleBudget());
        holder.textViewDesc.setText(defineObject.getSave_object_descInf() + defineObject.getSave_object_descPrise() + defineObject.getSave_object_descBudget());

        // A new listener is set on each bind, replacing the one left by the row's previous item.
        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < arrayList.size(); i++) {
                }

                // The listener runs before the redraw so any selection flags it sets are in place
                // when the rows rebind.
                myQuestionListener.getObject(defineObject);

                // Rebinds every row, not just the tapped one, so a row that lost its selection
                // also updates its image and panels.
                notifyDataSetChanged();

            }
        });


        // Selection is read from the object on every bind, and both branches set all three views,
        // so a recycled holder never keeps the previous item's check mark or open panels.
        if (defineObject.isSelected()) {

            holder.imageRadio.setImageResource(R.drawable.check_adv2);

            holder.linearLayoutSetCampaignDec.setVisibility(View.VISIBLE);
            holder.LinearLayoutLetSocialDec.setVisibility(View.VISIBLE);

        } else {

            holder.imageRadio.setImageResource(R.drawable.uncheck2);

            // GONE rather than INVISIBLE, so closed panels take no space in the row.
            holder.linearLayoutSetCampaignDec.setVisibility(View.GONE);
            holder.LinearLayoutLetSocialDec.setVisibility(View.GONE);
        }


        // Removing the holder's previous watcher before adding a new one stops a recycled row from
        // piling up one more watcher on the same field with each bind.
        holder.editTextAddPriceDollairs.editText.removeTextChangedListener(holder.priceWatcher);
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.editTextAddPriceDollairs.editText.addTextChangedListener(holder.priceWatcher);


        // Same remove-then-add order as the price field, using this holder's bond watcher.
        holder.editTextBondAddPriceDollairs.editText.removeTextChangedListener(holder.bondWatcher);
        holder.bondWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.editTextBondAddPriceDollairs.editText.addTextChangedListener(holder.bondWatcher);


        // Same remove-then-add order, using this holder's reach watcher.
        holder.editTextAnticipatedReach.editText.removeTextChangedListener(holder.reachWatcher);
        holder.reachWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.editTextAnticipatedReach.editText.addTextChangedListener(holder.reachWatcher);


    }


    // total number of rows
    @Override
    public int getItemCount() {
        // Reads the live list size, so rows added to or removed from the caller's list count after
        // a notify call.
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;
        TextView textViewDesc;

        ImageView imageRadio;

        LinearLayout linearLayoutSetCampaignDec;
        LinearLayout LinearLayoutLetSocialDec;
        LinearLayout linearLayoutItem;

        MyEditText editTextAddPriceDollairs;
        MyEditText editTextBondAddPriceDollairs;
        MyEditText editTextAnticipatedReach;

        TextWatcher priceWatcher;
        TextWatcher bondWatcher;
        TextWatcher reachWatcher;

        ViewHolder(View itemView) {
            super(itemView);

            // Each id must exist in fragment_define_campaign_item; findViewById returns null for a
            // missing one and the bind would then throw.
            textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            textViewDesc = (TextView) itemView.findViewById(R.id.textViewDesc);

            imageRadio = (ImageView) itemView.findViewById(R.id.imageRadio);

            linearLayoutSetCampaignDec = (LinearLayout) itemView.findViewById(R.id.linearLayoutSetCampaignDec);
            LinearLayoutLetSocialDec = (LinearLayout) itemView.findViewById(R.id.LinearLayoutLetSocialDec);

            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);

            // Cast to MyEditText; the watchers are attached to its inner editText field, not to
            // this view.
            editTextAddPriceDollairs = (MyEditText) itemView.findViewById(R.id.editTextAddPriceDollairs);
            editTextBondAddPriceDollairs = (MyEditText) itemView.findViewById(R.id.editTextBondAddPriceDollairs);
            editTextAnticipatedReach = (MyEditText) itemView.findViewById(R.id.editTextAnticipatedReach);

        }


    }


    /**
     * Implemented by the hosting screen to learn which object was tapped.
     */
    public interface MyQuestionListener {
        void getObject(DefineObject defineObject);
    }


}
