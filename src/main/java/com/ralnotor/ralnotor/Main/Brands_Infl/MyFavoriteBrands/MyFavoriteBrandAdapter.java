/*
 * Shows favorite brands in a RecyclerView, with a popup menu on each row that removes the brand or
 * opens a collaboration dialog. Rows whose id is empty are loading placeholders that show a
 * shimmer instead of data. Removal is optimistic: the item leaves the list at once,
 * doStatusFavorite sends the change to the server, and on failure the item is appended back. When
 * a successful removal leaves the list empty, MyFavoriteBrandListener is told, so the host can
 * show its empty state. The constructor keeps the caller's list object itself, so every add and
 * remove here changes the caller's list.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.MyFavoriteBrands;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverObject;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFavoriteBrandAdapter extends RecyclerView.Adapter<MyFavoriteBrandAdapter.ViewHolder> {
    private static final String TAG = "MyFavoriteBrandAdapter";

    //Variables
    public Context context;
    public ArrayList<DiscoverObject> arrayList;
    /**
     * Status value sent to the server; showListPopupWindow sets it to "0" before each menu is
     * shown.
     */
    public String getFav = "";
    /**
     * Created in onCreateViewHolder, so it is set before any row can be tapped and
     * doStatusFavorite can read it.
     */
    private ShearedPreference sharedPreferences;
    private MyFavoriteBrandListener myFavoriteBrandListener;

    public MyFavoriteBrandAdapter(Context context, ArrayList<DiscoverObject> arrayList,MyFavoriteBrandListener myFavoriteBrandListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.myFavoriteBrandListener = myFavoriteBrandListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate layout (Give look to our rows)
        View contactView = LayoutInflater.from(context).inflate(R.layout.discover_brands_favorite_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        // Recreated for each new holder; only its API key is read later, by doStatusFavorite.
        sharedPreferences = new ShearedPreference(context);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final DiscoverObject item = arrayList.get(position);
        // Holders are recycled, so the busy spinner, menu icon and enabled state left over from an
        // earlier removal are reset on every bind.
        holder.loadingImageView.setVisibility(View.GONE);
        holder.ImageViewMenu.setVisibility(View.VISIBLE);
        holder.linearLayoutMenu.setEnabled(true);
        // An empty id marks a placeholder row; real rows stop the shimmer and fill in their data.
        if(!item.getDiscover_id().equals("")){

            MyShimmerAndroid.with(context).stopOn(holder.linearLayoutLoading);
            holder.imageViewProduct.setVisibility(View.VISIBLE);
            MyShimmerAndroid.with(context).stopOn(holder.linearLayoutLoading);
            holder.linearLayoutMenu.setVisibility(View.VISIBLE);

            holder.textViewName.setText(item.getDiscover_name());
            holder.textViewDescription.setText(item.getDiscover_interest());

            // Compared with the text "null", so a location that arrived as that string hides the
            // address row while keeping its space (INVISIBLE, not GONE).
            if(!item.getDiscover_location().equals("null")){
                holder. textViewAddress.setText(item.getDiscover_location());
                holder.linearRecyclerView.setVisibility(View.VISIBLE);
            }
            else {
                holder.linearRecyclerView.setVisibility(View.INVISIBLE);
            }

            // Picasso loads the image asynchronously; both callbacks hide the product spinner, and
            // a failed load falls back to the app logo.
            if (!item.getDiscover_image().equalsIgnoreCase("")) {

                Picasso
                        .with(context).load(item.getDiscover_image())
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
                // No image URL, so the app logo is shown straight away without a network load.
                holder.imageViewProduct.setVisibility(View.VISIBLE);
                holder.loadingImageViewProduct.setVisibility(View.GONE);
                holder.imageViewProduct.setImageResource(R.drawable.logo);
            }
        }else {
            // Placeholder rows shimmer and hide the menu, so no action can start on a row without
            // an id.
            MyShimmerAndroid.with(context).startOn(holder.linearLayoutLoading);
            holder.linearLayoutMenu.setVisibility(View.INVISIBLE);
        }

        // The position is captured at bind time; every list change below calls
        // notifyDataSetChanged, which rebinds the rows and refreshes the captured position.
        holder.linearLayoutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListPopupWindow(holder.ImageViewMenu, position, arrayList,item,holder);
            }
        });
    }

    @SuppressLint("ResourceType")
    private void showListPopupWindow(View view, final int position, final ArrayList<DiscoverObject> arrayList, final DiscoverObject discoverObject, final ViewHolder holder) {

        // A new popup is built on each tap, anchored on the row's menu icon.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
        List<PopupItem> popupItems = new ArrayList<>();

        // Always "0" here; it is the status sent with the remove-favorite option.
        getFav = "0";

        popupItems.add(new PopupItem(context.getResources().getString(R.string.removeFavorite), R.drawable.remove_circle, context.getResources().getColor(R.color.colorDarkGray)));
        popupItems.add(new PopupItem(context.getResources().getString(R.string.collaborate), R.drawable.collaporate, context.getResources().getColor(R.color.colorPrimaryInf)));

        ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(context, popupItems);

        listPopupWindow.setAnchorView(view);
        listPopupWindow.setAdapter(listPopupWindowAdapter);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Menu positions follow the order the items were added: 0 removes the favorite,
                // and 1 opens the collaboration dialog for this brand.
                switch (pos) {
                    case 0:
                            // Spinner on and menu disabled, so the row cannot start a second
                            // request while this one runs.
                            holder.loadingImageView.setVisibility(View.VISIBLE);
                            holder.ImageViewMenu.setVisibility(View.GONE);
                            holder.linearLayoutMenu.setEnabled(false);

                            // The request starts before the item is removed; its callbacks hold
                            // the item and holder, not the position, so they do not depend on
                            // where the item ends up.
                            doStatusFavorite(getFav,discoverObject,holder);
                            // Removed before the server answers; for example, removing position 1
                            // of three items leaves two, and the view rebinds from the shorter
                            // list.
                            arrayList.remove(position);
                            notifyDataSetChanged();
                            listPopupWindow.dismiss();
                        break;
                    case 1:
                        // The dialog gets only the brand id, and its update callback does nothing,
                        // so the list is not reloaded afterwards.
                        new BrandCollaborateDialog(context, discoverObject.getDiscover_id(),new BrandCollaborateDialog.BrandCollaborateOnClickListener(){
                            @Override
                            public void getUpdate() {
                            }
                        }).show();
                        break;
                }

            }
        });

        //set the measure width of the menu
        listPopupWindow.setWidth(400);
        listPopupWindow.show();
    }
    /**
     * Sends the favorite status for one brand. On success it restores the row controls, copies the
     * status onto the item and shows the server's message; on failure it restores the controls and
     * re-adds the item.
     */
    private void doStatusFavorite(final String getFav , final DiscoverObject item, final ViewHolder holder){
        //Create Map Parameters
        HashMap<String, String> hashMapParams = new HashMap<String, String>();
        hashMapParams.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        hashMapParams.put(API.favorite_param_id,item.getDiscover_id());
        // getFav is the status chosen in showListPopupWindow, "0" for a removal.
        hashMapParams.put(API.favorite_param_status,getFav);

        //Do Volley Request
        new VolleyResponse(context, null).StringVolley(hashMapParams, API.KeyFavoriteAction, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject responseJSON = new JSONObject(response);
                // Only a response carrying the success key is acted on here.
                if (responseJSON.has(API.Variablesuccess)) {
                    holder.loadingImageView.setVisibility(View.GONE);
                    holder.ImageViewMenu.setVisibility(View.VISIBLE);
                    holder.linearLayoutMenu.setEnabled(true);

                    // Maps the sent status to the item flag: "1" stays "1", and anything else,
                    // such as the "0" used for removal, becomes "0".
                    item.setDiscover_is_added_fav(getFav.equals("1")?"1":"0");

                    String successMessage = responseJSON.getString(API.Variablesuccess);
                    Toast.makeText(context, successMessage, Toast.LENGTH_LONG).show();
                    notifyDataSetChanged();

                    // Checked after the optimistic removal, so the listener fires once the last
                    // favorite is gone; for example, removing the only item leaves size 0.
                    if(arrayList.size() == 0){
                        myFavoriteBrandListener.arrayIsNull();
                    }

                }
            }

            @Override
            public void onError(String error) throws JSONException {
                holder.loadingImageView.setVisibility(View.GONE);
                holder.ImageViewMenu.setVisibility(View.VISIBLE);
                holder.linearLayoutMenu.setEnabled(true);
                // The request failed, so the brand is put back in the list.
                arrayList.add(item);
                notifyDataSetChanged();
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts placeholder rows too, so three empty-id items give three shimmer rows.
        return arrayList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        //UI
        TextView textViewName, textViewAddress,textViewDescription;
        ImageView imageViewProduct,ImageViewMenu;
        LinearLayout linearLayoutMenu,linearRecyclerView,linearLayoutItem,linearLayoutLoading;
        AVLoadingIndicatorView loadingImageView,loadingImageViewProduct;

        ViewHolder(View view) {
            super(view);

            textViewName = (TextView) view.findViewById(R.id.textViewName);
            textViewAddress = (TextView) view.findViewById(R.id.textViewAddress);
            textViewDescription = (TextView) view.findViewById(R.id.textViewDescription);

            imageViewProduct = (ImageView) view.findViewById(R.id.imageViewProduct);

            linearLayoutMenu = (LinearLayout) view.findViewById(R.id.linearLayoutMenu);
            linearRecyclerView = (LinearLayout) view.findViewById(R.id.linearRecyclerView);

            ImageViewMenu = (ImageView) view.findViewById(R.id.ImageViewMenu);

            linearLayoutItem = (LinearLayout) view.findViewById(R.id.linearLayoutItem);
            linearLayoutLoading = (LinearLayout) view.findViewById(R.id.linearLayoutLoading);

            loadingImageView = (AVLoadingIndicatorView) view.findViewById(R.id.loadingImageView);
            loadingImageViewProduct = (AVLoadingIndicatorView) view.findViewById(R.id.loadingImageViewProduct);

        }
    }

    /**
     * Called when a successful removal empties the list, so the host can show its empty state.
     */
    public interface MyFavoriteBrandListener{
        void arrayIsNull();
    }
}
