/*
 * Drives a RecyclerView of influencer search results in which each list entry picks its row: an
 * item with a non-empty id becomes a full influencer card, an item with an empty id becomes a
 * shimmering placeholder, and a null entry becomes the load-more button row. getItemViewType picks
 * the layout, onCreateViewHolder inflates it and onBindViewHolder fills it from the shared
 * arrayList. Taps leave the adapter in one of two ways: through the onLoadingListeners callbacks
 * supplied by the caller, or through a popup menu that opens the add-favorite dialog or the
 * collaboration screen. The key and isPropose values fixed at construction decide which extra
 * button each card shows and what it does.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.ListPopupWindow.ListPopupWindowAdapter;
import com.ralnotor.ralnotor.Common.ListPopupWindow.PopupItem;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.AddFavorite.AddFavoriteDialogActivity;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsDetailsActivity;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class SearchInfluencerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so the caller pages by changing this same list: appending a
     * trailing null shows the load-more row, and replacing it with real items removes that row.
     */
    public ArrayList<SearchInfluencerItem> arrayList;
    public onLoadingListeners onLoadingListeners;
    private final int VIEW_ITEM = 1;
    /**
     * Returned by getItemViewType for null entries only.
     */
    private final int VIEW_PROG = 0;
    public boolean isNextPage;
    /**
     * Search mode from the caller: "AudienceSearch" makes the audience button visible on every
     * card, and the value is forwarded to InfluencerDetails and to the add-favorite dialog.
     */
    String key = "";
    /**
     * When true, the audience button is relabelled as a propose button and its tap goes to
     * isProposeInterfase instead of AudienceDempgraphics.
     */
    boolean isPropose = false;

    /**
     * Passed to CommonFunc.progressButton to draw the load-more button; nothing in this adapter
     * changes it from false.
     */
    boolean Loading = false;

    // data is passed into the constructor
    public SearchInfluencerAdapter(Context context, ArrayList<SearchInfluencerItem> data, final String key, boolean isPropose, onLoadingListeners onLoadingListeners) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = data;
        this.key = key;
        this.onLoadingListeners = onLoadingListeners;
        this.isPropose = isPropose;
    }

    // inflates the cell layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The view type comes from getItemViewType, so a null entry always gets the progress
        // layout and never reaches the card binding below.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.influencer_discovery_search_influencer_item, parent, false);
            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.progress_list_item, parent, false);
            vh = new MyViewHolderProgress(v);
        }
        return vh;
    }

    // binds the data to the views in each row
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderAbs, @SuppressLint("RecyclerView") final int position) {

        // For the load-more row this is null; only the card branch below dereferences it.
        final SearchInfluencerItem item = arrayList.get(position);

        if (holderAbs instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) holderAbs;
            holder.linearLayoutItem.setTag(position);


            // An empty id marks a placeholder entry; a holder can switch between the two states as
            // rows are recycled, so each branch sets every view it depends on.
            if (!item.getId().equals("")) {
                // Stops any shimmer left running from when this holder last drew a placeholder.
                MyShimmerAndroid.with(context).stopOn(holder.linearLayoutLoading);
                if(!item.getInflu_pic().equals("")){

                    // The image stays hidden behind a spinner until Picasso reports success or
                    // failure; either callback swaps them back, and failure shows no_image.
                    holder.imageViewInflu.setVisibility(View.GONE);
                    holder.loadingIndicatorViewInflu.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(item.getInflu_pic()).into(holder.imageViewInflu, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageViewInflu.setVisibility(View.VISIBLE);
                            holder.loadingIndicatorViewInflu.setVisibility(View.GONE);
                        }
                        @Override
                        public void onError() {
                            holder.imageViewInflu.setVisibility(View.VISIBLE);
                            holder.loadingIndicatorViewInflu.setVisibility(View.GONE);
                            holder.imageViewInflu.setImageResource(R.drawable.no_image);
                        }
                    });
                } else {
                    // Cancelling the pending request keeps a load started for a previous binding
                    // of this recycled holder from later overwriting the no_image placeholder.
                    Picasso.with(context).cancelRequest(holder.imageViewInflu);
                    holder.loadingIndicatorViewInflu.setVisibility(View.GONE);
                    holder.imageViewInflu.setVisibility(View.VISIBLE);
                    holder.imageViewInflu.setImageResource(R.drawable.no_image);
                }


                // Same spinner, load and fallback sequence as the profile picture, applied to the
                // country flag.
                if(!item.getInflu_country_flag().equals(""))
                {
                    holder.imageViewFlag.setVisibility(View.GONE);
                    holder.loadingIndicatorViewFlag.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(item.getInflu_country_flag()).into(holder.imageViewFlag
                            , new Callback() {
                                @Override
                                public void onSuccess() {

                                    holder.imageViewFlag.setVisibility(View.VISIBLE);
                                    holder.loadingIndicatorViewFlag.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {

                                    holder.imageViewFlag.setVisibility(View.VISIBLE);
                                    holder.loadingIndicatorViewFlag.setVisibility(View.GONE);
                                    holder.imageViewFlag.setImageResource(R.drawable.no_image);
                                }
                            });
                } else {
                    Picasso.with(context).cancelRequest(holder.imageViewFlag);
                    holder.loadingIndicatorViewFlag.setVisibility(View.GONE);
                    holder.imageViewFlag.setVisibility(View.VISIBLE);
                    holder.imageViewFlag.setImageResource(R.drawable.no_image);
                }


                holder.textViewName.setText(item.getName());
                holder.textViewCategories.setText(item.getInflu_categories());
                holder.textViewLanguage.setText(item.getInflu_language());
                holder.textViewLocation.setText(item.getInflu_country());
                holder.textViewRank.setText(item.getInflu_social_bond_rank());


                // An influ_social_reach that is not a number counts as zero. Non-zero values go
                // through CommonFunc.Format; zero is shown as the raw string, e.g. "0".
                Double x_reach;
                try {
                    x_reach = Double.valueOf(item.getInflu_social_reach());
                } catch (NumberFormatException e) {
                    x_reach = 0.0;
                }
                if(x_reach != 0)
                {


                    holder.textViewSocialReach.setText(CommonFunc.Format(x_reach));
                }else{
                    holder.textViewSocialReach.setText(item.getInflu_social_reach());
                }

                holder.ImageViewMenu.setVisibility(View.VISIBLE);



                // Suffixes are appended to the raw strings, for example "4.5" becomes "4.5 %" and
                // "200" becomes "200 $".
                holder.textViewEngagementRate.setText(item.getInflu_engagement_rate()+" %");
                holder.textViewPriceCampaign.setText(item.getInflu_price_per_campaign()+" $");

                // Per-item flag set by the caller while an action on this row is running: a
                // spinner replaces the menu icon and the menu area is disabled so the popup cannot
                // be opened again.
                if (item.isLoading()) {

                    holder.loadingImageView.setVisibility(View.VISIBLE);
                    holder.ImageViewMenu.setVisibility(View.GONE);
                    holder.LinearLayoutMenu.setEnabled(false);

                } else {

                    holder.loadingImageView.setVisibility(View.GONE);
                    holder.LinearLayoutMenu.setEnabled(true);
                    holder.ImageViewMenu.setVisibility(View.VISIBLE);
                }



                // While a proposal is being sent for this item, its button content is swapped for
                // a spinner.
                if (item.isStartLoadingPropose()) {

                    holder.linearLayoutLoadingPropose.setVisibility(View.GONE);
                    holder.loadingPropose.setVisibility(View.VISIBLE);

                } else {

                    holder.linearLayoutLoadingPropose.setVisibility(View.VISIBLE);
                    holder.loadingPropose.setVisibility(View.GONE);
                }


                // Listeners are rebound on every bind so each captures this row's item and its
                // position at bind time.
                holder.LinearLayoutMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showListPopupWindow(holder.ImageViewMenu, position, item);
                    }
                });

                holder.linearLayoutAudienceDempgraphics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // One button serves both modes; isPropose is fixed for the adapter's
                        // lifetime, so every card behaves the same way.
                        if (isPropose) {
                            onLoadingListeners.isProposeInterfase(item, position);
                        } else {
                            onLoadingListeners.AudienceDempgraphics(item);

                        }
                    }
                });
                holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(!item.getId().equals(""))
                        {
                            onLoadingListeners.InfluencerDetails(item,key);
                        }


                    }
                });
                // With "AudienceSearch" the button keeps the icon and text from the layout; in any
                // other mode it is hidden unless isPropose is set, in which case it gets the
                // propose icon and text.
                if (key.equals("AudienceSearch")) {

                    holder.linearLayoutAudienceDempgraphics.setVisibility(View.VISIBLE);

                } else {

                    holder.linearLayoutAudienceDempgraphics.setVisibility(View.GONE);

                    //Propose Interface

                    if (this.isPropose) {

                        holder.linearLayoutAudienceDempgraphics.setVisibility(View.VISIBLE);
                        holder.imageView3.setImageResource(R.drawable.propose);
                        holder.text.setText(context.getResources().getString(R.string.propose_now));

                    }
                }
                holder.linearLayoutFlag.setVisibility(View.VISIBLE);
            } else {

                // Placeholder state: the menu icon and flag are made INVISIBLE rather than GONE so
                // they keep their space and the placeholder matches the height of a real card.
                MyShimmerAndroid.with(context).startOn(holder.linearLayoutLoading);
                holder.linearLayoutAudienceDempgraphics.setVisibility(View.GONE);
                holder.ImageViewMenu.setVisibility(View.INVISIBLE);
                // Clearing the menu listener stops a recycled holder from opening a popup for the
                // item it showed before.
                holder.LinearLayoutMenu.setOnClickListener(null);
                holder.linearLayoutAudienceDempgraphics.setVisibility(View.GONE);
                holder.textViewLocation.setText("");
                holder.linearLayoutFlag.setVisibility(View.INVISIBLE);
                holder.linearLayoutView.setEnabled(true);
                // An empty listener replaces any card listener left on this holder, so tapping a
                // placeholder does nothing.
                holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }


        } else {

            final MyViewHolderProgress progressViewHolder = (MyViewHolderProgress) holderAbs;

            // Draws the load-more button in the state given by Loading before any tap.
            CommonFunc.progressButton(context, progressViewHolder.buttonLoading, progressViewHolder.loadingButton, Loading);

            progressViewHolder.buttonLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // onLoading fires only while the list still ends in the null marker, so a tap
                    // that arrives after the caller has removed the marker does not request
                    // another page.
                    if (arrayList.size() > 0 && arrayList.get(arrayList.size() - 1) == null) {

                        CommonFunc.progressButton(context, progressViewHolder.buttonLoading, progressViewHolder.loadingButton, Loading);
                        onLoadingListeners.onLoading();
                    }

                }
            });

        }

    }

    /**
     * Swaps in a new list and redraws every row; use this after replacing the list, not after
     * editing the current one.
     */
    public void setArrayList(ArrayList<SearchInfluencerItem> arrayList) {

        this.arrayList = arrayList;
        notifyDataSetChanged();
    }


    /**
     * Returns the list the adapter is drawing, so edits made through it show only after the caller
     * calls a notify method.
     */
    public ArrayList<SearchInfluencerItem> getArrayList() {


        return this.arrayList;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewCategories;
        TextView textViewLanguage;
        TextView textViewLocation;
        TextView textViewRank;
        TextView textViewSocialReach;
        TextView textViewEngagementRate;
        TextView textViewPriceCampaign;
        LinearLayout LinearLayoutMenu;
        LinearLayout linearLayoutAudienceDempgraphics;
        LinearLayout linearLayoutItem;
        ImageView ImageViewMenu;
        ImageView imageViewInflu;
        ImageView imageViewFlag;
        AVLoadingIndicatorView loadingImageView;
        AVLoadingIndicatorView loadingPropose;
        ImageView imageView3;
        TextView text;
        LinearLayout linearLayoutView;
        LinearLayout linearLayoutLoading;
        LinearLayout linearLayoutFlag;
        LinearLayout linearLayoutLoadingPropose;
        AVLoadingIndicatorView loadingIndicatorViewInflu;
        AVLoadingIndicatorView loadingIndicatorViewFlag;


        ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewCategories = itemView.findViewById(R.id.textViewCategories);
            textViewLanguage = itemView.findViewById(R.id.textViewLanguage);
            textViewLocation = itemView.findViewById(R.id.textViewLocation);
            textViewRank = itemView.findViewById(R.id.textViewRank);
            textViewSocialReach = itemView.findViewById(R.id.textViewSocialReach);
            textViewEngagementRate = itemView.findViewById(R.id.textViewEngagementRate);
            textViewPriceCampaign = itemView.findViewById(R.id.textViewPriceCampaign);
            LinearLayoutMenu = itemView.findViewById(R.id.LinearLayoutMenu);
            linearLayoutAudienceDempgraphics = itemView.findViewById(R.id.linearLayoutAudienceDempgraphics);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
            ImageViewMenu = itemView.findViewById(R.id.ImageViewMenu);
            imageViewInflu = itemView.findViewById(R.id.imageViewInflu);
            imageViewFlag = itemView.findViewById(R.id.imageViewFlag);
            loadingImageView = itemView.findViewById(R.id.loadingImageView);
            loadingPropose = itemView.findViewById(R.id.loadingPropose);
            imageView3 = itemView.findViewById(R.id.imageView3);
            text = itemView.findViewById(R.id.text);
            linearLayoutView = itemView.findViewById(R.id.linearLayoutView);
            linearLayoutLoading = itemView.findViewById(R.id.linearLayoutLoading);
            linearLayoutFlag = itemView.findViewById(R.id.linearLayoutFlag);
            linearLayoutLoadingPropose = itemView.findViewById(R.id.linearLayoutLoadingPropose);
            loadingIndicatorViewInflu = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingIndicatorViewInflu);
            loadingIndicatorViewFlag = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingIndicatorViewFlag);

        }


    }


    @SuppressLint("ResourceType")
    private void showListPopupWindow(View linearLayoutMenu, final int position, final SearchInfluencerItem item) {

        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        final List<PopupItem> items = new ArrayList<>();

        items.add(new PopupItem(context.getResources().getString(R.string.add_to_favorite), R.drawable.remove_ic, context.getResources().getColor(R.color.colorPrimaryDarkAdv)));
          items.add(new PopupItem(context.getResources().getString(R.string.collaborate), R.drawable.collaporate, context.getResources().getColor(R.color.colorPrimaryInf)));

        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(context, items);

        listPopupWindow.setAnchorView(linearLayoutMenu);

        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {



                switch (index) {

                    case 0:
                        // The cast requires this adapter's context to be an AppCompatActivity,
                        // because the dialog is shown through its support fragment manager.
                        new AddFavoriteDialogActivity(context, position, key).show(((AppCompatActivity) context).getSupportFragmentManager(), "AddMyFavoriteDialog");
                        break;
                    case 1:

                        // The collaboration screen receives the item's id and inf_type as the
                        // extras "get_for_id" and "inf_type".
                        Intent intent = new Intent(context, MyCollaborationsDetailsActivity.class);
                        intent.putExtra("get_for_id", item.getId());
                        intent.putExtra("inf_type", item.getInf_type());
                        context.startActivity(intent);
                        break;

                }
                // Dismissed after any selection, including an index with no case.
                listPopupWindow.dismiss();
            }
        });
        // The width is a fixed 400 pixels, independent of the anchor's width.
        listPopupWindow.setWidth(400);
        listPopupWindow.show();

    }

    /**
     * Holds the load-more button and its loading indicator for the row drawn for a null entry.
     */
    public class MyViewHolderProgress extends RecyclerView.ViewHolder {

        AVLoadingIndicatorView loadingButton;
        Button buttonLoading;

        public MyViewHolderProgress(View view) {
            super(view);
            loadingButton = view.findViewById(R.id.loadingIndicator);
            buttonLoading = view.findViewById(R.id.buttonLoading);

        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The count includes placeholder entries and the trailing null, because each of them is
        // drawn as a row.
        return arrayList.size();

    }

    @Override
    public int getItemViewType(int position) {
        return (arrayList.get(position) != null) ? VIEW_ITEM : VIEW_PROG;
    }


    /**
     * Callbacks a row raises to the caller: onLoading from the load-more button,
     * AudienceDempgraphics or isProposeInterfase from the extra button, and InfluencerDetails from
     * a tap on the card.
     */
    public interface onLoadingListeners {
        void onLoading();

        void nextPage();

        void AudienceDempgraphics(SearchInfluencerItem item);

        void isProposeInterfase(SearchInfluencerItem item, int position);

        void InfluencerDetails(SearchInfluencerItem item, String key);

    }


}
