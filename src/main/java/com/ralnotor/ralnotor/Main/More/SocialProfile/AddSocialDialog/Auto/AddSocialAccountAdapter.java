/*
 * Binds a list of social networks into selectable rows, each with an icon, a name and a check
 * mark, and reports the selection to its owner through AddSocialAccountInterface. A single index,
 * currentPosition, holds the selected row, or -1 for none. A tap toggles that index and rebinds
 * every row, and each bind paints its row as selected or not and calls getData with the row's
 * object or null. Icons load through Picasso, and a spinner is hidden once loading ends, whether
 * it succeeded or failed.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.AddSocialDialog.Auto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AddSocialAccountAdapter extends RecyclerView.Adapter<AddSocialAccountAdapter.ViewHolder> {

    /**
     * -1 means no row is selected; any other value is the adapter position of the single selected
     * row.
     */
    int currentPosition = -1;
    ArrayList<ItemObject> arrayList;
    private Context mContext;
    public AddSocialAccountInterface addSocialAccountInterface;
    ShearedPreference userSessionManager;

    public AddSocialAccountAdapter(ArrayList<ItemObject> arrayList, Context mContext,AddSocialAccountInterface addSocialAccountInterface) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        this.addSocialAccountInterface = addSocialAccountInterface;
        userSessionManager = new ShearedPreference(mContext);
    }

    @Override
    public AddSocialAccountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_social_account_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddSocialAccountAdapter.ViewHolder holder, final int position) {
        final ItemObject object = arrayList.get(position);

        holder.textViewSocialName.setText(object.getName());

        // An empty image URL skips the network load and shows the app logo at once; otherwise the
        // logo appears only as a fallback when Picasso reports an error.
        if (!object.getImage().equalsIgnoreCase("")) {
            Picasso.with(mContext).load(object.getImage()).into(holder.imageViewCircleIconSocial, new Callback() {
                @Override
                public void onSuccess() {
                    holder.imageViewCircleIconSocial.setVisibility(View.VISIBLE);
                    holder.loadingimageView.setVisibility(View.GONE);
                }
                @Override
                public void onError() {
                    holder.imageViewCircleIconSocial.setVisibility(View.VISIBLE);
                    holder.imageViewCircleIconSocial.setImageResource(R.drawable.logo);
                    holder.loadingimageView.setVisibility(View.GONE);
                }
            });
        }else {
            holder.imageViewCircleIconSocial.setVisibility(View.VISIBLE);
            holder.loadingimageView.setVisibility(View.GONE);
            holder.imageViewCircleIconSocial.setImageResource(R.drawable.logo);
        }

        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the selected row clears the selection, and tapping any other row moves
                // it there. Example: with row 2 selected, tapping row 2 gives -1 and tapping row 0
                // gives 0. The position used is the one captured when this row was bound.
                if (currentPosition == position) {
                    currentPosition = -1;
                } else {
                    currentPosition = position;
                }
                // Rebinds all rows so the old selection loses its highlight and getData is sent
                // again for each bound row.
                notifyDataSetChanged();

            }
        });
        if (currentPosition == position) {
            if (userSessionManager.isInfluencer()) {
                holder.textViewSocialName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_inf2));
            } else {
                holder.textViewSocialName.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.check_adv2));
            }

            holder.textViewSocialName.setVisibility(View.VISIBLE);


            // getData fires during binding, so it runs for every row that gets bound, not only on
            // taps. The selected row sends its object and each other bound row sends null, in
            // whatever order the rows are bound.
            addSocialAccountInterface.getData(object);

        } else {
            addSocialAccountInterface.getData(null);
            holder.textViewSocialName.setTextColor(mContext.getResources().getColor(R.color.black_color));
            holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.uncheck2));
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Looks up the row's views once, so binding does not repeat findViewById for every row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageViewCircleIconSocial;
        TextView textViewSocialName;
        ImageView imageView;
        LinearLayout linearLayoutItem;
        AVLoadingIndicatorView loadingimageView;

        public ViewHolder(View view) {
            super(view);
            this.textViewSocialName = (TextView) view.findViewById(R.id.textViewSocialName);
            this.imageViewCircleIconSocial = (CircleImageView) view.findViewById(R.id.imageViewCircleIconSocial);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearLayoutItem);
            this.loadingimageView = (AVLoadingIndicatorView) view.findViewById(R.id.loadingimageView);

        }
    }
    public interface AddSocialAccountInterface{
        void getData(ItemObject object);
    }
}
