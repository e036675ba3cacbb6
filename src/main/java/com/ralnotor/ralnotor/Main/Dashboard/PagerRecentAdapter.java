/*
 * A ViewPager adapter that shows recent campaigns as pages holding two cards each. Every page
 * comes from an inner list: its first element fills the first card and its second fills the
 * second. A card hides when its slot doesn't exist, and shows a shimmer placeholder when the slot
 * holds null. The description text, the status color and what a tap opens all depend on whether
 * the stored session belongs to an influencer. The status string given to the constructor is shown
 * on every card and also picks the fragment extra sent with the tap.
 */
package com.ralnotor.ralnotor.Main.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.StableAspectFrameLayout;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.CampaignDetails.CampaignDetailsActivity;
import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.MyCampaignsObject;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class PagerRecentAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Shown on every card. The exact value "Completed" also selects the Completed fragment when an
     * influencer taps a card.
     */
    private String status;

    /**
     * Outer list holds one entry per page. Only the first two elements of each inner list are
     * drawn, and null elements are drawn as loading placeholders.
     */
    private ArrayList<ArrayList<MyCampaignsObject>> arrayList;

    private ShearedPreference userSessionManager;

    /**
     * The list is kept as given, so its size at the moment getCount runs sets the page count.
     */
    public PagerRecentAdapter(Context mContext, ArrayList<ArrayList<MyCampaignsObject>> arrayList, String status) {
        this.mContext=mContext;
        this.arrayList=arrayList;
        this.status=status;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dashbord_view_recent_item, container, false);
        ArrayList<MyCampaignsObject> arrayList_item = arrayList.get(position);

        // Built again for each page, and read for the user's role when binding and when a card is
        // tapped.
        userSessionManager=new ShearedPreference(mContext);

        StableAspectFrameLayout linearLayoutItem1 = view.findViewById(R.id.linearLayoutItem1);
        // The first card needs at least one element. An empty inner list leaves this slot
        // invisible.
        if (arrayList_item.size()>0){
            linearLayoutItem1.setVisibility(View.VISIBLE);

            LinearLayout linearLayoutLike = view.findViewById(R.id.linearLayoutLike);
            UploadImage imageView = view.findViewById(R.id.imageView);
            UploadImage imageViewSocial = view.findViewById(R.id.imageViewSocial);
            TextView textViewTitle = view.findViewById(R.id.textViewTitle);
            TextView textViewDesc = view.findViewById(R.id.textViewDesc);
            TextView textViewStatus = view.findViewById(R.id.textViewStatus);
            TextView textViewLike = view.findViewById(R.id.textViewLike);
            TextView textViewComments = view.findViewById(R.id.textViewComments);
            LinearLayout linearLayoutLoading = view.findViewById(R.id.linearLayoutLoading);
            LinearLayout linearLayoutSocial = view.findViewById(R.id.linearLayoutSocial);
            LinearLayout linearLayoutImage = view.findViewById(R.id.linearLayoutImage);
            MyCampaignsObject campaignsObject = arrayList_item.get(0);


            // A null entry keeps the shimmer running and hides the social row, which gives a
            // loading placeholder instead of data.
            if (campaignsObject != null) {
                MyShimmerAndroid.with(mContext).stopOn(linearLayoutLoading);
                textViewTitle.setText(campaignsObject.getCampName());

                // Influencers see the wishlist title, and all other users see the recommended
                // interest.
                if (userSessionManager.isInfluencer()) {
                    textViewDesc.setText(campaignsObject.getWishlistTitel());

                }
                else
                {
                    textViewDesc.setText(campaignsObject.getRecomendedInterest());
                }
                textViewStatus.setText(status);

                imageView.setImageUrl(campaignsObject.getArtImage());
                imageViewSocial.setImageUrl(campaignsObject.getSocialMedalIcon());
                linearLayoutSocial.setVisibility(View.VISIBLE);
                linearLayoutSocial.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                if (userSessionManager!=null)
                {


                    if (userSessionManager.isInfluencer())
                    {
                        textViewStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                    }
                    else
                    {
                        textViewStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                    }
                }
                // A tap opens campaign details with the campaign object. Influencers also get the
                // price, proof and status flags plus a fragment name, and other users get only
                // is_camp_price set to false.
                linearLayoutItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userSessionManager.isInfluencer()) {
                            Intent intent = new Intent(mContext, CampaignDetailsActivity.class);
                            intent.putExtra("campObject", campaignsObject);
                            intent.putExtra("is_camp_price", true);
                            intent.putExtra("showProof", true);
                            intent.putExtra("statusCamp", true);
                            // Only the exact string "Completed" selects the Completed fragment.
                            // Every other status, including null-free variants in other case,
                            // opens Ongoing.
                            if (status.equals("Completed"))
                            {
                                intent.putExtra("fragment", "Completed");
                            }
                            else {
                                intent.putExtra("fragment", "Ongoing");

                            }

                            mContext.startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(mContext, CampaignDetailsActivity.class);
                            intent.putExtra("campObject", campaignsObject);
                            intent.putExtra("is_camp_price", false);

                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                MyShimmerAndroid.with(mContext).startOn(linearLayoutLoading);
                linearLayoutSocial.setVisibility(View.INVISIBLE);
            }
            // The like row is hidden whether the card holds data or a placeholder.
            linearLayoutLike.setVisibility(View.GONE);


        }else
        {
            // INVISIBLE rather than GONE keeps the empty card's space, so a page with one campaign
            // keeps the same layout as a full one.
            linearLayoutItem1.setVisibility(View.INVISIBLE);
        }

        // The second card follows the same rules using the element at index 1, and shows only when
        // the inner list has two or more entries.
        StableAspectFrameLayout linearLayoutItem2 = view.findViewById(R.id.linearLayoutItem2);
        if (arrayList_item.size()>1){
            linearLayoutItem2.setVisibility(View.VISIBLE);

            LinearLayout linearLayoutLike2 = view.findViewById(R.id.linearLayoutLike2);
            UploadImage imageView2 = view.findViewById(R.id.imageView2);
            UploadImage imageViewSocial2 = view.findViewById(R.id.imageViewSocial2);
            TextView textViewTitle2 = view.findViewById(R.id.textViewTitle2);
            TextView textViewDesc2 = view.findViewById(R.id.textViewDesc2);
            TextView textViewStatus2 = view.findViewById(R.id.textViewStatus2);
            TextView textViewLike2 = view.findViewById(R.id.textViewLike2);
            TextView textViewComments2 = view.findViewById(R.id.textViewComments2);
            LinearLayout linearLayoutLoading2 = view.findViewById(R.id.linearLayoutLoading2);
            LinearLayout linearLayoutSocial2 = view.findViewById(R.id.linearLayoutSocial2);
            MyCampaignsObject campaignsObject2 = arrayList_item.get(1);

            // Same binding as the first card. Role checks here call userSessionManager directly,
            // relying on it being set when the page was built.
            if (campaignsObject2 != null){
                MyShimmerAndroid.with(mContext).stopOn(linearLayoutLoading2);
                textViewTitle2.setText(campaignsObject2.getCampName());
                textViewStatus2.setText(status);
                imageView2.setImageUrl(campaignsObject2.getArtImage());
                imageViewSocial2.setImageUrl(campaignsObject2.getSocialMedalIcon());
                if (userSessionManager.isInfluencer()) {
                    textViewDesc2.setText(campaignsObject2.getWishlistTitel());

                }
                else {
                    textViewDesc2.setText(campaignsObject2.getRecomendedInterest());
                }
                linearLayoutSocial2.setVisibility(View.VISIBLE);
                linearLayoutSocial2.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                if (userSessionManager!=null)
                {


                    if (userSessionManager.isInfluencer())
                    {
                        textViewStatus2.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                    }
                    else
                    {
                        textViewStatus2.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                    }
                }
                linearLayoutItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userSessionManager.isInfluencer()) {
                            Intent intent = new Intent(mContext, CampaignDetailsActivity.class);
                            intent.putExtra("campObject", campaignsObject2);
                            intent.putExtra("is_camp_price", true);
                            intent.putExtra("showProof", true);
                            intent.putExtra("statusCamp", true);
                            if (status.equals("Completed"))
                            {
                                intent.putExtra("fragment", "Completed");
                            }
                            else {
                                intent.putExtra("fragment", "Ongoing");

                            }

                            mContext.startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(mContext, CampaignDetailsActivity.class);
                            intent.putExtra("campObject", campaignsObject2);
                            intent.putExtra("is_camp_price", false);

                            mContext.startActivity(intent);
                        }
                    }
                });
            }else {
                // A null second entry shows its own shimmer placeholder and hides its social row.
                MyShimmerAndroid.with(mContext).startOn(linearLayoutLoading2);
                linearLayoutSocial2.setVisibility(View.INVISIBLE);
            }
            linearLayoutLike2.setVisibility(View.GONE);
        }else {
            linearLayoutItem2.setVisibility(View.INVISIBLE);

        }

        // The page must be added to the container here, because PagerAdapter leaves that step to
        // instantiateItem.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // One page per inner list, whatever the number of campaigns inside each.
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so plain identity matches a
        // view to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so removing it from the container frees that page.
        container.removeView((View) object);
    }
}
