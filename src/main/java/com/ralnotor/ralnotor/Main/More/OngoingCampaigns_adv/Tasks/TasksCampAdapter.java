/*
 * Binds one row per InfoUserObject, showing user name, price, status label and avatar, plus a
 * nested RecyclerView that lists that user's tasks through TasksINFLAdapter. The nested list is
 * shown, and given a new TasksINFLAdapter, only while the item's selected flag is set. Tapping the
 * tasks header flips that flag and rebinds every row through notifyDataSetChanged. Tapping the
 * rest of the row opens ViewProfileActivity for that user, and avatars load with Picasso, falling
 * back to a bundled image.
 */
package com.ralnotor.ralnotor.Main.More.OngoingCampaigns_adv.Tasks;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Main.More.MyCampaigns_Inf.UserBasicInfo;
import com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.ViewProfileActivity;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TasksCampAdapter extends RecyclerView.Adapter<TasksCampAdapter.ViewHolder> {

    public Context context;
    /**
     * Held by reference, so toggles write the selected flag straight into the InfoUserObject
     * instances the activity received.
     */
    public ArrayList<InfoUserObject> arrayList;
    private LayoutInflater mInflater;

    TasksCampAdapter(Context context, ArrayList<InfoUserObject> arrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tasks_camp_item, parent, false);
        return new TasksCampAdapter.ViewHolder(view);
    }

    /**
     * Overwritten on each expanded bind, so it refers only to the most recently built inner
     * adapter.
     */
    TasksINFLAdapter adapter;

    @Override
    public void onBindViewHolder(final TasksCampAdapter.ViewHolder holder, final int position) {
        final InfoUserObject item = arrayList.get(position);

        holder.textViewName.setText(item.getUserName());
        holder.textViewPrice.setText(item.getPrice());
        setImageProduct(holder, item.getUserImage());

        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id and name are set in the UserBasicInfo passed under "userInfo"; the
                // profile page is found by the name.
                Intent intent_viewProfileActivity = new Intent(context, ViewProfileActivity.class);
                UserBasicInfo userInfoObject = new UserBasicInfo();
                userInfoObject.setUserId(item.getUserId());
                userInfoObject.setUserName(item.getUserName());
                intent_viewProfileActivity.putExtra("userInfo", userInfoObject);
                context.startActivity(intent_viewProfileActivity);

            }
        });


        // Toggles the expanded task list of this item
        holder.linearLayoutViewTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag of the item at the bound position; notifyDataSetChanged then
                // rebinds all rows, and this row's next bind shows or hides its list. Example: a
                // row that starts selected hides its tasks after one tap and shows them again
                // after a second.
                arrayList.get(position).setSelected(!item.isSelected());
                notifyDataSetChanged();
            }
        });
        // Only "2" and "1" set a label; for any other value the view is left empty.
        holder.textViewStatus.setText("");
        // Statuses are compared as exact strings: "2" gives Completed, "1" gives Ongoing, and "0"
        // or "2 " with a trailing space leaves the label empty.
        if (item.getStatus().equals("2")) {
            holder.textViewStatus.setText("Completed");

        }
        if (item.getStatus().equals("1")) {
            holder.textViewStatus.setText("Ongoing");

        }
        if (item.isSelected()) {
            holder.linearLayoutRecyclerView.setVisibility(View.VISIBLE);

            // A null list leaves the inner RecyclerView untouched, while its container is still
            // made visible.
            if (item.getArrayListTasks() != null) {
                initializingRecyclerView(holder, item.getArrayListTasks());
            }
            // arrow_up marks an expanded row and arrowdown a collapsed one.
            holder.imageView.setImageResource(R.drawable.arrow_up);
        } else {
            holder.linearLayoutRecyclerView.setVisibility(View.GONE);

            holder.imageView.setImageResource(R.drawable.arrowdown);
        }
    }

    /**
     * An empty link shows no_image without any network call; any other value is handed to Picasso,
     * and a failed load falls back to no_image as well.
     */
    void setImageProduct(final TasksCampAdapter.ViewHolder holder, String imageLink) {

        if (imageLink.equalsIgnoreCase("")) {
            holder.imageViewCircleIcon.setVisibility(View.VISIBLE);
            holder.loadingimageView.setVisibility(View.GONE);
            holder.imageViewCircleIcon.setImageResource(R.drawable.no_image);
        } else {

            Picasso.with(context).load(imageLink).into(holder.imageViewCircleIcon, new Callback() {
                @Override
                public void onSuccess() {
                    holder.loadingimageView.setVisibility(View.VISIBLE);

                    holder.loadingimageView.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    // Same fallback as the empty-link case, with the loading indicator hidden.
                    holder.imageViewCircleIcon.setVisibility(View.VISIBLE);
                    holder.imageViewCircleIcon
                            .setImageResource(R.drawable.no_image);
                    holder.loadingimageView.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Counts users only; each user's tasks are counted by its own inner TasksINFLAdapter.
        return arrayList.size();
    }


    /**
     * Holds the row views, looked up once per inflated tasks_camp_item layout and reused across
     * binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName, textViewPrice, textViewStatus;
        RecyclerView recyclerView;
        CircleImageView imageViewCircleIcon;
        LinearLayout linearLayoutRecyclerView, linearLayoutItem, linearLayoutViewTasks;
        ImageView imageView;
        AVLoadingIndicatorView loadingimageView;


        ViewHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            textViewPrice = (TextView) itemView.findViewById(R.id.textViewPrice);
            textViewStatus = (TextView) itemView.findViewById(R.id.textViewStatus);


            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            imageViewCircleIcon = (CircleImageView) itemView.findViewById(R.id.imageViewCircleIcon);
            linearLayoutRecyclerView = (LinearLayout) itemView.findViewById(R.id.linearLayoutRecyclerView);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            linearLayoutViewTasks = (LinearLayout) itemView.findViewById(R.id.linearLayoutViewTasks);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            loadingimageView = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingimageView);

        }


    }

    /**
     * Builds a fresh LinearLayoutManager and TasksINFLAdapter on every call, so each expanded bind
     * replaces the inner list's previous adapter.
     */
    void initializingRecyclerView(TasksCampAdapter.ViewHolder holder, final ArrayList<TasksObject> items) {
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TasksINFLAdapter(context, items);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setNestedScrollingEnabled(false);

    }

}
