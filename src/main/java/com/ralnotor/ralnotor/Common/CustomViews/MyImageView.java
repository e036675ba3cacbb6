/*
 * Wraps an inflated ImageView and tints it according to a tintType attribute: either a fixed
 * advertiser or influencer color, or one picked from the user type stored in ShearedPreference.
 * The tint is applied in onFinishInflate, after the constructor has read the attributes.
 * setImageResource forwards to the inner ImageView.
 */
package com.ralnotor.ralnotor.Common.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.R;

public class MyImageView extends LinearLayout {

    public Context context;

    public ImageView imageView;
    /**
     * Defaults to 0, so views without the attribute, or built with only a Context, get the
     * advertiser tint.
     */
    int myType = 0;

    ShearedPreference userSessionManager;

    public MyImageView(Context context) {
        super(context);
        this.context = context;
        initializeViews(context);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The attribute constructors create userSessionManager, and type 2 in updateInputType reads
        // it.
        userSessionManager = new ShearedPreference(context);
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        userSessionManager = new ShearedPreference(context);
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageAttrs);
        myType = typedArray.getInt(R.styleable.MyImageAttrs_tintType, 0);
        typedArray.recycle();

    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_image, this);
        imageView = (ImageView) findViewById(R.id.imageView);

    }


    @Override
    protected void onFinishInflate()

    {
        super.onFinishInflate();
        // imageView is also assigned in initializeViews, and setImageResource depends on it.
        imageView = (ImageView) findViewById(R.id.imageView);


        updateInputType(myType);
    }

    /**
     * 0 tints with colorPrimaryAdv and 1 with colorPrimaryInf. 2 follows the stored user type:
     * null or empty is treated as advertiser, and an unrecognized value sets no tint. Other keys
     * change nothing.
     */
    void updateInputType(int key) {
        switch (key) {
            case 0:
                imageView.setColorFilter(getResources().getColor(R.color.colorPrimaryAdv));

                break;
            case 1:
                imageView.setColorFilter(getResources().getColor(R.color.colorPrimaryInf));

                break;
            case 2:
                if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals(""))
                    imageView.setColorFilter(getResources().getColor(R.color.colorPrimaryAdv));
                else {
                    if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType())))
                        imageView.setColorFilter(getResources().getColor(R.color.colorPrimaryAdv));
                    else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType())))
                        imageView.setColorFilter(getResources().getColor(R.color.colorPrimaryInf));
                }
                break;

        }
    }

    /**
     * Usable right after construction, because initializeViews has already found imageView.
     */
    public void setImageResource(int id)

    {


        imageView.setImageResource(id);
    }

}
