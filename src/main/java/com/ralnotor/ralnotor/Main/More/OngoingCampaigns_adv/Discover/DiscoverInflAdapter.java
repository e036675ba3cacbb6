/*
 * Binds campaign objects into RecyclerView rows and treats any item whose id is an empty string as
 * a loading placeholder that shows only a shimmer. Real rows get text and images from the item and
 * four click targets. The menu opens a two-entry popup (tasks screen or completion), the
 * interested area opens an invites dialog, the row asks for details, and the invite area starts
 * InvitesInfluencersActivity. Paging, completion and details are only signalled through the
 * isLoadingInterface given to the constructor. nextPage fires only when the row bound at the last
 * position is a placeholder.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Discover;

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

import com.ralnotor.ralnotor.Common.ListPopupWindow.ListPopupWindowAdapter;
import com.ralnotor.ralnotor.Common.ListPopupWindow.PopupItem;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Completed.InvitesDialog;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks.TasksActivity;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoverInflAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every callback this adapter raises: nextPage from binding, Completed from the
     * popup, and GoCampaignDetails from a row tap.
     */
    public isLoadingInterface myLoading;
    /**
     * Holds the caller's list by reference, so changes the caller makes show only after a notify
     * call or setArrayList.
     */
    private ArrayList<MyCampaignsObject> arrayList;
    private Context mContext;

    public DiscoverInflAdapter(ArrayList<MyCampaignsObject> arrayList, Context context, isLoadingInterface isLoading) {
        this.arrayList = arrayList;
        this.mContext = context;
        this.myLoading = isLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(mContext).inflate(R.layout.discover_infl_item, parent, false);
        return new ViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyCampaignsObject item = arrayList.get(position);
        if (holder instanceof ViewHolder) {
            final ViewHolder myViewHolder = (ViewHolder) holder;
            // The id decides content row versus placeholder; a null id would throw here, so items
            // must carry either an id or an empty string.
            if (!item.getId().equals("")) {
                // Holders are recycled, so a row that last showed a placeholder must have its
                // shimmer stopped and its content layout shown again.
                MyShimmerAndroid.with(mContext).stopOn(myViewHolder.linearLayoutLoading);
                myViewHolder.linearLayout.setVisibility(View.VISIBLE);

                myViewHolder.textViewSocialName.setText(item.getSocialMedalName());
                myViewHolder.textViewBrandName.setText(item.getBrandName());
                myViewHolder.textViewName.setText(item.getCampName());
                myViewHolder.textViewCountInterested.setText(item.getTot_invt());
                myViewHolder.textViewDescription.setText(item.getTitle());

                myViewHolder.imageViewProduct.setImageUrl(item.getArtImage());
                myViewHolder.imageViewSocial.setImageUrl(item.getSocialMedalIcon());
                myViewHolder.imageViewBrand.setImageUrl(item.getBrandIcon());

                // Re-shows views the placeholder branch hid on this recycled holder, together with
                // the visibility calls further down.
                myViewHolder.ImageViewMenu.setVisibility(View.VISIBLE);

                // The listener captures the item and the position as bound; the popup later passes
                // that same position to Completed.
                myViewHolder.linearLayoutMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showListPopupWindow(myViewHolder.ImageViewMenu, item, position);
                    }
                });

                myViewHolder.imageViewNext.setColorFilter(mContext.getResources().getColor(R.color.colorLightGray));

                myViewHolder.linearLayoutInterested.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new InvitesDialog(mContext, item, mContext.getResources().getString(R.string.CampaignsInvites)).show();
                    }
                });

                // Only this tap reaches GoCampaignDetails, and the placeholder branch clears it
                // again.
                myViewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myLoading.GoCampaignDetails(item);
                    }
                });

                myViewHolder.linearLayoutInvitesInfluencers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, InvitesInfluencersActivity.class);
                        // The item travels as a Serializable extra that InvitesInfluencersActivity
                        // reads back under the same key.
                        intent.putExtra("myCampaignsObject", item);
                        mContext.startActivity(intent);
                    }
                });

                myViewHolder.linearLayoutMenu.setVisibility(View.VISIBLE);
                myViewHolder.imageViewNext.setVisibility(View.VISIBLE);
                myViewHolder.textViewCountInterested.setVisibility(View.VISIBLE);
                myViewHolder.linearLayoutInvitesInfluencers.setVisibility(View.VISIBLE);

            } else {
                // Placeholder row: for example, with 11 items where index 10 has an empty id,
                // binding index 10 also calls nextPage below, and it does so on every rebind of
                // that row.
                MyShimmerAndroid.with(mContext).startOn(myViewHolder.linearLayoutLoading);
                // Clears the row tap so a placeholder cannot send an empty item to
                // GoCampaignDetails.
                myViewHolder.linearLayoutItem.setOnClickListener(null);
                myViewHolder.linearLayout.setVisibility(View.GONE);

                myViewHolder.linearLayoutMenu.setVisibility(View.INVISIBLE);
                myViewHolder.imageViewNext.setVisibility(View.INVISIBLE);
                myViewHolder.textViewCountInterested.setVisibility(View.INVISIBLE);
                myViewHolder.linearLayoutInvitesInfluencers.setVisibility(View.INVISIBLE);
                myViewHolder.ImageViewMenu.setVisibility(View.INVISIBLE);
            }

            //for loading next page
            if ((arrayList.size() - 1) == position && arrayList.size() > 0 && item.getId().equals(""))
                myLoading.nextPage();
        }
    }


    @Override
    public int getItemCount() {
        // The count includes any placeholder item, because placeholders live in the same list.
        return arrayList.size();
    }

    /**
     * Implemented by the hosting screen, which does the loading, completion and navigation work
     * the adapter only requests.
     */
    public interface isLoadingInterface {
        void nextPage();

        void Completed(int position, String CampId);

        void GoCampaignDetails(MyCampaignsObject item);
    }

    @SuppressLint("ResourceType")
    private void showListPopupWindow(final View ImageViewMenu, final MyCampaignsObject myCampaignsObject, final int position) {
        // Builds a fresh popup anchored to the menu icon on each menu tap.
        final ListPopupWindow popup = new ListPopupWindow(mContext);

        List<PopupItem> popupItemList = new ArrayList<>();
        // The order of these two entries fixes the click indexes below: 0 opens tasks and 1 marks
        // completed, so reordering them swaps the actions.
        popupItemList.add(new PopupItem(mContext.getResources().getString(R.string.CampaignsTasks), R.drawable.task_icon, mContext.getResources().getColor(R.color.colorPrimaryAdv)));
        popupItemList.add(new PopupItem(mContext.getResources().getString(R.string.Completed), R.drawable.accept_icon, mContext.getResources().getColor(R.color.colorPrimaryInf)));

        ListPopupWindowAdapter dataAdapter = new ListPopupWindowAdapter(mContext, popupItemList);

        popup.setAnchorView(ImageViewMenu);
        popup.setAdapter(dataAdapter);

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long l) {
                // List on item selected
                switch (index) {
                    case 0:
                        Intent intent = new Intent(mContext, TasksActivity.class);
                        // TasksActivity receives only the campaign id, not the whole object.
                        intent.putExtra("idCamp", myCampaignsObject.getId());
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        myLoading.Completed(position, myCampaignsObject.getId());
                        break;
                }
                // Closes the popup after either choice; an index outside 0 and 1 only dismisses
                // it.
                popup.dismiss();
            }
        });

        // ListPopupWindow takes this width in pixels, so the menu's physical size changes with
        // screen density.
        popup.setWidth(400);
        popup.show();

    }

    /**
     * Replaces the backing list and rebinds every row, which calls nextPage again if the new last
     * item is a placeholder.
     */
    public void setArrayList(ArrayList<MyCampaignsObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers that change it must notify the adapter themselves.
     */
    public ArrayList<MyCampaignsObject> getArrayList() {
        return arrayList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewSocialName, textViewBrandName, textViewName, textViewDescription, textViewCountInterested;
        UploadImage imageViewSocial, imageViewProduct, imageViewBrand;

        LinearLayout linearLayoutMenu, linearLayoutInterested, linearLayoutItem, linearLayoutInvitesInfluencers, linearLayoutLoading, linearLayout;

        ImageView ImageViewMenu, imageViewNext;

        /**
         * Looks every child view up once per inflated row, so binding does no view searches.
         */
        public ViewHolder(View v) {
            super(v);

            textViewSocialName = v.findViewById(R.id.textViewSocialName);
            textViewBrandName = v.findViewById(R.id.textViewBrandName);
            textViewName = v.findViewById(R.id.textViewName);
            textViewDescription = v.findViewById(R.id.textViewDescription);
            textViewCountInterested = v.findViewById(R.id.textViewCountInterested);

            imageViewSocial = v.findViewById(R.id.imageViewSocial);
            imageViewProduct = v.findViewById(R.id.imageViewProduct);
            imageViewBrand = v.findViewById(R.id.imageViewBrand);

            linearLayoutMenu = v.findViewById(R.id.linearLayoutMenu);
            linearLayoutInterested = v.findViewById(R.id.linearLayoutInterested);
            linearLayoutItem = v.findViewById(R.id.linearLayoutItem);
            linearLayoutInvitesInfluencers = v.findViewById(R.id.linearLayoutInvitesInfluencers);
            linearLayoutLoading = v.findViewById(R.id.linearLayoutLoading);
            linearLayout = v.findViewById(R.id.linearLayout);

            ImageViewMenu = v.findViewById(R.id.ImageViewMenu);
            imageViewNext = v.findViewById(R.id.imageViewNext);

        }
    }
}
