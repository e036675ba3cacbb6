/*
 * Binds saved accounts to rows of a RecyclerView and forwards each row's actions to the hosting
 * activity, which must implement ControlAccount. Each row shows a name, an email and a profile
 * picture loaded by Picasso, with a loading indicator in its place until the load ends either way.
 * Tapping the row selects the account. The row's menu button opens a popup to select the account,
 * remove its saved password or remove it. After any change the activity builds a new adapter, then
 * passes the rows to updatedArrayList.
 */
package com.ralnotor.ralnotor.LaunchApp.ChoosedSavedAccount;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChoosedSavedAccountAdapter extends RecyclerView.Adapter<ChoosedSavedAccountAdapter.ViewHolder> {
    public Context context;
    public List<AccountItem> arrayList;
    private LayoutInflater mInflater;
    PopupMenu popupMenu;
    ControlAccount controlAccount;


    ChoosedSavedAccountAdapter(Context context, List<AccountItem> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        // The cast throws ClassCastException if the context does not implement ControlAccount;
        // ChoosedSavedAccountActivity passes itself, which does.
        controlAccount = (ControlAccount) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.activity_choosed_saved_account_row, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final AccountItem item = arrayList.get(position);

        // Rows are recycled, so visibility is reset on every bind: picture hidden and indicator
        // shown until the Picasso callback below runs.
        holder.imageViewProfileImage.setVisibility(View.GONE);
        holder.loadingimageView.setVisibility(View.VISIBLE);

        // userType "1" gets colorPrimaryInf for the name and border; any other value gets
        // colorPrimaryAdv.
        if (item.getUserType().equals("1")) {
            holder.textViewAccountName.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
            holder.imageViewProfileImage.setBorderColor(context.getResources().getColor(R.color.colorPrimaryInf));
        } else {
            holder.imageViewProfileImage.setBorderColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            holder.textViewAccountName.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
        }

        // Images are scaled to 200 by 200 pixels and cropped to the centre. On failure the
        // no_image drawable is shown instead, so the indicator is hidden in both outcomes.
        Picasso.with(context).load(item.getUrl_image()).resize(200,200).centerCrop().into(holder.imageViewProfileImage, new Callback() {
            @Override
            public void onSuccess() {
                holder.imageViewProfileImage.setVisibility(View.VISIBLE);
                holder.linearLayoutImage.setVisibility(View.VISIBLE);
                holder.loadingimageView.setVisibility(View.GONE);


            }

            @Override
            public void onError() {
                holder.imageViewProfileImage.setVisibility(View.VISIBLE);
                holder.linearLayoutImage.setVisibility(View.VISIBLE);
                holder.imageViewProfileImage.setImageResource(R.drawable.no_image);
                holder.loadingimageView.setVisibility(View.GONE);
            }
        });


        holder.textViewAccountName.setText(item.getName());
        holder.textViewAccountEmail.setText(item.getEmail());



        holder.linearLayoutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap and stored in the shared popupMenu field.
                popupMenu = new PopupMenu(context, holder.linearLayoutMenu);
                popupMenu.inflate(R.menu.options_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // menu1 selects the account, menu2 clears its password and menu3 deletes
                        // it. Each reads arrayList at the bound position when the item is clicked.
                        switch (item.getItemId()) {
                            case R.id.menu1:
                                controlAccount.goMain(arrayList.get(position).getPass(), arrayList.get(position).getEmail(),arrayList.get(position).getIsLoginSocialMedia());
                                break;
                            case R.id.menu2:
                                controlAccount.RemovedPassword(arrayList.get(position).getUid());
                                break;
                            case R.id.menu3:
                                controlAccount.RemovedAccount(arrayList.get(position).getUid());
                                break;
                        }
                        // Returning false reports the click as not consumed; the chosen action has
                        // already run by then.
                        return false;
                    }
                });
                // Menu items are adjusted after show. For example, pass "abc" with flag "0" keeps
                // menu2, while pass "" or flag "1" hides it.
                popupMenu.show();
                // The remove-password option is shown only for saved, non-social-media passwords
                if (arrayList.get(position).getPass().equalsIgnoreCase("") || arrayList.get(position).getIsLoginSocialMedia().equals("1")) {
                    popupMenu.getMenu().findItem(R.id.menu2).setVisible(false);
                } else {
                    popupMenu.getMenu().findItem(R.id.menu2).setVisible(true);
                }
                if (arrayList.get(position).getIsLoginSocialMedia().equals("1")) {
                    popupMenu.getMenu().findItem(R.id.menu2).setVisible(false);
                }
            }
        });

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row body does the same as choosing menu1.
                controlAccount.goMain(arrayList.get(position).getPass(), arrayList.get(position).getEmail(),arrayList.get(position).getIsLoginSocialMedia());
            }
        });


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewAccountName, textViewAccountEmail;
        LinearLayout linearLayoutMenu,linearLayout;
        CircleImageView imageViewProfileImage;
        FrameLayout linearLayoutImage;
        AVLoadingIndicatorView loadingimageView;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewProfileImage = itemView.findViewById(R.id.imageViewProfileImage);
            textViewAccountName = itemView.findViewById(R.id.textViewAccountName);
            textViewAccountEmail = itemView.findViewById(R.id.textViewAccountEmail);
            linearLayoutMenu = itemView.findViewById(R.id.linearLayoutMenu);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            linearLayoutImage = itemView.findViewById(R.id.linearLayoutImage);
            loadingimageView = itemView.findViewById(R.id.loadingimageView);
        }
    }

    /**
     * Swaps in the given list reference, then redraws every row, since notifyDataSetChanged
     * carries no per-item detail.
     */
    public void updatedArrayList(List<AccountItem> arrayList) {
        this.arrayList = arrayList;
        this.notifyDataSetChanged();
    }

}
