/*
 * Binds each package to a card in the packages list. A row whose id is empty is a placeholder: it
 * shimmers, its extras are hidden and it is disabled. A real row gets its text filled in, the
 * current plan's button is marked as subscribed, influencer or advertiser colours are applied, and
 * click handlers are set for details, add-ons and subscribing. Each card also gets a nested
 * ListView of feature rows and, for influencers, a horizontal list of social networks. A subscribe
 * dialog's reload request is passed up to the activity through SubscribeNow. Holders are recycled,
 * so the real-row branch resets button text, background and add-on visibility on every bind.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyTextView;
import com.ralnotor.ralnotor.Common.SelectList.SocialMediaObject;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.AddOns.AddOnsDialog;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.DetailsPackage.DetailsPackageActivity;
import com.ralnotor.ralnotor.Main.More.AvailablePackages.infl.SocialMediaInflAdapter;
import com.ralnotor.ralnotor.R;

import java.io.Serializable;
import java.util.List;

public class AvailablePackagesAdapter extends RecyclerView.Adapter<AvailablePackagesAdapter.ViewHolder> {
    private List<AvailablePackagesObject> arrayList;
    List<PaymentMethodsObject> arrayListPaymentMethods;
    List<SocialMediaObject>arrayListSocialMedia;
    /**
     * Compared with each item's id. An empty value, as in the placeholder pass, matches no real
     * row, because real rows have non-empty ids.
     */
    String currentPlanId;
    private Context mContext;
    public SubscribeNow subscribeNow;
    /**
     * Read on every bind to choose between the influencer and advertiser layouts.
     */
    ShearedPreference sharedPreferences;
    AvailablePackagesInfoListAdapter availablePackagesInfoListAdapter;
    InfoAvailablePackages infoAdapter;
    SocialMediaInflAdapter socialMediaAdapter;

    public AvailablePackagesAdapter(List<AvailablePackagesObject> arrayList, List<PaymentMethodsObject> arrayListPaymentMethods, List<SocialMediaObject>arrayListSocialMedia, String currentPlanId, Context mContext, SubscribeNow subscribeNow) {
        this.arrayList = arrayList;
        this.arrayListPaymentMethods = arrayListPaymentMethods;
        this.mContext = mContext;
        this.subscribeNow = subscribeNow;
        this.currentPlanId = currentPlanId;
        this.arrayListSocialMedia = arrayListSocialMedia;
        sharedPreferences = new ShearedPreference(mContext);
    }

    /**
     * Implemented by the activity, which answers reloade by cancelling requests and fetching the
     * packages again.
     */
    public interface SubscribeNow {
        void reloade();
    }


    @Override
    public AvailablePackagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.more_available_packages_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final AvailablePackagesObject item = arrayList.get(position);
        // getId must not be null, or this comparison throws. Ids built with the one-argument
        // constructor and an empty string take the placeholder branch below.
        if (!item.getId().equals("")) {

            // Stops a shimmer the recycled holder may still have from an earlier placeholder bind.
            MyShimmerAndroid.with(mContext).stopOn(holder.linearLayoutLoading);

            holder.TextViewName.setText(item.getName());
            holder.textViewTitle.setText(item.getTitle());
            holder.textViewDesc.setText(item.getDesc());
            holder.textViewDolar.setText(item.getDolar());
            holder.textViewPrice.setText(item.getPrice());
            holder.textViewMonth.setText(item.getMonth());
            holder.textViewPriceDisc.setText(item.getPriceDisc());
            holder.linearLayoutLoading.setEnabled(true);
            holder.textMoreInfo.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);

            // Example: with currentPlanId "3", the card with id "3" gets the Subscribed text and
            // drawable. Other cards get back the text and background the holder saved from the
            // inflated layout, undoing a Subscribed state left by recycling.
            if(item.getId().equals(currentPlanId)){
                holder.buttonSubscribeNow.setText(mContext.getResources().getString(R.string.Subscribed));
                holder.buttonSubscribeNow.setBackground(mContext.getResources().getDrawable(R.drawable.subscribed_btn));
            }else{
                holder.buttonSubscribeNow.setText(holder.subscribeText);
                holder.buttonSubscribeNow.setBackground(holder.subscribeBackground);
            }

            if(sharedPreferences.isInfluencer()){
                holder.TextViewName.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                // connectUpTo must be non-null for influencers. An empty value hides the line; any
                // other value is formatted into the ConnectUpTo string.
                if(item.getConnectUpTo().equals("")){
                    holder.textViewConnectUpTo.setVisibility(View.GONE);
                }else {
                    holder.textViewConnectUpTo.setVisibility(View.VISIBLE);
                    holder.textViewConnectUpTo.setText(mContext.getString(R.string.ConnectUpTo,item.getConnectUpTo()));
                }

            }else{
                holder.TextViewName.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                holder.textViewConnectUpTo.setVisibility(View.GONE);
            }

            holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the item's detail list under "arrayList" and its name under "title".
                    // The cast needs that list to be Serializable at runtime, as ArrayList is, or
                    // it throws ClassCastException.
                    Intent intent = new Intent(mContext, DetailsPackageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arrayList",(Serializable)item.getArrayList());
                    intent.putExtra("title", item.getName());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // Hidden first on every bind so a recycled holder cannot keep it. It is shown only for
            // advertisers who already have a plan, on that plan's own card, when the price is not
            // the literal "Forever". Example: plan "3", item "3", price "10" shows it; price
            // "Forever" keeps it hidden.
            holder.buttonAddOn.setVisibility(View.GONE);
            if(!sharedPreferences.isInfluencer() && !currentPlanId.equals("")){
                if(currentPlanId.equals(item.getId()) && !item.getPrice().equals("Forever")) {
                    holder.buttonAddOn.setVisibility(View.VISIBLE);
                    holder.buttonAddOn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddOnsDialog addOnsDialog = new AddOnsDialog(mContext , item);
                            addOnsDialog.show();
                        }
                    });
                }
            }

            holder.buttonSubscribeNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap does nothing while the payment methods are null, or on the card of the
                    // plan already held. Otherwise the dialog gets the item, the payment methods
                    // and the item's plan options.
                    if(arrayListPaymentMethods != null && !currentPlanId.equals(item.getId())){
                        SubscribeNowDialog subscribeNowDialog = new SubscribeNowDialog(mContext, item , arrayListPaymentMethods , item.getArrayListPlan() , new SubscribeNowDialog.Reloade() {
                            @Override
                            public void doReloade() {
                                subscribeNow.reloade();
                            }
                        });
                        subscribeNowDialog.show();
                    }

                }
            });

            // Only influencers get the social list. Advertiser holders get no social adapter set
            // here.
            if(sharedPreferences.isInfluencer() && arrayListSocialMedia != null){
                initializingRecyclerViewSocial(holder ,arrayListSocialMedia);
            }

            if(item.getArrayListInfo() != null) {
                initializingRecyclerViewInfo(holder, item.getArrayListInfo());
            }
        } else {

            // INVISIBLE rather than GONE keeps the placeholder card the same height as a real one
            // while it shimmers. Disabling the loading layout marks the row as not interactive.
            MyShimmerAndroid.with(mContext).startOn(holder.linearLayoutLoading);
            holder.textMoreInfo.setVisibility(View.INVISIBLE);
            holder.viewLine.setVisibility(View.INVISIBLE);
            holder.linearLayoutLoading.setEnabled(false);

        }
    }

    @Override
    public int getItemCount() {
        // The count includes placeholder rows, so exactly two shimmer cards show during the
        // loading pass.
        return arrayList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView TextViewName;
        MyTextView textViewTitle;
        TextView textViewDesc;
        TextView textViewDolar;
        TextView textViewPrice;
        TextView textViewMonth;
        TextView textViewPriceDisc;
        TextView textMoreInfo;
        TextView textViewConnectUpTo;
        Button buttonSubscribeNow;
        CharSequence subscribeText;
        Drawable subscribeBackground;

        LinearLayout linearLayoutItem;
        LinearLayout linearLayoutLoading;
        ListView list;
        RecyclerView recyclerViewSocial;
        Button buttonAddOn;
        View viewLine;

        public ViewHolder(View view) {
            super(view);

            TextViewName = (TextView) view.findViewById(R.id.TextViewName);
            textViewTitle = (MyTextView) view.findViewById(R.id.textViewTitle);
            textViewDesc = (TextView) view.findViewById(R.id.textViewDesc);
            textViewDolar = (TextView) view.findViewById(R.id.textViewDolar);
            textViewPrice = (TextView) view.findViewById(R.id.textViewPrice);
            textViewMonth = (TextView) view.findViewById(R.id.textViewMonth);
            textViewPriceDisc = (TextView) view.findViewById(R.id.textViewPriceDisc);
            textMoreInfo = (TextView) view.findViewById(R.id.textMoreInfo);
            textViewConnectUpTo = (TextView) view.findViewById(R.id.textViewConnectUpTo);
            buttonSubscribeNow = (Button) view.findViewById(R.id.buttonSubscribeNow);
            // Captured once at creation, before any bind changes the button, so cards that are not
            // the current plan can get back the layout's own text and background.
            subscribeText = buttonSubscribeNow.getText();
            subscribeBackground = buttonSubscribeNow.getBackground();

            linearLayoutItem = view.findViewById(R.id.linearLayoutItem);
            linearLayoutLoading = view.findViewById(R.id.linearLayoutLoading);
            list=(ListView)view.findViewById(R.id.list);
            recyclerViewSocial = view.findViewById(R.id.recyclerViewSocial);
            buttonAddOn = view.findViewById(R.id.buttonAddOn);
            viewLine =  view.findViewById(R.id.viewLine);

        }
    }

    private void initializingRecyclerViewSocial(ViewHolder holder , List<SocialMediaObject> arrayListSocialMedia) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        holder.recyclerViewSocial.setLayoutManager(linearLayoutManager);
        holder.recyclerViewSocial.setHasFixedSize(true);

        socialMediaAdapter = new SocialMediaInflAdapter(mContext, arrayListSocialMedia);
        holder.recyclerViewSocial.setAdapter(socialMediaAdapter);
        holder.recyclerViewSocial.setNestedScrollingEnabled(false);

    }

    private void initializingRecyclerViewInfo(ViewHolder holder ,List<InfoObject>arrayListInfo) {

        availablePackagesInfoListAdapter = new AvailablePackagesInfoListAdapter(mContext, R.layout.info_available_packages_item, arrayListInfo);
        holder.list.setAdapter(availablePackagesInfoListAdapter);
    }

}
