/*
 * Binds each InterstedObject of the list, by position, to a live_invites_camp_item row. The
 * adapter keeps a reference to the caller's list, so the caller edits that list and its loading
 * flags and then notifies the adapter, and each bind redraws the avatar and delete state from the
 * object. Avatars load through Picasso, with a spinner until the load's callback fires. Delete
 * taps go out through InvitesInterfase and do not change the list here.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Completed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Intersted.InterstedObject;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Lists the invites sent for one campaign: name, date, price and avatar of each invited user. The
 * delete button hands the row back to InvitesDialog, which confirms and sends the delete; while a
 * row's loading flag is set its delete button is replaced by a spinner.
 */
public class InvitesCampAdapter extends RecyclerView.Adapter<InvitesCampAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<InterstedObject> arrayList;
    private MyCampaignsObject item;
    private InvitesInterfase invitesInterfase;

    public InvitesCampAdapter(ArrayList<InterstedObject> arrayList, MyCampaignsObject item, Context mContext,
                              InvitesInterfase invitesInterfase) {
        this.arrayList = arrayList;
        this.item = item;
        this.mContext = mContext;
        this.invitesInterfase = invitesInterfase;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_invites_camp_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final InterstedObject invite = arrayList.get(position);
        holder.textViewName.setText(invite.getInf_name());
        holder.textViewDate.setText(invite.getDate());
        // Price and price_set_by are joined with one space; for example, "50" and "X" show as "50
        // X".
        holder.textViewPriceSet.setText(invite.getPrice() + " " + invite.getPrice_set_by());
        // getInf_pic() must not be null, because equals is called on it, and only the exact empty
        // string takes the placeholder branch.
        if (!invite.getInf_pic().equals("")) {
            setImageCircularUrl(invite.getInf_pic(), holder);
        } else {
            // On a recycled row, a Picasso load started for an earlier item could finish later and
            // replace this placeholder with the wrong avatar, so it is cancelled first.
            Picasso.with(mContext).cancelRequest(holder.imageViewInfluencers);
            holder.imageViewInfluencers.setImageResource(R.drawable.no_image);
            holder.imageViewInfluencers.setVisibility(View.VISIBLE);
            holder.loadingimageView.setVisibility(View.GONE);
        }

        holder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time together with the invite id. This
                // line leaves the list unchanged, so hiding the row or setting its loading flag is
                // up to the implementer.
                invitesInterfase.DeleteInvites(position, invite.getId());
            }
        });

        // Both views are set on every bind, because recycled rows keep the previous row's state.
        if (invite.isLoading()) {
            holder.linearLayoutDelete.setVisibility(View.GONE);
            holder.loadingDelete.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayoutDelete.setVisibility(View.VISIBLE);
            holder.loadingDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the image and shows the spinner, then restores visibility in either Picasso callback.
     * On error, no_image replaces whatever Picasso left in the view.
     */
    public void setImageCircularUrl(String url, final ViewHolder holder) {
        holder.imageViewInfluencers.setVisibility(View.GONE);
        holder.loadingimageView.setVisibility(View.VISIBLE);
        Picasso.with(mContext).load(url).into(holder.imageViewInfluencers,
                new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.imageViewInfluencers.setVisibility(View.VISIBLE);
                        holder.loadingimageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.imageViewInfluencers.setVisibility(View.VISIBLE);
                        holder.loadingimageView.setVisibility(View.GONE);
                        holder.imageViewInfluencers.setImageResource(R.drawable.no_image);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Reads the size from the caller's list each time, so rows the caller adds or removes
        // count once the adapter is notified.
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewName, textViewDate, textViewPriceSet;
        public CircleImageView imageViewInfluencers;
        public LinearLayout linearLayoutDelete;
        AVLoadingIndicatorView loadingimageView, loadingDelete;

        public ViewHolder(View view) {
            super(view);
            textViewName = (TextView) view.findViewById(R.id.textViewName);
            textViewDate = (TextView) view.findViewById(R.id.textViewDate);
            textViewPriceSet = (TextView) view.findViewById(R.id.textViewPriceSet);
            imageViewInfluencers = (CircleImageView) view.findViewById(R.id.imageViewInfluencers);
            loadingimageView = (AVLoadingIndicatorView) view.findViewById(R.id.loadingimageView);
            linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            loadingDelete = (AVLoadingIndicatorView) view.findViewById(R.id.loadingDelete);
        }
    }

    /**
     * Delete tapped on a row: its position and the invite id (cdi_id).
     */
    public interface InvitesInterfase {
        void DeleteInvites(int position, String id);
    }
}
