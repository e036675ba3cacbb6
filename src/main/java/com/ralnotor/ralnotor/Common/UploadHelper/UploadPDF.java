/*
 * Provides a form control that lets the user pick a PDF from a bottom sheet, upload it as a
 * multipart POST and see the result in its label and colours. A caller first invokes one of the
 * update methods, which stores the upload type, existing file name, callback and pick value,
 * creates a HelperPDF and shows the ChooseImageDialogFragment sheet. Choosing the gallery option
 * goes through openGalleryPDF or openGalleryProfilePDF; the picked File is read into bytes by
 * fullyReadFileToBytes and sent by uploadImage on a static Volley queue. A JSON reply carrying
 * file_name and file_url updates the label and reaches whichever callback isProfile selects. The
 * host must forward onActivityResult and onRequestPermissionsResult so helperPDF receives the pick
 * result.
 */
package com.ralnotor.ralnotor.Common.UploadHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import com.ralnotor.ralnotor.Common.HelperGallery.ChooseFileSheet.ChooseImageDialogFragment;
import com.ralnotor.ralnotor.Common.HelperGallery.HelperPDF;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.WebServices.API;
import com.ralnotor.ralnotor.Common.WebServices.MyHttpEntity;
import com.ralnotor.ralnotor.Common.WebServices.VolleyMultipartRequest;
import com.ralnotor.ralnotor.R;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One set of per-upload fields is shared by the dialog listeners, the gallery callbacks and the
 * request, so each update call overwrites what the previous one stored.
 */
public class UploadPDF extends LinearLayout {
    /**
     * Handed to helperPDF.openPDFGallery and replaced on every update call.
     */
    public int PICK_FROM_VALUE = 0;
    /**
     * Last picked file, set in the gallery success callbacks and read by UploadAsyncTask as the
     * file part.
     */
    File file;
    UploadPDFInterface uploadPDFInterface;
    /**
     * Used instead of uploadPDFInterface when isProfile is true.
     */
    UploadPDFInterfaceProfile uploadPDFInterfaceProfle;
    TextView textViewPDF;
    ImageView imageViewAddAttach;
    /**
     * Created in onFinishInflate and read only for the api_key request parameter.
     */
    ShearedPreference sharedPreferences;
    LinearLayout linearLayoutAddAttach;
    LinearLayout linearLayoutUploading;

    AVLoadingIndicatorView progressBar;
    HelperPDF helperPDF;
    /**
     * Created in the two-argument constructor, which Android uses when inflating from XML, and
     * read by updateBrandAttach for the influencer colour choice.
     */
    ShearedPreference userSessionManager;

    /**
     * Default label from the pdfText attribute; updateBrandAttach(false) writes it back, replacing
     * any file name shown.
     */
    String myText = "";
    private static final String TAG = "UploadPDF";
    /**
     * Static, so one queue is created lazily and shared by every instance of this view.
     */
    private static RequestQueue requestQueue;
    /**
     * Upload type sent under API.UploaderParamType; getParams reads it when the request is built.
     */
    String types = "";
    public Context context;
    LinearLayout linearLine;
    String applicationType = "";
    /**
     * A non-empty value means a file is already attached, which makes the sheet get the remove,
     * open or save listeners.
     */
    public String file_name = "";
    Drawable myImage;
    /**
     * Set by the gallery method that started the upload and read in the response to choose the
     * callback.
     */
    boolean isProfile = false;


    public UploadPDF(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are stored in fields first because the child views they are applied to are
        // looked up later in onFinishInflate.
        parseAttributes(context, attrs);

        initializeViews(context);
    }

    public UploadPDF(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        userSessionManager = new ShearedPreference(context);
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    /**
     * No attributes are read here, so myText stays empty and myImage null; Android calls
     * onFinishInflate only for views inflated from XML.
     */
    public UploadPDF(Context context) {
        super(context);
        this.context = context;
        initializeViews(context);
    }

    /**
     * TypedArray.getString returns null when pdfText is not set, which is why onFinishInflate
     * null-checks myText.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        //reading the params from xml layout and saving into custom variables
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UploadPDFAttrs);
        myText = typedArray.getString(R.styleable.UploadPDFAttrs_pdfText);
        myImage = typedArray.getDrawable(R.styleable.UploadPDFAttrs_pdfIcon);
        // recycle returns the TypedArray for reuse; it must not be read after this.
        typedArray.recycle();
    }

    private void initializeViews(Context context) {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls in onFinishInflate find them.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //Inflating the layout
        inflater.inflate(R.layout.customu_pload_pdf, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up here because they exist only once inflation of this view has
        // finished.
        sharedPreferences = new ShearedPreference(context);
        progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar);
        linearLayoutUploading = (LinearLayout) findViewById(R.id.linearLayoutUploading);
        textViewPDF = (TextView) findViewById(R.id.textViewPDF);
        imageViewAddAttach = (ImageView) findViewById(R.id.imageViewAddAttach);
        linearLine = (LinearLayout) findViewById(R.id.linearLine);
        linearLayoutAddAttach = (LinearLayout) findViewById(R.id.linearLayoutAddAttach);
        if (myImage != null) {
            imageViewAddAttach.setImageDrawable(myImage);
        }
        if(myText!=null&&!myText.equals("")){
            textViewPDF.setText(myText);
        }
        // Starts in the unselected style; this also sets the label to myText.
        updateBrandAttach(false);
    }

    /**
     * Lets the caller show an existing file name; the selected style is applied without changing
     * the text just set.
     */
    public void setText(String text) {
        textViewPDF.setText(text);
        updateBrandAttach(true);
    }


    /**
     * Overload for a support Fragment; sheetTitle and sheetDec keep whatever an earlier call
     * stored, or empty strings.
     */
    public void updatePDF(Fragment _context, FragmentManager fragmentManager1, String type, String applicType, String file_name, UploadPDFInterface _uploadPDFInterface, int PICK_FROM_VALUE_sssss) {
        this.uploadPDFInterface = _uploadPDFInterface;
        this.types = type;
        this.file_name = file_name;
        applicationType = applicType;
        PICK_FROM_VALUE = PICK_FROM_VALUE_sssss;
        helperPDF = new HelperPDF(_context);
        showSelectUpload(fragmentManager1);
    }


    /**
     * Same as the support-library overload but takes a platform Fragment for HelperPDF.
     */
    public void updatePDF(android.app.Fragment _context, FragmentManager fragmentManager1, String type, String applicType, String file_name, UploadPDFInterface _uploadPDFInterface, int PICK_FROM_VALUE_sssss) {
        this.uploadPDFInterface = _uploadPDFInterface;
        this.types = type;
        this.file_name = file_name;
        applicationType = applicType;
        PICK_FROM_VALUE = PICK_FROM_VALUE_sssss;
        helperPDF = new HelperPDF(_context);
        showSelectUpload(fragmentManager1);
    }


    /**
     * Activity overload that also sets the sheet title and description before showing it.
     */
    public void updateIPDF(Activity _context, FragmentManager fragmentManager1, String type, String applicType, String file_name, String sheetTitle, String sheetDec, UploadPDFInterface _uploadPDFInterface, int PICK_FROM_VALUE_sssss) {
        this.uploadPDFInterface = _uploadPDFInterface;
        this.types = type;
        this.file_name = file_name;
        this.sheetTitle = sheetTitle;
        this.sheetDec = sheetDec;
        applicationType = applicType;
        PICK_FROM_VALUE = PICK_FROM_VALUE_sssss;
        helperPDF = new HelperPDF(_context);
        showSelectUpload(fragmentManager1);
    }


    /**
     * Stores the profile callback instead of uploadPDFInterface and opens the sheet variant that
     * offers save rather than remove.
     */
    public void updateIPDFProfile(Activity _context, FragmentManager fragmentManager1, String type, String applicType, String file_name, String sheetTitle, String sheetDec, UploadPDFInterfaceProfile _uploadPDFInterface, int PICK_FROM_VALUE_sssss) {
        this.uploadPDFInterfaceProfle = _uploadPDFInterface;
        this.types = type;
        this.file_name = file_name;
        this.sheetTitle = sheetTitle;
        this.sheetDec = sheetDec;
        applicationType = applicType;
        PICK_FROM_VALUE = PICK_FROM_VALUE_sssss;
        helperPDF = new HelperPDF(_context);
        showSelectUploadProfile(fragmentManager1);
    }

    /**
     * Passed to ChooseImageDialogFragment.getInstance each time a sheet is shown.
     */
    String sheetTitle = "";
    String sheetDec = "";

    /**
     * Listeners are assigned to the fragment's public fields before show, and each one dismisses
     * the sheet after acting.
     */
    public void showSelectUpload(FragmentManager fragmentManager1) {
        final ChooseImageDialogFragment bottomSheetDialog = ChooseImageDialogFragment.getInstance(sheetTitle, sheetDec);
        bottomSheetDialog.onClickListenerGallery = new OnClickListener() {
            @Override
            public void onClick(View view) {
                openGalleryPDF();
                bottomSheetDialog.dismiss();
            }
        };
        // file_name must not be null here because equals is called on it.
        if (!file_name.equals("")) {
            bottomSheetDialog.onClickListenerRemove = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal resets the style and label, then reports two empty strings so the
                    // caller can clear its stored file.
                    updateBrandAttach(false);
                    uploadPDFInterface.onClickListener("", "");
                    bottomSheetDialog.dismiss();
                }
            };
            bottomSheetDialog.onClickListenerOpen = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only restyles as selected; opening the file is left to the caller.
                    updateBrandAttach(true);
                    uploadPDFInterface.onClickListenerOpen();
                    bottomSheetDialog.dismiss();
                }
            };

        }
        bottomSheetDialog.onClickListenerCancel = new OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        };
        bottomSheetDialog.show(fragmentManager1, "bottomSheetDialog");
    }

    /**
     * Same flow as showSelectUpload but routes to the profile callback and adds save instead of
     * remove.
     */
    public void showSelectUploadProfile(FragmentManager fragmentManager1) {
        final ChooseImageDialogFragment bottomSheetDialog = ChooseImageDialogFragment.getInstance(sheetTitle, sheetDec);
        bottomSheetDialog.onClickListenerGallery = new OnClickListener() {
            @Override
            public void onClick(View view) {
                openGalleryProfilePDF();
                bottomSheetDialog.dismiss();
            }
        };
        if (!file_name.equals("")) {
            bottomSheetDialog.onClickListenerOpen = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateBrandAttach(true);
                    uploadPDFInterfaceProfle.onClickListenerOpen();
                    bottomSheetDialog.dismiss();
                }
            };
            bottomSheetDialog.onClickListenerSave = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Save returns the control to the unselected style and label before the
                    // caller's save runs.
                    updateBrandAttach(false);
                    uploadPDFInterfaceProfle.onClickListenerSave();
                    bottomSheetDialog.dismiss();
                }
            };

        }
        bottomSheetDialog.onClickListenerCancel = new OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        };
        bottomSheetDialog.show(fragmentManager1, "bottomSheetDialog");
    }

    public void openGalleryPDF() {

        // onFailed does nothing, so a failed pick leaves the control as it was.
        helperPDF.openPDFGallery(new HelperPDF.PDFGalleryHelperListener() {
            @Override
            public void onSuccess(File file_params, String types) {
                // The types parameter shadows the field here; the request uses the field set by
                // the update call, not this value.
                file = file_params;
                isProfile = false;
                updateBrandAttach(true);
                // The progress layout replaces the label until a response, error or read failure
                // restores it.
                linearLayoutUploading.setVisibility(View.VISIBLE);
                textViewPDF.setVisibility(GONE);
                // ".pdf" is appended to the generated upload name in getByteData.
                uploadImage(fullyReadFileToBytes(file_params), ".pdf");
            }

            @Override
            public void onFailed() {

            }
        }, PICK_FROM_VALUE);


    }

    public void openGalleryProfilePDF() {

        helperPDF.openPDFGallery(new HelperPDF.PDFGalleryHelperListener() {
            @Override
            public void onSuccess(File file_params, String types) {
                file = file_params;
                // The only difference from openGalleryPDF: the response will go to
                // uploadPDFInterfaceProfle.
                isProfile = true;
                updateBrandAttach(true);
                linearLayoutUploading.setVisibility(View.VISIBLE);
                textViewPDF.setVisibility(GONE);
                uploadImage(fullyReadFileToBytes(file_params), ".pdf");
            }

            @Override
            public void onFailed() {

            }
        }, PICK_FROM_VALUE);


    }


    /*Helper*/

    public byte[] fullyReadFileToBytes(File f) {
        // The file length sizes both buffers; a 0-byte file gives an empty array, which
        // uploadImage does not send.
        int size = (int) f.length();
        byte bytes[] = new byte[size];
        byte tmpBuff[] = new byte[size];
        FileInputStream fis = null;
        try {
            // Failing to open restores the label, shows a toast and returns an empty array, so
            // uploadImage sends nothing.
            fis = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            linearLayoutUploading.setVisibility(View.GONE);
            textViewPDF.setVisibility(VISIBLE);
            Toast.makeText(context, "Uploading is not allowed", Toast.LENGTH_SHORT).show();
            return new byte[0];

        }
        try {
            // A single read may return fewer bytes than asked; the loop reads the rest into
            // tmpBuff and copies each chunk to offset size - remain. With size 1000 and a first
            // read of 600, remain is 400 and the next chunk lands at bytes[600].
            int read = fis.read(bytes, 0, size);
            if (read < size) {
                int remain = size - read;
                while (remain > 0) {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                    remain -= read;
                }
            }
        } catch (IOException e) {
            // Read failures restore the UI the same way and return an empty array.
            e.printStackTrace();
            linearLayoutUploading.setVisibility(View.GONE);
            textViewPDF.setVisibility(VISIBLE);
            Toast.makeText(context, "Uploading is not allowed", Toast.LENGTH_SHORT).show();
            return new byte[0];
        } finally {
            // The finally block closes the stream on every path, including the early returns
            // above.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                linearLayoutUploading.setVisibility(View.GONE);
                textViewPDF.setVisibility(VISIBLE);
                Toast.makeText(context, "Uploading is not allowed", Toast.LENGTH_SHORT).show();
            }
        }

        return bytes;
    }

    private void uploadImage(final byte[] bytes, final String typeFile) {
        // Empty input sends nothing; the read-failure paths that return an empty array have
        // already restored the label.
        if (bytes.length > 0) {
            // POSTs to API.KeyUploaderNew; text fields come from getParams and the file bytes from
            // getByteData.
            final VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, API.KeyUploaderNew,
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {

                            Log.d("ressssssoo", new String(response.data));
                            try {
                                // file_name and error are checked separately, so a body with both
                                // keys runs both branches.
                                JSONObject response1 = new JSONObject(new String(response.data));
                                if (response1.has("file_name")) {
                                    String fileName = response1.getString("file_name");
                                    textViewPDF.setText(fileName);
                                    // getString throws if file_url is missing, which jumps to the
                                    // catch after the label already shows fileName.
                                    String fileNameOrg = response1.getString("file_url");

                                    updateBrandAttach(true);
                                    linearLayoutUploading.setVisibility(View.GONE);
                                    textViewPDF.setVisibility(VISIBLE);
                                    // isProfile was set by whichever gallery method started this
                                    // upload.
                                    if (isProfile) {
                                        uploadPDFInterfaceProfle.onClickListener(fileName, fileNameOrg);
                                    } else {
                                        uploadPDFInterface.onClickListener(fileName, fileNameOrg);
                                    }
                                }

                                // A server error shows its message; no callback runs, so the
                                // caller keeps its previous value.
                                if (response1.has("error")) {
                                    Toast.makeText(UploadPDF.this.context, response1.getString("error"), Toast.LENGTH_SHORT).show();

                                    updateBrandAttach(true);
                                    linearLayoutUploading.setVisibility(View.GONE);
                                    textViewPDF.setVisibility(VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                linearLayoutUploading.setVisibility(View.GONE);
                                textViewPDF.setVisibility(VISIBLE);
                                Toast.makeText(UploadPDF.this.context, "Upload error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(UploadPDF.this.context, error.getMessage(), Toast.LENGTH_SHORT).show();
                            linearLayoutUploading.setVisibility(View.GONE);
                            textViewPDF.setVisibility(VISIBLE);
                        }
                    }) {

                /*
                 * Text parameters sent along with the file:
                 * the api key and the upload type
                 * */
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // The api_key value is read from preferences when Volley builds the body, not
                    // when the upload starts.
                    params.put("api_key", sharedPreferences.getApiKey());
                    params.put(API.UploaderParamType, types);
                    return params;
                }

                /*
                 * Here we are passing the file by renaming it with a unique name
                 * */
                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<>();
                    // The name is the current millisecond count plus typeFile; a value of 12345
                    // gives "12345.pdf".
                    long imagename = System.currentTimeMillis();
                    params.put("file", new DataPart(imagename + typeFile, bytes));
                    return params;
                }


            };
            // A max retry count of 0 makes Volley send the request once, with no resend after a
            // failure.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //adding the request to volley

            if (requestQueue == null) {
                // Built from the application context because the static queue outlives any single
                // screen.
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            requestQueue.add(multipartRequest);
        }
    }

    /**
     * The host must call this so helperPDF sees permission results; before any update call
     * helperPDF is null and the call is ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (helperPDF != null)
            helperPDF.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // Only RESULT_OK results are forwarded; cancelled picks are dropped here and never reach
        // helperPDF.
        if (resultCode == Activity.RESULT_OK) {
            if (helperPDF != null)
                helperPDF.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Selected style uses the influencer colours when userSessionManager.isInfluencer() is true,
     * otherwise the other primary colour; unselected uses grey.
     */
    public void updateBrandAttach(boolean isSelected) {
        if (isSelected) {
            if (userSessionManager.isInfluencer()) {
                linearLayoutAddAttach.setBackgroundResource(R.drawable.border_selected_inf);
                linearLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
                imageViewAddAttach.setColorFilter(getResources().getColor(R.color.colorPrimaryInf));
                textViewPDF.setTextColor(getResources().getColor(R.color.colorPrimaryInf));
            } else {
                linearLayoutAddAttach.setBackgroundResource(R.drawable.border_selected_edittext);
                linearLine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
                imageViewAddAttach.setColorFilter(getResources().getColor(R.color.colorPrimaryAdv));
                textViewPDF.setTextColor(getResources().getColor(R.color.colorPrimaryAdv));
            }

        } else {
            linearLayoutAddAttach.setBackgroundResource(R.drawable.border_unselected_edittext);
            linearLine.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
            imageViewAddAttach.setColorFilter(getResources().getColor(R.color.colorLightGray));
            // Resetting to myText removes any uploaded file name from the label.
            textViewPDF.setText(myText);
            textViewPDF.setTextColor(getResources().getColor(R.color.colorDarkGray));
        }
    }


    /**
     * onClickListener here is called only after a successful upload, with the server's file_name
     * and file_url.
     */
    public interface UploadPDFInterfaceProfile {
        public void onClickListener(String fileName, String fileNameOrg);

        public void onClickListenerOpen();

        public void onClickListenerSave();
    }

    /**
     * onClickListener receives file_name and file_url after an upload, or two empty strings when
     * the user removes the file.
     */
    public interface UploadPDFInterface {
        public void onClickListener(String fileName, String fileNameOrg);

        public void onClickListenerOpen();
    }


    /**
     * The Async Task.
     */
    private class UploadAsyncTask extends AsyncTask<Void, Integer, String> {
        /**
         * Multipart upload through an AsyncTask sending the same three parts as the Volley
         * request, but streaming the file field instead of a byte array.
         */
        private Exception exception;
        HttpClient httpClient = new DefaultHttpClient();
        /**
         * Shadows the view's context field; the toasts in onPostExecute use this one.
         */
        private Context context;


        private UploadAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays null when an exception is caught, which onPostExecute reports as an upload
            // error.
            String responseString = null;
            try {

                HttpPost httpPost = new HttpPost(API.KeyUploaderNew);
                MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();

                entityBuilder.addPart("api_key", new StringBody(sharedPreferences.getApiKey()));
                entityBuilder.addPart(API.UploaderParamType, new StringBody(types));
                // FileBody reads from the file field, so a file must have been picked before this
                // task runs.
                entityBuilder.addPart("file", new FileBody(file));
                // Progress values are passed to publishProgress, which delivers them to
                // onProgressUpdate on the UI thread.
                MyHttpEntity.ProgressListener pl = new MyHttpEntity.ProgressListener() {

                    @Override
                    public void transferred(float num) {

                        publishProgress((int) num);
                    }
                };
                httpPost.setEntity(new MyHttpEntity(entityBuilder.build(), pl));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // A non-200 status yields a plain message string instead of the server body.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (UnsupportedEncodingException | ClientProtocolException e) {
                e.printStackTrace();
                Log.e("UPLOAD", e.getMessage());

                this.exception = e;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String feed) {

            // Runs on the UI thread and applies the same file_name and error handling as the
            // Volley listener.
            try {
                if (feed != null) {
                    JSONObject feedJson = new JSONObject(feed);
                    if (feedJson.has("file_name")) {
                        String fileName = feedJson.getString("file_name");
                        textViewPDF.setText(fileName);
                        String fileNameOrg = feedJson.getString("file_url");

                        updateBrandAttach(true);
                        linearLayoutUploading.setVisibility(View.GONE);
                        textViewPDF.setVisibility(VISIBLE);
                        if (isProfile) {
                            uploadPDFInterfaceProfle.onClickListener(fileName, fileNameOrg);
                        } else {
                            uploadPDFInterface.onClickListener(fileName, fileNameOrg);
                        }
                    }

                    if (feedJson.has("error")) {
                        Toast.makeText(context, feedJson.getString("error"), Toast.LENGTH_SHORT).show();

                        updateBrandAttach(true);
                        linearLayoutUploading.setVisibility(View.GONE);
                        textViewPDF.setVisibility(VISIBLE);
                    }
                } else {
                    linearLayoutUploading.setVisibility(View.GONE);
                    textViewPDF.setVisibility(VISIBLE);
                    Toast.makeText(context, "Upload error", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Progress is only logged; the loading indicator is not updated.
            Log.d("progress : ", String.valueOf(values[0]));
        }
    }
}
