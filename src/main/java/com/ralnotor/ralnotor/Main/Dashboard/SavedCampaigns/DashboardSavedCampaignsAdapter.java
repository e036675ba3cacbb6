/*
 * Lists saved campaigns in a RecyclerView and lets each row toggle interest in its campaign. Rows
 * with an empty id are shimmering placeholders. Other rows bind images and text, open
 * CampaignDetailsActivity on tap, and show a button whose label and background follow the item's
 * recommended-interest flag. That button either opens AddInterestDialog or goes through
 * dialogDelete, which calls doAdd or doDelete to post to the interest endpoint through
 * VolleyResponse. Every path edits the shared arrayList in place and calls notifyDataSetChanged,
 * so all rows rebind from the new flags.
 */
package com.ralnotor.ralnotor.Main.Dashboard.SavedCampaigns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyImageView;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.RecommendedCampaigns.AddInterestDialog;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardSavedCampaignsAdapter extends RecyclerView.Adapter<DashboardSavedCampaignsAdapter.ViewHolder> {

    public Context context;
    /**
     * The constructor stores the caller's list itself, not a copy. Callbacks edit its items
     * directly and index it by the position captured when the row was bound.
     */
    public ArrayList<MyCampaignsObject> arrayList;
    /**
     * Set in onCreateViewHolder. doAdd and doDelete read its API key, so they need at least one
     * holder to have been created, which any clicked row ensures.
     */
    ShearedPreference userSessionManager;

    public DashboardSavedCampaignsAdapter(Context context,ArrayList<MyCampaignsObject> arrayList){
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder( final ViewGroup parent, final int viewType) {
        // With a null root, the inflater does not apply the layout_ attributes of the row layout's
        // top view.
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.more_my_profile_saved_campaigns, null);
        userSessionManager = new ShearedPreference(context);
        return new ViewHolder(itemLayoutView);
    }

    /**
     * Drawables are loaded through Resources, since Context.getDrawable exists only from API 21.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        final MyCampaignsObject item = arrayList.get(position);
        // An empty id marks a placeholder row: it shimmers and hides the interest button and
        // social line instead of binding data.
        if (!item.getId().equals("")) {
            // A recycled holder may have shown a placeholder, so any shimmer still running on it
            // is stopped before real data is shown.
            MyShimmerAndroid.with(context).stopOn(holder.linearLayoutLoading);
            holder.imageViewProduct.setImageUrl(item.getArtImage());
            holder.imageViewSocial.setImageUrl(item.getSocialMedalIcon());
            holder.imageViewOffers.setImageResource(R.drawable.offers);
            holder.textViewTitle.setText(item.getCampName());
            holder.textViewDesc.setText(item.getWishlistTitel());
            holder.textViewPrice.setText(item.getPrice_Per());
            holder.linearLayoutShowInterest.setVisibility(View.VISIBLE);
            holder.lineSocial.setVisibility(View.VISIBLE);

            // Both the item area and the border open the details screen the same way: the item
            // travels as the campObject extra, with is_camp_price set to true.
            holder.linearLayoutItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CampaignDetailsActivity.class);
                    intent.putExtra("campObject", item);
                    intent.putExtra("is_camp_price", true);
                    context.startActivity(intent);
                }
            });
            holder.linearLayoutBorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CampaignDetailsActivity.class);
                    intent.putExtra("campObject", item);
                    intent.putExtra("is_camp_price", true);
                    context.startActivity(intent);
                }
            });

            // A flag of "1" means interest is not yet shown, so the button uses
            // bg_button_corners_infl with Show Interest. Any other value gets
            // bg_button_corners_adv with Undo Interest.
            if (item.getRecomendedInterest().equals("1")) {
                holder.linearLayoutShowInterest.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_button_corners_infl));
                holder.textViewShowInterest.setText(context.getResources().getString(R.string.ShowInterest));
            } else {
                holder.linearLayoutShowInterest.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_button_corners_adv));
                holder.textViewShowInterest.setText(context.getResources().getString(R.string.UndoInterest));
            }

            // The flag is read again at click time, not at bind time. "1" with a price of exactly
            // "0.00" opens AddInterestDialog. "1" with any other price, for example "12.50", opens
            // a confirm that quotes the price and leads to doAdd. Any other flag opens an undo
            // confirm that leads to doDelete.
            holder.linearLayoutShowInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getRecomendedInterest().equals("1")) {
                        Float price = Float.valueOf(Float.parseFloat(item.getPrice_Per()));
                        // The match is on the exact string, so a price of "0" or "0.0" takes the
                        // confirm path instead.
                        if (item.getPrice_Per().equals("0.00")) {
                            AddInterestDialog alert = new AddInterestDialog(context, item, "RecommendedCampaignsActivity", new AddInterestDialog.AddInterestInterface() {
                                @Override
                                public void reloaded() {
                                    // The dialog's callback flips the flag of the row at the bound
                                    // position, "1" to "0" or back, and then rebinds every row.
                                    if (arrayList.get(position).getRecomendedInterest().equals("1")) {
                                        arrayList.get(position).setRecomendedInterest("0");
                                    } else {
                                        arrayList.get(position).setRecomendedInterest("1");
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                            alert.show();
                        }else{
                            dialogDelete("1", item, position, context.getResources().getString(R.string.ShowInterest), context.getResources().getString(R.string.alert_show_intrestind,item.getPrice_Per()));

                        }
                    } else {
                        // Key "0" tells dialogDelete to run doDelete when the user confirms.
                        dialogDelete("0", item, position, context.getResources().getString(R.string.UndoInterest), context.getResources().getString(R.string.Not_interest_On_this_campaign));
                    }
                }
            });
        } else {
            // The placeholder keeps its view invisible rather than gone, so the button and social
            // line still take their space and the row height does not change when data arrives.
            MyShimmerAndroid.with(context).startOn(holder.linearLayoutLoading);
            holder.linearLayoutShowInterest.setVisibility(View.INVISIBLE);
            holder.lineSocial.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes placeholder rows with empty ids.
        return arrayList.size();
    }

    /**
     * Looks up each row's views once when the layout is inflated, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public UploadImage imageViewProduct ,imageViewSocial;
        public MyImageView imageViewOffers ;
        public TextView textViewTitle ,textViewDesc,textViewPrice,textViewShowInterest;
        LinearLayout linearItem,linearLayoutShowInterest,linearLayoutBorder,linearLayoutLoading,linearLayoutItem1 ,lineSocial;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            linearItem = (LinearLayout)itemLayoutView.findViewById(R.id.linearItem);
            textViewTitle = (TextView) itemLayoutView.findViewById(R.id.textViewTitle);
            textViewDesc = (TextView) itemLayoutView.findViewById(R.id.textViewDesc);
            textViewPrice = (TextView) itemLayoutView.findViewById(R.id.textViewPrice);
            textViewShowInterest = (TextView) itemLayoutView.findViewById(R.id.textViewShowInterest);
            imageViewProduct = (UploadImage) itemLayoutView.findViewById(R.id.imageViewProduct);
            imageViewSocial = (UploadImage) itemLayoutView.findViewById(R.id.imageViewSocial);
            imageViewOffers = (MyImageView) itemLayoutView.findViewById(R.id.imageViewOffers);
            linearLayoutShowInterest = (LinearLayout)itemLayoutView.findViewById(R.id.linearLayoutShowInterest);
            linearLayoutBorder = (LinearLayout)itemLayoutView.findViewById(R.id.linearLayoutBorder);
            linearLayoutLoading = (LinearLayout)itemLayoutView.findViewById(R.id.linearLayoutLoading);
            lineSocial = (LinearLayout)itemLayoutView.findViewById(R.id.lineSocial);
            linearLayoutItem1 = (LinearLayout)itemLayoutView.findViewById(R.id.linearLayoutItem1);
        }
    }

    /**
     * Shows a confirm dialog with the caller's title and message, covering both directions. OK
     * with key "0" undoes interest through doDelete. OK with any other key adds interest through
     * doAdd. Cancel only dismisses and changes nothing.
     */
    private void dialogDelete(final String key,final MyCampaignsObject obj ,final int position ,final String title,final String message){

        final MyAlertDialog alertDialogFragment = new MyAlertDialog(context, "", "");
        alertDialogFragment.setTitlel(title);
        alertDialogFragment.setMessage(message);
        alertDialogFragment.addButtonOK(new View.OnClickListener() {

            public void onClick(View v) {
                // The flag is set to "1" before branching. On an undo, this shows Show Interest at
                // once, before the server replies. On an add, the flag is already "1" and stays as
                // it is.
                arrayList.get(position).setRecomendedInterest("1");
                notifyDataSetChanged();
                alertDialogFragment.dismiss();
                if (key.equals("0")) {
                    doDelete(obj);
                } else {
                    // Marks the row as loading before the request. doAdd clears this on success,
                    // on an empty result and on a failed request.
                    arrayList.get(position).setLoading(true);
                    notifyDataSetChanged();

                    doAdd(obj, position);
                }
            }
        });

        alertDialogFragment.addButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFragment.dismiss();

            }
        });
        alertDialogFragment.show();
    }

    /**
     * Withdraws interest by posting the campaign id with act_status "2" and an empty price. The
     * row's flag was already set to "1" by the confirm; only a failed request sets it back.
     */
    private void doDelete(final MyCampaignsObject obj) {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        stringMap.put("camp_id", obj.getId());
        stringMap.put("act_status", "2");
        stringMap.put("camp_price", "");
        new VolleyResponse(context, null).StringVolley(stringMap, API.key_intrest_camgn, "DashboardFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String results) throws JSONException {
                // An empty result is alerted and nothing is parsed.
                if (results.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    return;
                }
                JSONObject jsonObject = new JSONObject(results);
                // A success key shows its text as a toast. An error key shows its text in an
                // alert. A response with neither key does nothing.
                if (jsonObject.has(API.Variablesuccess)) {
                    String success = jsonObject.getString(API.Variablesuccess);
                    Toast.makeText(context, success, Toast.LENGTH_LONG).show();
                } else if (jsonObject.has(API.VariableError)) {
                    String error = jsonObject.getString(API.VariableError);
                    CommonFunc.alert(context, error);
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // obj is the same list item whose flag the confirm set to "1". Setting it back to
                // "0" makes the row offer Undo Interest again.
                obj.setRecomendedInterest("0");
                notifyDataSetChanged();
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });
    }

    /**
     * Registers interest with act_status "1" and an empty price. The row's flag changes only if
     * the response has a success key; a failed request ends its loading state with an alert.
     */
    private void doAdd(final MyCampaignsObject obj, final int position) {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
        // The parameter names come from API constants here, unlike the literal keys in doDelete.
        String apiMethod = API.key_intrest_camgn;
        stringMap.put(API.intrest_camgn_param_invit_id, obj.getId());
        stringMap.put(API.intrest_camgn_param_act_status, "1");
        stringMap.put(API.intrest_camgn_param_campgn_price, "");
        new VolleyResponse(context, null).StringVolley(stringMap,apiMethod, "DashboardFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String results) throws JSONException {
                // As in doDelete, an empty result is alerted and nothing is parsed; the row ends
                // its loading state.
                if (results.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    obj.setLoading(false);
                    notifyDataSetChanged();
                    return;
                }
                JSONObject jsonObject = new JSONObject(results);
                if (jsonObject.has(API.Variablesuccess)) {
                    // The flag is still "1" at this point, so success normally turns it to "0" and
                    // the button changes to Undo Interest. The else branch handles a flag that was
                    // changed while the request was in flight.
                    if (arrayList.get(position).getRecomendedInterest().equals("1")) {
                        arrayList.get(position).setRecomendedInterest("0");
                    } else {
                        arrayList.get(position).setRecomendedInterest("1");
                    }
                    arrayList.get(position).setLoading(false);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // Clears the loading mark set in dialogDelete and leaves the flag as it was, so
                // the row again offers Show Interest.
                arrayList.get(position).setLoading(false);
                notifyDataSetChanged();
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });
    }
}
