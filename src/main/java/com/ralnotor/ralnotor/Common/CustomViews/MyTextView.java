/*
 * Custom LinearLayout wrapping a single TextView whose text color comes from the textColorType
 * attribute. The constructors read that attribute into myType and inflate the child layout into
 * this view. When the view is inflated from XML, onFinishInflate finds the TextView and applies
 * the color. Types 0 to 5 map to fixed colors, while 6 to 8 pick an advertiser or influencer shade
 * from the user type held by the shared preferences wrapper.
 */
package com.ralnotor.ralnotor.Common.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.LaunchApp.UserType;
import com.ralnotor.ralnotor.R;

public class MyTextView extends LinearLayout {

    public Context context;
    /**
     * Created only in the two-argument constructor; cases 6 to 8 read it.
     */
    ShearedPreference userSessionManager;
    /**
     * Public and assigned in onFinishInflate, so it is null until the view has finished inflating
     * from XML.
     */
    public TextView textView;
    int myType = 0;

    public MyTextView(Context context) {
        super(context);
        this.context = context;
        initializeViews(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        userSessionManager = new ShearedPreference(this.context);
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // An absent attribute gives 0, the light advertiser color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTextViewAttrs);
        // The TypedArray must not be touched after recycle.
        myType = typedArray.getInt(R.styleable.MyTextViewAttrs_textColorType, 0);
        typedArray.recycle();
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root, the inflated layout is attached as a child, so
        // findViewById(R.id.textView) on this view can find it.
        inflater.inflate(R.layout.custom_text_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = this.findViewById(R.id.textView);
        // Called after the lookup since every case writes to textView.
        updateInputType(myType);
    }

    private void updateInputType(int type) {
        // Any value outside 0 to 8 matches no case, leaving the color set in the layout.
        switch (type) {
            case 0:

                textView.setTextColor(getResources().getColor(R.color.colorPrimaryLightAdv));
                break;

            case 1:

                textView.setTextColor(getResources().getColor(R.color.colorPrimaryDarkAdv));
                break;

            case 2:

                textView.setTextColor(getResources().getColor(R.color.colorPrimaryAdv));
                break;

            case 3:
                textView.setTextColor(getResources().getColor(R.color.colorPrimaryInfLight));
                break;
            // Cases 4 and 5 both give the influencer primary color.
            case 4:
                textView.setTextColor(getResources().getColor(R.color.colorPrimaryInf));
                break;
            case 5:
                textView.setTextColor(getResources().getColor(R.color.colorPrimaryInf));
                break;
            case 6:

                // Example: a stored user type equal to
                // String.valueOf(UserType.influencer.getType()) gives the light influencer color.
                // A null or empty value gives the light advertiser color, the same as the
                // advertiser type, and any other string leaves the color unchanged.
                if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals("")) {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimaryLightAdv));
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimaryLightAdv));
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimaryInfLight));
                }
                break;

            case 7:

                // Same user type check as case 6, choosing between the dark advertiser and
                // influencer primary colors.
                if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals("")) {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimaryDarkAdv));
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimaryDarkAdv));
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimaryInf));
                }
                break;

            case 8:

                // Same check again, choosing between the advertiser and influencer primary colors.
                if (userSessionManager.getUserType() == null || userSessionManager.getUserType().equals("")) {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimaryAdv));
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.advertiser.getType()))) {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimaryAdv));
                } else if (userSessionManager.getUserType().equals(String.valueOf(UserType.influencer.getType()))) {
                    textView.setTextColor(getResources().getColor(R.color.colorPrimaryInf));
                }
                break;
        }
    }

    /**
     * Delegates to the inner TextView, so it needs onFinishInflate to have run.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
