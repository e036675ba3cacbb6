/*
 * Dialog that shows one suggested brand's name, term, status, location, website, offer and
 * circular image. OK opens AddSuggestBrandActivity in update mode through the owning fragment with
 * request code 190, so the result reaches that fragment's onActivityResult; Cancel closes the
 * dialog.
 */
package com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.Brands_Infl.DiscoverBrands.DiscoverBrandsObject;
import com.ralnotor.ralnotor.Main.Brands_Infl.SuggestBrands.AddSuggestBrand.AddSuggestBrandActivity;
import com.ralnotor.ralnotor.R;

@SuppressWarnings("NullableProblems")
public class SuggestDecBrandDialog extends Dialog {

    private final Context context;

    DiscoverBrandsObject item;
    /**
     * The edit screen is started through this fragment rather than the context, so the activity
     * result returns to the fragment.
     */
    private final Fragment fragment;

    Button buttonOk, buttonCancel;
    TextView title, textViewIntrested, textViewStatus,textViewLocation,textViewWeb,textViewOffer;
    UploadImage imageViewBrand;

    public SuggestDecBrandDialog(@NonNull Context context, DiscoverBrandsObject item, Fragment fragment) {
        super(context);
        this.context = context;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar must be dropped before setContentView; the transparent background leaves
        // only the custom layout visible, with animations from DialogAnimation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.suggest_dec_brand_dialog);
        // Views can only be found after setContentView, and the listeners rely on the buttons that
        // initializingView looks up.
        initializingView();
        initializingListener();
    }

    private void initializingView() {
        buttonOk = (Button) findViewById(R.id.buttonOk);
        buttonCancel = (Button) findViewById(R.id.buttonCancel);
        textViewIntrested = (TextView) findViewById(R.id.textViewIntrested);
        textViewStatus = (TextView) findViewById(R.id.textViewStatus);
        textViewLocation = (TextView) findViewById(R.id.textViewLocation);
        textViewWeb = (TextView) findViewById(R.id.textViewWeb);
        textViewOffer = (TextView) findViewById(R.id.textViewOffer);
        imageViewBrand = (UploadImage) findViewById(R.id.imageViewBrand);
        title = (TextView) findViewById(R.id.title);

        // With a null item the views keep their layout defaults, though OK still passes the null
        // item on to the edit screen.
        if (item != null){
            title.setText(item.getSuggested_name());
            textViewIntrested.setText(item.getSuggested_term());
            textViewStatus.setText(item.getSuggested_status());
            textViewLocation.setText(item.getSuggested_location());
            textViewWeb.setText(item.getSuggested_url());
            textViewOffer.setText(item.getSuggested_offer());
            imageViewBrand.setImageCircularUrl(item.getSuggested_image());
        }
    }

    void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddSuggestBrandActivity.class);
                intent.putExtra("ObjectInfo", item);
                intent.putExtra("isUpdate",true);
                // The dialog is not dismissed here and stays open behind the edit screen; only
                // Cancel, or the back key, closes it.
                fragment.startActivityForResult(intent, 190);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


}
