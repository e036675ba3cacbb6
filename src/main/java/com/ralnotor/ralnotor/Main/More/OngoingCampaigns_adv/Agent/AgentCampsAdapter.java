/*
 * Binds the agent tab's campaign rows. A row whose id is empty is a placeholder: its shimmer is
 * started, its content and actions are hidden and its click is cleared. A real row stops the
 * shimmer, fills its text and images, and wires up its menu and item clicks. When the last row is
 * bound and it is a placeholder, the host is asked for the next page, which is how infinite
 * scrolling is driven. The host handles details, tasks and completion through isLoadingInterface,
 * and sets each row's loading flag, which swaps the menu icon for a spinner.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Agent;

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
import com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks.TasksActivity;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class AgentCampsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is supplied by the host and replaced through setArrayList; the adapter itself never
     * adds or removes rows.
     */
    private ArrayList<MyCampaignsObject> arrayList;
    public isLoadingInterface myLoading;
    private Context context;

    public AgentCampsAdapter(Context context, ArrayList<MyCampaignsObject> arrayList, AgentCampsAdapter.isLoadingInterface myLoading) {
        this.context = context;
        this.arrayList = arrayList;
        this.myLoading = myLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.agent_camp_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is captured at bind time for the click handlers. It stays current because the
        // host redraws all rows with notifyDataSetChanged after every list change.
        final MyCampaignsObject item = arrayList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (!item.getId().equals("")) {
            // Holders are recycled, so a holder last used for a placeholder may still be
            // shimmering and must be stopped here.
            MyShimmerAndroid.with(context).stopOn(viewHolder.linearLayoutLoading1);
            viewHolder.linearLayoutInterested.setVisibility(View.VISIBLE);
            viewHolder.linearLayoutMenu.setVisibility(View.VISIBLE);
            viewHolder.imageViewNext.setVisibility(View.VISIBLE);
            viewHolder.textViewSocialName.setText(item.getSocialMedalName());
            viewHolder.textViewBrandName.setText(item.getBrandName());
            viewHolder.textViewName.setText(item.getCampName());
            viewHolder.textViewDescription.setText(item.getTitle());
            // These views are shown again explicitly because the placeholder branch hides them on
            // the same recycled holders.
            viewHolder.imageViewLogo.setVisibility(View.VISIBLE);
            viewHolder.imageViewProduct.setImageUrl(item.getArtImage());
            viewHolder.imageViewSocial.setImageUrl(item.getSocialMedalIcon());
            viewHolder.imageViewBrand.setImageUrl(item.getBrandIcon());

            viewHolder.linearLayoutMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showListPopupWindow(viewHolder.ImageViewMenu, item, position);
                }
            });

            viewHolder.imageViewNext.setColorFilter(context.getResources().getColor(R.color.colorLightGray));
            viewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myLoading.GoCampaignDetails(item);
                }
            });


            // Both branches set both views, so a recycled holder never keeps the previous row's
            // spinner or hidden menu.
            if (item.isLoading()) {
                viewHolder.loadingImageView.setVisibility(View.VISIBLE);
                viewHolder.ImageViewMenu.setVisibility(View.GONE);
            } else {
                viewHolder.loadingImageView.setVisibility(View.GONE);
                viewHolder.ImageViewMenu.setVisibility(View.VISIBLE);
            }
        } else {
            MyShimmerAndroid.with(context).startOn(viewHolder.linearLayoutLoading1);
            // The listener is cleared so that a recycled holder does not open details for a
            // campaign it showed earlier.
            viewHolder.linearLayoutItem.setOnClickListener(null);
            viewHolder.linearLayoutInterested.setVisibility(View.GONE);
            viewHolder.linearLayoutMenu.setVisibility(View.INVISIBLE);
            viewHolder.imageViewNext.setVisibility(View.INVISIBLE);
            viewHolder.imageViewLogo.setVisibility(View.GONE);
        }

        // Only a placeholder in the last position triggers a fetch. For example, in a 12-row list
        // ending with two placeholders, binding index 11 calls nextPage, and the host then decides
        // through isNextPage whether to fetch.
        if (arrayList.size() - 1 == position && arrayList.size() > 0)
            if (item.getId().equals(""))
                myLoading.nextPage();
    }

    /**
     * Looks up all row views once per holder so that binding only sets their values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewSocialName, textViewBrandName, textViewName, textViewDescription;
        UploadImage imageViewSocial, imageViewProduct, imageViewBrand;
        LinearLayout linearLayoutMenu, linearLayoutLoading1, linearLayoutInterested, linearLayoutItem;
        ImageView ImageViewMenu, imageViewNext, imageViewLogo;
        AVLoadingIndicatorView loadingImageView;

        ViewHolder(View v) {
            super(v);
            textViewSocialName = (TextView) v.findViewById(R.id.textViewSocialName);
            textViewBrandName = (TextView) v.findViewById(R.id.textViewBrandName);
            textViewName = (TextView) v.findViewById(R.id.textViewName);
            textViewDescription = (TextView) v.findViewById(R.id.textViewDescription);

            imageViewSocial = (UploadImage) v.findViewById(R.id.imageViewSocial);
            imageViewProduct = (UploadImage) v.findViewById(R.id.imageViewProduct);
            imageViewBrand = (UploadImage) v.findViewById(R.id.imageViewBrand);

            linearLayoutMenu = (LinearLayout) v.findViewById(R.id.linearLayoutMenu);
            ImageViewMenu = (ImageView) v.findViewById(R.id.ImageViewMenu);

            linearLayoutLoading1 = (LinearLayout) v.findViewById(R.id.linearLayoutLoading1);
            linearLayoutInterested = (LinearLayout) v.findViewById(R.id.linearLayoutInterested);

            imageViewNext = (ImageView) v.findViewById(R.id.imageViewNext);
            linearLayoutItem = (LinearLayout) v.findViewById(R.id.linearLayoutItem);

            imageViewLogo = (ImageView) v.findViewById(R.id.imageViewLogo);

            loadingImageView = (AVLoadingIndicatorView) v.findViewById(R.id.loadingImageView);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Swaps the list reference and redraws every row, with no per-item change notices.
     */
    public void setArrayList(ArrayList<MyCampaignsObject> arrayList) {
        this.arrayList = arrayList;
        this.notifyDataSetChanged();
    }

    public ArrayList<MyCampaignsObject> getArrayList() {
        return arrayList;
    }

    /**
     * Callbacks into the host. Completed receives the row's adapter position along with the
     * campaign id.
     */
    public interface isLoadingInterface {
        void nextPage();

        void GoCampaignDetails(MyCampaignsObject myCampaigns);

        void Completed(int p, String idCamp);
    }

    @SuppressLint("ResourceType")
    private void showListPopupWindow(View view, final MyCampaignsObject myCampaigns, final int p) {

        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);

        // Popup
        List<PopupItem> popupItemList = new ArrayList<>();
        popupItemList.add(new PopupItem(context.getResources().getString(R.string.CampaignsTasks),
                R.drawable.task_icon, context.getResources().getColor(R.color.colorPrimaryAdv)));
        popupItemList.add(new PopupItem(context.getResources().getString(R.string.Completed),
                R.drawable.accept_icon, context.getResources().getColor(R.color.colorPrimaryInf)));

        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(context, popupItemList);

        listPopupWindow.setAnchorView(view);

        listPopupWindow.setAdapter(adapter);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        Intent intent1 = new Intent(context, TasksActivity.class);
                        // Passes the campaign id to the tasks screen under the "idCamp" extra.
                        intent1.putExtra("idCamp", myCampaigns.getId());
                        context.startActivity(intent1);
                        break;
                    case 1:
                        myLoading.Completed(p, myCampaigns.getId());
                        break;
                }
                listPopupWindow.dismiss();
            }
        });

        // ListPopupWindow.setWidth takes pixels, so the popup's width does not scale with screen
        // density.
        listPopupWindow.setWidth(400);

        listPopupWindow.show();
    }
}
