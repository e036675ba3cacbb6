/*
 * Shows a dialog for adding a new product or editing an existing one. It fills the name,
 * description and image from an optional MyProfileAdvBrandObject, and lets the user pick or clear
 * an image through the shared UploadImage view. On OK it validates both fields and hands itself to
 * AddProductsDataCore or EditProductsDataCore, chosen by isUpdate. Those helpers read the dialog's
 * public fields (sharedPreferences, progressActivity, both progress bars, buttonOk, context and
 * addMyBrandListInterface). When the request ends they restore the OK button or dismiss the
 * dialog. onCreateView must run before OK can be pressed, because it creates the preferences and
 * the views the helpers touch.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyProducts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand.MyProfileAdvBrandObject;
import com.ralnotor.ralnotor.R;

/**
 * The constructor that takes arguments carries all the data. The empty constructor leaves context
 * null, and onCreateView treats that as a dialog that has to close itself.
 */
@SuppressLint("ValidFragment")
public class AddMyProductsDialog extends DialogFragment {

    public static final String TAG = "AddMyProductsDialog";
    public MyEditText editTextBrandName, editTextBrandDescription;
    public LinearLayout linearLayoutAddImage;
    /**
     * The server-side file name that is sent with the request; an empty string means no image. It
     * is set from the product being edited, from the upload callback, or cleared by the delete
     * callback.
     */
    public String imageName = "";
    public ProgressBar progressBarDescription, progressBar;
    public TextView textViewTitle;
    public View view;
    /**
     * The id of the product being edited, sent only by the update request. It stays empty when no
     * brandObject was given.
     */
    public String idBrand = "";
    public Button buttonOk, buttonCancel;
    public boolean isUpdate = false;
    public String imageUrl = "";
    public ShearedPreference sharedPreferences;
    public MyProfileAdvBrandObject brandObject;
    /**
     * Static, so every instance of this dialog shares one image view. initializingView sets it and
     * onDestroyView clears it.
     */
    @SuppressLint("StaticFieldLeak")
    public static UploadImage imageViewUser;
    public int position = 0;
    public ProgressActivity progressActivity;
    /**
     * Null only when the empty constructor was used.
     */
    public final Context context;
    public AddMyBrandListInterface addMyBrandListInterface;
    public String getTitle;
    /**
     * The request code handed to UploadImage.updateImage for the image pick.
     */
    public static final int PICK_FROM_IMAGE_PRODUCTS = 434;

    public AddMyProductsDialog() {
        // Required empty public constructor
        this.context = null;
    }

    public AddMyProductsDialog(Context context, MyProfileAdvBrandObject brandObject, boolean isUpdate, String title, int position, AddMyBrandListInterface addMyBrandListInterface) {
        this.context = context;
        this.brandObject = brandObject;
        this.isUpdate = isUpdate;
        this.getTitle = title;
        this.position = position;
        this.addMyBrandListInterface = addMyBrandListInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-created dialog has lost its context, product and callback, so it closes itself.
        if (context == null) {
            dismiss();
            return null;
        }
        view = inflater.inflate(R.layout.add_my_brand_dialog, container);
        // Must be created here, before OK can be tapped, because both data cores read the API key
        // from it.
        sharedPreferences = new ShearedPreference(getActivity());
        initializingView();
        initializingListener();
        textViewTitle.setText(getTitle);
        // A null brandObject leaves the form blank for a new product.
        if (brandObject != null) {
            editTextBrandName.editText.setText(brandObject.getProductsName());
            editTextBrandDescription.editText.setText(brandObject.getDec());
            idBrand = brandObject.getId();
            // Nothing about the image is loaded unless the product has an image name. A product
            // with a URL but an empty name keeps the placeholder, and imageName stays empty, so no
            // image is sent.
            if (!brandObject.getBrand_image_name().equals("")) {
                if (!brandObject.getBrand_image().equals("")) {
                    imageViewUser.setImageCircularUrl(brandObject.getBrand_image());
                }
                if (!brandObject.getBrand_image_name().equals("")) {
                    imageName = brandObject.getBrand_image_name();
                }
            }
        }
        // The same layout serves both modes; only the OK label differs.
        if (isUpdate) {
            buttonOk.setText(context.getResources().getString(R.string.Update));
        } else {
            buttonOk.setText(context.getResources().getString(R.string.ADD));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static field only if it still points at this dialog's own image view. If
        // another dialog instance has since stored its view there, the field is left alone.
        if (view != null && imageViewUser == view.findViewById(R.id.imageViewUser)) {
            imageViewUser = null;
        }
    }

    private void initializingView() {
        editTextBrandName = view.findViewById(R.id.editTextBrandName);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        editTextBrandDescription = view.findViewById(R.id.editTextBrandDescription);
        progressActivity = view.findViewById(R.id.progressActivity);
        buttonOk = view.findViewById(R.id.buttonOk);
        buttonCancel = view.findViewById(R.id.buttonCancel);
        imageViewUser = view.findViewById(R.id.imageViewUser);
        linearLayoutAddImage = view.findViewById(R.id.linearLayoutAddImage);
        progressBarDescription = view.findViewById(R.id.progressBarDescription);
        progressBar = view.findViewById(R.id.progressBar);
    }

    void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidFields()) {
                    // OK stays disabled, with the enabled-state background, until a data core's
                    // success or error callback turns it back on. A second tap cannot send a
                    // duplicate request while one is pending.
                    buttonOk.setEnabled(false);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
                    String getNameProduct = editTextBrandName.editText.getText().toString();
                    String getDescProduct = editTextBrandDescription.editText.getText().toString();
                    progressBarDescription.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);

                    // isUpdate, fixed by the constructor, picks the edit request, which also sends
                    // idBrand, over the add request.
                    if (isUpdate) {
                        EditProductsDataCore.sharedInstance(AddMyProductsDialog.this)
                                .doEditProducts(
                                        idBrand,
                                        getNameProduct,
                                        getDescProduct,
                                        imageName
                                );
                    } else {
                        AddProductsDataCore.sharedInstance(AddMyProductsDialog.this)
                                .doAddProducts(
                                        getNameProduct,
                                        getDescProduct,
                                        imageName
                                );
                    }

                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        linearLayoutAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertUpdateImage();
            }
        });

    }

    /**
     * Each MyEditText checks its own content. The name is checked first, and a failure there stops
     * the check before the description.
     */
    private boolean isValidFields() {
        if (!editTextBrandName.isValid()) {
            return false;
        }

        if (!editTextBrandDescription.isValid()) {
            return false;
        }

        return true;
    }

    /**
     * Opens the upload sheet with the current imageName, so the uploader can see which image is
     * already set. The result comes back through the callback below.
     */
    public void showAlertUpdateImage() {
        imageViewUser.updateImage(
                getActivity(),
                getActivity().getSupportFragmentManager(),
                API.UploaderProductImage,
                imageName,
                getResources().getString(R.string.sheetTitleCreateGroup),
                getResources().getString(R.string.sheetDecCreateGroup),
                new UploadImage.UploadImageInterface() {
                    @Override
                    public void onClickListener(String fileName, String imageUrl) {
                        // imageUrl is only used for display; imageName is the value that later
                        // goes into the add or edit request.
                        AddMyProductsDialog.this.imageUrl = imageUrl;
                        imageName = fileName;
                        imageViewUser.setImageCircularUrl(imageUrl);
                    }

                    @Override
                    public void onClickListenerDelete() {
                        // Clearing the image shows the bundled placeholder and empties imageName,
                        // so the next request sends an empty image.
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_group_thumb);
                        imageViewUser.setImageResource(bitmap);
                        imageName = "";
                    }
                }, PICK_FROM_IMAGE_PRODUCTS);
    }

    /**
     * The data cores call this after a success, with position 0 and a null object, as a signal
     * that the list should be refreshed.
     */
    public interface AddMyBrandListInterface {
        void myBrandListInterface(int position, MyProfileAdvBrandObject object);
    }
}
