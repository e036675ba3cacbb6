/*
 * Binds campaign rows for RecommendedCampaignsActivity and passes row actions back through
 * isLoadingInterfase. A row with an empty id is drawn as a shimmering placeholder with its
 * controls hidden and disabled. Any other row shows campaign, brand and advertiser data, a price
 * unless its methods id is "1", and an interest button whose label follows the
 * recommended-interest flag. Binding a placeholder in the last position calls nextPage, which is
 * how the activity loads further pages. The list is held by reference and swapped through
 * setArrayList.
 */
package com.ralnotor.ralnotor.Main.More.RecommendedCampaigns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class RecommendedCampaignsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MyCampaignsObject> arrayList;
    private Context mContext;
    /**
     * Receives row taps and the next-page request; the activity supplies it when it builds the
     * adapter.
     */
    public isLoadingInterfase myLoading;

    public RecommendedCampaignsAdapter(ArrayList<MyCampaignsObject> arrayList, Context mContext, isLoadingInterfase myLoading) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.myLoading = myLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.more_recommended_campaigns_item, parent, false);
        return new RecommendedCampaignsAdapter.ViewHolder(v);
    }

    /**
     * Drawables are loaded through Resources, since Context.getDrawable exists only from API 21.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // item and position are captured by the listeners below. ShowIntrestind passes position so
        // the activity can edit that row in its own list.
        final MyCampaignsObject item = arrayList.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder myHolder = (ViewHolder) holder;
            // A non-empty id marks a real row. Both branches reset the shimmer, visibility and
            // enabled state, because a recycled holder may last have shown the other kind of row.
            if (!item.getId().equals("")) {
                MyShimmerAndroid.with(mContext).stopOn(myHolder.linearLayoutLoading);
                myHolder.linearLayoutShowIntrestind.setVisibility(View.VISIBLE);
                myHolder.linearLayoutViewNext.setVisibility(View.VISIBLE);
                myHolder.linearLayoutItem.setEnabled(true);
                myHolder.linearLayoutShowProfile.setEnabled(true);
                myHolder.imageViewSocial.setImageUrl(item.getSocialMedalIcon());
                myHolder.imageViewSocial.setVisibility(View.VISIBLE);
                myHolder.imageViewBrand.setImageUrl(item.getBrandIcon());
                myHolder.imageViewAdvUser.setImageCircularUrl(item.getUserBasicInfo().getUserImage());
                myHolder.imageViewProduct.setImageUrl(item.getArtImage());
                myHolder.textViewUserName.setText(item.getUserBasicInfo().getUserName());
                myHolder.textViewBrandName.setText(item.getBrandName());
                myHolder.textViewName.setText(item.getCampName());
                myHolder.textViewDescription.setText(item.getTitle());
                myHolder.textViewIntrersted.setText(item.getWishlistTitel());
                // A methods id of "1" hides the price; otherwise the price gets a dollar sign
                // appended, e.g. "12.50" is shown as "12.50$".
                if (item.getMethodsId().equals("1")) {

                    myHolder.textViewPrice.setVisibility(View.GONE);
                } else {
                    myHolder.textViewPrice.setVisibility(View.VISIBLE);
                    myHolder.textViewPrice.setText(item.getPrice_Per() + "$");

                }

                // "1" means no interest is shown yet, so the button offers Show Interest on the
                // infl background. Any other value offers Undo Interest on the adv background.
                if (item.getRecomendedInterest().equals("1")) {
                    myHolder.linearLayoutShowIntrestind.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_button_corners_infl));
                    myHolder.textViewShowIntrestind.setText(mContext.getResources().getString(R.string.ShowInterest));
                } else {
                    myHolder.linearLayoutShowIntrestind.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_button_corners_adv));
                    myHolder.textViewShowIntrestind.setText(mContext.getResources().getString(R.string.UndoInterest));

                }

                myHolder.imageViewNext.setColorFilter(mContext.getResources().getColor(R.color.colorDarkGray));

                myHolder.linearLayoutShowIntrestind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myLoading.ShowIntrestind(item, position);
                    }
                });
                myHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myLoading.GoCampaignDetails(item);
                    }
                });
                myHolder.linearLayoutShowProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myLoading.GoProfileAdv(item.getUserBasicInfo());
                    }
                });
                // The activity sets loading while doAdd runs; the loading view then takes the
                // place of the interest controls.
                if (item.isLoading()) {
                    myHolder.linearLayoutLoadingView.setVisibility(View.VISIBLE);

                    myHolder.linearLayoutIntrestind.setVisibility(View.GONE);
                } else {
                    myHolder.linearLayoutLoadingView.setVisibility(View.GONE);

                    myHolder.linearLayoutIntrestind.setVisibility(View.VISIBLE);
                }

            } else {
                // placeholder row: show the shimmer while loading
                MyShimmerAndroid.with(mContext).startOn(myHolder.linearLayoutLoading);
                // INVISIBLE rather than GONE keeps the space, so a placeholder row keeps the shape
                // of a real row.
                myHolder.linearLayoutShowIntrestind.setVisibility(View.INVISIBLE);
                myHolder.linearLayoutViewNext.setVisibility(View.INVISIBLE);
                myHolder.imageViewSocial.setVisibility(View.INVISIBLE);

                // Disabled so that tapping a placeholder does not fire click listeners left over
                // from an earlier binding of this holder.
                myHolder.linearLayoutItem.setEnabled(false);
                myHolder.linearLayoutShowProfile.setEnabled(false);


            }

            // Example: 12 rows whose last two are placeholders; binding position 11 calls
            // nextPage. A real row in the last position never triggers it, so paging stops once
            // the activity adds no placeholders.
            if (arrayList.size() - 1 == position && arrayList.size() > 0 && item.getId().equals("")) {
                myLoading.nextPage();
            }
        }
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws all rows.
     */
    public void setArrayList(ArrayList<MyCampaignsObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so changes made through it show on the next redraw.
     */
    public ArrayList<MyCampaignsObject> getArrayList() {
        return arrayList;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up each child view once per inflated row so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        UploadImage imageViewAdvUser, imageViewSocial, imageViewBrand, imageViewProduct;
        ImageView imageViewNext, imageCht;
        TextView textViewName, textViewDescription, textViewIntrersted, textViewBrandName, textViewUserName, textViewShowIntrestind, textViewPrice;
        LinearLayout linearLayoutShowIntrestind, linearLayoutItem, linearLayoutLoading, linearLayoutShowProfile, linearLayoutViewNext;
        LinearLayout linearLayoutBrandName, linearItemDescription, linearItemIntrersted, linearLayoutLoadingView, linearLayoutIntrestind;


        public ViewHolder(final View itemView) {
            super(itemView);
            imageViewNext = (ImageView) itemView.findViewById(R.id.imageViewNext);
            imageViewSocial = (UploadImage) itemView.findViewById(R.id.imageViewSocial);
            imageViewBrand = (UploadImage) itemView.findViewById(R.id.imageViewBrand);
            imageViewProduct = (UploadImage) itemView.findViewById(R.id.imageViewProduct);
            imageCht = (ImageView) itemView.findViewById(R.id.imageCht);
            imageViewAdvUser = (UploadImage) itemView.findViewById(R.id.imageViewAdvUser);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewDescription = (TextView) itemView.findViewById(R.id.textViewDescription);
            textViewIntrersted = (TextView) itemView.findViewById(R.id.textViewIntrersted);
            textViewUserName = (TextView) itemView.findViewById(R.id.textViewUserName);
            textViewBrandName = (TextView) itemView.findViewById(R.id.textViewBrandName);
            textViewShowIntrestind = (TextView) itemView.findViewById(R.id.textViewShowIntrestind);
            textViewPrice = (TextView) itemView.findViewById(R.id.textViewPrice);
            linearLayoutShowIntrestind = (LinearLayout) itemView.findViewById(R.id.linearLayoutShowIntrestind);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            linearLayoutShowProfile = (LinearLayout) itemView.findViewById(R.id.linearLayoutShowProfile);
            linearLayoutLoading = (LinearLayout) itemView.findViewById(R.id.linearLayoutLoading);
            linearLayoutViewNext = (LinearLayout) itemView.findViewById(R.id.linearLayoutViewNext);
            linearLayoutBrandName = (LinearLayout) itemView.findViewById(R.id.linearLayoutBrandName);
            linearItemDescription = (LinearLayout) itemView.findViewById(R.id.linearItemDescription);
            linearItemIntrersted = (LinearLayout) itemView.findViewById(R.id.linearItemIntrersted);
            linearLayoutLoadingView = (LinearLayout) itemView.findViewById(R.id.linearLayoutLoadingView);
            linearLayoutIntrestind = (LinearLayout) itemView.findViewById(R.id.linearLayoutIntrestind);


        }

    }

    /**
     * Supplied by the activity. nextPage fires when a trailing placeholder is bound, and the other
     * three fire from taps on the interest button, the row and the advertiser area.
     */
    public interface isLoadingInterfase {
        public void nextPage();

        public void GoProfileAdv(UserBasicInfo userBasicInfo);

        public void GoCampaignDetails(MyCampaignsObject item);

        public void ShowIntrestind(MyCampaignsObject item, int position);
    }


}
