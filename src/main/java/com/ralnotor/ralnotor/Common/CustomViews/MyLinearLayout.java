/*
 * A LinearLayout that paints its own background according to a backgroundColorType attribute,
 * choosing from the advertiser and influencer palettes. Types 0 to 5 are fixed colors, while 6 to
 * 8 pick the light, dark or primary shade of the palette that matches the user type in
 * ShearedPreference. The color is set once in onFinishInflate and is not updated if the stored
 * user type changes later.
 */
package com.ralnotor.ralnotor.Common.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.R;

public class MyLinearLayout extends LinearLayout {

    public Context context;
    /**
     * Defaults to 0, the light advertiser color, when the attribute is absent.
     */
    int myType = 0;

    ShearedPreference userSessionManager;

    /**
     * Reads no attributes, so myType stays 0.
     */
    public MyLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only this constructor creates userSessionManager, which types 6 to 8 read.
        userSessionManager = new ShearedPreference(context);
        parseAttributes(context, attrs);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyLinearLayoutAttrs);
        myType = typedArray.getInt(R.styleable.MyLinearLayoutAttrs_backgroundColorType, 0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate()

    {
        super.onFinishInflate();

        updateInputType(myType);
    }

    /**
     * Each user-type case treats a null or empty type as advertiser. A type matching neither
     * advertiser nor influencer sets no color, leaving the background from XML. Types 4 and 5 both
     * give colorPrimaryInf, and keys outside 0 to 8 change nothing.
     */
    private void updateInputType(int key) {
        switch (key) {
            case 0:
                setBackgroundColor(getResources().getColor(R.color.colorPrimaryLightAdv));
                break;

            case 1:
                setBackgroundColor(getResources().getColor(R.color.colorPrimaryDarkAdv));
                break;

            case 2:
                setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
                break;
            case 3:
                setBackgroundColor(getResources().getColor(R.color.colorPrimaryInfLight));


                break;

            case 4:
                setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
                break;
            case 5:
                setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
                break;


            case 6:
                // Example: with the influencer type stored, type 6 gives colorPrimaryInfLight,
                // while types 7 and 8 both give colorPrimaryInf, so 7 and 8 look the same for
                // influencers.
                if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals(""))
                    setBackgroundColor(getResources().getColor(R.color.colorPrimaryLightAdv));
                else {
                    if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType())))
                        setBackgroundColor(getResources().getColor(R.color.colorPrimaryLightAdv));
                    else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType())))
                        setBackgroundColor(getResources().getColor(R.color.colorPrimaryInfLight));
                }
                break;

            case 7:
                if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals(""))
                    setBackgroundColor(getResources().getColor(R.color.colorPrimaryDarkAdv));
                else {
                    if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType())))
                        setBackgroundColor(getResources().getColor(R.color.colorPrimaryDarkAdv));
                    else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType())))
                        setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
                }
                break;
            case 8:
                if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals(""))
                    setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
                else {
                    if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType())))
                        setBackgroundColor(getResources().getColor(R.color.colorPrimaryAdv));
                    else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType())))
                        setBackgroundColor(getResources().getColor(R.color.colorPrimaryInf));
                }
                break;


        }
    }

}
