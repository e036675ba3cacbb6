/*
 * Binds AccountSettingObject rows into a RecyclerView and saves edits to the server. Tapping a row
 * whose value is a Boolean sends the opposite state at once. Comment and follower-count rows open
 * AccountSettingsDialog for free text, and other rows open a SelectListDialog. Every save goes
 * through doAccountSetting, which posts the key and value, updates the row on success, clears its
 * loading flag either way and redraws the whole list.
 */
package com.ralnotor.ralnotor.Main.More.AccountSettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.ListType;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<AccountSettingObject> arrayList;

    private Context mContext;
     /**
      * Assigned only in onCreateViewHolder. Binding and doAccountSetting both read it, so a view
      * holder must have been created before either runs.
      */
     ShearedPreference sharedPreferences;

    public ArrayList<AccountSettingObject> getArrayList() {
        return arrayList;
    }

    public AccountSettingsAdapter(ArrayList<AccountSettingObject> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Re-created for each view holder. It supplies the user type for the text color and the
        // API key for saves.
        sharedPreferences = new ShearedPreference(mContext);


        View view = LayoutInflater.from(mContext).inflate(R.layout.account_settings_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Binding is driven by the row's value and loading flag. In every branch, loading hides
        // the switch (GONE) and shows the spinner.
        final AccountSettingObject item = arrayList.get(position);

        if (holder instanceof ViewHolder) {
            final ViewHolder myViewHolder = (ViewHolder) holder;

            myViewHolder.textViewTitle.setText(item.getTitle());
            myViewHolder.imageView.setImageResource(item.getIcon());



            // Three display states: a Boolean value shows the switch with that checked state;
            // another non-null value shows text in the user-type color; null shows the hint in
            // light gray. In the two text states the switch is INVISIBLE rather than GONE, so it
            // still takes its space.
            if (item.getValue() != null) {
                if(item.getValue() instanceof Boolean)
                {
                    myViewHolder.textViewDetails.setVisibility(View.GONE);
                    myViewHolder.filtrationSwitch.setVisibility(View.VISIBLE);
                    myViewHolder.filtrationSwitch.setChecked((boolean)item.getValue());
                    if (item.isLoading()){
                        myViewHolder.filtrationSwitch.setVisibility(View.GONE);
                        myViewHolder.loadingStateProgressBar.setVisibility(View.VISIBLE);
                    }else {
                        myViewHolder.filtrationSwitch.setVisibility(View.VISIBLE);
                        myViewHolder.loadingStateProgressBar.setVisibility(View.GONE);
                    }

                }
                else {
                    myViewHolder.textViewDetails.setVisibility(View.VISIBLE);
                    // The text color depends on whether the stored preferences mark the user as an
                    // influencer.
                    if (sharedPreferences.isInfluencer()) {
                        myViewHolder.textViewDetails.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryInf));
                    } else {
                        myViewHolder.textViewDetails.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryAdv));
                    }

                    // A list selection stored as "X,Y" is shown as that joined string.
                    myViewHolder.textViewDetails.setText(String.valueOf(item.getValue()));
                    if (item.isLoading())
                    {
                        myViewHolder.filtrationSwitch.setVisibility(View.GONE);
                        myViewHolder.loadingStateProgressBar.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        myViewHolder.filtrationSwitch.setVisibility(View.INVISIBLE);
                        myViewHolder.loadingStateProgressBar.setVisibility(View.GONE);
                    }

                }
            }
            else
            {
                myViewHolder.textViewDetails.setVisibility(View.VISIBLE);
                myViewHolder.textViewDetails.setText(item.getHintValue());
                myViewHolder.textViewDetails.setTextColor(mContext.getResources().getColor(R.color.colorLightGray));
                if (item.isLoading())
                {
                    myViewHolder.filtrationSwitch.setVisibility(View.GONE);
                    myViewHolder.loadingStateProgressBar.setVisibility(View.VISIBLE);
                }
                else
                {
                    myViewHolder.filtrationSwitch.setVisibility(View.INVISIBLE);
                    myViewHolder.loadingStateProgressBar.setVisibility(View.GONE);
                }

            }

            // Each bind replaces this listener. The captured item and position belong to the row
            // as it was last bound.
            myViewHolder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getValue() != null && item.getValue() instanceof Boolean) {
                        // Ignores taps while this row's toggle request is pending, so one row
                        // never has two toggle requests in flight.
                        if (item.isLoading()) {
                            return;
                        }
                        arrayList.get(position).setLoading(true);
                        notifyDataSetChanged();
                        // Sends "0" when the switch shows checked and "1" when not, which is the
                        // new state. Key "1" makes doAccountSetting invert the stored Boolean on
                        // success. For example, stored true is bound as checked, so "0" is sent
                        // and the value becomes false after the reply.
                        doAccountSetting(item.getType().getType(), position, myViewHolder.filtrationSwitch.isChecked()?"0":"1", "1", null, "");
                    }
                    else {
                        // These three types take free text. For adv_instaFollwers the dialog shows
                        // its follower-count field; for the comment types it shows the comments
                        // field.
                        if (item.getType() == AccountSettingType.inf_comments || item.getType() ==
                                AccountSettingType.adv_comments
                                ||
                                item.getType() == AccountSettingType.adv_instaFollwers) {
                            showChangeInfoDialog(position, item.getType() == AccountSettingType.adv_instaFollwers);
                        } else {
                            showFilterListDialog(position);
                        }
                    }
                }
            });


        }

    }

    /**
     * Detaching the listener before setChecked keeps this programmatic change from firing
     * onCheckedChanged and starting a save; the listener is attached again afterwards.
     */
    private void updateSwitchState(boolean value, ViewHolder holder, final AccountSettingObject item, final int position) {
        holder.filtrationSwitch.setOnCheckedChangeListener(null);
        holder.filtrationSwitch.setChecked(value);
        setCheckedChangeListenerSwitch(holder,item,position);
    }

    /**
     * Routes a switch change the same way as a row tap: a Boolean row saves the toggle, other rows
     * open the text or list dialog.
     */
    private void setCheckedChangeListenerSwitch(final ViewHolder myViewHolder,  final AccountSettingObject item, final int position) {
        myViewHolder.filtrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (item.getValue() != null && item.getValue() instanceof Boolean) {
                    arrayList.get(position).setLoading(true);
                    notifyDataSetChanged();
                                doAccountSetting(item.getType().getType(), position, myViewHolder.filtrationSwitch.isChecked()?"0":"1", "1", null, "");
                            }
                            else {
                                if (item.getType() == AccountSettingType.inf_comments || item.getType() ==
                                        AccountSettingType.adv_comments
                                        ||
                                        item.getType() == AccountSettingType.adv_instaFollwers) {
                                    showChangeInfoDialog(position, item.getType() == AccountSettingType.adv_instaFollwers);
                                } else {
                                    showFilterListDialog(position);
                                }
                            }
            }
        });
    }


    /**
     * Location and interest rows open with filtering and multiple selection. Every other type
     * opens single-select without a filter.
     */
    private void showFilterListDialog(final int position) {
        final AccountSettingObject item = arrayList.get(position);
        boolean filterable = false;
        boolean isMulti = false;
        if (item.getType() == AccountSettingType.adv_location || item.getType() == AccountSettingType.inf_location || item.getType() == AccountSettingType.adv_follwersTrends || item.getType() == AccountSettingType.inf_follwersTrends ) {
            filterable = true;
            isMulti = true;
        }

        // Passes the full option list and the current selection. The dialog hands the row index
        // back as idx, along with the new selection.
        new SelectListDialog(mContext, position, ListType.FilterInf, item.getArrayListData(), "", 
                item.getArrayListSelected(), filterable, isMulti, item.getTitle(), new SelectListDialog.SelectListInterface() {
            @Override
            public void onClickListener(int idx, ArrayList<ItemObject> arrayListSelected) {
                // A non-empty selection shows the spinner and saves the comma-joined ids under key
                // "2". An empty one clears the value and selection locally first, so the row shows
                // its hint right away, and sends the empty string; on success case "2" then sets
                // the value to the empty string.
                if (arrayListSelected.size() > 0) {
                    arrayList.get(idx).setLoading(true);
                    doAccountSetting(item.getType().getType(), idx, getSelectedId(arrayListSelected), "2", arrayListSelected, "");
                } else {
                    arrayList.get(idx).setValue(null);
                    arrayList.get(idx).setArrayListSelected(new ArrayList<>());
                    doAccountSetting(item.getType().getType(), idx, getSelectedId(arrayListSelected), "2", arrayListSelected, "");
                }

                notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * Posts the API key plus one prefKey→prefValue pair to the save endpoint. The reply updates
     * the row at the captured position, so the list must keep its order and size until the request
     * returns.
     */
    public void doAccountSetting(String prefKey, final int position, String prefValue, final String key, final ArrayList<ItemObject> arrayListSelected, final String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        params.put(prefKey, prefValue);

        new VolleyResponse(mContext, null).StringVolley(params, API.key_save_account_setting, "AccountsSettingActivity", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) {
                // Cleared before the change is applied, so the next redraw shows the switch or
                // text instead of the spinner.
                arrayList.get(position).setLoading(false);
                // "1" toggles a switch, "2" stores a list selection, "3" stores free text
                switch (key) {
                    case "1":
                        // Inverts the stored Boolean rather than parsing prefValue, so this relies
                        // on the value still being the Boolean it was at request time.
                        arrayList.get(position).setValue(!(boolean) arrayList.get(position).getValue());
                        break;
                    case "2":
                        arrayList.get(position).setArrayListSelected(arrayListSelected);
                        // Stores the chosen names joined by commas as the display value; for
                        // example, names "X" and "Y" become "X,Y".
                        arrayList.get(position).setValue(getSelected(arrayListSelected));
                        break;
                    case "3":
                        // name is the entered text for a non-empty entry and "" for an empty one,
                        // so an emptied field stores "".
                        arrayList.get(position).setValue(name);
                        break;

                }

                notifyDataSetChanged();

            }

            @Override
            public void onError(String Error) {
                // Only the loading flag is reset. A switch keeps its previous value, while rows
                // cleared locally before the request stay cleared.
                arrayList.get(position).setLoading(false);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns "" for an empty list. The join is redone on each pass, and only the final full join
     * is returned.
     */
    private String getSelected(ArrayList<ItemObject> arrayList) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        String selectedName = "";
        for (int i = 0; i < arrayList.size(); i++) {
            stringArrayList.add(arrayList.get(i).getName());
            selectedName = TextUtils.join(",", stringArrayList);
        }

        return selectedName;
    }

    /**
     * Same join over ids; for example, ids "3" and "7" give "3,7", and an empty list gives "".
     */
    private String getSelectedId(ArrayList<ItemObject> arrayList) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        String selectedId = "";
        for (int i = 0; i < arrayList.size(); i++) {
            stringArrayList.add(arrayList.get(i).getId());
            selectedId = TextUtils.join(",", stringArrayList);
        }
        return selectedId;

    }

    private void showChangeInfoDialog(final int position, boolean isInstagramFollowers) {

        // String.valueOf on a null value yields "null", so a row with no value opens the dialog
        // with an empty field instead of that word.
        String getText= String.valueOf(arrayList.get(position).getValue()).equals("null")?"":String.valueOf(arrayList.get(position).getValue());

        new AccountSettingsDialog(mContext, isInstagramFollowers, getText, "", new AccountSettingsDialog.AccountSettingsInterface() {
            @Override
            public void getDate(String data) {
                // Empty input clears the value locally and saves the empty string without showing
                // the spinner. Other input shows the spinner and stores the text once the save
                // succeeds.
                if(data.equals("")) {
                    arrayList.get(position).setValue(null);
                    doAccountSetting(arrayList.get(position).getType().getType(), position, data, "3", null, "");

                }else {
                    arrayList.get(position).setLoading(true);
                    doAccountSetting(arrayList.get(position).getType().getType(), position, data, "3", null,
                            data);
                }
                notifyDataSetChanged();
            }
        }).show();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewDetails;
        ImageView imageView;
        Switch filtrationSwitch;
        View viewLine;
        LinearLayout linearLayoutItem;
        LinearLayout linearLayoutSwitch;
        FrameLayout frameLayoutSwitch;
        AVLoadingIndicatorView loadingStateProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            textViewDetails = (TextView) itemView.findViewById(R.id.textViewDetails);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            filtrationSwitch = (Switch) itemView.findViewById(R.id.filtrationSwitch);
            viewLine = itemView.findViewById(R.id.viewLine);
            linearLayoutItem = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            linearLayoutSwitch = (LinearLayout) itemView.findViewById(R.id.linearLayoutSwitch);
            frameLayoutSwitch = (FrameLayout) itemView.findViewById(R.id.frameLayoutSwitch);
            loadingStateProgressBar = (AVLoadingIndicatorView) itemView.findViewById(R.id.loadingStateProgressBar);

        }
    }
}
