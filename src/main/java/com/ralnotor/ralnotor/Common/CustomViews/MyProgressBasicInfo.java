/*
 * Custom LinearLayout that inflates a row and a loading indicator into itself and switches between
 * them. The constructors read progressColorType into myType and inflate the child layout. When the
 * view is inflated from XML, onFinishInflate finds both children and colors the indicator from
 * myType and the stored user type. isProgress needs that step to have run, since it uses the child
 * fields.
 */
package com.ralnotor.ralnotor.Common.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MyProgressBasicInfo extends LinearLayout {

    public Context context;

    /**
     * Set only by the two-argument constructor, the one LayoutInflater uses for XML; the other
     * constructors leave it null.
     */
    ShearedPreference userSessionManager;
    LinearLayout linearItemEdit;
    AVLoadingIndicatorView loadingImageView;
    /**
     * Value of the progressColorType attribute, 0 when absent; only 0 changes the indicator color.
     */
    int myType = 0;

    public MyProgressBasicInfo(Context context) {
        super(context);
        this.context = context;
        initializeViews(context);
    }

    public MyProgressBasicInfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        userSessionManager = new ShearedPreference(this.context);
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    public MyProgressBasicInfo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasicInfoAttrs);
        // The TypedArray must not be touched after recycle.
        myType = typedArray.getInt(R.styleable.BasicInfoAttrs_progressColorType, 0);
        typedArray.recycle();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout as a child, so findViewById on this
        // view can reach its ids.
        inflater.inflate(R.layout.custom_progress_basic_info, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        linearItemEdit = findViewById(R.id.linearItemEdit);
        loadingImageView = findViewById(R.id.loadingImageView);

        updateInputType(myType);
    }

    void updateInputType(int type) {
        if (type == 0) {
            // A null user type falls to the final else and gets the advertiser color, and so does
            // an empty string. A string matching the influencer type number gets the influencer
            // color, and any other string leaves the indicator's existing color.
            if (userSessionManager.getUserType() != null) {
                if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals("")) {
                    loadingImageView.setIndicatorColor(getResources().getColor(R.color.colorPrimaryAdv));
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                    loadingImageView.setIndicatorColor(getResources().getColor(R.color.colorPrimaryAdv));
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
                    loadingImageView.setIndicatorColor(getResources().getColor(R.color.colorPrimaryInf));
                }
            } else
                loadingImageView.setIndicatorColor(getResources().getColor(R.color.colorPrimaryAdv));
        }
    }

    public void isProgress(boolean progress) {
        if (progress) {
            // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
            linearItemEdit.setVisibility(GONE);
            loadingImageView.setVisibility(VISIBLE);
        } else {
            linearItemEdit.setVisibility(VISIBLE);
            loadingImageView.setVisibility(GONE);
        }
    }
}
