/*
 * Binds a list of SearchInfluencerItem objects into RecyclerView rows and routes their taps. Each
 * row with a non-empty id shows the item's text fields, a formatted reach and two Picasso images
 * with spinners. The item's loading flag switches the row's menu between usable and busy. Tapping
 * the menu area opens a two-entry ListPopupWindow: the first entry hands the list and position
 * back through ListMyFavoriteInterface so the owner can remove the item, and the second opens
 * MyCollaborationsDetailsActivity. Tapping the row body opens InfAboutActivity. The constructor
 * stores the caller's list reference, so the caller changes that list and calls
 * notifyDataSetChanged to update the rows.
 */
package com.ralnotor.ralnotor.Main.More.MyFavorite.ListMyFavorite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.ListPopupWindow.ListPopupWindowAdapter;
import com.ralnotor.ralnotor.Common.ListPopupWindow.PopupItem;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfAbout.InfAboutActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerDetails.InfluencerDetailsActivity;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.InfluencerSearch.SearchInfluencerItem;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsDetailsActivity;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ListMyFavoriteAdapter extends RecyclerView.Adapter<ListMyFavoriteAdapter.ViewHolder> {
    /**
     * Receives the adapter's list and the row position captured when that row was last bound.
     */
    public interface ListMyFavoriteInterface {
        void getObject(ArrayList<SearchInfluencerItem> arrayList, int position);
    }

    public ListMyFavoriteInterface listMyFavoriteInterface;

    private LayoutInflater mInflater;

    /**
     * The caller's list, held by reference; getItemCount and every bind read it directly.
     */
    public ArrayList<SearchInfluencerItem> arrayList;
    public Context context;

    // data is passed into the constructor
    public ListMyFavoriteAdapter(Context context, ArrayList<SearchInfluencerItem> arrayList, ListMyFavoriteInterface listMyFavoriteInterface) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.listMyFavoriteInterface = listMyFavoriteInterface;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is the influencer search row; its audience demographics section is hidden
        // during binding.
        View view = mInflater.inflate(R.layout.influencer_discovery_search_influencer_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // position is the bind-time index that the listeners below capture; a full
        // notifyDataSetChanged rebinds the visible rows and refreshes those captured values.
        final SearchInfluencerItem searchInfluencerItem = arrayList.get(position);
        holder.linearLayoutAudienceDempgraphics.setVisibility(View.GONE);
        // A row whose id is empty gets only the demographics section hidden; no text, image or
        // listener is set for it.
        if (!searchInfluencerItem.getId().equals("")) {

            holder.textViewName.setText(searchInfluencerItem.getName());
            holder.textViewCategories.setText(searchInfluencerItem.getInflu_categories());
            holder.textViewLanguage.setText(searchInfluencerItem.getInflu_language());
            holder.textViewLocation.setText(searchInfluencerItem.getInflu_country());
            holder.textViewRank.setText(searchInfluencerItem.getInflu_social_bond_rank());
            // A reach that is not a number counts as zero. Zero is shown as the raw text, so "0"
            // stays "0". Only nonzero values go through the formatter.
            Double d;
            try {
                d = Double.valueOf(searchInfluencerItem.getInflu_social_reach());
            } catch (NumberFormatException e) {
                d = 0.0;
            }
            // For example, "abc" fails to parse, d becomes 0.0, and "abc" is shown as is; "2500"
            // becomes 2500.0 and goes through CommonFunc.Format.
            if (d != 0) {
                holder.textViewSocialReach.setText(CommonFunc.Format(d));
            } else {
                holder.textViewSocialReach.setText(searchInfluencerItem.getInflu_social_reach());
            }

            holder.largeLabel.setBackgroundColor(context.getResources().getColor(R.color.white_color));

            // The units are appended to the raw text, so "3.2" shows as "3.2 %" and "150" as "150
            // $".
            holder.textViewEngagementRate.setText(searchInfluencerItem.getInflu_engagement_rate() + " %");
            holder.textViewPriceCampaign.setText(searchInfluencerItem.getInflu_price_per_campaign() + " $");

            // While a removal is pending, the spinner replaces the menu icon and the menu area is
            // disabled; both branches set all three views, so recycled holders never keep the
            // previous row's state.
            if (searchInfluencerItem.isLoading()) {
                holder.loadingImageView.setVisibility(View.VISIBLE);
                holder.ImageViewMenu.setVisibility(View.GONE);
                holder.LinearLayoutMenu.setEnabled(false);

            } else {
                holder.loadingImageView.setVisibility(View.GONE);
                holder.LinearLayoutMenu.setEnabled(true);
                holder.ImageViewMenu.setVisibility(View.VISIBLE);
            }


            holder.textViewName.setText(searchInfluencerItem.getName());

            // Listeners are set again on every bind because holders are reused for other
            // positions.
            holder.LinearLayoutMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showListPopupWindow(holder.ImageViewMenu, arrayList, position);
                }
            });

            if (!searchInfluencerItem.getInflu_pic().equals("")) {
                // The picture stays hidden behind a spinner until Picasso reports success or
                // failure; on failure, the no_image drawable is shown.
                holder.imageViewInflu.setVisibility(View.GONE);
                holder.loadingIndicatorViewInflu.setVisibility(View.VISIBLE);
                Picasso.with(context).load(searchInfluencerItem.getInflu_pic()).
                        into(holder.imageViewInflu, new Callback() {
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
                // Cancelling any pending load on this recycled ImageView keeps an earlier row's
                // picture from arriving after the placeholder is set.
                Picasso.with(context).cancelRequest(holder.imageViewInflu);
                holder.loadingIndicatorViewInflu.setVisibility(View.GONE);
                holder.imageViewInflu.setVisibility(View.VISIBLE);
                holder.imageViewInflu.setImageResource(R.drawable.no_image);
            }


            // The flag image follows the same rule as the picture: no_image when its URL is empty
            // and on failure.
            if (!searchInfluencerItem.getInflu_country_flag().equals("")) {
                holder.imageViewFlag.setVisibility(View.GONE);
                holder.loadingIndicatorViewFlag.setVisibility(View.VISIBLE);
                Picasso.with(context).load(searchInfluencerItem.getInflu_country_flag()).
                        into(holder.imageViewFlag, new Callback() {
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


            // Opens InfAboutActivity with the whole item under
            // InfluencerDetailsActivity.ObjectUserInfoKey and "isPropose" set to false.
            holder.linearLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, InfAboutActivity.class);
                    MyCampaignsObject myCampaignsObject;

                    myCampaignsObject = new MyCampaignsObject();
                    intent.putExtra(InfluencerDetailsActivity.ObjectUserInfoKey, searchInfluencerItem);
                    intent.putExtra("isPropose", false);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.linearLayoutAudienceDempgraphics.setVisibility(View.GONE);

        }


    }


    /**
     * Looks up each row view once per inflated layout, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName, textViewCategories, textViewLanguage, textViewLocation, textViewRank, textViewSocialReach, textViewEngagementRate, textViewPriceCampaign;
        LinearLayout LinearLayoutMenu, linearLayoutAudienceDempgraphics, linearLayoutItem;
        ImageView ImageViewMenu, imageViewInflu, imageViewFlag;
        LinearLayout linearLayoutLoading;
        AVLoadingIndicatorView loadingImageView, loadingIndicatorViewInflu, loadingIndicatorViewFlag;
        LinearLayout largeLabel, linearLayoutView;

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
            loadingIndicatorViewInflu = itemView.findViewById(R.id.loadingIndicatorViewInflu);
            loadingIndicatorViewFlag = itemView.findViewById(R.id.loadingIndicatorViewFlag);
            linearLayoutLoading = itemView.findViewById(R.id.linearLayoutLoading);
            largeLabel = itemView.findViewById(R.id.largeLabel);
            linearLayoutView = itemView.findViewById(R.id.linearLayoutView);


        }


    }

    /**
     * Builds the popup anchored to the menu icon; the switch below depends on the list order, with
     * index 0 for removal and index 1 for collaborating.
     */
    @SuppressLint("ResourceType")
    private void showListPopupWindow(View view, final ArrayList<SearchInfluencerItem> arrayList, final int position) {


        final ListPopupWindow popupWindow = new ListPopupWindow(context);

        List<PopupItem> popupItemList = new ArrayList<>();
        String remove_to_favorite = context.getResources().getString(R.string.remove_to_favorite);
        popupItemList.add(new PopupItem(remove_to_favorite, R.drawable.remove_ic, context.getResources().getColor(R.color.colorPrimaryDarkAdv)));

        String collaborate = context.getResources().getString(R.string.collaborate);
        popupItemList.add(new PopupItem(collaborate, R.drawable.collaporate, context.getResources().getColor(R.color.colorPrimaryInf)));

        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(context, popupItemList);
        popupWindow.setAnchorView(view);
        popupWindow.setAdapter(adapter);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int masterPosition, long id) {

                // masterPosition is the index of the tapped popup entry, not the row position.
                switch (masterPosition) {
                    case 0:

                        // Remove from favorites

                        listMyFavoriteInterface.getObject(arrayList, position);

                        break;

                    case 1:
                        // Passes the influencer's id and type under literal keys that the
                        // receiving activity must read.
                        Intent intent = new Intent(context, MyCollaborationsDetailsActivity.class);
                        intent.putExtra("get_for_id", arrayList.get(position).getId());
                        intent.putExtra("inf_type", arrayList.get(position).getInf_type());

                        context.startActivity(intent);
                        break;


                }

                // The popup closes after any entry is tapped.
                popupWindow.dismiss();
            }
        });

        // ListPopupWindow takes this width in pixels, so its physical size varies with screen
        // density.
        popupWindow.setWidth(400);
        popupWindow.show();

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Counts the shared list, so removals made by the owner show up once it calls
        // notifyDataSetChanged.
        return arrayList.size();
    }

}
