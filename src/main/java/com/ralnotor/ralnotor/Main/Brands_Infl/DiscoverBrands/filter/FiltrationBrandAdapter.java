/*
 * Lists one row per filter criterion, with its title, icon, a detail line and a switch. The detail
 * line shows the chosen values in the primary color, or the placeholder details in gray when
 * nothing is chosen. The switch is on exactly when the item holds selections. Tapping a row, or
 * turning a switch on, opens SelectListDialog. The dialog's answer updates the item and the
 * matching entry of BrandFilterActivity.hashParam, while turning a switch off clears both. After
 * each change the Filtration callback receives the map and the list, and every row is rebound.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch.FiltrationCriteriaItem;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FiltrationBrandAdapter extends RecyclerView.Adapter<FiltrationBrandAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    public ArrayList<FiltrationCriteriaItem> arrayList;
    public Context context;
    public Filtration filtration;
    /**
     * This starts as a private map but is reassigned to BrandFilterActivity.hashParam before every
     * write, so the writes land in the activity's static map.
     */
    HashMap<String, String> hashMapParam = new HashMap<>();

    public FiltrationBrandAdapter(Context context, ArrayList<FiltrationCriteriaItem> data, Filtration myFiltration) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;

        this.arrayList = data;
        this.filtration = myFiltration;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.influencer_discovery_filtration_criteria_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final FiltrationCriteriaItem item = arrayList.get(position);
        viewHolder.textViewTitle.setText(item.getTitle());
        viewHolder.imageView.setImageResource(item.getImage());
        // An empty display string means no selection; GetDateFiltrationBrand creates each item
        // with "" so this check never sees an unset value.
        if (!item.getStringValueSelect().equals("")) {
            viewHolder.textViewDetails.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
            viewHolder.textViewDetails.setText(item.getStringValueSelect());
        } else {
            viewHolder.textViewDetails.setTextColor(context.getResources().getColor(R.color.colorLightGray));
            viewHolder.textViewDetails.setText(item.getDetails());
        }


        // The tag carries the row's position, because a single switchListener serves every row.
        viewHolder.filtrationSwitch.setTag(position);
        // The listener is detached first so that setting the state of a recycled view does not
        // fire it and open a dialog.
        viewHolder.filtrationSwitch.setOnCheckedChangeListener(null);
        // For example, an item holding two chosen values binds with the switch on, and one with
        // none binds with it off.
        viewHolder.filtrationSwitch.setChecked(item.getArrayValueSelect().size() != 0);
        viewHolder.filtrationSwitch.setOnCheckedChangeListener(switchListener);

        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogs(position, item);
            }
        });


    }

    CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                // the switch only turns on through a selection in the dialog
                openDialogs((Integer) buttonView.getTag(), arrayList.get((Integer) buttonView.getTag()));
                // The switch is put back to off without firing the listener. Only a non-empty
                // dialog answer turns it on, through notifyDataSetChanged and the rebind.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);

                buttonView.setOnCheckedChangeListener(switchListener);
            } else {
                // Turning a switch off drops both the item's selections and its request parameter.
                hashMapParam = BrandFilterActivity.hashParam;
                int position = (Integer) buttonView.getTag();

                FiltrationCriteriaItem item = arrayList.get(position);
                item.setArrayValueSelect(new ArrayList<ItemObject>());
                item.setStringValueSelect("");
                // Only these two parameter keys are known; an item with any other key leaves the
                // map unchanged.
                switch (item.getStringParam()) {
                    case "brd_interest":
                        hashMapParam.remove("brd_interest");
                        break;
                    case "brd_location":
                        hashMapParam.remove("brd_location");
                        break;
                }
                filtration.data(hashMapParam, arrayList);
            }

            // This runs in both branches and rebinds every row, so the switches and detail text
            // reflect the items.
            notifyDataSetChanged();


        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewDetails;
        ImageView imageView;
        Switch filtrationSwitch;
        View viewLine;
        LinearLayout item;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            textViewDetails = (TextView) itemView.findViewById(R.id.textViewDetails);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            filtrationSwitch = (Switch) itemView.findViewById(R.id.filtrationSwitch);
            viewLine = itemView.findViewById(R.id.viewLine);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }

    }

    private void openDialogs(int position, FiltrationCriteriaItem item) {
        openListDialog(position, item);
    }

    public void openListDialog(final int position, final FiltrationCriteriaItem item) {
        // The dialog receives the list type, the option list, the current selection to preselect,
        // the search and multiple flags, and the item's title resolved from its string resource.
        new SelectListDialog(context,
                position,
                item.getFilterType(),
                item.getArrayList(),
                "",
                item.getArrayValueSelect(),
                item.isEnableSearch(),
                item.isEnableMultiple(),
                context.getResources().getString(item.getTitle()),
                new SelectListDialog.SelectListInterface() {
                    @Override
                    public void onClickListener(int position, ArrayList<ItemObject> arrayListBack) {
                        // For example, picking interests with ids 3 and 7 named Food and Travel
                        // shows "Food, Travel" and stores brd_interest as "3,7". A location choice
                        // is stored by name instead.
                        if (arrayListBack.size() > 0) {
                            ArrayList<String> arrayListName = new ArrayList<>();
                            ArrayList<String> arrayListId = new ArrayList<>();

                            for (ItemObject object : arrayListBack) {
                                arrayListName.add(object.getName());
                                arrayListId.add(object.getId());
                            }
                            arrayList.get(position).setArrayValueSelect(arrayListBack);
                            arrayList.get(position).setStringValueSelect(TextUtils.join(", ", arrayListName));
                            String ids = TextUtils.join(",", arrayListId);
                            String names = TextUtils.join(",", arrayListName);

                            hashMapParam = BrandFilterActivity.hashParam;

                            // interests are sent as ids, locations as names
                            switch (item.getStringParam()) {
                                case "brd_interest":
                                    hashMapParam.put("brd_interest", ids);
                                    break;
                                case "brd_location":
                                    hashMapParam.put("brd_location", names);
                                    break;
                            }

                        } else {
                            hashMapParam = BrandFilterActivity.hashParam;
                            arrayList.get(position).setArrayValueSelect(new ArrayList<ItemObject>());
                            arrayList.get(position).setStringValueSelect("");
                            switch (item.getStringParam()) {
                                case "brd_interest":
                                    hashMapParam.remove("brd_interest");
                                    break;
                                case "brd_location":
                                    hashMapParam.remove("brd_location");
                                    break;
                            }

                        }

                        // The callback runs after both the fill and the clear paths, so the
                        // activity always holds the latest map and list.
                        filtration.data(hashMapParam, arrayList);
                        notifyDataSetChanged();
                    }
                }).show();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Receives the parameter map and the criteria list after every change.
     */
    public interface Filtration {
        void data(HashMap<String, String> myParam, ArrayList<FiltrationCriteriaItem> list);

    }
}
