/*
 * A custom view that lets the user pick a photo or video from the camera or gallery through a
 * bottom sheet and upload it. It can also show a remote image, or a frame from a remote video, in
 * either a rectangular or a circular image view. The caller starts with one of the updateImage,
 * updateImageProfile or updateImageAndVideo methods, which store the request settings, bind new
 * gallery and camera helpers to the host and show the sheet. The host must forward
 * onActivityResult and onRequestPermissionsResult to this view so that the helpers receive the
 * picked media. A picked image or video is posted to the uploader endpoint with Volley, and a
 * profile photo is sent as a string with VolleyResponse. Shared flags set at pick time decide
 * which callback gets the returned file name and URL, while the view switches between its
 * uploading layout and its image layout.
 */
package com.ralnotor.ralnotor.Common.UploadHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ralnotor.ralnotor.Common.HelperGallery.ChooseFileSheet.ChooseFileSheet;
import com.ralnotor.ralnotor.Common.HelperGallery.ChooseFileSheet.SheetObject;
import com.ralnotor.ralnotor.Common.HelperGallery.HelperCamera;
import com.ralnotor.ralnotor.Common.HelperGallery.HelperGallery;
import com.ralnotor.ralnotor.Common.HelperGallery.ImageFilePath;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.MyHttpEntity;
import com.ralnotor.ralnotor.Common.WebServices.ParseJSON;
import com.ralnotor.ralnotor.Common.WebServices.VolleyMultipartRequest;
import com.ralnotor.ralnotor.Common.WebServices.VolleyResponse;
import com.ralnotor.ralnotor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are found only in onFinishInflate, which the framework calls when this view is inflated
 * from XML. An instance made in code does not get that call, so its view fields stay null until it
 * is made.
 */
public class UploadImage extends LinearLayout {

    public Context context;
    public ImageView imageView;

    /**
     * Drawable from the uploadImage attribute, shown by updateInputType. It stays null when the
     * attribute is absent or the one-argument constructor is used.
     */
    Drawable myImage;
    /**
     * Border colour from the attribute; 0 counts as "not set", so updateInputType never applies a
     * fully transparent black border.
     */
    int color = 0;
    /**
     * Shape selector read by every method that picks a target view: 0 uses the circular view, 1
     * uses the rectangular one, and any other value matches no switch case.
     */
    int myType = 0;
    /**
     * The two helpers are recreated by each update call, and the one the user did not choose is
     * set to null. This way the forwarded activity and permission results reach only the chosen
     * helper.
     */
    HelperGallery helperGallery;
    HelperCamera helperCamera;
    UploadVideoInterface uploadVideoInterface;
    ImageView imageViewVideo;
    UploadImageInterface uploadImageInterface;
    /**
     * Passed unchanged to the helpers' open methods for each pick.
     */
    public int PICK_FROM_VALUE = 0;
    ChooseFileSheet bottomSheetDialog;
    ArrayList<SheetObject> arrayList;
    private static final String TAG = "UploadImage";
    boolean profile = false;
    /**
     * Sent as the uploader's type parameter with every multipart upload.
     */
    String types = "";

    LinearLayout linearLayoutUploading, linearLayoutImage;
    AVLoadingIndicatorView loadingIndicatorView;
    AVLoadingIndicatorView loadingimageViewProfile;
    TextView textViewUploading;
    CircleImageView imageViewCircle;
    Bitmap getBitmap;
    /**
     * isSelectedVideo and fromCamaera together route an upload response. If isSelectedVideo is
     * false, the response goes to uploadImageInterface. If it is true, fromCamaera picks
     * onSuccessImage, and otherwise onSuccessVideo is used.
     */
    boolean isVideo = false;
    boolean isVideos = false;
    boolean isSelectedVideo = false;
    boolean fromCamaera = false;
    String sheetTitle = "";
    String sheetDec = "";
    /**
     * Empty means nothing has been uploaded yet, so the video sheet offers camera and gallery; any
     * other value makes it offer change and delete.
     */
    String updateFile = "";
    /**
     * Chooses the image sheet's options the same way as updateFile. It must be non-null when
     * showSelectUpload runs, because equals is called on it.
     */
    String imagesName;
    /**
     * True only after the last successful pick was a gallery video; camera picks and gallery image
     * picks set it back to false. It adds the Play option to the video sheet.
     */
    boolean fromGallary = false;
    String imageName = "";
    /**
     * Frame handed back with onSuccessVideo, set only by a gallery video pick.
     */
    Bitmap thumbVideo;
    /**
     * Encoded profile picture sent by UploadImageProfile, produced by the helper's BitMapToString
     * from the picked bitmap.
     */
    String stringImage64;
    File file;
    ShearedPreference sharedPreferences;
    /**
     * Static, so every instance shares one Volley queue, created lazily by getRequestQueue.
     */
    private static RequestQueue requestQueue;

    /**
     * This constructor skips parseAttributes, so the view keeps the field defaults: circular shape
     * (myType 0), no drawable and no border colour.
     */
    public UploadImage(Context context) {
        super(context);
        this.context = context;
        initializeViews(context);

    }

    /**
     * Reads the styled attributes before inflating, so myType and the drawable are ready when
     * onFinishInflate calls updateInputType.
     */
    public UploadImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    public UploadImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    /**
     * Without an attribute, myType defaults to 1 (rectangular), profile to false, color to 0 and
     * the drawable to null. recycle() returns the array to the shared pool, so it cannot be read
     * afterwards.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UploadImageAttrs);
        myType = a.getInt(R.styleable.UploadImageAttrs_uploadShape, 1);
        profile = a.getBoolean(R.styleable.UploadImageAttrs_uploadProfile, false);
        myImage = a.getDrawable(R.styleable.UploadImageAttrs_uploadImage);
        color = a.getColor(R.styleable.UploadImageAttrs_uploadBorderColor, 0);
        a.recycle();
    }

    /**
     * Inflates the layout with this view as the root, so the layout's children become children of
     * this LinearLayout.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.customu_pload_image, this);
    }

    /**
     * Finds the child views and hides the uploading layout and both spinners. It then applies the
     * shape, so it must run before any other method touches these fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        sharedPreferences = new ShearedPreference(context);
        imageViewVideo = (ImageView) findViewById(R.id.imageViewVideo);
        linearLayoutUploading = (LinearLayout) findViewById(R.id.linearLayoutUploading);
        linearLayoutUploading.setVisibility(GONE);

        loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.loadingimageView);
        loadingimageViewProfile = (AVLoadingIndicatorView) findViewById(R.id.loadingimageViewProfile);
        loadingIndicatorView.setVisibility(GONE);
        loadingimageViewProfile.setVisibility(GONE);

        linearLayoutImage = (LinearLayout) findViewById(R.id.linearLayoutImage);
        linearLayoutImage.setVisibility(VISIBLE);
        imageView = (ImageView) findViewById(R.id.imageViewProgress);
        imageViewCircle = (CircleImageView) findViewById(R.id.imageViewCircleIconGroup);
        textViewUploading = (TextView) findViewById(R.id.textViewUploading);

        updateInputType();
    }

    /**
     * Shows one of the two image views and puts the attribute drawable in it. For example, myType
     * 0 with a drawable and color 0xFFFF0000 shows the circle with a red border. The border is
     * applied only when a drawable is also set.
     */
    void updateInputType() {
        switch (myType) {
            case 0:
                imageView.setVisibility(GONE);
                imageViewCircle.setVisibility(VISIBLE);

                if (myImage != null) {
                    imageViewCircle.setImageDrawable(myImage);
                    if (color!=0) {
                        imageViewCircle.setBorderColor(color);
                    }
                }
                break;

            case 1:
                imageView.setVisibility(VISIBLE);
                imageViewCircle.setVisibility(GONE);
                if (myImage != null) {
                    imageView.setImageDrawable(myImage);
                }
                break;
        }
    }

    /**
     * Always sets the circular view's border, whatever myType is.
     */
    public void setBorderColor(int color){
        imageViewCircle.setBorderColor(color);
    }

    /**
     * Takes a Bitmap despite its name and puts it in the view chosen by myType, without changing
     * any visibility.
     */
    public void setImageResource(Bitmap image) {
        switch (myType) {
            case 0:
                imageViewCircle.setImageBitmap(image);
                break;
            case 1:
                imageView.setImageBitmap(image);
                break;
        }
    }

    /**
     * Stores the request settings, binds new helpers to a support Fragment and opens the sheet. An
     * empty imagesName offers camera and gallery; any other value offers change and delete.
     */
    public void updateImage(final Fragment fragment, final FragmentManager fragmentManager, String type, String imagesName, String sheetTitle, String sheetDec, UploadImageInterface uploadImageInterface, int from_value) {
        this.uploadImageInterface = uploadImageInterface;
        this.types = type;
        this.sheetTitle = sheetTitle;
        this.sheetDec = sheetDec;
        this.PICK_FROM_VALUE = from_value;
        this.imagesName = imagesName;
        helperGallery = new HelperGallery(fragment);
        helperCamera = new HelperCamera(fragment);
        showSelectUpload(fragmentManager);

    }

    /**
     * Profile variant: it does not set imagesName, and its sheet always offers camera and gallery.
     * The chosen picture goes through UploadImageProfile instead of a multipart upload.
     */
    public void updateImageProfile(final Activity fragment, final FragmentManager fragmentManager, String type, String sheetTitle, String sheetDec, UploadImageInterface uploadImageInterface, int from_value) {
        this.uploadImageInterface = uploadImageInterface;
        this.types = type;
        this.sheetTitle = sheetTitle;
        this.sheetDec = sheetDec;
        this.PICK_FROM_VALUE = from_value;
        helperGallery = new HelperGallery(fragment);
        helperCamera = new HelperCamera(fragment);
        showSelectUploadProflie(fragmentManager);

    }

    /**
     * This overload does not set updateFile, so the menu in showSelectUploadAndVideo depends on
     * the value left by an earlier call, which starts out empty.
     */
    public void updateImageAndVideo(final Fragment fragment, final FragmentManager fragmentManager, String type, String imagesName, String sheetTitle, String sheetDec, UploadVideoInterface uploadVideoInterface, int from_value) {
        this.uploadVideoInterface = uploadVideoInterface;
        this.types = type;
        this.PICK_FROM_VALUE = from_value;
        this.sheetTitle = sheetTitle;
        this.sheetDec = sheetDec;
        this.imagesName = imagesName;
        helperGallery = new HelperGallery(fragment);
        helperCamera = new HelperCamera(fragment);
        showSelectUploadAndVideo(fragmentManager);
    }

    /**
     * Same flow as the support-Fragment overload, but the helpers are bound to a framework
     * Fragment.
     */
    public void updateImage(final android.app.Fragment fragment, final FragmentManager fragmentManager, String type, String imagesName, String sheetTitle, String sheetDec, UploadImageInterface uploadImageInterface, int from_value) {
        this.uploadImageInterface = uploadImageInterface;
        this.types = type;
        this.PICK_FROM_VALUE = from_value;
        this.sheetTitle = sheetTitle;
        this.sheetDec = sheetDec;
        this.imagesName = imagesName;
        helperGallery = new HelperGallery(fragment);
        helperCamera = new HelperCamera(fragment);
        showSelectUpload(fragmentManager);

    }

    /**
     * Framework-Fragment version of the image-and-video flow; like the support version, it leaves
     * updateFile as it was.
     */
    public void updateImageAndVideo(final android.app.Fragment fragment, final FragmentManager fragmentManager, String type, String imagesName, String sheetTitle, String sheetDec, UploadVideoInterface uploadVideoInterface, int from_value) {
        this.uploadVideoInterface = uploadVideoInterface;
        this.types = type;
        this.sheetTitle = sheetTitle;
        this.sheetDec = sheetDec;
        this.PICK_FROM_VALUE = from_value;
        this.imagesName = imagesName;
        helperGallery = new HelperGallery(fragment);
        helperCamera = new HelperCamera(fragment);
        showSelectUploadAndVideo(fragmentManager);

    }

    /**
     * Activity-bound version of the image flow, with the same sheet choice based on imagesName.
     */
    public void updateImage(final Activity activity, final FragmentManager fragmentManager, String type, String imagesName, String sheetTitle, String sheetDec, UploadImageInterface uploadImageInterface, int from_value) {
        this.uploadImageInterface = uploadImageInterface;
        this.types = type;
        this.PICK_FROM_VALUE = from_value;
        this.sheetTitle = sheetTitle;
        this.sheetDec = sheetDec;
        this.imagesName = imagesName;
        helperGallery = new HelperGallery(activity);
        helperCamera = new HelperCamera(activity);
        showSelectUpload(fragmentManager);

    }

    /**
     * The only overload that sets updateFile, and with it the choice between the first-pick menu
     * and the change, delete and play menu. It does not set imagesName.
     */
    public void updateImageAndVideo(final Activity fragment, final FragmentManager fragmentManager, String type, String updateFile, boolean isVideos, String sheetTitle, String sheetDec, UploadVideoInterface uploadVideoInterface, int from_value) {
        this.uploadVideoInterface = uploadVideoInterface;
        this.types = type;
        this.updateFile = updateFile;
        this.sheetTitle = sheetTitle;
        this.sheetDec = sheetDec;
        this.isVideos = isVideos;
        this.PICK_FROM_VALUE = from_value;

        helperGallery = new HelperGallery(fragment);
        helperCamera = new HelperCamera(fragment);
        showSelectUploadAndVideo(fragmentManager);
    }

    /**
     * Builds a new option list on each call and stores the sheet in bottomSheetDialog. The
     * listeners read that field when clicked, so they dismiss whichever sheet was assigned last.
     */
    public void showSelectUpload(final FragmentManager fragmentManager) {
        arrayList = new ArrayList<>();
        if (imagesName.equals("")) {

            arrayList.add(new SheetObject(context.getResources().getString(R.string.TakePhoto), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the gallery helper to null here means onActivityResult and
                    // onRequestPermissionsResult go only to the camera helper.
                    helperGallery = null;
                    openCamera();
                    bottomSheetDialog.dismiss();
                }
            }));
            arrayList.add(new SheetObject(context.getResources().getString(R.string.ChooseGallery), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    helperCamera = null;
                    openGallery();
                    bottomSheetDialog.dismiss();
                }
            }));

        } else {

            // Dismisses this sheet first and then opens a second one, with the same title and
            // description, that offers camera and gallery.
            arrayList.add(new SheetObject(context.getResources().getString(R.string.Change), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                    showChange(fragmentManager);

                }
            }));
            arrayList.add(new SheetObject(context.getResources().getString(R.string.Delete), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only resets the layouts and informs the caller; no request is sent from
                    // here.
                    helperCamera = null;
                    linearLayoutUploading.setVisibility(GONE);
                    linearLayoutImage.setVisibility(VISIBLE);
                    uploadImageInterface.onClickListenerDelete();
                    bottomSheetDialog.dismiss();
                }
            }));

        }

        // The cancel listener is set on the instance after getInstance, before show, so it is in
        // place when the sheet appears.
        bottomSheetDialog = ChooseFileSheet.getInstance(arrayList, sheetTitle, sheetDec);
        bottomSheetDialog.onClickListenerCancel = new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        };
        bottomSheetDialog.show(fragmentManager, "bottomSheetDialog");
    }

    /**
     * Second-level sheet used by Change; it offers the same two choices as the first-pick menu of
     * showSelectUpload.
     */
    public void showChange(FragmentManager fragmentManager) {
        arrayList = new ArrayList<>();
        arrayList.add(new SheetObject(context.getResources().getString(R.string.TakePhoto), new OnClickListener() {
            @Override
            public void onClick(View v) {
                helperGallery = null;
                openCamera();
                bottomSheetDialog.dismiss();
            }
        }));
        arrayList.add(new SheetObject(context.getResources().getString(R.string.ChooseGallery), new OnClickListener() {
            @Override
            public void onClick(View v) {
                helperCamera = null;
                openGallery();
                bottomSheetDialog.dismiss();
            }
        }));
        bottomSheetDialog = ChooseFileSheet.getInstance(arrayList, sheetTitle, sheetDec);
        bottomSheetDialog.onClickListenerCancel = new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

            }
        };
        bottomSheetDialog.show(fragmentManager, "bottomSheetDialog");
    }

    /**
     * The profile sheet has no change or delete branch. Both options lead to a string upload
     * through UploadImageProfile.
     */
    public void showSelectUploadProflie(FragmentManager fragmentManager) {
        arrayList = new ArrayList<>();
        arrayList.add(new SheetObject(context.getResources().getString(R.string.TakePhoto), new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraProfile();
                helperGallery = null;
                bottomSheetDialog.dismiss();
            }
        }));
        arrayList.add(new SheetObject(context.getResources().getString(R.string.ChooseGallery), new OnClickListener() {
            @Override
            public void onClick(View v) {
                helperCamera = null;
                openGalleryProfile();
                bottomSheetDialog.dismiss();
            }
        }));
        bottomSheetDialog = ChooseFileSheet.getInstance(arrayList, sheetTitle, sheetDec);
        bottomSheetDialog.onClickListenerCancel = new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        };
        bottomSheetDialog.show(fragmentManager, "bottomSheetDialog");
    }

    /**
     * With an empty updateFile the sheet offers camera and gallery; otherwise it offers change and
     * delete, plus Play after a gallery video pick. Remove and Play both pass the literal "1" to
     * the caller.
     */
    public void showSelectUploadAndVideo(final FragmentManager fragmentManager) {
        arrayList = new ArrayList<>();
        if (updateFile.equals("")) {
            arrayList.add(new SheetObject(context.getResources().getString(R.string.TakePhoto), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCameraVideo();
                    helperGallery = null;
                    bottomSheetDialog.dismiss();
                }
            }));
            arrayList.add(new SheetObject(context.getResources().getString(R.string.ChooseGallery), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    helperCamera = null;
                    isVideo = true;
                    openGalleryAndVideo();
                    bottomSheetDialog.dismiss();
                }
            }));

        } else {
            arrayList.add(new SheetObject(context.getResources().getString(R.string.Change), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isVideo = true;
                    bottomSheetDialog.dismiss();
                    changeVideo(fragmentManager);

                }
            }));
            arrayList.add(new SheetObject(context.getResources().getString(R.string.Delete), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only tells the caller; the layouts and the stored file are left as they are.
                    uploadVideoInterface.onSuccessRemove("1");
                    bottomSheetDialog.dismiss();
                }
            }));
            // Play is added only when fromGallary is true, which is set by onSuccessVideo in
            // openGalleryAndVideo.
            if (fromGallary) {
                arrayList.add(new SheetObject("Play", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadVideoInterface.onSuccessPlay("1");
                        bottomSheetDialog.dismiss();
                    }
                }));
            }
        }

        bottomSheetDialog = ChooseFileSheet.getInstance(arrayList, sheetTitle, sheetDec);
        bottomSheetDialog.onClickListenerCancel = new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        };
        bottomSheetDialog.show(fragmentManager, "bottomSheetDialog");

    }

    /**
     * Second-level sheet for the video flow, opened by Change; it offers camera and gallery, where
     * the gallery accepts images or videos.
     */
    public void changeVideo(final FragmentManager fragmentManager) {
        arrayList = new ArrayList<>();
        arrayList.add(new SheetObject(context.getResources().getString(R.string.TakePhoto), new OnClickListener() {
            @Override
            public void onClick(View v) {
                helperGallery = null;
                openCameraVideo();
                bottomSheetDialog.dismiss();
            }
        }));
        arrayList.add(new SheetObject(context.getResources().getString(R.string.ChooseGallery), new OnClickListener() {
            @Override
            public void onClick(View v) {
                helperCamera = null;
                isVideo = true;
                openGalleryAndVideo();
                bottomSheetDialog.dismiss();
            }
        }));
        bottomSheetDialog = ChooseFileSheet.getInstance(arrayList, sheetTitle, sheetDec);
        bottomSheetDialog.onClickListenerCancel = new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        };
        bottomSheetDialog.show(fragmentManager, "bottomSheetDialog");
    }

    /**
     * On success the name and file are stored, the uploading layout is shown and the thumbnail
     * bitmap, not the file, is uploaded as PNG. The video flags are not touched, so uploadImage
     * routes the response by whatever values they hold. A failure changes nothing.
     */
    public void openGallery() {
        helperGallery.openImagesGallery(new HelperGallery.ImagesGalleryHelperListener() {
            @Override
            public void onSuccessImage(Bitmap thumb, String imageName, File file) {
                UploadImage.this.imageName = imageName;
                UploadImage.this.file = file;

                linearLayoutUploading.setVisibility(VISIBLE);
                linearLayoutImage.setVisibility(GONE);

                uploadImage(thumb, ".png");
            }

            @Override
            public void onFailed() {

            }
        }, PICK_FROM_VALUE);
    }

    /**
     * If the helper gives no thumbnail, the full file is decoded instead. The bitmap is encoded
     * for the request and also kept, so it can be shown once the server confirms.
     */
    public void openGalleryProfile() {
        helperGallery.openImagesGallery(new HelperGallery.ImagesGalleryHelperListener() {
            @Override
            public void onSuccessImage(Bitmap thumb, String imageName, File f) {
                Bitmap bitmap;
                if (thumb == null) {
                    bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                } else {
                    bitmap = thumb;
                }
                stringImage64 = helperGallery.BitMapToString(bitmap);
                UploadImage.this.imageName = imageName;
                getBitmap = bitmap;
                linearLayoutUploading.setVisibility(VISIBLE);
                linearLayoutImage.setVisibility(GONE);

                UploadImageProfile();
            }

            @Override
            public void onFailed() {

            }
        }, PICK_FROM_VALUE);
    }

    /**
     * An image pick sets fromCamaera so the response goes to onSuccessImage. A video pick clears
     * it and sets fromGallary, so the response goes to onSuccessVideo with the stored thumbnail
     * and the sheet later shows Play.
     */
    public void openGalleryAndVideo() {
        helperGallery.openImagesVideosGallery(new HelperGallery.ImagesVideosGalleryHelperListener() {
            @Override
            public void onSuccessImage(Bitmap thumb, String imageName, File file) {
                UploadImage.this.file = file;
                fromGallary = false;
                UploadImage.this.imageName = imageName;
                fromCamaera = true;
                isSelectedVideo = true;
                linearLayoutUploading.setVisibility(VISIBLE);
                linearLayoutImage.setVisibility(GONE);
                uploadImage(thumb, ".png");
            }

            @Override
            public void onSuccessVideo(Uri uri, Bitmap thumb, String imageName) {
                thumbVideo = thumb;
                UploadImage.this.imageName = imageName;
                isSelectedVideo = true;
                fromCamaera = false;
                fromGallary = true;
                linearLayoutUploading.setVisibility(VISIBLE);
                linearLayoutImage.setVisibility(GONE);
                // The content Uri is resolved to a file path, and the whole file is read into
                // memory before the request is built. If reading throws, the stack trace is
                // printed, the image layout is restored and no request is made.
                file = new File(ImageFilePath.getPath(context, uri));
                try {
                    uploadImageVideo(UploadImage.this.fullyReadFileToBytes(file), ".mp4");
                } catch (IOException e) {
                    e.printStackTrace();
                    linearLayoutUploading.setVisibility(GONE);
                    linearLayoutImage.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFailed() {

            }
        }, PICK_FROM_VALUE);
    }

    /**
     * Reads the whole file into an array sized from f.length(), cast to int. If the first read is
     * short, it keeps reading the remaining bytes through a temporary buffer. For example, with
     * size 10 and a first read of 6, remain is 4, so the next read fills tmpBuff and is copied in
     * at offset 6. The stream is closed in finally and any IOException is passed to the caller.
     */
    public byte[] fullyReadFileToBytes(File f) throws IOException {
        int size = (int) f.length();
        byte bytes[] = new byte[size];
        byte tmpBuff[] = new byte[size];
        FileInputStream fis = new FileInputStream(f);;
        try {

            int read = fis.read(bytes, 0, size);
            if (read < size) {
                int remain = size - read;
                while (remain > 0) {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                    remain -= read;
                }
            }
        }  catch (IOException e){
            throw e;
        } finally {
            fis.close();
        }

        return bytes;
    }

    /**
     * Clears isSelectedVideo so the response goes to uploadImageInterface, then uploads the
     * thumbnail as PNG.
     */
    public void openCamera() {
        helperCamera.openImagesCamera(new HelperCamera.ImagesGalleryHelperListener() {
            @Override
            public void onSuccessImage(Bitmap thumb, String imageName, File file) {
                UploadImage.this.file = file;
                UploadImage.this.imageName = imageName;
                fromGallary = false;
                isSelectedVideo = false;
                linearLayoutUploading.setVisibility(VISIBLE);
                linearLayoutImage.setVisibility(GONE);

                uploadImage(thumb, ".png");

            }

            @Override
            public void onFailed() {

            }
        }, PICK_FROM_VALUE);
    }

    /**
     * Sets isSelectedVideo and fromCamaera, so the uploaded image goes to
     * uploadVideoInterface.onSuccessImage rather than the image callback.
     */
    public void openCameraVideo() {
        helperCamera.openImagesCamera(new HelperCamera.ImagesGalleryHelperListener() {
            @Override
            public void onSuccessImage(Bitmap thumb, String imageName, File file) {
                UploadImage.this.file = file;
                isSelectedVideo = true;
                fromGallary = false;
                fromCamaera = true;
                UploadImage.this.imageName = imageName;

                linearLayoutUploading.setVisibility(VISIBLE);
                linearLayoutImage.setVisibility(GONE);

                uploadImage(thumb, ".png");

            }

            @Override
            public void onFailed() {

            }
        }, PICK_FROM_VALUE);
    }

    /**
     * Same handling as openGalleryProfile. A null thumbnail falls back to decoding the captured
     * file, and the bitmap is kept to be shown after the server confirms.
     */
    public void openCameraProfile() {
        helperCamera.openImagesCamera(new HelperCamera.ImagesGalleryHelperListener() {
            @Override
            public void onSuccessImage(Bitmap thumb, String imageName, File f) {
                Bitmap bitmap;
                if (thumb == null) {
                    bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                    stringImage64 = helperCamera.BitMapToString(bitmap);

                } else {
                    bitmap = thumb;
                    stringImage64 = helperCamera.BitMapToString(bitmap);

                }

                UploadImage.this.imageName = imageName;
                getBitmap = bitmap;
                linearLayoutUploading.setVisibility(VISIBLE);
                linearLayoutImage.setVisibility(GONE);

                UploadImageProfile();
            }

            @Override
            public void onFailed() {

            }
        }, PICK_FROM_VALUE);
    }

    public void setImageUrlVideo(final String url) {

        String urlString = url.toString();
        String extension = null;

        if (urlString.contains(".")) {
            extension = urlString.substring(urlString.lastIndexOf(".") + 1);
        }

        if ("mp4".equalsIgnoreCase(extension)) {
            imageViewVideo.setVisibility(VISIBLE);
            loadingIndicatorView.setVisibility(VISIBLE);

            // Extract a preview frame from the video off the UI thread
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap bitmap = null;
                    MediaMetadataRetriever retriever = null;
                    try {
                        retriever = new MediaMetadataRetriever();
                        // On newer SDKs the two-argument form is used with an empty header map,
                        // which lets the retriever open a network URL. getFrameAtTime() with no
                        // argument returns a frame chosen by the retriever. The retriever is
                        // released in finally even when extraction throws.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            retriever.setDataSource(url, new HashMap<String, String>());
                        } else {
                            retriever.setDataSource(url);
                        }
                        bitmap = retriever.getFrameAtTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (retriever != null) {
                            try {
                                retriever.release();
                            } catch (java.io.IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    loadingIndicatorView.setVisibility(GONE);
                    if (bitmap != null) {
                        switch (myType) {
                            case 0:
                                imageViewCircle.setImageBitmap(bitmap);
                                break;
                            case 1:
                                imageView.setImageBitmap(bitmap);
                                break;
                        }
                    } else {
                        switch (myType) {
                            case 0:
                                imageViewCircle.setImageResource(R.drawable.no_image);
                                break;
                            case 1:
                                imageView.setImageResource(R.drawable.no_image);
                                break;
                        }
                    }
                }
            }.execute();


        } else {
            // Not an mp4: everything is hidden while Picasso loads into the rectangular view
            // regardless of myType. Either callback reveals that view, and on error the no_image
            // placeholder is used.
            imageViewVideo.setVisibility(GONE);
            imageView.setVisibility(GONE);
            imageViewCircle.setVisibility(GONE);
            loadingIndicatorView.setVisibility(VISIBLE);
            linearLayoutUploading.setVisibility(GONE);
            Picasso.with(context)
                    .load(url)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView.setVisibility(VISIBLE);
                            imageViewCircle.setVisibility(GONE);
                            loadingIndicatorView.setVisibility(GONE);
                        }

                        @Override
                        public void onError() {
                            imageView.setVisibility(VISIBLE);
                            imageViewCircle.setVisibility(GONE);
                            loadingIndicatorView.setVisibility(GONE);
                            imageView.setImageResource(R.drawable.no_image);
                        }
                    });
        }
    }

    /**
     * Same loading as the image branch of setImageUrl, but it leaves the video overlay as it is
     * and always targets the rectangular view.
     */
    public void setImageUrlWithoutSize(String url) {

        imageView.setVisibility(GONE);
        imageViewCircle.setVisibility(GONE);
        loadingIndicatorView.setVisibility(VISIBLE);
        linearLayoutUploading.setVisibility(GONE);
        Picasso.with(context)
                .load(url)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        imageView.setVisibility(VISIBLE);
                        imageViewCircle.setVisibility(GONE);
                        loadingIndicatorView.setVisibility(GONE);
                    }

                    @Override
                    public void onError() {
                        imageView.setVisibility(VISIBLE);
                        imageViewCircle.setVisibility(GONE);
                        loadingIndicatorView.setVisibility(GONE);
                        imageView.setImageResource(R.drawable.no_image);
                    }
                });
    }

    /**
     * Circular counterpart: it loads into imageViewCircle and reveals it on success or error,
     * keeping the rectangular view hidden.
     */
    public void setImageCircularUrl(String url) {
        imageView.setVisibility(GONE);
        imageViewCircle.setVisibility(GONE);
        loadingIndicatorView.setVisibility(VISIBLE);
        linearLayoutUploading.setVisibility(GONE);
        Picasso.with(context)
                .load(url)
                .into(imageViewCircle, new Callback() {
                    @Override
                    public void onSuccess() {
                        imageViewCircle.setVisibility(VISIBLE);
                        imageView.setVisibility(GONE);
                        loadingIndicatorView.setVisibility(GONE);
                    }

                    @Override
                    public void onError() {
                        imageViewCircle.setVisibility(VISIBLE);
                        imageView.setVisibility(GONE);
                        loadingIndicatorView.setVisibility(GONE);
                        imageViewCircle.setImageResource(R.drawable.no_image);
                    }
                });
    }

    /**
     * Like setImageCircularUrl, but Picasso scales the image to fill 350 by 350 pixels and crops
     * the overflow from the centre before showing it.
     */
    public void setImageCircularUrlSize(String url) {
        imageView.setVisibility(GONE);
        imageViewCircle.setVisibility(GONE);
        loadingIndicatorView.setVisibility(VISIBLE);
        linearLayoutUploading.setVisibility(GONE);
        Picasso.with(context)
                .load(url)
                .resize(350,350)
                .centerCrop()
                .into(imageViewCircle, new Callback() {
                    @Override
                    public void onSuccess() {
                        imageViewCircle.setVisibility(VISIBLE);
                        imageView.setVisibility(GONE);
                        loadingIndicatorView.setVisibility(GONE);
                    }

                    @Override
                    public void onError() {
                        imageViewCircle.setVisibility(VISIBLE);
                        imageView.setVisibility(GONE);
                        loadingIndicatorView.setVisibility(GONE);
                        imageViewCircle.setImageResource(R.drawable.no_image);
                    }
                });
    }

    /**
     * For an mp4 URL it shows the video overlay and a black placeholder in the view chosen by
     * myType, without loading a frame. Any other URL is loaded with Picasso into the rectangular
     * view.
     */
    public void setImageUrl(final String url) {
        String urlString = url.toString();
        String extension = null;

        if (urlString.contains(".")) {
            extension = urlString.substring(urlString.lastIndexOf(".") + 1);
        }

        if ("mp4".equalsIgnoreCase(extension)) {
            imageViewVideo.setVisibility(VISIBLE);
            switch (myType) {
                case 0:
                    imageViewCircle.setImageResource(R.drawable.black_image);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.black_image);
                    break;
            }
        } else {
            imageViewVideo.setVisibility(GONE);
            imageView.setVisibility(GONE);
            imageViewCircle.setVisibility(GONE);
            loadingIndicatorView.setVisibility(VISIBLE);
            linearLayoutUploading.setVisibility(GONE);
            Picasso.with(context)
                    .load(url)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView.setVisibility(VISIBLE);
                            imageViewCircle.setVisibility(GONE);
                            loadingIndicatorView.setVisibility(GONE);
                        }

                        @Override
                        public void onError() {
                            imageView.setVisibility(VISIBLE);
                            imageViewCircle.setVisibility(GONE);
                            loadingIndicatorView.setVisibility(GONE);
                            imageView.setImageResource(R.drawable.no_image);
                        }
                    });
        }
    }

    /**
     * Sends the API key, the picked name and the encoded picture as string parameters. Success is
     * judged by the presence of the success key, not its value, and then the kept bitmap is shown.
     * If the response has the error key, only a toast is shown and the layouts are not switched
     * back here.
     */
    public void UploadImageProfile() {
        loadingimageViewProfile.setVisibility(VISIBLE);
        textViewUploading.setVisibility(VISIBLE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(API.VariableAPI_KEY, sharedPreferences.getApiKey());
        hashMap.put(API.ProfileUpdatesParamImageName, imageName);
        hashMap.put(API.ProfileUpdatesParamProfile_pic, stringImage64);
        VolleyResponse volleyResponse = new VolleyResponse(context, null);
        volleyResponse.StringVolley(hashMap, API.KeyProfileUpdates, TAG, new VolleyResponse.OnResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has(API.VariableSUCESS)) {

                        linearLayoutUploading.setVisibility(GONE);
                        linearLayoutImage.setVisibility(VISIBLE);
                        setImageResource(getBitmap);
                    } else if (jsonObject.has(API.VariableError)) {
                        String error = ParseJSON.getString(jsonObject, API.VariableError);
                        Toast.makeText(context, "" + error, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Upload error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) throws JSONException {
                loadingimageViewProfile.setVisibility(GONE);
                textViewUploading.setVisibility(GONE);
                linearLayoutUploading.setVisibility(GONE);
                linearLayoutImage.setVisibility(VISIBLE);
                Toast.makeText(context, "Upload error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must be called by the host's own handler. Only helpers that are still non-null, which means
     * the one the user chose, receive the result.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (helperGallery != null)
            helperGallery.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (helperCamera != null)
            helperCamera.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Posts the raw bytes as a multipart "file" part with the API key and type. The success and
     * error keys are checked separately, so a response with both runs both branches. The retry
     * policy sets a zero initial timeout and zero retries, so a failed attempt is not sent again.
     */
    private void uploadImageVideo(final byte[] imagedata, final String typeFile) {
        loadingimageViewProfile.setVisibility(VISIBLE);
        textViewUploading.setVisibility(VISIBLE);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, API.KeyUploaderNew,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        Log.d("ressssssoo", new String(response.data));
                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            if (jsonObject.has(API.variable_file_name)) {
                                loadingimageViewProfile.setVisibility(GONE);
                                textViewUploading.setVisibility(GONE);
                                String resultname = ParseJSON.getString(jsonObject, API.variable_file_name);
                                String resultLink = ParseJSON.getString(jsonObject, API.variable_file_url);
                                Log.d("jsonObject : ", String.valueOf(jsonObject));

                                linearLayoutUploading.setVisibility(GONE);
                                linearLayoutImage.setVisibility(VISIBLE);
                                if (isSelectedVideo) {
                                    if (fromCamaera)
                                        uploadVideoInterface.onSuccessImage(resultname, resultLink);
                                    else
                                        uploadVideoInterface.onSuccessVideo(resultname, resultLink, thumbVideo);
                                } else {
                                    uploadImageInterface.onClickListener(resultname, resultLink);
                                }

                            }
                            // The same layout reset is posted again after 2000 ms, so the image
                            // layout shows again two seconds later even if something changed it in
                            // between.
                            if (jsonObject.has(API.VariableError)) {
                                Toast.makeText(context, ParseJSON.getString(jsonObject, API.VariableError), Toast.LENGTH_SHORT).show();
                                linearLayoutUploading.setVisibility(GONE);
                                linearLayoutImage.setVisibility(VISIBLE);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        linearLayoutUploading.setVisibility(GONE);
                                        linearLayoutImage.setVisibility(VISIBLE);
                                    }
                                }, 2000);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        loadingimageViewProfile.setVisibility(GONE);
                        textViewUploading.setVisibility(GONE);
                        linearLayoutUploading.setVisibility(GONE);
                        linearLayoutImage.setVisibility(VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The key here is the literal "api_key", while UploadImageProfile uses
                // API.VariableAPI_KEY.
                Map<String, String> params = new HashMap<>();
                params.put("api_key", sharedPreferences.getApiKey());
                params.put(API.UploaderParamType, types);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                // The part's file name is the current time in milliseconds plus the extension; for
                // example, 1234 and ".mp4" give "1234.mp4".
                Map<String, DataPart> params = new HashMap<>();
                long imagename = System.currentTimeMillis();
                params.put("file", new DataPart(imagename + typeFile, imagedata));
                return params;
            }
        };

        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        //adding the request to volley
        getRequestQueue(context).add(volleyMultipartRequest);

    }

    /**
     * Same request and response handling as uploadImageVideo, except that the spinner and text are
     * hidden before parsing. The bitmap is compressed to PNG only when getByteData is called, not
     * when the request is queued.
     */
    private void uploadImage(final Bitmap bitmap, final String typeFile) {
        loadingimageViewProfile.setVisibility(VISIBLE);
        textViewUploading.setVisibility(VISIBLE);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, API.KeyUploaderNew,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        Log.d("ressssssoo", new String(response.data));
                        try {
                            loadingimageViewProfile.setVisibility(GONE);
                            textViewUploading.setVisibility(GONE);
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            if (jsonObject.has(API.variable_file_name)) {
                                String resultname = ParseJSON.getString(jsonObject, API.variable_file_name);
                                String resultLink = ParseJSON.getString(jsonObject, API.variable_file_url);
                                Log.d("jsonObject : ", String.valueOf(jsonObject));

                                linearLayoutUploading.setVisibility(GONE);
                                linearLayoutImage.setVisibility(VISIBLE);
                                if (isSelectedVideo) {
                                    if (fromCamaera)
                                        uploadVideoInterface.onSuccessImage(resultname, resultLink);
                                    else
                                        uploadVideoInterface.onSuccessVideo(resultname, resultLink, thumbVideo);
                                } else {
                                    uploadImageInterface.onClickListener(resultname, resultLink);
                                }

                            }
                            if (jsonObject.has(API.VariableError)) {
                                Toast.makeText(context, ParseJSON.getString(jsonObject, API.VariableError), Toast.LENGTH_SHORT).show();
                                linearLayoutUploading.setVisibility(GONE);
                                linearLayoutImage.setVisibility(VISIBLE);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        linearLayoutUploading.setVisibility(GONE);
                                        linearLayoutImage.setVisibility(VISIBLE);
                                    }
                                }, 2000);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        loadingimageViewProfile.setVisibility(GONE);
                        textViewUploading.setVisibility(GONE);
                        linearLayoutUploading.setVisibility(GONE);
                        linearLayoutImage.setVisibility(VISIBLE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("api_key", sharedPreferences.getApiKey());
                params.put(API.UploaderParamType, types);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                long imagename = System.currentTimeMillis();
                params.put("file", new DataPart(imagename + typeFile, getFileDataFromDrawable(bitmap)));
                return params;
            }
        };

        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        //adding the request to volley
        getRequestQueue(context).add(volleyMultipartRequest);

    }

    /**
     * Synchronized, so concurrent first calls create a single queue. The application context is
     * used so the static queue does not keep an Activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect on the output; the whole bitmap
     * is encoded into memory.
     */
    @SuppressLint("WrongThread")
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * A background upload with plain HttpClient that streams the stored file, reporting progress
     * through MyHttpEntity, and parses the reply the same way as the Volley requests.
     */
    private class UploadAsyncTask extends AsyncTask<Void, Integer, String> {
        private Context context;


        HttpClient httpClient = new DefaultHttpClient();
        private Exception exception;

        private UploadAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                HttpPost httpPostRequest = new HttpPost(API.KeyUploaderNew);
                MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
                entityBuilder.addPart("api_key", new StringBody(sharedPreferences.getApiKey()));
                entityBuilder.addPart(API.UploaderParamType, new StringBody(types));
                entityBuilder.addPart("file", new FileBody(file));
                MyHttpEntity.ProgressListener pl = new MyHttpEntity.ProgressListener() {
                    @Override
                    public void transferred(float num) {
                        publishProgress((int) num);
                    }
                };
                MyHttpEntity reqEntity = new MyHttpEntity(entityBuilder.build(), pl);
                httpPostRequest.setEntity(reqEntity);
                HttpResponse response = httpClient.execute(httpPostRequest);

                //Get the response entity
                HttpEntity resEntity = response.getEntity();
                int responseCode = response.getStatusLine().getStatusCode();
                // A 200 status returns the body. Any other status returns a plain message that
                // onPostExecute will fail to parse as JSON, so the catch only prints it.
                if (responseCode == 200) {
                    return EntityUtils.toString(resEntity);
                } else {
                    String errorMessage = "Error occurred! Http Status Code: " + responseCode;
                    return errorMessage;
                }
            } catch (UnsupportedEncodingException | ClientProtocolException e) {
                e.printStackTrace();
                Log.e("UPLOAD", e.getMessage());
                this.exception = e;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (s == null) {
                    linearLayoutUploading.setVisibility(GONE);
                    linearLayoutImage.setVisibility(VISIBLE);
                    Toast.makeText(context, "Upload error", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has(API.variable_file_name)) {
                        String resultname = ParseJSON.getString(jsonObject, API.variable_file_name);
                        String resultLink = ParseJSON.getString(jsonObject, API.variable_file_url);
                        Log.d("jsonObject : ", String.valueOf(jsonObject));

                        linearLayoutUploading.setVisibility(GONE);
                        linearLayoutImage.setVisibility(VISIBLE);
                        if (isSelectedVideo) {
                            if (fromCamaera)
                                uploadVideoInterface.onSuccessImage(resultname, resultLink);
                            else
                                uploadVideoInterface.onSuccessVideo(resultname, resultLink, thumbVideo);
                        } else {
                            uploadImageInterface.onClickListener(resultname, resultLink);
                        }

                    }
                    if (jsonObject.has(API.VariableError)) {
                        Toast.makeText(context, ParseJSON.getString(jsonObject, API.VariableError), Toast.LENGTH_SHORT).show();
                        linearLayoutUploading.setVisibility(GONE);
                        linearLayoutImage.setVisibility(VISIBLE);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                linearLayoutUploading.setVisibility(GONE);
                                linearLayoutImage.setVisibility(VISIBLE);
                            }
                        }, 2000);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }


        /**
         * Progress arrives as a float from the listener and is cut to an int, so 42.7 is logged as
         * 42.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.d("progress : ", String.valueOf(values[0].intValue()));
        }
    }

    /**
     * Uses the Uri's string form directly as a file path and copies the file in 1 KiB chunks. It
     * returns null if opening or reading throws, and closes the stream in every case.
     */
    public static byte[] convertVideoToBytes(Context ctx, Uri uri) {
        ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(String.valueOf(uri)));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuff.write(buffer, 0, len);
            }
            return byteBuff.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Only RESULT_OK is forwarded, so a cancelled or failed pick never reaches either helper and
     * the layouts stay unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (helperGallery != null)
                helperGallery.onActivityResult(requestCode, resultCode, data);
            if (helperCamera != null)
                helperCamera.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * onClickListener receives the server's file name and URL after an image upload;
     * onClickListenerDelete is called by the Delete option.
     */
    public interface UploadImageInterface {
        void onClickListener(String result, String resultLink);

        void onClickListenerDelete();
    }

    /**
     * onSuccessImage and onSuccessVideo receive the server's file name and URL, with the gallery
     * thumbnail for videos. onSuccessPlay and onSuccessRemove are called from the sheet with the
     * literal "1".
     */
    public interface UploadVideoInterface {
        void onSuccessImage(String resultname, String resultLink);

        void onSuccessVideo(String resultname, String resultLink, Bitmap thumb);

        void onSuccessPlay(String resultname);

        void onSuccessRemove(String result);
    }

}
