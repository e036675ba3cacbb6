/*
 * Lets the user create a favorite group, or edit one, with a name and an optional image. The full
 * constructor stores the context, the row to prefill, the update flag, the row position and a
 * callback. onCreateView then inflates the layout, looks up views, wires listeners, prefills and
 * sets the labels. Tapping OK builds a parameter map and hands it to AddFavoriteDataCore or
 * EditFavoriteDataCore, which read this dialog's public fields back to show progress and restore
 * the button. Image choice runs through UploadImage, and permission and activity results carrying
 * PICK_FROM_Favorite are forwarded to it.
 */
package com.ralnotor.ralnotor.Main.More.MyFavorite.AddMyFavoriteDialog;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.CustomViews.ProgressActivity;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Main.More.MyFavorite.MyFavoriteObject;
import com.ralnotor.ralnotor.R;

import java.util.HashMap;

/**
 * Lint is silenced because the fragment has a constructor with arguments. A fragment rebuilt by
 * the system goes through the empty one instead, which leaves context null.
 */
@SuppressLint("ValidFragment")
public class AddMyFavoriteDialog extends DialogFragment {
    public static final String TAG = "AddMyFavoriteDialog";
    /**
     * Request code passed to the uploader and matched in the permission and activity result
     * callbacks.
     */
    public static final int PICK_FROM_Favorite = 100;
    public final Context context;
    public MyEditText editTextCampaignName;
    public UploadImage imageViewUser;
    public TextView textViewTitle;
    public ProgressActivity progressActivity;
    public ProgressBar progressBar;
    public Button buttonOk, buttonCancel;
    public LinearLayout linearLayoutAddImage;
    public View view;
    /**
     * Uploaded file name sent as the image parameter; empty means no image was chosen or
     * prefilled.
     */
    public String imageName = "";
    /**
     * Group id taken from the prefilled row and sent as the id parameter on update.
     */
    public String idBrand = "";
    public ShearedPreference sharedPreferences;
    public boolean isUpdate = false;
    /**
     * Set by a fresh upload in this dialog and cleared by a delete. Prefilling from favoriteObject
     * leaves it empty; on update the OK handler then takes the row's image.
     */
    public String imageUrl = "";
    public MyFavoriteObject favoriteObject;
    /**
     * Row index handed back to the listener after an edit.
     */
    public int position=0;
    /**
     * Receives the edited row, or position 0 and null after a successful add.
     */
    AddMyBrandListInterface addMyBrandListInterface;
    public String getTitle;

    /**
     * Leaves context null, which onCreateView treats as a signal to dismiss.
     */
    public AddMyFavoriteDialog() {
        // Required empty public constructor
        this.context = null;
    }

    public AddMyFavoriteDialog(Context context, MyFavoriteObject favoriteObject, boolean isUpdate, String getTitle
            , int position, AddMyBrandListInterface addMyBrandListInterface) {
        this.context = context;
        this.favoriteObject = favoriteObject;
        this.isUpdate = isUpdate;
        this.getTitle = getTitle;
        this.position=position;
        this.addMyBrandListInterface = addMyBrandListInterface;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-created dialog has lost its context, group and callback, so it closes itself.
        if (context == null) {
            dismiss();
            return null;
        }
        view = inflater.inflate(R.layout.add_my_favorite_dialog, container);

        // Supplies the API key that the OK handler puts in every request.
        sharedPreferences = new ShearedPreference(getActivity());
        initializingView();
        initializingListener();

        if (favoriteObject != null) {
            editTextCampaignName.editText.setText(favoriteObject.getWishlists_name());
            idBrand = favoriteObject.getWishlists_id();
            // Prefill needs a non-empty image name, and the URL is loaded into the view only if it
            // is also non-empty. For example, a name of x with an empty URL sets imageName but
            // leaves the placeholder shown.
            if (!favoriteObject.getInfg_image_name().equals("")) {
                if (!favoriteObject.getWishlists_image().equals("")) {
                    imageViewUser.setImageCircularUrl(favoriteObject.getWishlists_image());
                }
                if (!favoriteObject.getInfg_image_name().equals(""))
                    imageName = favoriteObject.getInfg_image_name();
            }
        }

        // Only the labels differ between modes here; isUpdate is checked again when OK is tapped
        // to pick the request.
        if (isUpdate) {
            buttonOk.setText(context.getResources().getString(R.string.Update));
            textViewTitle.setText(context.getResources().getString(R.string.EditGroup));
        } else {
            buttonOk.setText(context.getResources().getString(R.string.ADD));
            textViewTitle.setText(context.getResources().getString(R.string.CreateGroup));
        }


        return view;
    }

    private void initializingView() {
        editTextCampaignName = (MyEditText) view.findViewById(R.id.editTextCampaignName);
        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        buttonOk = (Button) view.findViewById(R.id.buttonOk);
        buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
        imageViewUser = (UploadImage) view.findViewById(R.id.imageViewUser);
        linearLayoutAddImage = (LinearLayout) view.findViewById(R.id.linearLayoutAddImage);

    }

    void initializingListener() {


        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidFields()) {
                    // Stops repeat taps while the request is in flight. The data core re-enables
                    // the button when the reply comes, whether it succeeds or fails.
                    buttonOk.setEnabled(false);
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));

                    String name = editTextCampaignName.editText.getText().toString();
                    // Both modes send the API key and the typed name; the image and id keys are
                    // added per mode.
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
                    map1.put(API.edit_wishlist_param_name, name);


                    if (isUpdate) {
                        // An empty imageName, whether after a delete or a prefill with no name,
                        // sends the row's stored image name instead. This needs favoriteObject to
                        // be non-null in update mode.
                        if (imageName.equals("")) {
                            map1.put(API.edit_wishlist_param_image, favoriteObject.getInfg_image_name());
                        } else {
                            map1.put(API.edit_wishlist_param_image, imageName);
                        }
                        map1.put(API.edit_wishlist_param_id, idBrand);

                        // With no new upload, imageUrl is empty. The object passed to the listener
                        // then keeps the row's image and the image name map1 holds.
                        if(imageUrl.equals(""))
                        {
                            imageUrl=favoriteObject.getWishlists_image();
                            imageName=map1.get(API.edit_wishlist_param_image);
                        }

                        // Rebuilds the row from the entered values, carrying the count over from
                        // the old object.
                        favoriteObject=new MyFavoriteObject(idBrand,name,imageUrl,imageName,favoriteObject.getWishlists_count());

                        // The listener gets the new row before the request is sent, so the list
                        // shows the change whatever the server then replies.
                        addMyBrandListInterface.onClickListener(position,favoriteObject);

                        EditFavoriteDataCore.sharedInstance(AddMyFavoriteDialog.this).doEditFavorite(map1);
                    } else {
                        // Adding sends imageName as it stands, which is empty when no image was
                        // uploaded.
                        map1.put(API.edit_wishlist_param_image, imageName);
                        AddFavoriteDataCore.sharedInstance(AddMyFavoriteDialog.this).doAddFavorite(map1);
                    }


                }


            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Only the name field is checked; an image is optional.
     */
    private boolean isValidFields() {
        if (!editTextCampaignName.isValid()) {
            return false;
        }

        return true;
    }

    /**
     * Passes the current imageName to the uploader. On upload, the name and URL are replaced
     * together. On delete, both the name and imageUrl are cleared.
     */
    public void showAlertUpdateImage() {
        imageViewUser.updateImage(
                this,
                getActivity().getSupportFragmentManager(),
                API.UploaderInfluencerWishListGroupImage,
                imageName,
                getResources().getString(R.string.sheetTitleCreateGroup),
                getResources().getString(R.string.sheetDecCreateGroup),
                new UploadImage.UploadImageInterface() {
                    @Override
                    public void onClickListener(String fileName, String fileUrl) {

                        // Name and URL are replaced together, so a later update sends and shows
                        // the same image.
                        imageViewUser.setImageCircularUrl(fileUrl);
                        imageName = fileName;
                        imageUrl = fileUrl;

                    }

                    @Override
                    public void onClickListenerDelete() {
                        imageName = "";
                        imageUrl = "";
                        // Shows the placeholder thumbnail again in place of the removed image.
                        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_group_thumb);
                        imageViewUser.setImageResource(icon);
                    }
                },
                PICK_FROM_Favorite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored. The null check covers results that arrive before
        // onCreateView has found the view.
        switch (requestCode) {
            case PICK_FROM_Favorite: {
                if (imageViewUser != null)
                    imageViewUser.onRequestPermissionsResult(requestCode, permissions, grantResults);

                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same routing as for permissions, after the base class has seen the result.
        switch (requestCode) {

            case PICK_FROM_Favorite:
                if (imageViewUser != null)
                    imageViewUser.onActivityResult(requestCode, resultCode, data);

                break;

        }
    }

    /**
     * Callback the dialog's owner implements to refresh its list; position is the edited row's
     * index.
     */
    public interface AddMyBrandListInterface {
        void onClickListener(int position, MyFavoriteObject favoriteObject);

    }


}
