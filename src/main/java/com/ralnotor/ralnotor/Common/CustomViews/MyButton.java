/*
 * A composite button that inflates a layout holding a Button and a loading indicator, styles the
 * Button from XML attributes, and swaps the two with fade animations to show work in progress.
 * Attributes are read in the constructor, but the child views are looked up and styled only in
 * onFinishInflate, after the layout has been inflated into this view. Callers attach the click
 * handler through myClickListener, call startProgress before a task and stopProgress after it; all
 * three do nothing while button is still null.
 */
package com.ralnotor.ralnotor.Common.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralnotor.ralnotor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MyButton extends LinearLayout {
    public Context context;

    /**
     * Both default to empty, which matches no case in updateInputType. parseAttributes replaces
     * them with null when the attribute is missing, and onFinishInflate skips null values.
     */
    private String Type = "";
    private String Text = "";

    public Button button;
    public AVLoadingIndicatorView loadingButton;


    public MyButton(Context context) {
        super(context);
        this.context = context;
        initializeViews(context);
    }

    public MyButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        parseAttributes(context, attrs);
        initializeViews(context);
    }

    public MyButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        parseAttributes(context, attrs);
        initializeViews(context);
    }

    /**
     * Only the attribute constructors call this, so a view built with just a Context keeps the
     * empty defaults.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        // getString returns null for an attribute that isn't set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyButtonAttrs);
        Type = typedArray.getString(R.styleable.MyButtonAttrs_buttonType);
        Text = typedArray.getString(R.styleable.MyButtonAttrs_buttonText);
        typedArray.recycle();

    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // findViewById on this view can reach them.
        inflater.inflate(R.layout.custom_button, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are assigned only here, so until the framework finishes inflation from
        // XML, button and loadingButton are null.
        button = (Button) findViewById(R.id.button);
        loadingButton = (AVLoadingIndicatorView) findViewById(R.id.loadingButton);
        if (Text != null)
            button.setText(Text);
        if (Type != null)
            updateInputType(Type);
    }


    /**
     * "1" gives the button_adv background and "0" gives button_inf; any other key keeps the
     * background the inflated layout gave the Button.
     */
    void updateInputType(String key) {
        switch (key) {
            case "1":
                button.setBackgroundResource(R.drawable.button_adv);

                break;
            case "0":
                button.setBackgroundResource(R.drawable.button_inf);
                break;
        }
    }

    public void myClickListener(OnClickListener onClickListener) {
        if (button != null)
            button.setOnClickListener(onClickListener);

    }


    /**
     * Runs only while the Button is visible, so a second call while progress is showing does
     * nothing.
     */
    public void startProgress() {
        if (button != null) {
            if (button.getVisibility() == View.VISIBLE) {
                final Animation animFadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                button.startAnimation(animFadeOut);
                // Hiding and disabling wait for the fade-out to end, so the Button stays drawn
                // while it fades and cannot be pressed afterwards.
                animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        button.setVisibility(View.GONE);
                        button.setEnabled(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                final Animation animFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                loadingButton.startAnimation(animFadeIn);
                // The indicator is made visible at once and fades in while the Button fades out,
                // so the two overlap.
                loadingButton.setVisibility(View.VISIBLE);
            }

        }

    }


    /**
     * The GONE check matches the state startProgress leaves after its fade-out. In any other state
     * the Button is just made visible, with no animation, and the indicator is left as it is.
     */
    public void stopProgress() {
        if (button != null) {
            if (button.getVisibility() == View.GONE) {
                final Animation animFadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                loadingButton.startAnimation(animFadeOut);
                animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    // The Button is re-enabled only once the indicator has finished fading out.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        loadingButton.setVisibility(View.GONE);
                        button.setEnabled(true);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                final Animation animFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                button.startAnimation(animFadeIn);
                button.setVisibility(View.VISIBLE);
            } else
                button.setVisibility(View.VISIBLE);

        }


    }
}
