/*
 * Lists billing accounts in a RecyclerView. Each row shows a name, a date, an icon, a favorite
 * star and a nested list of the account's payment options. Favorite and delete taps go to
 * UpdatePreferredInterface with the item and its position at bind time; for a favorite tap the
 * adapter itself only marks the row as loading. Rows are SwipeLayouts that reveal a delete panel
 * from either side. PreviouslyLayout, shared by all rows, closes the row opened earlier when
 * another row opens.
 */
package com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.PaymentOptionsList.PaymentOptionsAdapter;
import com.ralnotor.ralnotor.Main.More.Payment.BillingAccounts.PaymentOptionsList.PaymentOptionsObject;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BillingAccountsAdapter extends RecyclerView.Adapter<BillingAccountsAdapter.ViewHolder> {
    private List<BillingAccountsObject> arrayList;
    private Context mContext;
    public UpdatePreferredInterface updatePreferredInterface;
    PaymentOptionsAdapter accountsAdapter;

    public BillingAccountsAdapter(List<BillingAccountsObject> arrayList, Context context, UpdatePreferredInterface updatePreferredInterface) {
        this.arrayList = arrayList;
        this.mContext = context;
        this.updatePreferredInterface = updatePreferredInterface;
    }

    @Override
    public BillingAccountsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.more_payment_billing_account_item, parent, false);
        return new BillingAccountsAdapter.ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final BillingAccountsAdapter.ViewHolder holder, final int position) {
        // The position is captured here and used later by both click handlers.
        final BillingAccountsObject item = arrayList.get(position);

        holder.textViewPaymentName.setText(item.getPaymentName());
        holder.textViewDate.setText(item.getDate());

        // getIcon must not be null, since equals is called on it. An empty string means there is
        // no icon.
        if (!item.getIcon().equals("")) {
            // The image is hidden behind a loader until Picasso reports back. Both callbacks show
            // the image again, using no_image on failure.
            holder.imageViewPayment.setVisibility(View.GONE);
            holder.loadingPayment.setVisibility(View.VISIBLE);

            Picasso.with(mContext).load(item.getIcon()).into(holder.imageViewPayment, new Callback() {
                @Override
                public void onSuccess() {
                    holder.imageViewPayment.setVisibility(View.VISIBLE);
                    holder.loadingPayment.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.imageViewPayment.setVisibility(View.VISIBLE);
                    holder.loadingPayment.setVisibility(View.GONE);
                    holder.imageViewPayment.setImageResource(R.drawable.no_image);

                }
            });

        } else {
            // Cancels any load still pending from an earlier bind of this recycled view, so it
            // cannot overwrite the placeholder.
            Picasso.with(mContext).cancelRequest(holder.imageViewPayment);
            holder.imageViewPayment.setImageResource(R.drawable.no_image);
            holder.imageViewPayment.setVisibility(View.VISIBLE);
            holder.loadingPayment.setVisibility(View.GONE);
        }

        if (item.isFavorite()) {
            holder.imageViewFavorite.setImageResource(R.drawable.star_on);
        } else {
            holder.imageViewFavorite.setImageResource(R.drawable.star_off);
        }

        // A new PaymentOptionsAdapter is built on each bind, and accountsAdapter keeps only the
        // last one.
        initializingRecyclerView(holder, item.getArrayListPaymentOptions());

        // While isLoading is set, a spinner replaces the star. This adapter never clears the flag
        // itself.
        if (item.isLoading()) {
            holder.imageViewFavorite.setVisibility(View.GONE);
            holder.loadingFavorite.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewFavorite.setVisibility(View.VISIBLE);
            holder.loadingFavorite.setVisibility(View.GONE);
        }

        holder.linearLayoutFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags the row and redraws the list before the callback runs, so the spinner
                // shows while the owner handles the change.
                arrayList.get(position).setLoading(true);
                notifyDataSetChanged();
                updatePreferredInterface.updateFavorite(item, position);
            }
        });


        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.linearLayoutDelete));
        // Both edges drag the same delete panel.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.linearLayoutDelete));
        // Removes the listener added on a previous bind of this holder, so a recycled row does not
        // gather listeners.
        holder.swipeLayout.removeSwipeListener(holder.swipeListener);
        holder.swipeLayout.addSwipeListener(holder.swipeListener = new SimpleSwipeListener() {

            @Override
            public void onOpen(SwipeLayout layout) {

                // Only one row may stay swiped open at a time
                if (holder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                    if (PreviouslyLayout != null && PreviouslyLayout != holder.swipeLayout) {
                        PreviouslyLayout.close();
                    }
                }

                PreviouslyLayout = layout;

            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

            }
        });
        // Resets any swipe state a recycled view carries from its previous row.
        holder.swipeLayout.close(true);

        holder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner performs the deletion; this row only closes.
                updatePreferredInterface.deleteAccount(item, position);
                holder.swipeLayout.close(true);
            }

        });

    }

    /**
     * Row opened most recently, shared by every bound row.
     */
    SwipeLayout PreviouslyLayout;

    /**
     * Gives the row's nested list its own vertical layout and adapter. Nested scrolling is off, so
     * the outer list does the scrolling.
     */
    public void initializingRecyclerView(ViewHolder holder, ArrayList<PaymentOptionsObject> list) {
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        accountsAdapter = new PaymentOptionsAdapter(list, mContext);
        holder.recyclerView.setAdapter(accountsAdapter);
        holder.recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewFavorite;
        ImageView imageViewPayment;
        TextView textViewPaymentName;
        TextView textViewDate;
        RecyclerView recyclerView;
        LinearLayout linearLayoutDelete;
        SwipeLayout swipeLayout;
        /**
         * The listener currently attached, kept so the next bind can remove it.
         */
        SimpleSwipeListener swipeListener;
        AVLoadingIndicatorView loadingPayment;
        AVLoadingIndicatorView loadingFavorite;
        LinearLayout linearLayoutFavorite;

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewFavorite = (ImageView) itemView.findViewById(R.id.imageViewFavorite);
            imageViewPayment = (ImageView) itemView.findViewById(R.id.imageViewPayment);
            textViewPaymentName = (TextView) itemView.findViewById(R.id.textViewPaymentName);
            textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            swipeLayout = itemView.findViewById(R.id.swipe);
            loadingPayment = itemView.findViewById(R.id.loadingPayment);
            loadingFavorite = itemView.findViewById(R.id.loadingFavorite);
            linearLayoutFavorite = itemView.findViewById(R.id.linearLayoutFavorite);
        }
    }

    /**
     * Implemented by the screen that owns the list. Both methods receive the bound item and its
     * position at bind time.
     */
    public interface UpdatePreferredInterface {
        void updateFavorite(BillingAccountsObject item, int position);

        void deleteAccount(BillingAccountsObject item, int position);
    }
}
