/*
 * Shows category items as icons in a RecyclerView and lets each tap toggle that item's selection.
 * The adapter reads and changes the items in the list it is given, which it holds without copying.
 * After each toggle it passes the whole list to MyProfileAdvInterface so the owner can act on the
 * new selection.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands.AddSuggestBrand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.Campaigns.CampWizard.Step2.CampWizardStep2CategoryItem;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class AddSuggestInterestsAdapter extends RecyclerView.Adapter<AddSuggestInterestsAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference, so the toggles made here show up in the caller's list
     * too.
     */
    public ArrayList<CampWizardStep2CategoryItem> arrayList;
    public Context context;
    MyProfileAdvInterface myProfileAdvInterface;
    private LayoutInflater mInflater;

    AddSuggestInterestsAdapter(Context context, ArrayList<CampWizardStep2CategoryItem> arrayList, MyProfileAdvInterface myProfileAdvInterface) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.myProfileAdvInterface = myProfileAdvInterface;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.my_sugges_interests_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CampWizardStep2CategoryItem item = arrayList.get(position);

        // Only "0" means unselected, and any other value shows the selected icon.
        if (item.getIsSelected().equals("0")) {
            holder.imageViewCategory.setImageUrl(item.getIcon_unselected());
        } else {
            holder.imageViewCategory.setImageUrl(item.getIcon_selected());
        }

        holder.linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the flag in place, with "0" becoming "1" and any other value becoming "0",
                // then passes the whole list to the callback. The adapter does not refresh the row
                // itself, so the icon changes only when the row is bound again.
                item.setIsSelected(item.getIsSelected().equals("0") ? "1" : "0");
                myProfileAdvInterface.onClickListener(arrayList);

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Callback that receives the full list after each tap, not just the item that changed.
     */
    public interface MyProfileAdvInterface {
        public void onClickListener(ArrayList<CampWizardStep2CategoryItem> arrayList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        UploadImage imageViewCategory;
        LinearLayout linearItem;
        AVLoadingIndicatorView loadingimageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageViewCategory = itemView.findViewById(R.id.imageViewCategory);
            linearItem = itemView.findViewById(R.id.linearItem);
            loadingimageView = itemView.findViewById(R.id.loadingimageView);
        }
    }
}
