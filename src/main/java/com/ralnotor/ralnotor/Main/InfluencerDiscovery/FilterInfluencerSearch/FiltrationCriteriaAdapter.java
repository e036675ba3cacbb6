/*
 * Turns each filtration criterion into a row with a title, an icon, summary text and a switch, and
 * lets the user change a criterion through a selection dialog. A choice from the dialog is written
 * into the row item and, under the row's request parameter name, into the activity's static
 * parameter map for the current mode; switching a row off clears both. After every change the
 * adapter hands the map and the row list to its Filtration callback and rebinds all rows, so each
 * switch and summary is redrawn from the item data.
 */
package com.ralnotor.ralnotor.Main.InfluencerDiscovery.FilterInfluencerSearch;

import android.annotation.SuppressLint;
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
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FiltrationCriteriaAdapter extends RecyclerView.Adapter<FiltrationCriteriaAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Holds the list passed to the constructor, not a copy; selections are written into its items
     * in place.
     */
    public ArrayList<FiltrationCriteriaItem> arrayList;

    public Context context;

    /**
     * Starts as its own empty map, but each change first points it at the activity's static map
     * for the mode, so every put and remove lands there.
     */
    HashMap<String, String> hashMapParam = new HashMap<>();

    private boolean isInfSearch = false;

    /**
     * Receives the shared map and the row list after each change.
     */
    private Filtration filtration;

    public FiltrationCriteriaAdapter(Context context, ArrayList<FiltrationCriteriaItem> data, boolean isInfSearch, Filtration filtration) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        arrayList = data;
        this.isInfSearch = isInfSearch;
        this.filtration = filtration;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.influencer_discovery_filtration_criteria_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views for each row of recyclerview
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final FiltrationCriteriaItem item = arrayList.get(position);

        holder.textViewTitle.setText(item.getTitle());
        holder.imageView.setImageResource(item.getImage());


        // Selected labels replace the placeholder details. getStringValueSelect must not be null,
        // since equals is called on it, and an empty string counts as no selection.
        if (!item.getStringValueSelect().equals("")) {
            holder.textViewDetails.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            holder.textViewDetails.setText(item.getStringValueSelect());
        } else {
            holder.textViewDetails.setTextColor(context.getResources().getColor(R.color.colorLightGray));
            holder.textViewDetails.setText(item.getDetails());
        }


        // The tag carries the row index to switchListener, a single listener that serves every
        // row.
        holder.filtrationSwitch.setTag(position);
        // The listener is detached before setChecked, so restoring a recycled switch's state
        // neither opens a dialog nor clears a selection.
        holder.filtrationSwitch.setOnCheckedChangeListener(null);

        // On exactly when the item has at least one selected value.
        holder.filtrationSwitch.setChecked(item.getArrayValueSelect().size() == 0 ? false : true);

        holder.filtrationSwitch.setOnCheckedChangeListener(switchListener);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the notifyDataSetChanged after each
                // change rebinds the row and refreshes it.
                openDialogs(position, item);
            }
        });
    }

    CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning a switch on only opens the dialog. The switch is put back off at once, with
            // the listener detached so the clearing branch does not run, and the dialog result
            // later sets its state through the rebind.
            if (isChecked) {
                openDialogs((int) buttonView.getTag(), arrayList.get((int) buttonView.getTag()));
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(switchListener);

            } else {
                // Turning a switch off drops the row's selected values and display text.
                arrayList.get((int) buttonView.getTag()).setArrayValueSelect(new ArrayList<ItemObject>());
                arrayList.get((int) buttonView.getTag()).setStringValueSelect("");

                // Points hashMapParam at the activity's static map, so the removal below changes
                // that map directly.
                if (isInfSearch)
                    hashMapParam = FiltrationCriteriaActivity.hashParam;
                else
                    hashMapParam = FiltrationCriteriaActivity.hashParamAudience;

                // Each case removes the key equal to the row's stringParam; a stringParam not
                // listed here leaves the map untouched while the row stays cleared.
                switch (arrayList.get((int) buttonView.getTag()).getStringParam()) {
                    case "inf_interest":
                        hashMapParam.remove("inf_interest");
                        break;
                    case "inf_location":
                        hashMapParam.remove("inf_location");
                        break;
                    case "inf_language":
                        hashMapParam.remove("inf_language");
                        break;
                    case "inf_socialmedia":
                        hashMapParam.remove("inf_socialmedia");
                        break;
                    case "inf_brand":
                        hashMapParam.remove("inf_brand");
                        break;
                    case "inf_ethincitiy":
                        hashMapParam.remove("inf_ethincitiy");
                        break;
                    case "inf_gender":
                        hashMapParam.remove("inf_gender");
                        break;
                    case "inf_sb_rank":
                        hashMapParam.remove("inf_sb_rank");
                        break;
                    case "inf_reach":
                        hashMapParam.remove("inf_reach");
                        break;

                    case "aud_interest":
                        hashMapParam.remove("aud_interest");
                        break;
                    case "aud_location":
                        hashMapParam.remove("aud_location");
                        break;
                    case "aud_language":
                        hashMapParam.remove("aud_language");

                        break;
                    case "aud_ethincitiy":
                        hashMapParam.remove("aud_ethincitiy");
                        break;
                    case "aud_gender":
                        hashMapParam.remove("aud_gender");
                        break;
                }

                // Reports the shared map and the edited row list back to the activity.
                filtration.data(hashMapParam, arrayList);
            }
            // Runs in both branches and redraws every row from the item data.
            notifyDataSetChanged();
        }
    };

    private void openDialogs(int position, FiltrationCriteriaItem item) {
        openListDialog(position, item);
    }


    public void openListDialog(final int position, final FiltrationCriteriaItem item) {
        // Hands the dialog the row's position, filter type, option list and current selection, the
        // search and multiple-choice flags, and the title text resolved from the item's string
        // resource id; the dialog's result arrives in onClickListener below.
        new SelectListDialog(context, position, item.getFilterType(), item.getArrayList(), "", item.getArrayValueSelect(), item.isEnableSearch(), item.isEnableMultiple(), context.getResources().getString(item.getTitle()), new SelectListDialog.SelectListInterface() {
            @Override
            public void onClickListener(int position, ArrayList<ItemObject> data) {
                // A non-empty result replaces the row's selection; an empty one is handled like
                // switching the row off.
                if (data.size() > 0) {
                    // Names and ids are gathered in the order of data. For items {id "3", name
                    // "Art"} and {id "7", name "Music"}, the row shows "Art, Music", while the
                    // request gets id "3,7" or value "Art,Music", with no space after the commas.
                    ArrayList<String> nameArrayList = new ArrayList<>();
                    ArrayList<String> idArrayList = new ArrayList<>();
                    // The loop variable item shadows the row parameter only inside the loop; the
                    // switch below reads the row's stringParam again.
                    for (ItemObject item : data) {
                        nameArrayList.add(item.getName());
                        idArrayList.add(item.getId());
                    }
                    // The dialog's position is the row position passed in openListDialog, so the
                    // edit lands on the tapped row.
                    arrayList.get(position).setArrayValueSelect(data);
                    arrayList.get(position).setStringValueSelect(TextUtils.join(", ", nameArrayList));

                    String id = TextUtils.join(",", idArrayList);
                    String value = TextUtils.join(",", nameArrayList);

                    // Points hashMapParam at the static map of the current mode before writing
                    // into it.
                    if (isInfSearch)
                        hashMapParam = FiltrationCriteriaActivity.hashParam;
                    else
                        hashMapParam = FiltrationCriteriaActivity.hashParamAudience;
                    // Interest, language, brand and ethnicity rows send ids; location, social
                    // media and gender rows send names. A stringParam not listed adds nothing to
                    // the map, although the row still shows its selection.
                    switch (item.getStringParam()) {
                        case "inf_interest":
                            hashMapParam.put("inf_interest", id);
                            break;
                        case "inf_location":
                            hashMapParam.put("inf_location", value);
                            break;
                        case "inf_language":
                            hashMapParam.put("inf_language", id);
                            break;
                        case "inf_socialmedia":
                            hashMapParam.put("inf_socialmedia", value);
                            break;
                        case "inf_brand":
                            hashMapParam.put("inf_brand", id);
                            break;
                        case "inf_ethincitiy":
                            hashMapParam.put("inf_ethincitiy", id);
                            break;
                        case "inf_gender":
                            hashMapParam.put("inf_gender", value);
                            break;
                        case "inf_sb_rank":
                            // Only the exact label "High to Low" gives high_low; any other value,
                            // including a joined multi-selection, gives low_high.
                            String order = "";
                            if (value.equals("High to Low")) {
                                order = "high_low";
                            } else {
                                order = "low_high";
                            }
                            hashMapParam.put("inf_sb_rank", order);
                            break;
                        case "inf_reach":
                            String orderReach = "";
                            if (value.equals("High to Low")) {
                                orderReach = "high_low";
                            } else {
                                orderReach = "low_high";
                            }
                            hashMapParam.put("inf_reach", orderReach);
                            break;

                        case "aud_interest":
                            hashMapParam.put("aud_interest", id);
                            break;
                        case "aud_location":
                            hashMapParam.put("aud_location", value);
                            break;
                        case "aud_language":
                            hashMapParam.put("aud_language", id);

                            break;
                        case "aud_ethincitiy":
                            hashMapParam.put("aud_ethincitiy", id);
                            break;
                        case "aud_gender":
                            hashMapParam.put("aud_gender", value);
                            break;
                    }
                } else {
                    if (isInfSearch)
                        hashMapParam = FiltrationCriteriaActivity.hashParam;
                    else
                        hashMapParam = FiltrationCriteriaActivity.hashParamAudience;

                    // An empty result clears the row so the rebind turns its switch off.
                    arrayList.get(position).setArrayValueSelect(new ArrayList<ItemObject>());
                    arrayList.get(position).setStringValueSelect("");

                    // Removes the row's key so the filter no longer applies, the same way the
                    // switch-off path does.
                    switch (item.getStringParam()) {
                        case "inf_interest":
                            hashMapParam.remove("inf_interest");
                            break;
                        case "inf_location":
                            hashMapParam.remove("inf_location");
                            break;
                        case "inf_language":
                            hashMapParam.remove("inf_language");
                            break;
                        case "inf_socialmedia":
                            hashMapParam.remove("inf_socialmedia");
                            break;
                        case "inf_brand":
                            hashMapParam.remove("inf_brand");
                            break;
                        case "inf_ethincitiy":
                            hashMapParam.remove("inf_ethincitiy");
                            break;
                        case "inf_gender":
                            hashMapParam.remove("inf_gender");
                            break;
                        case "inf_sb_rank":
                            hashMapParam.remove("inf_sb_rank");
                            break;
                        case "inf_reach":
                            hashMapParam.remove("inf_reach");
                            break;

                        case "aud_interest":
                            hashMapParam.remove("aud_interest");
                            break;
                        case "aud_location":
                            hashMapParam.remove("aud_location");
                            break;
                        case "aud_language":
                            hashMapParam.remove("aud_language");
                            break;
                        case "aud_ethincitiy":
                            hashMapParam.remove("aud_ethincitiy");
                            break;
                        case "aud_gender":
                            hashMapParam.remove("aud_gender");
                            break;

                    }
                }
                // Runs for both outcomes; the rebind then sets each switch from whether its row
                // still has a selection.
                filtration.data(hashMapParam, arrayList);
                notifyDataSetChanged();

            }
        }).show();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewDetails;
        ImageView imageView;
        Switch filtrationSwitch;
        View viewLine;
        LinearLayout item;

        ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDetails = itemView.findViewById(R.id.textViewDetails);
            imageView = itemView.findViewById(R.id.imageView);
            filtrationSwitch = itemView.findViewById(R.id.filtrationSwitch);
            viewLine = itemView.findViewById(R.id.viewLine);
            item = itemView.findViewById(R.id.item);
        }
    }

    /**
     * Lets the owner keep the parameter map and rows after each change; the activity stores both
     * in its static fields for the current mode.
     */
    public interface Filtration {
        void data(HashMap<String, String> hashMap, ArrayList<FiltrationCriteriaItem> itemArrayList);
    }

}
