/*
 * Dialog for adding a brand or editing an existing one, chosen by isUpdate, with a name, a
 * description and an optional image. On OK it validates both fields, disables the button and hands
 * the values to AddBrandDataCore or EditBrandDataCore, which re-enable the button, notify
 * addMyBrandListInterface and dismiss on success. The image picker runs through the static
 * imageViewUser, which the hosting activity also uses to forward permission and activity results
 * under PICK_FROM_IMAGE_BRAND. imageName holds the picked or existing image name and is what gets
 * sent.
 */
package com.ralnotor.ralnotor.Main.More.MyProfile.MyProfileAdv.MyBrand;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.R;

/**
 * The fragment is built through a constructor with arguments, which the ValidFragment lint check
 * flags.
 */
@SuppressLint("ValidFragment")
public class AddMyBrandDialog extends DialogFragment
{
    public static final String TAG = "AddMyBrandDialog";
    /**
     * Request code for picking the brand image. MyProfileAdvActivity routes results with it here.
     */
    public static final int PICK_FROM_IMAGE_BRAND = 34;
    public  ShearedPreference sharedPreferences;
    public final Context context;
    public View view;
    public MyEditText editTextBrandName,editTextBrandDescription;
    public Button buttonCancel,buttonOk;
    /**
     * Static so MyProfileAdvActivity can reach the picker without a reference to the dialog; it
     * points at whichever dialog inflated its view last.
     */
    public static UploadImage imageViewUser;
    public LinearLayout linearLayoutAddImage;
    public TextView textViewTitle;
    public ProgressActivity progressActivity;
    public MyProfileAdvBrandObject brandObject;
    public boolean isUpdate = false;
    public int position = 0;
    /**
     * imageName stays empty when no image is chosen or after the image is deleted, and that empty
     * value is sent as the image parameter.
     */
    public String getTitle,imageName = "",idBrand = "";
    public String imageUrl = "";
    AddMyBrandListInterface addMyBrandListInterface;
    public interface AddMyBrandListInterface{
        void brandListInterface(int position, MyProfileAdvBrandObject object);
    }

    /**
     * Leaves context null, which onCreateView treats as a dialog the system re-created and closes
     * at once.
     */
    public AddMyBrandDialog() {
        // Required empty public constructor
        this.context = null;
    }

    /** Constructor */
    public AddMyBrandDialog(Context context,MyProfileAdvBrandObject brandObject, boolean isUpdate,
                                    String getTitle, int position,AddMyBrandListInterface listInterface) {
        this.context = context;
        this.brandObject = brandObject;
        this.isUpdate = isUpdate;
        this.getTitle = getTitle;
        this.position = position;
        this.addMyBrandListInterface = listInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-created dialog has lost its context, brand and callback, so it closes itself.
        if (context == null) {
            dismiss();
            return null;
        }
        view = inflater.inflate(R.layout.add_my_brand_dialog, container);
        // The data core classes read the API key from this object, so it must exist before OK can
        // be clicked.
        sharedPreferences = new ShearedPreference(getActivity());
        initializingView();
        initializingListener();
        textViewTitle.setText(getTitle);
        if(brandObject != null){
            editTextBrandName.editText.setText(brandObject.getProductsName());
            editTextBrandDescription.editText.setText(brandObject.getDec());
            idBrand = brandObject.getId();
            // An existing image is only loaded when the brand has an image name; the URL is then
            // shown only if it is also non-empty.
            if(!brandObject.getBrand_image_name().equals("")){
                if(!brandObject.getBrand_image().equals(""))
                    imageViewUser.setImageCircularUrl(brandObject.getBrand_image());
                if(!brandObject.getBrand_image_name().equals(""))
                    imageName = brandObject.getBrand_image_name();
            }
        }
        if(isUpdate)
            buttonOk.setText(context.getResources().getString(R.string.Update));
        else
            buttonOk.setText(context.getResources().getString(R.string.ADD));
        return view;
    }

    private void initializingView(){
        editTextBrandName = (MyEditText) view.findViewById(R.id.editTextBrandName);
        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        editTextBrandDescription = (MyEditText) view.findViewById(R.id.editTextBrandDescription);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        buttonOk = (Button) view.findViewById(R.id.buttonOk);
        buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
        imageViewUser = (UploadImage) view.findViewById(R.id.imageViewUser);
        linearLayoutAddImage = (LinearLayout)view.findViewById(R.id.linearLayoutAddImage);
    }

    void initializingListener(){
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The button stays disabled until a data core callback re-enables it, which blocks
               // a second request while one is pending.
               if(isValidFields()){
                   // Disable Button & change background
                   buttonOk.setEnabled(false);
                   buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
                   String title = editTextBrandName.editText.getText().toString();
                   String desc = editTextBrandDescription.editText.getText().toString();
                   // Editing sends idBrand, taken from brandObject in onCreateView; adding sends
                   // no id.
                   if(isUpdate)
                       EditBrandDataCore.sharedInstance(AddMyBrandDialog.this)
                               .doEditBrand(idBrand,title,desc,imageName);
                   else
                       AddBrandDataCore.sharedInstance(AddMyBrandDialog.this)
                               .doAddBrand(title,desc,imageName);
               }
            }
        });
        /** Dismiss the dialog on cancel */
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { dismiss();}
        });

        linearLayoutAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertUpdateImage();
            }
        });

    }

    /**
     * The name is checked first; when it fails, the description is not checked.
     */
    private boolean isValidFields(){
        if(!editTextBrandName.isValid())
            return false;
        else if(!editTextBrandDescription.isValid()){
            return false;
        }
        return true;
    }

    /** updating image */
    public void showAlertUpdateImage()
    {
        // The callbacks below keep imageName in step with the preview: picking stores the new name
        // and URI, deleting restores the placeholder and clears the name.
        imageViewUser.updateImage(getActivity(),
                getActivity().getSupportFragmentManager(), "1", imageName,
                getResources().getString(R.string.sheetTitleCreateGroup),
                getResources().getString(R.string.sheetDecCreateGroup),
                new UploadImage.UploadImageInterface() {
                    @Override
                    public void onClickListener(String imageName, String imageUri) {
                        imageUrl = imageUri;
                        // The parameter shadows the field, so the field has to be qualified here.
                        AddMyBrandDialog.this.imageName = imageName;
                        imageViewUser.setImageCircularUrl(imageUrl);

                    }

                    @Override
                    public void onClickListenerDelete() {
                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.add_group_thumb);
                        imageViewUser.setImageResource(icon);
                        imageName = "";
                    }
                }, PICK_FROM_IMAGE_BRAND);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes permission results straight to the picker view, which handles its own request
        // codes.
        imageViewUser.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        // Only clears the static reference if it still points at this dialog's view, so a newer
        // dialog's picker is left in place.
        if (view != null && imageViewUser != null
                && imageViewUser == view.findViewById(R.id.imageViewUser))
            imageViewUser = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker receives every result and handles its own request codes.
        imageViewUser.onActivityResult(requestCode, resultCode, data);
    }

}
