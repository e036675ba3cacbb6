/*
 * Binds a list of InterstedObject rows to a RecyclerView. Each row shows a name, date, picture and
 * price, and lets the user open a detail screen or assign that influencer to the campaign in
 * campId. Assigning goes through a confirm dialog whose OK button sets the row's loading flag,
 * rebinds and calls doAssignCampaign; the reply later clears the flag or removes the row. Each
 * item's loading flag is the only per-row state, and onBindViewHolder reads it to swap the delete
 * control for a spinner. The list is held by reference, so removals here change the caller's list
 * too.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Intersted;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsDetailsActivity;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveInterstedCampAdapter extends RecyclerView.Adapter<LiveInterstedCampAdapter.ViewHolder> {



    private Context mContext;
    /**
     * Held by reference, not copied: doAssignCampaign removes items from this same list, and
     * getItemCount reads its current size on every layout pass.
     */
    private ArrayList<InterstedObject> arrayList;
    /**
     * Sent unchanged as the campaign id in every assign request, whichever row starts it.
     */
    private String campId = "";


    /**
     * The API key is read from it when OK is pressed, not when the adapter is built.
     */
    ShearedPreference sharedPreferences;

    public LiveInterstedCampAdapter(ArrayList<InterstedObject> arrayList, String campId, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.campId = campId;
        sharedPreferences = new ShearedPreference(mContext);
    }


    @Override
    public LiveInterstedCampAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_intersted_camp_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveInterstedCampAdapter.ViewHolder holder, final int position) {
        // The listeners below capture this row's item, which the request and its reply act on.
        final InterstedObject item = arrayList.get(position);
        holder.textViewName.setText(item.getInf_name());
        holder.textViewDate.setText(item.getDate());
        // getInf_pic must not be null here. An empty string skips the network load and shows the
        // no_image drawable.
        if (!item.getInf_pic().equals("")) {
            setImageCircularUrl(item.getInf_pic(), holder);
        } else {
            // Cancelling matters for recycled holders: a load still pending from the row this view
            // showed before could otherwise finish later and replace the placeholder.
            Picasso.with(mContext).cancelRequest(holder.imageViewInfluencers);
            holder.imageViewInfluencers.setImageResource(R.drawable.no_image);
            holder.imageViewInfluencers.setVisibility(View.VISIBLE);
            // Hides the spinner that setImageCircularUrl may have left visible on this reused
            // view.
            holder.loadingimageView.setVisibility(View.GONE);
        }

        // Only the influencer id and type go to the detail screen; the campaign id is not passed.
        holder.linearLayoutCollaborate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyCollaborationsDetailsActivity.class);
                intent.putExtra("get_for_id", item.getInf_id());
                intent.putExtra("inf_type", item.getInf_type());
                mContext.startActivity(intent);
            }
        });
        // Status Rocket
        holder.linearLayoutStatus.setVisibility(View.GONE);

        // The Price
        holder.textViewPriceSet.setText(item.getPrice() + " " + item.getPrice_set_by());

        // Assign Campaign
        holder.linearLayoutAssignCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built with an empty title and message, which the two setters then fill from
                // string resources; the message formats the influencer name into its text.
                final MyAlertDialog alertDialogFragment = new MyAlertDialog(mContext, "", "");
                alertDialogFragment.setTitlel(mContext.getResources().getString(R.string.alert_Assign_invites));
                alertDialogFragment.setMessage(mContext.getResources().getString(R.string.alert_Assign_invites_desc, item.getInf_name()));
                alertDialogFragment.addButtonOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                        params.put(API.make_draft_camgn_param_inf_id, item.getInf_id());
                        params.put(API.make_draft_camgn_param_camgn_id, campId);
                        params.put(API.make_draft_camgn_param_interestd_id, item.getId());

                        // The flag is set before the request so the rebind already shows the
                        // spinner in place of the delete control; notifyDataSetChanged rebinds
                        // every visible row, not just this one.
                        item.setLoading(true);
                        notifyDataSetChanged();

                        // The request is asynchronous, so the dialog is dismissed before any reply
                        // arrives.
                        doAssignCampaign(params, item);
                        alertDialogFragment.dismiss();
                    }
                });
                alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogFragment.dismiss();
                    }
                });
                alertDialogFragment.show();

            }
        });

        // Both branches set both views because holders are reused; without the else branch, a view
        // last bound to a loading row would keep its spinner.
        if(item.isLoading()){
            holder.linearLayoutDelete.setVisibility(View.GONE);
            holder.loadingDelete.setVisibility(View.VISIBLE);
        }else{
            holder.linearLayoutDelete.setVisibility(View.VISIBLE);
            holder.loadingDelete.setVisibility(View.GONE);
        }

    }


    /**
     * A success reply removes the target row. An error reply only clears the row's loading flag,
     * and so does a failed request, which also shows its message.
     */
    public void doAssignCampaign(HashMap<String, String> params, final InterstedObject target) {
        VolleyResponse volleyResponse = new VolleyResponse(mContext, null);
        volleyResponse.StringVolley(params, API.key_make_draft_camgn, "LiveCampFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // The success and error keys are checked independently: a reply with both keys
                // runs both branches, and a reply with neither leaves the flag set and the spinner
                // showing.
                if (jsonObject.has(API.Variablesuccess)) {
                    Toast.makeText(mContext, jsonObject.getString(API.Variablesuccess), Toast.LENGTH_SHORT).show();

                    target.setLoading(false);
                    // Removes by object rather than by position, so the right row goes even if
                    // other rows were removed or shifted while this request was pending.
                    arrayList.remove(target);
                    notifyDataSetChanged();
                }
                if (jsonObject.has("error")) {
                    Toast.makeText(mContext, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                    target.setLoading(false);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                target.setLoading(false);
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Shows the spinner in place of the picture until Picasso calls back; both callbacks reveal
     * the image view and hide the spinner, and a failure also swaps in the no_image drawable.
     */
    public void setImageCircularUrl(String url, final LiveInterstedCampAdapter.ViewHolder holder) {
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
        return arrayList.size();
    }

    /**
     * Looks up each child view once per inflated item, so binding only has to set values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewName, textViewDate, textViewPriceSet;
        public CircleImageView imageViewInfluencers;
        public ImageView imageViewRocket;
        public LinearLayout linearLayoutAssignCampaign, linearLayoutCollaborate, linearLayoutStatus, linearLayoutDelete;
        AVLoadingIndicatorView loadingimageView, loadingDelete;

        public ViewHolder(View view) {
            super(view);
            textViewName = (TextView) view.findViewById(R.id.textViewName);
            textViewDate = (TextView) view.findViewById(R.id.textViewDate);
            textViewPriceSet = (TextView) view.findViewById(R.id.textViewPriceSet);
            imageViewInfluencers = (CircleImageView) view.findViewById(R.id.imageViewInfluencers);
            imageViewRocket = (ImageView) view.findViewById(R.id.imageViewRocket);
            linearLayoutAssignCampaign = (LinearLayout) view.findViewById(R.id.linearLayoutAssignCampaign);
            linearLayoutCollaborate = (LinearLayout) view.findViewById(R.id.linearLayoutCollaborate);
            linearLayoutStatus = (LinearLayout) view.findViewById(R.id.linearLayoutStatus);
            loadingimageView = (AVLoadingIndicatorView) view.findViewById(R.id.loadingimageView);
            linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            loadingDelete = (AVLoadingIndicatorView) view.findViewById(R.id.loadingDelete);
        }
    }


}
