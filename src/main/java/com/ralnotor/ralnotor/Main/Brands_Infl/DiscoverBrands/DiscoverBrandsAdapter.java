/*
 * Binds a list of discovered brands into rows. An item with an empty id stands for a loading
 * placeholder and is drawn with a shimmer. Binding a placeholder as the last row calls
 * myLoading.nextPage(), so the owner can fetch more and hand in a new list through setArrayList.
 * Each real row has a menu that adds or removes the brand as a favorite or opens a collaboration
 * dialog. The favorite toggle posts to the server and, on success, flips the item's flag and
 * redraws the list.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.ralnotor.Common.ListPopupWindow.ListPopupWindowAdapter;
import com.ralnotor.ralnotor.Common.ListPopupWindow.PopupItem;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.BrandCollaborate.BrandCollaborateDialog;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverBrandsAdapter extends RecyclerView.Adapter<DiscoverBrandsAdapter.ViewHolder> {
    private static final String TAG = "DiscoverBrandsAdapter";
    public ArrayList<DiscoverObject> arrayList;
    public Context context;

    /**
     * Paging callback, called from onBindViewHolder when the trailing placeholder is bound.
     */
    public isLoadingInterfase myLoading;
    SocialMediaBrandAdapter adapter;

    /**
     * Created again on every bind. doStatusFavorite reads it, and a row is always bound before its
     * menu can be clicked.
     */
    private ShearedPreference sharedPreferences;
    String status = "";
    /**
     * Target favorite state chosen by showListPopupWindow, the opposite of the item's current
     * flag. All rows share it, and the click handler reads it at click time, so it holds the value
     * from the most recently opened popup.
     */
    private String getFav = "";

    public DiscoverBrandsAdapter(Context context, ArrayList<DiscoverObject> arrayList, isLoadingInterfase myLoading) {
        this.context = context;
        this.arrayList = arrayList;
        this.myLoading = myLoading;
    }

    @NonNull
    @Override
    public DiscoverBrandsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.discover_brands_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName, textViewAddress, textViewDescription;
        ImageView imageViewProduct, ImageViewMenu;
        LinearLayout linearLayoutMenu, linearLayoutItem, linearLayoutLoading, linearRecyclerView;
        AVLoadingIndicatorView loadingImageViewProduct, loadingImageView;

        ViewHolder(View view) {
            super(view);
            textViewName = (TextView) view.findViewById(R.id.textViewName);
            textViewAddress = (TextView) view.findViewById(R.id.textViewAddress);
            textViewDescription = (TextView) view.findViewById(R.id.textViewDescription);
            imageViewProduct = (ImageView) view.findViewById(R.id.imageViewProduct);
            linearLayoutMenu = (LinearLayout) view.findViewById(R.id.linearLayoutMenu);
            ImageViewMenu = (ImageView) view.findViewById(R.id.ImageViewMenu);
            linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearLayoutItem);
            linearLayoutLoading = (LinearLayout) view.findViewById(R.id.linearLayoutLoading);
            linearRecyclerView = (LinearLayout) view.findViewById(R.id.linearRecyclerView);
            loadingImageView = view.findViewById(R.id.loadingImageView);
            loadingImageViewProduct = view.findViewById(R.id.loadingImageViewProduct);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull DiscoverBrandsAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final DiscoverObject item = arrayList.get(position);
        sharedPreferences = new ShearedPreference(context);

        // An empty id marks a placeholder row; any other id is a real brand.
        if (!item.getDiscover_id().equals("")) {

            // Stops any shimmer left on a recycled holder that last showed a placeholder.
            MyShimmerAndroid.with(context).stopOn(holder.linearLayoutLoading);
            holder.imageViewProduct.setVisibility(View.VISIBLE);

            // An empty image URL shows the logo directly without Picasso; a failed load falls back
            // to the same logo.
            if (!item.getDiscover_image().equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(item.getDiscover_image())
                        .into(holder.imageViewProduct, new Callback() {
                            @Override
                            public void onSuccess() {
                                holder.imageViewProduct.setVisibility(View.VISIBLE);
                                holder.loadingImageViewProduct.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                holder.imageViewProduct.setVisibility(View.VISIBLE);
                                holder.imageViewProduct.setImageResource(R.drawable.logo);
                                holder.loadingImageViewProduct.setVisibility(View.GONE);
                            }
                        });
            } else {
                holder.imageViewProduct.setVisibility(View.VISIBLE);
                holder.loadingImageViewProduct.setVisibility(View.GONE);
                holder.imageViewProduct.setImageResource(R.drawable.logo);
            }

            holder.linearLayoutMenu.setVisibility(View.VISIBLE);
            holder.textViewName.setText(item.getDiscover_name());
            holder.textViewDescription.setText(item.getDiscover_interest());

            // Compares against the literal text "null", so only that string hides the address; an
            // empty location is still shown.
            if (!item.getDiscover_location().equals("null")) {
                holder.linearRecyclerView.setVisibility(View.VISIBLE);
                holder.textViewAddress.setText(item.getDiscover_location());
            } else {
                // INVISIBLE keeps the space, so the row height does not change.
                holder.linearRecyclerView.setVisibility(View.INVISIBLE);
            }
            holder.linearLayoutMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's current favorite flag decides which first entry the popup offers.
                    showListPopupWindow(holder.ImageViewMenu, position, arrayList, item.getDiscover_is_added_fav(), item, holder);
                }
            });
        } else {
            MyShimmerAndroid.with(context).startOn(holder.linearLayoutLoading);
            holder.linearLayoutMenu.setVisibility(View.INVISIBLE);
        }
        // Only the last row triggers paging, and only when it is a placeholder. For example, with
        // 10 real items and a placeholder at index 10, binding index 10 calls nextPage; binding
        // that row again calls it again.
        if (arrayList.size() - 1 == position && arrayList.size() > 0) {
            if (item.getDiscover_id().equals("")) {
                myLoading.nextPage();
            }
        }

    }

    /**
     * Replaces the list reference with the caller's list and redraws every row.
     */
    public void setArrayList(ArrayList<DiscoverObject> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public ArrayList<DiscoverObject> getArrayList() {
        return arrayList;
    }


    /**
     * Builds a two-entry popup anchored on the menu icon: entry 0 toggles the favorite and entry 1
     * opens the collaboration dialog.
     */
    @SuppressLint("ResourceType")
    private void showListPopupWindow(final View v, final int position, final ArrayList<DiscoverObject> arrayList, String fav, DiscoverObject item, DiscoverBrandsAdapter.ViewHolder holder) {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        List<PopupItem> items = new ArrayList<>();

        // "0" means not a favorite, so entry 0 offers to add and getFav becomes "1". Any other
        // value, "1" included, offers to remove and sets getFav to "0".
        if (fav.equals("0")) {
            getFav = "1";
            items.add(new PopupItem(context.getResources().getString(R.string.AddFavorite), R.drawable.hea, context.getResources().getColor(R.color.colorPrimaryInf)));
        } else {
            getFav = "0";
            items.add(new PopupItem(context.getResources().getString(R.string.removeFavorite), R.drawable.remove_circle, context.getResources().getColor(R.color.colorDarkGray)));

        }
        items.add(new PopupItem(context.getResources().getString(R.string.collaborate), R.drawable.collaporate, context.getResources().getColor(R.color.colorPrimaryInf)));

        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(context, items);
        listPopupWindow.setAnchorView(v);

        listPopupWindow.setAdapter(listPopupWindowAdapter);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the entry position, which matches the order the items were added above.
                switch (i) {
                    case 0:
                        // The spinner stays on and the menu stays disabled until the request
                        // returns a response or an error.
                        holder.loadingImageView.setVisibility(View.VISIBLE);
                        holder.ImageViewMenu.setVisibility(View.GONE);
                        holder.linearLayoutMenu.setEnabled(false);
                        doStatusFavorite(getFav, item, holder);
                        listPopupWindow.dismiss();

                        break;
                    case 1:
                        // The dialog receives the brand id; its update callback is empty, so the
                        // list is not refreshed afterwards.
                        new BrandCollaborateDialog(context, item.getDiscover_id(), new BrandCollaborateDialog.BrandCollaborateOnClickListener() {
                            @Override
                            public void getUpdate() {

                            }
                        }).show();
                        break;
                }
            }
        });
        // Fixed width in pixels.
        listPopupWindow.setWidth(400);
        listPopupWindow.show();
    }


    /**
     * Sends the API key, the brand id and the target status ("1" add, "0" remove) to the
     * favorite-action endpoint.
     */
    private void doStatusFavorite(final String status, final DiscoverObject item, final DiscoverBrandsAdapter.ViewHolder holder) {
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.favorite_param_id, item.getDiscover_id());
        params.put(API.favorite_param_status, status);

        new VolleyResponse(context, null).StringVolley(params, API.KeyFavoriteAction, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // Restores the menu before parsing, so a malformed response that throws still
                // leaves the row usable.
                holder.loadingImageView.setVisibility(View.GONE);
                holder.ImageViewMenu.setVisibility(View.VISIBLE);
                holder.linearLayoutMenu.setEnabled(true);
                JSONObject jsonObject = new JSONObject(response);
                // Only a response with the success key changes the flag. For example, status "1"
                // sets the flag to "1", and the next popup then offers to remove.
                if (jsonObject.has(API.Variablesuccess)) {
                    if (status.equals("1")) {
                        item.setDiscover_is_added_fav("1");
                    } else {
                        item.setDiscover_is_added_fav("0");
                    }
                    String success = jsonObject.getString(API.Variablesuccess);
                    Toast.makeText(context, success, Toast.LENGTH_LONG).show();
                    // Redraws all rows so the menu reflects the new flag.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                // On error the flag stays unchanged and no message is shown.
                holder.loadingImageView.setVisibility(View.GONE);
                holder.ImageViewMenu.setVisibility(View.VISIBLE);
                holder.linearLayoutMenu.setEnabled(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Implemented by the owner to load the next page when the trailing placeholder is bound.
     */
    public interface isLoadingInterfase {
        void nextPage();
    }
}
