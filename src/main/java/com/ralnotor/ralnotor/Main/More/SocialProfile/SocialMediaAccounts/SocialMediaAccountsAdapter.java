/*
 * Renders social media accounts in a RecyclerView over a list supplied by the caller, which it
 * reads directly and never copies. A row whose id is empty is drawn as a shimmering placeholder. A
 * real row shows the account, its group label and a popup menu. The menu offers to add the account
 * to a group or remove it from one. Swiping reveals a delete area only for accounts whose added
 * method is "2". Delete taps go back to the owner through SocialMediaAccountsListener. Removal
 * from a group is sent from here, and on success the account's group id is cleared and the list
 * redrawn.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ralnotor.ralnotor.Common.ListPopupWindow.ListPopupWindowAdapter;
import com.ralnotor.ralnotor.Common.ListPopupWindow.PopupItem;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.ShimmerLib.MyShimmerAndroid;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.More.SocialProfile.AddAccountToGroup.AddAccountToGroupDialog;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialMediaAccountsAdapter   extends RecyclerView.Adapter<SocialMediaAccountsAdapter.ViewHolder> {
    /**
     * Held by reference, so edits the owner makes to its list show after a notify call.
     */
    private List<SocialMediaAccountsObject> arrayList;
    private Context mContext;
    /**
     * The swipe layout opened most recently, shared across all rows so that the next open can
     * close it.
     */
    SwipeLayout PreviouslyLayout ;
    SocialMediaAccountsListener socialMediaAccountsListener;
    /**
     * Supplies the API key for the remove-from-group request.
     */
    ShearedPreference sharedPreferences;
    public SocialMediaAccountsAdapter(List<SocialMediaAccountsObject> arrayList ,Context mContext, SocialMediaAccountsListener socialMediaAccountsListener) {
        super();
        this.arrayList = arrayList;
        this.mContext =mContext;
        this.socialMediaAccountsListener = socialMediaAccountsListener;
        sharedPreferences = new ShearedPreference(mContext);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, so the item root's layout_ attributes are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_social_media_accounts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The click listeners below capture this bind-time position together with the item.
        final SocialMediaAccountsObject item = arrayList.get(position);

        // An empty id marks a placeholder row. The id is compared with equals, so a null id would
        // throw here.
        if (!item.getId().equals("")) {
            // Stops any shimmer left running on a recycled holder that last showed a placeholder.
            MyShimmerAndroid.with(mContext).stopOn(holder.linearLayoutLoading);
            holder.linearCount.setVisibility(View.VISIBLE);
            holder.linearLayoutMenu.setVisibility(View.VISIBLE);
            holder.imageView6.setVisibility(View.VISIBLE);
            holder.textViewName.setText(item.getName());
            holder.textViewEmail.setText(item.getEmail());
            holder.linearLayoutGroupName.setVisibility(View.INVISIBLE);
            // A group id of "0" means the account belongs to no group. The label is hidden but
            // keeps its space, and a null group id would throw.
            if(item.getAcc_group_id().equals("0")){
                holder.linearLayoutGroupName.setVisibility(View.INVISIBLE);
            }else{
                holder.linearLayoutGroupName.setVisibility(View.VISIBLE);
                holder.textViewgroupName.setText(item.getGroupName());
            }

            // While the account's loading flag is set, a spinner replaces the menu icon, so a
            // rebind keeps showing progress.
            if(item.isLoading()){
                holder.loadingImageView.setVisibility(View.VISIBLE);
                holder.ImageViewMenu.setVisibility(View.GONE);
            }else{
                holder.loadingImageView.setVisibility(View.GONE);
                holder.ImageViewMenu.setVisibility(View.VISIBLE);
            }


            holder.textViewSocialName.setText(item.getSocial_name());
            holder.textViewDate.setText(item.getDate());
            holder.textViewFollowers.setText(item.getTotal_followers());
            holder.imageViewSocialMedia.setImageUrl(item.getSocial_image());
            holder.linearLayoutMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the holder and position so a removal started from the menu can update
                    // this row's spinner.
                    showListPopupWindow(holder.ImageViewMenu, item, holder, position);
                }
            });

            // With a null or empty URL nothing is loaded, and the profile image view shows the
            // no_image drawable.
            Picasso.with(mContext).cancelRequest(holder.imageViewUserProfile);
            // Holders are recycled, so these resets run on every bind. After the cancel above, no
            // image still loading for an earlier account can land on this view.
            holder.imageViewUserProfile.setVisibility(View.VISIBLE);
            holder.loadingIndicatorView.setVisibility(View.GONE);
            holder.imageViewUserProfile.setImageResource(R.drawable.no_image);
            if (item.getUser_image() != null) {
                if (!item.getUser_image().equals("")){
                    holder.imageViewUserProfile.setVisibility(View.GONE);
                    holder.loadingIndicatorView.setVisibility(View.VISIBLE);
                    // During the load the image is hidden and the spinner shown. Both callbacks
                    // undo this, and a failed load falls back to no_image.
                    Picasso.with(mContext).load(item.getUser_image()).into(holder.imageViewUserProfile, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imageViewUserProfile.setVisibility(View.VISIBLE);
                            holder.loadingIndicatorView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.imageViewUserProfile.setVisibility(View.VISIBLE);
                            holder.loadingIndicatorView.setVisibility(View.GONE);
                            holder.imageViewUserProfile.setImageResource(R.drawable.no_image);
                        }
                    });
                }
            }

            // Only accounts with added method "2" can be swiped in either direction. Other
            // accounts cannot reach the delete area.
            if (item.getAdded_method().equals("2")) {
                holder.swipeLayout.setRightSwipeEnabled(true);
                holder.swipeLayout.setLeftSwipeEnabled(true);
            } else {
                holder.swipeLayout.setRightSwipeEnabled(false);
                holder.swipeLayout.setLeftSwipeEnabled(false);
            }

            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            //add drag edge.(If the BottomView has 'layout_gravity' attribute, this line is unnecessary)
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.linearLayoutDelete));
            // Both edges use the same delete view, so a swipe in either direction reveals it.
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.linearLayoutDelete));
            //add swipe listener
            holder.swipeLayout.removeSwipeListener(holder.swipeListener);
            // The listener from this holder's previous bind is removed first, so recycled rows do
            // not pile up listeners. The new listener is stored on the holder so the next bind can
            // remove it.
            holder.swipeLayout.addSwipeListener(holder.swipeListener = new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    // When a row opens, the previously opened row is closed if it is a different
                    // layout, and then this row is remembered. Example: after row A opens and then
                    // row B opens, A closes and B is stored.
                    if (holder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close){
                        if(PreviouslyLayout!=null){
                            if (PreviouslyLayout!=holder.swipeLayout){
                                PreviouslyLayout.close();
                            }
                        }
                    }
                    PreviouslyLayout = layout;
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {
                }
            });
            //close the row and handle click on delete
            holder.swipeLayout.close(true);
            // Each bind closes the row above, so a recycled view never shows another account's
            // open panel. A tap hands the item and bind-time position to the owner, which decides
            // whether to delete.
            holder.linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    socialMediaAccountsListener.delete(item, position);
                    holder.swipeLayout.close(true);
                }
            });

        } else {
            // A placeholder gets the shimmer and hides the counts, the menu and imageView6. Its
            // other views keep whatever the last bind set, and no listeners are attached.
            MyShimmerAndroid.with(mContext).startOn(holder.linearLayoutLoading);
            holder.linearCount.setVisibility(View.INVISIBLE);
            holder.linearLayoutMenu.setVisibility(View.INVISIBLE);
            holder.imageView6.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("ResourceType")
    private void showListPopupWindow(View anchorView, SocialMediaAccountsObject item, final ViewHolder holder, final int position) {

        final ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);

        List<PopupItem> listItems = new ArrayList<>();
        // The popup always holds exactly one entry: add to group when the group id is "0",
        // otherwise remove from group.
        if(item.getAcc_group_id().equals("0")){

            listItems.add(new PopupItem(mContext.getResources().getString(R.string.add_to_group),
                    R.drawable.wizard_assign_quick,
                    mContext.getResources().getColor(R.color.colorPrimaryInf)));

        }else {
            listItems.add(new PopupItem(mContext.getResources().getString(R.string.remove_from_group),
                    R.drawable.remove_circle,
                    mContext.getResources().getColor(R.color.colorLightGray)));
        }


        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(mContext, listItems);
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(adapter);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // The group id is read again at click time, so a change since the popup opened
                // picks the matching action.
                if(item.getAcc_group_id().equals("0")){
                    // The add dialog receives the row position. mContext must be an
                    // AppCompatActivity for the cast on the next line.
                    AddAccountToGroupDialog dialog  = new AddAccountToGroupDialog(mContext,position);
                    dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"AddAccountToGroupDialog");

                }else {

                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(mContext,
                            "No",
                            "Yes");
                    alertDialogFragment.setTitlel(mContext.getString(R.string.alert_delete_group_acctount_title));
                    alertDialogFragment.setMessage(mContext.getString(R.string.alert_delete_group_acctount_dec,item.getGroupName()));

                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The spinner shows before the request goes out. A response with the
                            // success key, or an error, hides it again.
                            holder.loadingImageView.setVisibility(View.VISIBLE);
                            holder.ImageViewMenu.setVisibility(View.GONE);
                            deleteAccountFromGroup(item.getId(), item.getAcc_group_id(), holder, position);
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.addButtonCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show();

                }
                listPopupWindow.dismiss();
            }
        });
        // ListPopupWindow takes the width in pixels, so it does not scale with screen density.
        listPopupWindow.setWidth(400);
        listPopupWindow.show();
    }

    @Override
    public int getItemCount() {
        // Placeholder rows are counted too, because they are entries in the same list.
        return arrayList.size();
    }


    /**
     * Holds the views found once per inflated row, plus the swipe listener currently attached to
     * that row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName,textViewSocialName,textViewFollowers,textViewEmail,textViewDate , textViewgroupName;
        UploadImage imageViewSocialMedia;
        CircleImageView imageViewUserProfile;
        LinearLayout linearLayoutItem, linearLayoutMenu, linearItemColor, linearLayoutLoading,linearCount,linearLayoutGroupName,linearLayoutDelete;
        ImageView ImageViewMenu ,imageView6;
        SwipeLayout swipeLayout;
        /**
         * The listener attached at the last bind, kept so that the next bind can detach it.
         */
        SimpleSwipeListener swipeListener;
        AVLoadingIndicatorView loadingImageView,loadingIndicatorView;


        public ViewHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewSocialName = (TextView) itemView.findViewById(R.id.textViewSocialName);
            textViewFollowers = (TextView) itemView.findViewById(R.id.textViewFollowers);
            textViewEmail = (TextView) itemView.findViewById(R.id.textViewEmail);
            textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
            textViewgroupName = (TextView) itemView.findViewById(R.id.textViewgroupName);
            imageViewUserProfile = (CircleImageView) itemView.findViewById(R.id.imageViewUserProfile);
            imageViewSocialMedia = (UploadImage) itemView.findViewById(R.id.imageViewSocialMedia);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            linearLayoutMenu = (LinearLayout) itemView.findViewById(R.id.linearLayoutMenu);
            linearItemColor = (LinearLayout) itemView.findViewById(R.id.linearItemColor);
            linearLayoutLoading = (LinearLayout) itemView.findViewById(R.id.linearLayoutLoading);
            linearCount = (LinearLayout) itemView.findViewById(R.id.linearCount);
            linearLayoutGroupName = (LinearLayout) itemView.findViewById(R.id.linearLayoutGroupName);


            ImageViewMenu = (ImageView) itemView.findViewById(R.id.ImageViewMenu);
            imageView6 = (ImageView) itemView.findViewById(R.id.imageView6);
            loadingImageView = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingImageView);
            loadingIndicatorView = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingIndicatorView);


            swipeLayout = (SwipeLayout)itemView.findViewById(R.id.swipe);
            linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
        }
    }



    /**
     * Sends the remove-from-group request with the two ids and the stored API key. On a response
     * with the success key, it hides this row's spinner and clears the group of every matching
     * account, then redraws the list. The next popup for that account then offers add to group. An
     * error hides the spinner; a response without the success key changes nothing.
     */
    public void deleteAccountFromGroup( final String account_id ,String  group_id,
                                        final ViewHolder holder, final int position) {
        /**
         * API  remove_group
         * Parameter  Account Id To Remove it From Group
         * group_id
         * accounts_id
         */
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(API.remove_group_param_group_id, group_id);
        params.put(API.remove_group_param_accounts_id, account_id);
        VolleyResponse volleyResponse = new VolleyResponse(mContext, null);
        volleyResponse.StringVolley(params, API.key_remove_group, "SocialGroupsFragment", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {

                JSONObject results = new JSONObject(result);
                if(results.has(API.Variablesuccess)){
                    holder.loadingImageView.setVisibility(View.GONE);
                    holder.ImageViewMenu.setVisibility(View.VISIBLE);
                    // Every list entry with this account id is set to "0", so duplicate rows for
                    // the same account stay consistent.
                    for (SocialMediaAccountsObject account : arrayList) {
                        if (account_id.equals(account.getId())) {
                            account.setAcc_group_id("0");
                        }
                    }
                    notifyDataSetChanged();
                }

            }
            @Override
            public void onError(String s) throws JSONException {
                // The account keeps its group id, so the menu still offers removal.
                holder.loadingImageView.setVisibility(View.GONE);
                holder.ImageViewMenu.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Implemented by the screen that owns the list. delete is called from the swipe panel with the
     * item and its bind-time position.
     */
    public interface SocialMediaAccountsListener{
        void delete(SocialMediaAccountsObject item, int position);
    }

}
