/*
 * Shows an editable form for a user's address, country, state, city and phone number, and starts
 * saving it when OK is pressed. The constructor only stores the starting values. onCreate binds
 * the views, paints each picker row from those values and fills the text fields. Each of the three
 * rows opens a SelectListDialog. Choosing a different country resets state and city, and choosing
 * a different state resets city, so a lower level is always picked after its parent. A valid OK
 * press disables the button and hands the dialog itself to UpdateUserDataCore, which reads the
 * public fields and views directly and reports back through basicInfoListener.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.About.Dialogs.MyAddress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.ListType;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;

public class MyAddressDialog extends Dialog {
    public static final String TAG = "MyAddressDialog";
    public final Context context;
    public View.OnClickListener onClickListenerOk;
    public AddressOnClickListener basicInfoListener;
    public Button buttonCancel, buttonOk;
    public TextView textViewTitle, textViewCountry, textViewCity, textViewState;
    public LinearLayout linearCountry, linearCity, linearState;
    /**
     * The current selections. An ItemObject built from two empty strings stands for "nothing
     * chosen". These fields are dereferenced without null checks in updateViewUserType, in the
     * pickers and when saving, so the constructor arguments must be non-null.
     */
    public ItemObject countryObject, stateObject, cityObject;
    public ImageView imageCity, imageState, imageCountry;
    public MyEditText editTextAddress;
    public String address = "";
    /**
     * Set to the id of whichever item was picked last in any of the three lists, and passed as an
     * argument to the country picker. It starts empty.
     */
    public String myId = "";
    public TextView textViewPrefixNumber;
    public MyEditText editTextPhoneNumber;
    /**
     * The dialing prefix of the current country. A newly picked country's prefix is compared with
     * it to decide whether the phone field must be cleared.
     */
    public String prefixNumber = "";
    public String phoneNumber = "";
    public ProgressBar progressBarCountry, progressBarState, progressBarCity, progressBarAddress;
    /**
     * Its isInfluencer flag picks between the "_inf"/Inf and Adv styles for a selected row.
     * UpdateUserDataCore also reads the API key from it.
     */
    public ShearedPreference sharedPreferences;

    /**
     * Only stores values, because the views do not exist until onCreate. Nothing here may touch
     * the UI.
     */
    public MyAddressDialog(Context context, ItemObject countryObject, ItemObject stateObject, ItemObject cityObject, String address, String prefixNumber, String phoneNumber, AddressOnClickListener basicInfoListener) {
        super(context);
        this.context = context;
        this.basicInfoListener = basicInfoListener;
        this.address = address;
        this.prefixNumber = prefixNumber;
        this.phoneNumber = phoneNumber;
        this.countryObject = countryObject;
        this.stateObject = stateObject;
        this.cityObject = cityObject;
        sharedPreferences = new ShearedPreference(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // The layout must be set before initializingView, because findViewById finds nothing until
        // then.
        setContentView(R.layout.my_profile_address_dailog);
        initializingView();
        // Runs after the views are bound, because it writes into them and enables or disables
        // rows.
        updateViewUserType();
        editTextAddress.setFocusableInTouchMode(true);
        editTextAddress.requestFocus();
        editTextAddress.editText.setText(address);
        // Shows the prefix passed to the constructor. getValueCountry replaces it when a different
        // country is picked.
        textViewPrefixNumber.setText(prefixNumber);
        editTextPhoneNumber.editText.setText(phoneNumber);

    }

    /**
     * Binds every view field and wires the two buttons and the three picker rows.
     * UpdateUserDataCore relies on the progress bars, icons and edit texts bound here.
     */
    private void initializingView() {
        textViewTitle = findViewById(R.id.title);
        textViewCountry = findViewById(R.id.textViewCountry);
        textViewCity = findViewById(R.id.textViewCity);
        textViewState = findViewById(R.id.textViewState);
        linearCountry = findViewById(R.id.linearCountry);
        linearCity = findViewById(R.id.linearCity);
        linearState = findViewById(R.id.linearState);
        editTextAddress = findViewById(R.id.editTextAddress);
        imageCity = findViewById(R.id.imageCity);
        imageState = findViewById(R.id.imageState);
        imageCountry = findViewById(R.id.imageCountry);
        progressBarCity = findViewById(R.id.progressBarCity);
        progressBarState = findViewById(R.id.progressBarState);
        progressBarCountry = findViewById(R.id.progressBarCountry);
        progressBarAddress = findViewById(R.id.progressBarAddress);
        textViewPrefixNumber = findViewById(R.id.textViewPrefixNumber);
        editTextPhoneNumber = findViewById(R.id.editTextPhoneNumber);
        //#########dialog Button#################
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.VISIBLE);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
        buttonOk = findViewById(R.id.buttonOk);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceeds only when the phone field reports valid. The button stays disabled so a
                // second tap cannot send a duplicate save, until UpdateUserDataCore re-enables it
                // on failure or success.
                if (isValidFiled()) {
                    buttonOk.setEnabled(false);
                    // The save is asynchronous, so the lines after this run before any response
                    // arrives. doUpdateUserInfo reads the address from the edit text itself, not
                    // from the address field.
                    UpdateUserDataCore.sharedInstance(MyAddressDialog.this).doUpdateUserInfo();
                    address = editTextAddress.editText.getText().toString().trim();
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
                }
            }
        });

        linearCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ItemObject> selectedCountry = new ArrayList<>();
                // The picker opens with the current country passed in as the selected entry.
                selectedCountry.add(countryObject);
                new SelectListDialog(context, 0, ListType.Countries, new ArrayList<>(), myId, selectedCountry, true,
                        false, "Country", new SelectListDialog.SelectListInterface() {
                    @Override
                    public void onClickListener(int index, ArrayList<ItemObject> select) {
                        if (select.size() != 0) {
                            // A different country makes the old state and city meaningless. Both
                            // are reset to empty items, their labels go back to the prompts, the
                            // state row is enabled and the city row is disabled until a state is
                            // picked. Example: current id "5", picked "7" resets both; picking "5"
                            // again keeps them.
                            if (!select.get(0).getId().equals(countryObject.getId())) {
                                cityObject = new ItemObject("", "");
                                stateObject = new ItemObject("", "");
                                textViewCity.setText(context.getResources().getString(R.string.select_city));
                                textViewState.setText(context.getResources().getString(R.string.select_state));
                                textViewCity.setTextColor(context.getResources().getColor(R.color.colorLightGray));
                                textViewState.setTextColor(context.getResources().getColor(R.color.colorLightGray));
                                linearState.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_unselected_edittext));
                                linearCity.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_unselected_edittext));
                                linearState.setEnabled(true);
                                linearCity.setEnabled(false);
                            }
                            if (select.size() > 0) {
                                // Stores the country and updates the prefix. That may also clear
                                // the phone number.
                                getValueCountry(select.get(0));
                            } else {
                                cityObject = new ItemObject("", "");
                                stateObject = new ItemObject("", "");

                            }
                            // Marks the row as filled, using the influencer or advertiser colours.
                            if (sharedPreferences.isInfluencer()) {
                                linearCountry.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                                textViewCountry.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
                            } else {
                                linearCountry.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext));
                                textViewCountry.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
                            }

                        }
                    }
                }).show();
            }
        });
        linearState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ItemObject> selectedState = new ArrayList<>();
                selectedState.add(stateObject);
                // The state picker receives the current country's id, so a country should be
                // chosen first. updateViewUserType and the country handler keep this row disabled
                // until then.
                new SelectListDialog(context, 0, ListType.state, new ArrayList<>(), countryObject.getId(), selectedState,
                        true, false, "State", new SelectListDialog.SelectListInterface() {
                    @Override
                    public void onClickListener(int index, ArrayList<ItemObject> select) {
                        if (select.size() != 0) {
                            // A different state invalidates the city. It is cleared and its row is
                            // greyed out and disabled, then re-enabled below once the new state is
                            // stored.
                            if (!select.get(0).getId().equals(stateObject.getId())) {
                                textViewCity.setText(context.getResources().getString(R.string.select_city));
                                textViewCity.setTextColor(context.getResources().getColor(R.color.colorLightGray));
                                linearCity.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_unselected_edittext));
                                linearCity.setEnabled(false);
                                cityObject = new ItemObject("", "");
                            }
                            if (select.size() > 0) {

                                getValueState(select.get(0));
                            } else {
                                textViewCity.setText(context.getResources().getString(R.string.select_city));
                                textViewCity.setTextColor(context.getResources().getColor(R.color.colorLightGray));
                                stateObject = new ItemObject("", "");
                                cityObject = new ItemObject("", "");
                            }
                            // Enables the city row after any non-empty state pick, so a city can
                            // be chosen under the new state.
                            linearCity.setEnabled(true);
                            if (sharedPreferences.isInfluencer()) {
                                linearState.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                                textViewState.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
                            } else {
                                linearState.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext));
                                textViewState.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
                            }

                        }
                    }
                }).show();
            }
        });
        linearCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ItemObject> selectedCity = new ArrayList<>();
                selectedCity.add(cityObject);
                // The city picker receives the current state's id, which is empty if the state was
                // reset.
                new SelectListDialog(context, 0, ListType.city, new ArrayList<>(), stateObject.getId(), selectedCity,
                        true, false, "City", new SelectListDialog.SelectListInterface() {
                    @Override
                    public void onClickListener(int index, ArrayList<ItemObject> select) {
                        if (select.size() != 0) {
                            // A different city first resets cityObject, and getValueCity then
                            // overwrites it with the pick.
                            if (!select.get(0).getId().equals(cityObject.getId())) cityObject = new ItemObject("",
                                    "");
                            if (select.size() > 0) {
                                getValueCity(select.get(0));
                            } else {
                                cityObject = new ItemObject("", "");
                            }
                            if (sharedPreferences.isInfluencer()) {
                                linearCity.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                                textViewCity.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
                            } else {
                                linearCity.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext));
                                textViewCity.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
                            }

                        }
                    }
                }).show();
            }
        });


    }

    /**
     * Null items are ignored. The phone number is cleared only when the new country's prefix
     * differs. Example: current "+11", pick with "+22" empties the field; a pick with "+11" keeps
     * it.
     */
    private void getValueCountry(ItemObject itemObject) {
        if (itemObject != null) {
            countryObject = itemObject;
            textViewCountry.setText(itemObject.getName());
            myId = itemObject.getId();
            if (!prefixNumber.equals(itemObject.getPrefixNumber())) editTextPhoneNumber.editText.setText("");
            prefixNumber = itemObject.getPrefixNumber();
            textViewPrefixNumber.setText(itemObject.getPrefixNumber());
        }
    }

    /**
     * Stores the picked city and shows its name. Like the other two setters, it also overwrites
     * myId.
     */
    private void getValueCity(ItemObject itemObject) {
        if (itemObject != null) {
            cityObject = itemObject;
            textViewCity.setText(itemObject.getName());
            myId = itemObject.getId();
        }
    }

    /**
     * Stores the picked state and shows its name. It does not itself touch the city; the caller
     * resets the city beforehand when the state changes.
     */
    private void getValueState(ItemObject itemObject) {
        if (itemObject != null) {
            stateObject = itemObject;
            textViewState.setText(itemObject.getName());
            myId = itemObject.getId();
        }
    }

    /**
     * Validity depends only on the phone field's own isValid. The address and the three selections
     * are not checked.
     */
    public boolean isValidFiled() {
        if (!editTextPhoneNumber.isValid()) {
            return false;
        } else
            return true;
    }

    //    ##################Dialog Buttons########################
    public void addButtonOK(View.OnClickListener onClickListener) {
        onClickListenerOk = onClickListener;
    }

    /**
     * Called by UpdateUserDataCore once both save requests succeed. The arguments are the trimmed
     * address, the three selections, then the phone number before the trimmed prefix text; note
     * that this order is the reverse of the prefix-then-number order used when sending.
     */
    public interface AddressOnClickListener {
        void getUpdate(String address, ItemObject countryObject, ItemObject stateObject, ItemObject
                cityObject, String phoneNumber, String prefixNumber);
    }

    /**
     * Paints the starting values. A name equal to "" or the literal "null" counts as unset and
     * shows the prompt. Enabling cascades downward: the state row is enabled only when a country
     * is set, and the city row only when a state is set. Example: country "A", state "" gives an
     * enabled state row showing its prompt and a disabled city row.
     */
    private void updateViewUserType() {
        String country = countryObject.getName();
        String state = stateObject.getName();
        String city = cityObject.getName();
        editTextAddress.editText.setText(address);
        if (country.equals("null") || country.equals("")) {
            textViewCountry.setText(context.getResources().getString(R.string.select_country));
            linearState.setEnabled(false);
        } else {
            linearState.setEnabled(true);
            textViewCountry.setText(country);
            if (sharedPreferences.isInfluencer()) {
                linearCountry.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                textViewCountry.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
            } else {
                linearCountry.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext));
                textViewCountry.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            }
        }
        if (state.equals("null") || state.equals("")) {
            textViewState.setText(context.getResources().getString(R.string.select_state));
            linearCity.setEnabled(false);
        } else {
            linearCity.setEnabled(true);
            textViewState.setText(state);
            if (sharedPreferences.isInfluencer()) {
                linearState.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                textViewState.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
            } else {
                linearState.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext));
                textViewState.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            }
        }
        // An unset city changes only the label. Whether the city row is usable was already decided
        // by the state check above.
        if (city.equals("null") || city.equals("")) {
            textViewCity.setText(context.getResources().getString(R.string.select_city));
        } else {
            textViewCity.setText(city);
            if (sharedPreferences.isInfluencer()) {
                linearCity.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext_inf));
                textViewCity.setTextColor(context.getResources().getColor(R.color.colorPrimaryInf));
            } else {
                linearCity.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_selected_edittext));
                textViewCity.setTextColor(context.getResources().getColor(R.color.colorPrimaryAdv));
            }
        }

    }

}
