/*
 * Binds a list of campaign objects to rows of one item layout and passes row actions back to the
 * host through the isLoadingInterfase callback. A row whose id is the empty string is a
 * placeholder: it runs a shimmer, hides its menu and counters, and clears its click listeners,
 * while a real row gets its texts, images and listeners. When the last row bound is a placeholder,
 * the adapter asks the host for another page. Each real row's menu is a ListPopupWindow whose
 * three entries open the tasks screen, open the invite screen, or hand the row's position and id
 * to the host's Completed callback.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Live;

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
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Completed.InvitesDialog;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Dialog.Intersted.InterstedDialog;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Discover.InvitesInfluencersActivity;
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks.TasksActivity;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class LiveCampAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter keeps a reference to the host's list. The host may change the list itself and
     * then call notifyDataSetChanged, so positions here follow the host's edits.
     */
    private ArrayList<MyCampaignsObject> arrayList;
    private Context mContext;
    ShearedPreference sharedPreferences;
    /**
     * Holds the host callbacks. It is called during binding and from click handlers, so it must be
     * non-null before the first bind.
     */
    public isLoadingInterfase myLoading;

    public LiveCampAdapter(ArrayList<MyCampaignsObject> arrayList, Context mContext, isLoadingInterfase myLoading) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.myLoading = myLoading;
        sharedPreferences=new ShearedPreference(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View view=LayoutInflater.from(mContext).inflate(R.layout.more_ongoing_campaigns_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        // The item is read before the holder type check, so position must be inside the list.
        final MyCampaignsObject item=arrayList.get(position);

        if (h instanceof ViewHolder) {

            final ViewHolder myViewHolder = (ViewHolder) h;

            // An empty id marks a placeholder row; the host adds these while more pages are
            // expected.
            if(!item.getId().equals("")){
                // Stops any shimmer left on this holder from an earlier placeholder bind, since
                // holders are recycled between real and placeholder rows.
                MyShimmerAndroid.with(mContext).stopOn(myViewHolder.linearLayoutLoading);

                myViewHolder.textViewSocialName.setText(item.getSocialMedalName());
                myViewHolder.textViewBrandName.setText(item.getBrandName());
                myViewHolder.textViewName.setText(item.getCampName());
                myViewHolder.textViewCountInterested.setText(item.getTot_interest());
                myViewHolder.textViewCountInvites.setText(item.getTot_invt());
                myViewHolder.textViewDescription.setText(item.getTitle());

                myViewHolder.imageViewProduct.setImageUrl(item.getArtImage());
                myViewHolder.imageViewSocial.setImageUrl(item.getSocialMedalIcon());
                myViewHolder.imageViewBrand.setImageUrl(item.getBrandIcon());


                // Visibility is set again on every real bind because a recycled holder that last
                // showed a placeholder would otherwise keep these views INVISIBLE.
                myViewHolder.linearLayoutMenu.setVisibility(View.VISIBLE);
                myViewHolder.imageViewNext.setVisibility(View.VISIBLE);
                myViewHolder.textViewCountInterested.setVisibility(View.VISIBLE);
                myViewHolder.ImageViewMenu.setVisibility(View.VISIBLE);


                // Listeners capture this bind's item and position, so each click acts on the row
                // as it was when it was bound.
                myViewHolder.linearLayoutMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showListPopupWindow(myViewHolder.ImageViewMenu, item, position);
                    }
                });

                myViewHolder.imageViewNext.setColorFilter(mContext.getResources().getColor(R.color.colorLightGray));


                // Both count areas open a dialog built from the same item plus a title string
                // taken from resources.
                myViewHolder.linearLayoutInterested.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new InterstedDialog(mContext, item, mContext.getResources().getString(R.string.CampaignsInterests)).show();
                    }
                });


                myViewHolder.linearLayoutInvites.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new InvitesDialog(mContext, item, mContext.getResources().getString(R.string.CampaignsInvites)).show();
                    }
                });


                // A tap on the row body goes to the host, which decides whether to open the
                // details screen.
                myViewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        myLoading.GoCampaignDetails(item);
                    }
                });



                // The host sets the loading flag while a completed-status request is in flight. A
                // spinner then replaces the menu icon, and the disabled menu area cannot open the
                // popup until the flag clears and the row is bound again.
                if(item.isLoading()){
                    myViewHolder.loadingImageView.setVisibility(View.VISIBLE);
                    myViewHolder.ImageViewMenu.setVisibility(View.GONE);
                    myViewHolder.linearLayoutMenu.setEnabled(false);
                }else {
                    myViewHolder.loadingImageView.setVisibility(View.GONE);
                    myViewHolder.ImageViewMenu.setVisibility(View.VISIBLE);
                    myViewHolder.linearLayoutMenu.setEnabled(true);
                }

            }else{
                // Placeholder branch: the shimmer runs on the loading layout and every listener is
                // set to null, so a recycled holder keeps no clicks from the real row it showed
                // before.
                MyShimmerAndroid.with(mContext).startOn(myViewHolder.linearLayoutLoading);
                myViewHolder.linearLayoutItem.setOnClickListener(null);

                myViewHolder.linearLayoutMenu.setVisibility(View.INVISIBLE);
                myViewHolder.imageViewNext.setVisibility(View.INVISIBLE);
                myViewHolder.textViewCountInterested.setVisibility(View.INVISIBLE);
                myViewHolder.ImageViewMenu.setVisibility(View.INVISIBLE);
                myViewHolder.linearLayoutMenu.setOnClickListener(null);
                myViewHolder.linearLayoutInterested.setOnClickListener(null);
                myViewHolder.linearLayoutInvites.setOnClickListener(null);

            }

            // A placeholder at the end of the list means another page should be loaded
            if((arrayList.size()-1==position && arrayList.size()>0) && item.getId().equals("")) {
                // Example: five real rows plus two placeholders make size 7, so binding position 6
                // calls nextPage and binding position 5 does not. A row can be bound again when
                // scrolled back into view, so this call can repeat; the host checks its own flag
                // before fetching.
                myLoading.nextPage();
            }

        }

    }

    /**
     * Keeps the passed list itself, not a copy, and redraws every row.
     */
    public void setArrayList(ArrayList<MyCampaignsObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public ArrayList<MyCampaignsObject> getArrayList() {
        return arrayList;
    }



    /**
     * The menu is rebuilt on each tap. The click index i follows insertion order (0 tasks, 1
     * invites, 2 completed), so reordering listData means changing the switch to match.
     */
    @SuppressLint("ResourceType")
    private void showListPopupWindow(View anchor, final MyCampaignsObject myCampaignsObject, final int position) {
        final ListPopupWindow popup = new ListPopupWindow(mContext);
        List<PopupItem> listData = new ArrayList<>();
        listData.add(0, new PopupItem(mContext.getResources().getString(R.string.CampaignsTasks), R.drawable.task_icon, mContext.getResources().getColor(R.color.colorPrimaryAdv)));
        listData.add(1, new PopupItem(mContext.getResources().getString(R.string.Invites), R.drawable.wizard_assign_quick, mContext.getResources().getColor(R.color.colorPrimaryInf)));
        listData.add(2, new PopupItem(mContext.getResources().getString(R.string.Completed), R.drawable.accept_icon, mContext.getResources().getColor(R.color.colorDarkGray)));
        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(mContext, listData);
        popup.setAnchorView(anchor);
        popup.setAdapter(adapter);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                switch (i) {
                    case 0:
                        Intent intent = new Intent(mContext, TasksActivity.class);
                        // The tasks screen gets only the campaign id under idCamp, while the
                        // invite screen gets the whole object as an extra.
                        intent.putExtra("idCamp", myCampaignsObject.getId());
                        mContext.startActivity(intent);
                        break;

                    case 1:
                        Intent intent1 = new Intent(mContext, InvitesInfluencersActivity.class);
                        intent1.putExtra("myCampaignsObject", myCampaignsObject);
                        mContext.startActivity(intent1);
                        break;

                    // Completion is not done here; the position and id go to the host, which
                    // confirms the change and sends the request.
                    case 2:
                        myLoading.Completed(position,
                                myCampaignsObject.getId());
                        break;

                }
                popup.dismiss();
            }
        });
        // The width is given in pixels, so its on-screen size depends on screen density.
        popup.setWidth(400);
        popup.show();
    }


    @Override
    public int getItemCount() {
        // Placeholders are counted, which lets the last-position check in binding reach them.
        return arrayList.size();
    }

    /**
     * The host fragment implements this. nextPage is called from binding; GoCampaignDetails and
     * Completed are called from clicks.
     */
    public interface isLoadingInterfase{

        void nextPage();
        void GoCampaignDetails(MyCampaignsObject campaign);
        void Completed(int position, String id);

    }


    /**
     * Looks up each row view once per holder, so binding only sets values. Every id must exist in
     * more_ongoing_campaigns_item, and each view's type must match its cast.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout linearLayoutInterested;
        LinearLayout linearLayoutLoading;
        LinearLayout linearLayoutInvites;
        LinearLayout linearLayoutMenu;
        AVLoadingIndicatorView loadingImageView;
        LinearLayout linearLayoutItem;

        ImageView ImageViewMenu;
        ImageView imageViewNext;
        TextView textViewSocialName;
        TextView textViewBrandName;
        TextView textViewName;
        TextView textViewDescription;
        TextView textViewCountInterested;
        TextView textViewCountInvites;

        /**
         * Custom image views that binding fills by passing URLs to setImageUrl.
         */
        UploadImage imageViewSocial;
        UploadImage imageViewProduct;
        UploadImage imageViewBrand;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewSocialName = (TextView) itemView.findViewById(R.id.textViewSocialName);
            textViewBrandName = (TextView) itemView.findViewById(R.id.textViewBrandName);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewDescription = (TextView) itemView.findViewById(R.id.textViewDescription);
            textViewCountInterested = (TextView) itemView.findViewById(R.id.textViewCountInterested);
            textViewCountInvites = (TextView) itemView.findViewById(R.id.textViewCountInvites);

            imageViewSocial = (UploadImage) itemView.findViewById(R.id.imageViewSocial);
            imageViewProduct = (UploadImage) itemView.findViewById(R.id.imageViewProduct);
            imageViewBrand = (UploadImage) itemView.findViewById(R.id.imageViewBrand);

            linearLayoutMenu = (LinearLayout) itemView.findViewById(R.id.linearLayoutMenu);
            linearLayoutInterested = (LinearLayout) itemView.findViewById(R.id.linearLayoutInterested);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);

            ImageViewMenu = (ImageView) itemView.findViewById(R.id.ImageViewMenu);
            imageViewNext=itemView.findViewById(R.id.imageViewNext);

            linearLayoutLoading = (LinearLayout) itemView.findViewById(R.id.linearLayoutLoading);
            linearLayoutInvites = (LinearLayout) itemView.findViewById(R.id.linearLayoutInvites);
            loadingImageView = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingImageView);

        }
    }


}
