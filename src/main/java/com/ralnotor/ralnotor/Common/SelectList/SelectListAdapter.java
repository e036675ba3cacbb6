/*
 * Backs a RecyclerView that lets the user pick one or several ItemObject entries from a list that
 * a text filter can narrow. Each row shows the item's name and an optional image loaded with
 * Picasso. A selected row also shows a check mark, tinted with the influencer or advertiser
 * primary color. Tapping a row toggles it in the selected list and redraws all rows, and callers
 * read the result through getArrayListSelected. checkFound decides membership by matching ids, not
 * by object identity.
 */
package com.ralnotor.ralnotor.Common.SelectList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SelectListAdapter extends RecyclerView.Adapter<SelectListAdapter.ViewHolder> {


    /**
     * The rows currently shown; filter replaces this field with a new list.
     */
    private ArrayList<ItemObject> arrayList;
    /**
     * The unfiltered list that filter searches; it is the same list object the caller passed in.
     */
    private ArrayList<ItemObject> arrayListOrginal;
    /**
     * Selected items; in single mode a tap replaces this field with a new list, so the caller's
     * original list stops being updated and the current one must be read through
     * getArrayListSelected.
     */
    private ArrayList<ItemObject> arrayListSelected;
    private boolean enableMultiple;
    private Context mContext;
    private ShearedPreference userSessionManager;



    public SelectListAdapter(Context context, ArrayList<ItemObject> list, ArrayList<ItemObject> arrayListSelected,boolean enableMultiple) {
        this.arrayList = list;
        this.mContext = context;
        this.arrayListOrginal = list;
        this.enableMultiple=enableMultiple;
        this.arrayListSelected=arrayListSelected;

        userSessionManager = new ShearedPreference(context);

    }


    @Override
    public SelectListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.filter_inf_list_item, viewGroup, false);

        return new SelectListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SelectListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final ItemObject item = arrayList.get(position);

        // Rows are recycled, so the icon area is hidden first and shown again only when this item
        // has an image.
        holder.linearIcon.setVisibility(View.GONE);
        holder.textViewTitle.setText(item.getName());

        // The check mark and tinted title appear only when an item with the same id is already
        // selected.
        if(checkFound(item.getId())!=-1){
            //highlight the selected item with the primary color
            if(userSessionManager.isInfluencer()){
                holder.textViewTitle.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                holder.imageViewTrue.setColorFilter(mContext.getResources().getColor(R.color.colorPrimaryInf));
            }
            else {
                holder.textViewTitle.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                holder.imageViewTrue.setColorFilter(mContext.getResources().getColor(R.color.colorPrimaryAdv));
            }
            holder.imageViewTrue.setVisibility(View.VISIBLE);
        }
        else {
            holder.textViewTitle.setTextColor(mContext.getResources().getColor(R.color.colorDarkGray));
            holder.imageViewTrue.setVisibility(View.GONE);
        }


        // A non-empty image URL is loaded into the circular view; on failure the logo drawable is
        // shown, and in both cases the loading indicator is hidden.
        if(item.getImage() != null && !item.getImage().equals("")){
            holder.linearIcon.setVisibility(View.VISIBLE);
            if(!item.getImage().equalsIgnoreCase(""))
                Picasso.with(mContext).load(item.getImage()).into(holder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.loadingIndicatorView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.imageView.setImageResource(R.drawable.logo);
                        holder.loadingIndicatorView.setVisibility(View.GONE);
                    }
                });
            else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.loadingIndicatorView.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.logo);
            }
        }

        // Social media info takes over the icon: its image is loaded after any item image, and
        // Picasso cancels the earlier request for the same view. Its getImage must not be null,
        // and an empty value shows the logo.
        if(item.getInfo() != null && item.getInfo() instanceof SocialMediaObject){

            holder.linearIcon.setVisibility(View.VISIBLE);

            if(!((SocialMediaObject) item.getInfo()).getImage().equalsIgnoreCase(""))

            Picasso.with(mContext).load(((SocialMediaObject) item.getInfo()).getImage()).into(holder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.loadingIndicatorView.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.imageView.setImageResource(R.drawable.logo);
                    holder.loadingIndicatorView.setVisibility(View.GONE);
                }
            });
            else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.loadingIndicatorView.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.logo);
            }
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the item from the list shown at click time and looks it up by id
                // to get its index in the selection.
                int check=checkFound(arrayList.get(position).getId());
                // Multiple mode toggles membership: a selected item is removed by its index, and
                // an unselected one is appended.
                if(enableMultiple){
                    if(check!=-1){
                        arrayListSelected.remove(check);
                    }
                    else {
                        arrayListSelected.add(arrayList.get(position));
                    }
                }
                else {
                    // Single mode starts a fresh selection on each tap, so tapping the selected
                    // item clears the selection and tapping another makes it the only one.
                    arrayListSelected= new ArrayList<ItemObject>();
                    if(check==-1) {
                        arrayListSelected.add(arrayList.get(position));
                    }
                }
                // Every row is rebound because in single mode the row that was checked before also
                // changes.
                notifyDataSetChanged();
            }
        });


    }

    ArrayList<ItemObject> getArrayListSelected() {
        return arrayListSelected;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;

        LinearLayout linearIcon;
        LinearLayout item;


        CircleImageView imageView;
        ImageView imageViewTrue;
        View viewLine;
        AVLoadingIndicatorView loadingIndicatorView;


        public ViewHolder(View v) {
            super(v);
            textViewTitle = (TextView) v.findViewById(R.id.textViewTitle);

            linearIcon = (LinearLayout) v.findViewById(R.id.linearIcon);
            item = (LinearLayout) v.findViewById(R.id.item);
            imageView = (CircleImageView) v.findViewById(R.id.imageView);
            imageViewTrue = (ImageView) v.findViewById(R.id.imageViewTrue);

            viewLine = v.findViewById(R.id.viewLine);
            loadingIndicatorView = (AVLoadingIndicatorView) v.findViewById(R.id.loadingIndicatorView);
        }
    }

    /**
     * An empty query restores a copy of the full list. Otherwise names are matched as substrings
     * ignoring case, so "ran" keeps "France" and "Iran". Each call starts from the original, so
     * filters do not stack, and s must not be null.
     */
    void filter(String s) {
        if (s.equals("")) {
            arrayList = new ArrayList<>(arrayListOrginal);
        } else {
            arrayList = new ArrayList<>();
            for (int i = 0; i < arrayListOrginal.size(); i++) {
                if (arrayListOrginal.get(i).getName().toLowerCase().contains(s.toLowerCase())) {
                    arrayList.add(arrayListOrginal.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the index in the selection of the first item whose id equals id, or -1; id must not
     * be null because equals is called on it.
     */
    public int checkFound(String id){
        for (int a = 0; a < arrayListSelected.size(); a++) {
            if (id.equals(arrayListSelected.get(a).getId())) {
                return a;
            }
        }
        return -1;
    }
}
