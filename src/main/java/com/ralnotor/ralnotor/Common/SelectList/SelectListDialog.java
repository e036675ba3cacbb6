/*
 * Shows a dialog listing ItemObject choices, in single or multiple selection mode per
 * enableMultiple, and passes the chosen items to a SelectListInterface when OK is pressed. The
 * constructor only stores its arguments. onCreate inflates the layout, binds views and listeners,
 * then picks a loader by ListType. A loader either builds a fixed list, reuses caller data, or
 * calls the server through VolleyResponse and parses the JSON reply. Every loader path that
 * succeeds ends in initializingRecyclerView, which creates the adapter that search filtering and
 * the OK button rely on. For WizardCountrie no loader runs at start, and each edit of the search
 * box sends a new location query instead.
 */
package com.ralnotor.ralnotor.Common.SelectList;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.AppController;
import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectListDialog extends Dialog {

    private final Context context;
    private static final String TAG = "CriteriaListDialog";
    TextView title;
    boolean enableSearch;
    boolean enableMultiple;
    ShearedPreference sharedPreferences;
    EditText editTextSearch;
    RecyclerView recyclerView;
    Button buttonOk, buttonCancel;
    /**
     * Parent id sent with city and state requests under the API's id parameter. It defaults to
     * empty, and the other list types ignore it.
     */
    public String myId = "";
    LinearLayout linearItemLoading, linearLayoutButton;
    LinearLayout linearItemEmpty;
    SelectListAdapter adapter;
    /**
     * Items built by the latest loader that is not the wizard search. Each loader replaces this
     * with a fresh list before filling it.
     */
    ArrayList<ItemObject> arrayList;
    /**
     * The caller's pre-selection, passed to every adapter created here, including each one rebuilt
     * during wizard search.
     */
    ArrayList<ItemObject> arrayListSelected;
    SelectListInterface selectListInterface;
    /**
     * Value from the caller, returned unchanged as the first callback argument. The -1 initial
     * value is always overwritten by the constructor.
     */
    int position = -1;
    /**
     * Items supplied by the caller; only the FilterInf type displays them.
     */
    ArrayList<ItemObject> arrayListData;
    ListType type;
    String getTitle;
    LinearLayout linearLayoutSearchInfluencer;
    TextView textView;

    /**
     * Only stores the arguments, because no view exists until onCreate sets the content view. The
     * list passed as arrayList becomes the pre-selection, not the displayed items.
     */
    public SelectListDialog(Context context, int position, ListType type, ArrayList<ItemObject> arrayListData, String myId,
                            ArrayList<ItemObject> arrayList, boolean enableSearch,
                            boolean enableMultiple, String getTitle, SelectListInterface selectListInterface) {
        super(context);
        this.context = context;
        this.type = type;
        this.getTitle = getTitle;
        this.enableMultiple = enableMultiple;
        this.enableSearch = enableSearch;
        this.arrayListSelected = arrayList;
        this.myId = myId;
        this.selectListInterface = selectListInterface;
        this.arrayListData = arrayListData;
        this.position = position;
    }

    @Override
    public void onCreate(Bundle saveState) {
        // Android requires window features to be requested before setContentView, and throws if
        // this order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background lets only the inflated layout's own background show, not
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog. Cancel, OK once a list is loaded, or the
        // back key close it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.filter_inf_list_dialog);
        // Must be created before initializingView, which asks it whether the user is an influencer
        // to choose the search border.
        sharedPreferences=new ShearedPreference(context);
        initializingView();
        initializingListener();
        // Chooses the loader by type. A type with no case here, such as WizardCountrie, leaves the
        // adapter null and the list empty until the user types.
        switch (type) {
            case Countries:
                getCountries();
                break;
            case city:
                getCity();
                break;
            case state:
                getState();
                break;
            case socialMedia:
                getSocialMedia();
                break;
            case category:
                getInterested();
                break;
            case FilterInf:
                getFilterData();
                break;
            case EngagementRate:
                getEngagementRate();
                break;
            case RalnoTorRank:
                getRalnoTorRank();
                break;
            case add_acc_social_media:
                getSocialAccount();
                break;

        }


    }

    private void initializingView() {
        editTextSearch = findViewById(R.id.editTextSearch);
        textView = findViewById(R.id.textView);
        linearLayoutSearchInfluencer=findViewById(R.id.linearLayoutSearchInfluencer);
        // Sets only the starting visibility. The network loaders hide the search row while loading
        // and show it again on success, whatever enableSearch says.
        linearLayoutSearchInfluencer.setVisibility(enableSearch ? View.VISIBLE : View.GONE);
        // The border drawable for the search row depends on the user role stored in preferences.
        if (sharedPreferences.isInfluencer()) {
            linearLayoutSearchInfluencer.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.edit_text_border_selected_inf));

        }else {
            linearLayoutSearchInfluencer.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.edit_text_border_selected));
        }

        linearItemEmpty = findViewById(R.id.linearItemEmpty);
        buttonOk = findViewById(R.id.buttonOk);
        buttonCancel = findViewById(R.id.buttonCancel);
        linearItemLoading = findViewById(R.id.linearItemLoading);
        linearLayoutButton = findViewById(R.id.linearLayoutButton);
        title = findViewById(R.id.title);
        title.setText(getTitle);
        recyclerView = findViewById(R.id.recyclerView);
    }

    void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is null until a loader builds it, so OK does nothing while loading
                // or after a failed request. When it is set, the callback gets the caller's
                // position and the adapter's current selection, and the dialog then closes.
                if (adapter != null) {
                    selectListInterface.onClickListener(position, adapter.getArrayListSelected());
                    dismiss();
                }
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The wizard type queries the server on every change with trimmed text. Every
                // other type filters the loaded list locally, passing the box text untrimmed.
                if (type == ListType.WizardCountrie) {
                    getWizardCountries(charSequence.toString().trim());
                } else {
                    adapter.filter(editTextSearch.getText().toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Creates a new layout manager and adapter on every call, replacing whatever the RecyclerView
     * showed before. The wizard search calls it once per reply it accepts.
     */
    private void initializingRecyclerView(ArrayList<ItemObject> arrayList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectListAdapter(context, arrayList, arrayListSelected, enableMultiple);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A fixed list with no network call. The id string is what the caller gets back and the label
     * is what the row shows. Ids run from 1 to 7 in list order.
     */
    void getEngagementRate() {
        arrayList = new ArrayList<>();
        arrayList.add(new ItemObject("1", "5%"));
        arrayList.add(new ItemObject("2", "10%"));
        arrayList.add(new ItemObject("3", "20%"));
        arrayList.add(new ItemObject("4", "30%"));
        arrayList.add(new ItemObject("5", "40%"));
        arrayList.add(new ItemObject("6", "50%"));
        arrayList.add(new ItemObject("7", "90%"));
        initializingRecyclerView(arrayList);
    }

    /**
     * A fixed list whose ids are not row indexes: row 0 carries id 3 and row 3 carries id 7.
     */
    private void getRalnoTorRank() {
        arrayList = new ArrayList<>();
        arrayList.add(new ItemObject("3", "20%"));
        arrayList.add(new ItemObject("5", "40%"));
        arrayList.add(new ItemObject("6", "60%"));
        arrayList.add(new ItemObject("7", "90%"));
        initializingRecyclerView(arrayList);
    }

    /**
     * Hides the search row and buttons while the request runs, so the user cannot filter or
     * confirm before an adapter exists. Only the API key is sent.
     */
    private void getCountries() {
        linearItemLoading.setVisibility(View.VISIBLE);
        linearLayoutSearchInfluencer.setVisibility(View.GONE);
        linearLayoutButton.setVisibility(View.GONE);
        arrayList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, null).StringVolley(param, API.KeyCountry, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // Restores the rows hidden at the start before parsing the reply.
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutSearchInfluencer.setVisibility(View.VISIBLE);
                linearLayoutButton.setVisibility(View.VISIBLE);
                if (result.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                }
                // Each element of the countries array becomes one item holding name, id and phone
                // prefix. ParseJSON reads each field by an API key constant.
                JSONArray jsonArray = ParseJSON.getArray(new JSONObject(result), API.Countries);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ItemObject itemObject = new ItemObject();
                    itemObject.setName(ParseJSON.getString(object, API.CountryName));
                    itemObject.setId(ParseJSON.getString(object, API.CountryId));
                    itemObject.setPrefixNumber(ParseJSON.getString(object, API.Country_phone_code));
                    arrayList.add(itemObject);
                }
                initializingRecyclerView(arrayList);
            }

            @Override
            public void onError(String result) throws JSONException {
                // After a failure the search row stays hidden, but the buttons return so the user
                // can cancel. OK stays inert because no adapter was built.
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutButton.setVisibility(View.VISIBLE);
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });


    }

    /**
     * Follows the same flow as getCountries, but also sends myId under the cities id parameter.
     */
    void getCity() {
        linearItemLoading.setVisibility(View.VISIBLE);
        linearLayoutSearchInfluencer.setVisibility(View.GONE);
        linearLayoutButton.setVisibility(View.GONE);
        arrayList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        param.put(API.CitiesParamID, myId);
        new VolleyResponse(context, null).StringVolley(param, API.KeyCities, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutSearchInfluencer.setVisibility(View.VISIBLE);
                linearLayoutButton.setVisibility(View.VISIBLE);
                if (result.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                }
                JSONArray jsonArray = ParseJSON.getArray(new JSONObject(result), API.Cities);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ItemObject itemObject = new ItemObject();
                    // City entries are read with the same name and id keys used for countries. No
                    // phone prefix is set.
                    itemObject.setName(ParseJSON.getString(object, API.CountryName));
                    itemObject.setId(ParseJSON.getString(object, API.CountryId));
                    arrayList.add(itemObject);
                }
                initializingRecyclerView(arrayList);
            }

            @Override
            public void onError(String result) throws JSONException {
                // On failure the search row stays hidden and the buttons come back for Cancel.
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutButton.setVisibility(View.VISIBLE);
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });


    }

    /**
     * Follows the same flow as getCity, but sends myId under the states id parameter and reads the
     * states array.
     */
    void getState() {
        linearItemLoading.setVisibility(View.VISIBLE);
        linearLayoutSearchInfluencer.setVisibility(View.GONE);
        linearLayoutButton.setVisibility(View.GONE);
        arrayList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        param.put(API.StatesParamID, myId);
        new VolleyResponse(context, null).StringVolley(param, API.KeyStates, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutSearchInfluencer.setVisibility(View.VISIBLE);
                linearLayoutButton.setVisibility(View.VISIBLE);

                if (result.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                }

                JSONArray jsonArray = ParseJSON.getArray(new JSONObject(result), API.States);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ItemObject itemObject = new ItemObject();
                    // State entries also use the country name and id keys.
                    itemObject.setName(ParseJSON.getString(object, API.CountryName));
                    itemObject.setId(ParseJSON.getString(object, API.CountryId));
                    arrayList.add(itemObject);
                }
                initializingRecyclerView(arrayList);
            }

            @Override
            public void onError(String result) throws JSONException {
                // On failure the search row stays hidden and the buttons come back for Cancel.
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutButton.setVisibility(View.VISIBLE);
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });


    }

    /**
     * Loads the social media options with only the API key, using the same loading and visibility
     * sequence as the other loaders.
     */
    private void getSocialMedia() {
        linearItemLoading.setVisibility(View.VISIBLE);
        linearLayoutSearchInfluencer.setVisibility(View.GONE);
        linearLayoutButton.setVisibility(View.GONE);
        arrayList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, null).StringVolley(param, API.KeySocialMedia, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutSearchInfluencer.setVisibility(View.VISIBLE);
                linearLayoutButton.setVisibility(View.VISIBLE);

                if (result.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                }
                JSONArray jsonArray = ParseJSON.getArray(new JSONObject(result), API.social_media_object);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ItemObject itemObject = new ItemObject();
                    // The image path is stored on a separate SocialMediaObject attached as the
                    // item's info, not on the item itself.
                    SocialMediaObject socialMediaObject = new SocialMediaObject();
                    itemObject.setName(ParseJSON.getString(object, API.social_media_object_name));
                    itemObject.setId(ParseJSON.getString(object, API.social_media_object_id));
                    socialMediaObject.setImage(ParseJSON.getString(object, API.social_media_object_image));
                    itemObject.setInfo(socialMediaObject);
                    arrayList.add(itemObject);
                }
                initializingRecyclerView(arrayList);
            }

            @Override
            public void onError(String result) throws JSONException {
                // On failure the search row stays hidden and the buttons come back for Cancel.
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutButton.setVisibility(View.VISIBLE);
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });


    }

    /**
     * Loads social accounts from a different endpoint and array, but reads name and id with the
     * same keys as getSocialMedia.
     */
    private void getSocialAccount() {
        linearItemLoading.setVisibility(View.VISIBLE);
        linearLayoutSearchInfluencer.setVisibility(View.GONE);
        linearLayoutButton.setVisibility(View.GONE);
        arrayList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, null).StringVolley(param, API.key_add_socail_media_initiat, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutSearchInfluencer.setVisibility(View.VISIBLE);
                linearLayoutButton.setVisibility(View.VISIBLE);

                if (result.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                }
                JSONArray jsonArray = ParseJSON.getArray(new JSONObject(result), API.socailmedia_manual_object);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ItemObject itemObject = new ItemObject();
                    SocialMediaObject socialMediaObject = new SocialMediaObject();
                    itemObject.setName(ParseJSON.getString(object, API.social_media_object_name));
                    itemObject.setId(ParseJSON.getString(object, API.social_media_object_id));
                    // Here the image comes from the literal key "mlink" and is set directly on the
                    // item, unlike in getSocialMedia.
                    itemObject.setImage(ParseJSON.getString(object, "mlink"));

                    arrayList.add(itemObject);
                }
                initializingRecyclerView(arrayList);
            }

            @Override
            public void onError(String result) throws JSONException {
                // On failure the search row stays hidden and the buttons come back for Cancel.
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutButton.setVisibility(View.VISIBLE);
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });


    }

    /**
     * Loads interests using only the API key. Items carry just a name and an id.
     */
    private void getInterested() {
        linearItemLoading.setVisibility(View.VISIBLE);
        linearLayoutSearchInfluencer.setVisibility(View.GONE);
        linearLayoutButton.setVisibility(View.GONE);
        arrayList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        new VolleyResponse(context, null).StringVolley(param, API.KeyInterests, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutSearchInfluencer.setVisibility(View.VISIBLE);
                linearLayoutButton.setVisibility(View.VISIBLE);

                if (result.equals("")) {
                    CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                }
                JSONArray jsonArray = ParseJSON.getArray(new JSONObject(result), API.InterestsWishlists);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    ItemObject itemObject = new ItemObject();
                    itemObject.setName(ParseJSON.getString(object, API.InterestName));
                    itemObject.setId(ParseJSON.getString(object, API.InterestId));
                    arrayList.add(itemObject);
                }
                initializingRecyclerView(arrayList);
            }

            @Override
            public void onError(String result) throws JSONException {
                // On failure the search row stays hidden and the buttons come back for Cancel.
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutButton.setVisibility(View.VISIBLE);
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });


    }

    /**
     * Runs one server search per text change. It shows the loading row and hides the list, the
     * buttons and the empty-state row until a reply arrives.
     */
    private void getWizardCountries(String text) {
        // Asks AppController to cancel pending requests under the same tag that StringVolley
        // receives below, so an earlier keystroke's query can be dropped before it answers.
        AppController.getInstance().cancelPendingRequests("WizardCountries");
        linearItemLoading.setVisibility(View.VISIBLE);
        linearLayoutButton.setVisibility(View.GONE);
        // INVISIBLE, unlike GONE, keeps the list's space in the layout while it is hidden.
        recyclerView.setVisibility(View.INVISIBLE);
        linearItemEmpty.setVisibility(View.GONE);
        HashMap<String, String> param = new HashMap<>();
        param.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        param.put(API.location_param_search, text);
        new VolleyResponse(context, null).StringVolley(param, API.KeyLocation, "WizardCountries", new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String result) {

                try {
                    linearItemEmpty.setVisibility(View.GONE);
                    // A local list is built for each reply, so the class field arrayList is left
                    // untouched by wizard search.
                    ArrayList<ItemObject> arrayListCountries = new ArrayList<>();
                    if (result.equals("")) {
                        CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
                    }
                    JSONArray locationObject = ParseJSON.getArray(new JSONObject(result), API.location_object);
                    // An empty result shows the empty-state row. The block below still builds an
                    // adapter over the empty list if the text matches.
                    if (locationObject.length() == 0) {
                        linearItemEmpty.setVisibility(View.VISIBLE);
                        arrayListCountries = new ArrayList<>();
                    } else {

                        for (int i = 0; i < locationObject.length(); i++) {
                            JSONObject jPostObject = locationObject.getJSONObject(i);
                            ItemObject itemObject = new ItemObject();
                            // Each location entry supplies a name and an id, read with the
                            // location keys.
                            itemObject.setName(ParseJSON.getString(jPostObject, API.location_object_name));
                            itemObject.setId(ParseJSON.getString(jPostObject, API.location_object_id));
                            arrayListCountries.add(itemObject);
                        }
                    }
                    // Only show results that still match the current search text
                    if (editTextSearch.getText().toString().trim().equals(text)) {
                        // This runs only when the text still matches. For example, typing "be"
                        // then "ber" sends two queries. If a late "be" reply finds "ber" in the
                        // box, it skips this block and leaves the loading row showing for the
                        // "ber" reply.
                        linearItemLoading.setVisibility(View.GONE);
                        linearLayoutButton.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        initializingRecyclerView(arrayListCountries);
                        Log.d("arrayListCountries", arrayListCountries.size() + "");
                    }


                } catch (JSONException e) {
                    // On malformed JSON the loading row hides and the buttons return. The list
                    // stays INVISIBLE from the start of this call.
                    e.printStackTrace();
                    linearItemLoading.setVisibility(View.GONE);
                    linearLayoutButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String result) {
                // On failure the list also stays INVISIBLE. Only the buttons return, and an alert
                // is shown.
                linearItemLoading.setVisibility(View.GONE);
                linearLayoutButton.setVisibility(View.VISIBLE);
                CommonFunc.alert(context, context.getResources().getString(R.string.progressActivityErrorTitlePlaceholder));
            }
        });
    }

    /**
     * Shows the caller's list directly, with no request. The search row keeps the visibility set
     * from enableSearch, since nothing here changes it.
     */
    public void getFilterData() {
        arrayList = new ArrayList<>();
        arrayList = arrayListData;
        initializingRecyclerView(arrayList);

    }

    /**
     * Called once from OK before the dialog closes. position is the value given to the
     * constructor.
     */
    public interface SelectListInterface {
        void onClickListener(int position, ArrayList<ItemObject> arrayListSelected);
    }
}
