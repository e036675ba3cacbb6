/*
 * A FrameLayout that caps its own height. The cap is worked out once, at construction, from two
 * optional XML attributes: a fraction of the screen height and a fixed dimension. onMeasure then
 * clamps the height spec it receives to that cap before measuring normally.
 */
package com.ralnotor.ralnotor.Common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralnotor.ralnotor.R;

public class MaxHeightView extends FrameLayout {

    private static final float DEFAULT_MAX_DIMEN = 0.0f;
    private static final float DEFAULT_MAX_RATIO = 0.0f;
    private static final float DEFAULT_MAX_RATIO_WITHOUT_ARGU = 0.6f;//没有xml设置的时候的 DEFAULT_MAX_RATIO


    /**
     * For the ratio and the dimension, zero means not set; mMaxHeight holds the resulting cap in
     * pixels.
     */
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    private float mMaxDimen = DEFAULT_MAX_DIMEN;
    private float mMaxHeight = DEFAULT_MAX_DIMEN;


    public MaxHeightView(Context context) {
        super(context);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        // Only attributes actually given in XML are visited, so absent ones keep their zero
        // defaults.
        int attrsCount = typedArray.getIndexCount();
        for (int i = 0; i < attrsCount; ++i) {
            int attr = typedArray.getIndex(i);
            // Only the ratio and the dimension are read.
            if (attr == R.styleable.MaxHeightView_mhv_HeightRatio) {
                mMaxRatio = typedArray.getFloat(attr, DEFAULT_MAX_RATIO);
            } else if (attr == R.styleable.MaxHeightView_mhv_HeightDimen) {
                mMaxDimen = typedArray.getDimension(attr, DEFAULT_MAX_DIMEN);
            }
        }
        // Returns the TypedArray to the system for reuse, so it must not be read after this line.
        typedArray.recycle();
    }

    private void init() {
        // If only the ratio is positive, the cap is ratio times screen height. If only the
        // dimension is positive, it is used as is. If both are positive, the smaller wins. If
        // neither is, the cap falls back to 0.6 of the screen. For example, ratio 0.5 and 800 px
        // on a 1920 px screen give min(800, 960) = 800.
        if (mMaxDimen > 0 || mMaxRatio > 0) {
            if (mMaxDimen <= 0 && mMaxRatio > 0) {
                // The screen height is read only here, so a later rotation does not recompute the
                // cap.
                mMaxHeight = mMaxRatio * getScreenHeight(getContext());

            } else if (mMaxDimen > 0 && mMaxRatio <= 0) {
                mMaxHeight = mMaxDimen;

            } else {
                mMaxHeight = Math.min(mMaxDimen, mMaxRatio * getScreenHeight(getContext()));

            }
        } else {
            mMaxHeight = getScreenHeight(getContext()) * DEFAULT_MAX_RATIO_WITHOUT_ARGU;

        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // All three modes are clamped; UNSPECIFIED becomes AT_MOST the cap, the other modes are kept
        // and only the size is capped, so an EXACTLY spec taller than the cap becomes exactly the cap.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            // The cast truncates, so a cap of 1152.6 px clamps an 1800 px spec to 1152.
            height = height <= mMaxHeight ? height : (int) mMaxHeight;
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            // A parent that sets no limit gets the full cap as an AT_MOST limit, so content
            // shorter than the cap can still measure smaller.
            height = (int) mMaxHeight;
            mode = MeasureSpec.AT_MOST;
        }
        if (mode == MeasureSpec.AT_MOST) {
            height = height <= mMaxHeight ? height : (int) mMaxHeight;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }

    @SuppressWarnings("deprecation")
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }
}
