/*
 * Lists payment methods, each row showing a name, a remote image and a selection mark. The mark
 * reflects the item's isSelected flag, which GetDateAvailablePackages sets on the first method
 * only. The checked icon's colour variant follows the account type stored in ShearedPreference,
 * with influencers getting a different icon from other users. The adapter reads selection state
 * and does not change it.
 */
package com.ralnotor.ralnotor.Main.More.AvailablePackages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;

import java.util.List;

public class SubscribeNowAdapter extends RecyclerView.Adapter<SubscribeNowAdapter.ViewHolder> {

    private List<PaymentMethodsObject> arrayList;
    private Context mContext;
    ShearedPreference userSessionManager;

    public SubscribeNowAdapter(List<PaymentMethodsObject> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        // Built once per adapter, so each bind reads the influencer flag without creating a new
        // preference wrapper.
        userSessionManager = new ShearedPreference(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_subscribe_now_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentMethodsObject itemData = arrayList.get(position);
        holder.textViewMethodName.setText(itemData.getName());
        // The image loads from the URL the payment-methods response supplied, through UploadImage
        // and without an explicit size.
        holder.image.setImageUrlWithoutSize(itemData.getImage());
        holder.imageViewSubscription.setImageResource(R.drawable.uncheck2);
        // A selected row gets the influencer or the advertiser check icon. Any other row gets the
        // unchecked icon, so a recycled holder never keeps a stale check mark.
        if (itemData.isSelected() == true) {
            if (userSessionManager.isInfluencer() == true) {
                holder.imageViewSubscription.setImageResource(R.drawable.check_inf2);
            } else {
                holder.imageViewSubscription.setImageResource(R.drawable.check_adv2);
            }
        } else {
            holder.imageViewSubscription.setImageResource(R.drawable.uncheck2);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayoutItem;
        UploadImage image;

        TextView textViewMethodName;
        ImageView imageViewSubscription;

        /**
         * Every view is looked up once per holder, so binding only sets content and never searches
         * the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItem);
            textViewMethodName = itemView.findViewById(R.id.textViewMethodName);
            imageViewSubscription = itemView.findViewById(R.id.imageViewSubscription);

        }
    }
}
