/*
 * Lets the user suggest a new brand, or edit an existing suggestion, through a form with an image,
 * name, category, location, website and offer that is checked and then posted to the server.
 * onCreate lays out the views and wires the listeners. If a DiscoverBrandsObject came with the
 * intent, it then prefills the form and switches to edit mode when the isUpdate extra is true. The
 * image upload callback and the category dialog write into shared fields (getBrandImage,
 * subImageName, camtryId, categoryObject), and the submit handler reads those fields to build the
 * request. On a success reply the activity returns RESULT_OK with a reload extra and finishes,
 * while PICK_FROM_BRAND routes permission and picker results back to the upload view.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands.AddSuggestBrand;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.ralnotor.ralnotor.Common.CommonFunc;
import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.MyAlertDialog;
import com.ralnotor.ralnotor.Common.SelectList.ItemObject;
import com.ralnotor.ralnotor.Common.SelectList.ListType;
import com.ralnotor.ralnotor.Common.SelectList.SelectListDialog;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.RalnoTorActivity;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverBrandsObject;
import com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands.SuggestBrandsFragment;
import com.ralnotor.ralnotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSuggestBrandActivity extends RalnoTorActivity {

    private static final String TAG = "AddSuggestBrandActivity";
    TextView textViewSB;

    /**
     * Intent extra keys. ObjectInfoKey carries a serialized DiscoverBrandsObject used to prefill
     * the form, and isUpdateKey picks the edit request over the add request.
     */
    public static final String ObjectInfoKey = "ObjectInfo";
    public static final String isUpdateKey = "isUpdate";
    /**
     * Stays false unless a prefill object is passed and the isUpdate extra is true, and it decides
     * between doEditBrand and doAddAddBrand.
     */
    boolean isUpdate;

    LinearLayout linearLayoutBack;
    public TextView textViewTitle;
    public TextView textViewCategory;


    UploadImage imageViewBrand;
    MyEditText editTextBrandName;
    MyEditText editTextBrandLoction;
    MyEditText editTextBrandWeb;
    MyEditText editTextBrandOffer;

    ImageView imageView;

    LinearLayout linearLayoutAddImage;

    LinearLayout linearLayoutSelectCategory;

    /**
     * Uploader response for an image picked on this screen. It stays empty until an upload
     * succeeds, which on the edit path means the existing image name is sent instead.
     */
    String getBrandImage = "";
    /**
     * Image name checked by isValidFields. It is set from the prefill object and overwritten by
     * each upload, so an existing suggestion passes the image check without a new upload.
     */
    String subImageName = "";
    String suggestedId = "";
    /**
     * Message shown in the dialog after a successful add.
     */
    String text = "";


    /**
     * Category id sent on the add path. onCreate and getValueCategory keep it in step with
     * categoryObject, and an empty value means no category has been picked.
     */
    String camtryId = "";
    ShearedPreference sharedPreferences;

    CircularProgressButton progressButtonAddBrand;
    ProgressActivity progressActivity;

    /**
     * Request code passed to the uploader. onRequestPermissionsResult and onActivityResult match
     * it to forward those results to imageViewBrand.
     */
    private static final int PICK_FROM_BRAND = 100;


    /**
     * Current category. Its id is preselected in the category dialog and is sent on the edit path.
     */
    ItemObject categoryObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_suggest_brand);
        initLayout();
        initListeners();
        sharedPreferences = new ShearedPreference(this);
        // Starts as an empty item, so the category dialog and getId have an object before any
        // selection is made.
        categoryObject = new ItemObject();

        DiscoverBrandsObject discoverBrandsObject = (DiscoverBrandsObject) getIntent().getSerializableExtra(ObjectInfoKey);
        if (discoverBrandsObject != null) {
            // getDateInfo must run first because it replaces categoryObject, whose id the next
            // line copies into camtryId.
            getDateInfo(discoverBrandsObject);
            camtryId = categoryObject.getId();
            subImageName = discoverBrandsObject.getSuggested_sub_image_name();
            suggestedId = discoverBrandsObject.getSuggested_id();
            // Read only inside this branch, so without a prefill object the screen always takes
            // the add path.
            isUpdate = getIntent().getBooleanExtra(isUpdateKey, false);
        }
    }


    void initLayout() {
        textViewTitle = findViewById(R.id.textViewTitle);
        textViewCategory = findViewById(R.id.textViewCategory);
        textViewSB = findViewById(R.id.textViewSB);
        imageViewBrand = findViewById(R.id.imageViewBrand);
        linearLayoutBack = findViewById(R.id.linearLayoutBack);
        // The add title is the default, and getDateInfo replaces it when prefilling.
        textViewTitle.setText(getResources().getString(R.string.AddSuggestBrand));
        editTextBrandName = findViewById(R.id.editTextBrandName);
        editTextBrandLoction = findViewById(R.id.editTextBrandLoction);
        editTextBrandWeb = findViewById(R.id.editTextBrandWeb);
        editTextBrandOffer = findViewById(R.id.editTextBrandOffer);
        editTextBrandName.setFocusableInTouchMode(true);
        editTextBrandName.requestFocus();

        linearLayoutAddImage = findViewById(R.id.linearLayoutAddImage);

        linearLayoutSelectCategory = findViewById(R.id.linearLayoutSelectCategory);
        imageView = findViewById(R.id.imageView);
        progressButtonAddBrand = findViewById(R.id.progressButtonAddBrand);
        progressActivity = findViewById(R.id.progressActivity);
    }

    void initListeners() {
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayoutAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the uploader with the current getBrandImage. On success the callback
                // stores the response in both getBrandImage and subImageName, shows the image and
                // marks the box as selected, while the delete callback leaves every field
                // unchanged.
                imageViewBrand.updateImage(AddSuggestBrandActivity.this, getSupportFragmentManager(),
                        API.UploaderSuggestBrandImage, getBrandImage, getResources().getString(R.string.sheetTitleCreateGroup),
                        getResources().getString(R.string.sheetDecCreateGroup), new UploadImage.UploadImageInterface() {
                            @Override
                            public void onClickListener(String response, String imageName) {

                                getBrandImage = response;
                                subImageName = response;
                                imageViewBrand.setImageUrl(imageName);

                                linearLayoutAddImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext_inf));

                            }

                            @Override
                            public void onClickListenerDelete() {

                            }
                        }, PICK_FROM_BRAND);

            }
        });

        progressButtonAddBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent and the button animation never starts unless every check passes,
                // and each tap reports at most one problem.
                if (isValidFields()) {
                    HashMap<String, String> mHashMap = new HashMap<>();
                    mHashMap.put(API.VariableAPI_KEY, userSessionManager.getApiKey());
                    // The button animation is reverted inside the onSuccess and onError handlers of
                    // doAddAddBrand and doEditBrand.
                    progressButtonAddBrand.startAnimation();
                    // On the edit path the category comes from categoryObject.getId() rather than
                    // camtryId. Only the name is trimmed; location, web and offer are sent as
                    // typed.
                    if (isUpdate) {
                        mHashMap.put(API.edit_suggested_param_name, editTextBrandName.editText.getText().toString().trim());
                        mHashMap.put(API.edit_suggested_param_cat, categoryObject.getId());
                        mHashMap.put(API.edit_suggested_param_location, editTextBrandLoction.editText.getText().toString());
                        mHashMap.put(API.edit_suggested_param_web, editTextBrandWeb.editText.getText().toString());
                        mHashMap.put(API.edit_suggested_param_offer, editTextBrandOffer.editText.getText().toString());
                        // With no upload on this screen, the existing image name is resent under
                        // the sub-image key. Otherwise the new upload goes under the add path's
                        // image key.
                        if (getBrandImage.equals("")) {
                            mHashMap.put(API.edit_suggested_param_sub_image_name, subImageName);
                        } else {
                            mHashMap.put(API.add_suggested_Param_image, getBrandImage);
                        }
                        mHashMap.put(API.edit_suggested_param_id, suggestedId);
                        doEditBrand(mHashMap);

                    } else {
                        // Add path: the category is sent from camtryId and the image from
                        // getBrandImage.
                        mHashMap.put(API.add_suggested_Param_name, editTextBrandName.editText.getText().toString().trim());
                        mHashMap.put(API.add_suggested_Param_cat, camtryId);
                        mHashMap.put(API.add_suggested_Param_location, editTextBrandLoction.editText.getText().toString());
                        mHashMap.put(API.add_suggested_Param_web, editTextBrandWeb.editText.getText().toString());
                        mHashMap.put(API.add_suggested_Param_offer, editTextBrandOffer.editText.getText().toString());
                        mHashMap.put(API.add_suggested_Param_image, getBrandImage);
                        doAddAddBrand(mHashMap);

                    }
                }

            }
        });

        linearLayoutSelectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The current category, even the empty initial one, is passed to the dialog as the
                // preselected item.
                ArrayList<ItemObject> selectedList = new ArrayList<>();
                selectedList.add(categoryObject);

                new SelectListDialog(AddSuggestBrandActivity.this, 0, ListType.category, new ArrayList<ItemObject>(), categoryObject.getId(),
                        selectedList, false, false, "Category", new SelectListDialog.SelectListInterface() {
                    @Override
                    public void onClickListener(int position, ArrayList<ItemObject> selectedItems) {
                        // Only the first selected item is used, and an empty selection leaves the
                        // current category unchanged.
                        if (selectedItems.size() > 0) {
                            getValueCategory(selectedItems.get(0));
                        }
                    }
                }).show();
            }
        });

    }

    /**
     * Checks run in form order and stop at the first failure: image, name, category, location,
     * website, offer. Image and category failures show an OK dialog, and a bad URL shows an alert.
     * The MyEditText checks add no dialog here and only return false.
     */
    private boolean isValidFields() {
        if (subImageName.equals("")) {
            final MyAlertDialog alertDialogFragment = new MyAlertDialog(AddSuggestBrandActivity.this, "", "");
            alertDialogFragment.setMessage(getResources().getString(R.string.Please_Select_Brand));
            alertDialogFragment.addButtonOK(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alertDialogFragment.dismiss();
                }
            });

            alertDialogFragment.show();
            return false;
        } else if (!editTextBrandName.isValid()) {

            return false;
        } else if (camtryId.equals("")) {

            final MyAlertDialog alertDialogFragment = new MyAlertDialog(AddSuggestBrandActivity.this, "", "");
            alertDialogFragment.setMessage(getResources().getString(R.string.Please_Select_Brand_Category));
            alertDialogFragment.addButtonOK(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alertDialogFragment.dismiss();
                }
            });

            alertDialogFragment.show();
            return false;
        } else if (!editTextBrandLoction.isValid()) {

            return false;
        } else if (!editTextBrandWeb.editText.getText().toString().equals("") && !isValidUrl(editTextBrandWeb.editText.getText().toString())) {

            CommonFunc.alert(this, "Invalid  URL");

            return false;
        } else if (!editTextBrandOffer.isValid()) {

            return false;
        }


        return true;
    }

    /**
     * Lowercases the text, then requires the whole string to match Patterns.WEB_URL. For example,
     * "Shop.Example.COM" is tested as "shop.example.com" and passes, while "shop example" fails on
     * the space.
     */
    private boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        return m.matches();
    }

    /**
     * A null item is ignored. Otherwise categoryObject and camtryId are set together, so both
     * request paths carry the same category, and the row is styled as selected.
     */
    private void getValueCategory(ItemObject itemObject) {
        if (itemObject != null) {
            categoryObject = itemObject;
            textViewCategory.setText(itemObject.getName());
            camtryId = itemObject.getId();
            textViewCategory.setTextColor(getResources().getColor(R.color.colorPrimaryInf));
            linearLayoutSelectCategory.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext_inf));
        }
    }


    /**
     * Posts the add request through VolleyResponse with progressActivity, and the reply is parsed
     * as JSON.
     */
    void doAddAddBrand(HashMap<String, String> mHashMap) {

        new VolleyResponse(this, progressActivity).StringVolley(mHashMap, API.KeyAddSuggested, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {

                JSONObject jsonObject = new JSONObject(response);
                // The animation is reverted before branching, so the button is usable again after
                // an error reply, a success reply, or a reply holding neither key.
                progressButtonAddBrand.revertAnimation();
                // The error key is checked first, so a reply holding both keys shows only the
                // error.
                if (jsonObject.has(API.VariableError)) {

                    String errorMessage = jsonObject.getString(API.VariableError);
                    CommonFunc.alert(AddSuggestBrandActivity.this, errorMessage);
                } else if (jsonObject.has(API.Variablesuccess)) {

                    text = "Successfully Added";

                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(AddSuggestBrandActivity.this, "", getResources().getString(R.string.Ok));
                    alertDialogFragment.setTitlel(AddSuggestBrandActivity.this.getResources().getString(R.string.Alert));
                    alertDialogFragment.setMessage(text);
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set only on the add path. Both paths also return RESULT_OK with a
                            // "reload" extra of true.
                            SuggestBrandsFragment.reloade = true;
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("reload", true);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show();
                }

            }

            @Override
            public void onError(String errorMessage) throws JSONException {
                progressButtonAddBrand.revertAnimation();
            }
        });
    }

    /**
     * Fills the form from an existing suggestion and builds categoryObject from its interest id
     * and term. It also turns the button label and title into their edit forms and hides
     * textViewSB.
     */
    private void getDateInfo(DiscoverBrandsObject discoverBrandsObject) {
        editTextBrandName.editText.setText(discoverBrandsObject.getSuggested_name());
        editTextBrandLoction.editText.setText(discoverBrandsObject.getSuggested_location());
        editTextBrandWeb.editText.setText(discoverBrandsObject.getSuggested_url());
        editTextBrandOffer.editText.setText(discoverBrandsObject.getSuggested_offer());
        imageViewBrand.setImageUrl(discoverBrandsObject.getSuggested_image());
        textViewCategory.setText(discoverBrandsObject.getSuggested_term());
        categoryObject = new ItemObject(discoverBrandsObject.getSuggested_intrsted(), discoverBrandsObject.getSuggested_term());
        textViewCategory.setTextColor(getResources().getColor(R.color.colorPrimaryInf));
        linearLayoutSelectCategory.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selected_edittext_inf));
        progressButtonAddBrand.setText(getResources().getString(R.string.Edit));
        textViewSB.setVisibility(View.GONE);
        textViewTitle.setText(getResources().getString(R.string.AddSuggestEditBrand));
    }


    /**
     * Same flow as doAddAddBrand but posts to the edit endpoint. On OK it shows a toast with the
     * success text, returns RESULT_OK with the reload extra and finishes.
     */
    void doEditBrand(HashMap<String, String> hashMap) {

        new VolleyResponse(this, progressActivity).StringVolley(hashMap, API.KeyEditSuggested, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {

                JSONObject jsonObject = new JSONObject(response);
                progressButtonAddBrand.revertAnimation();
                if (jsonObject.has(API.VariableError)) {

                    progressButtonAddBrand.revertAnimation();

                    String erroreMessage = jsonObject.getString(API.VariableError);
                    CommonFunc.alert(AddSuggestBrandActivity.this, erroreMessage);

                } else if (jsonObject.has(API.Variablesuccess)) {

                    final MyAlertDialog alertDialogFragment = new MyAlertDialog(AddSuggestBrandActivity.this, "", getResources().getString(R.string.Ok));

                    alertDialogFragment.setTitlel(getResources().getString(R.string.Alert));
                    alertDialogFragment.setMessage(getResources().getString(R.string.SuccessfullyEdit));
                    alertDialogFragment.addButtonOK(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.SuccessfullyEdit), Toast.LENGTH_SHORT).show();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("reload", true);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    });
                    alertDialogFragment.show();
                }

            }

            @Override
            public void onError(String errorMessage) throws JSONException {
                progressButtonAddBrand.revertAnimation();
            }
        });

    }

    @Override
    public void onResumeNetwork() {

    }

    @Override
    public LinearLayout getLinearNoInternet() {
        // Returns the no-internet layout, looked up on every call rather than stored.
        return findViewById(R.id.linearLayoutInternetConnections);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the uploader's request code is forwarded, and results for any other code are
        // dropped.
        if (requestCode == PICK_FROM_BRAND) {
            if (imageViewBrand != null) {
                imageViewBrand.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the result goes to the upload view when the code matches.
        if (requestCode == PICK_FROM_BRAND) {
            if (imageViewBrand != null) {
                imageViewBrand.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
