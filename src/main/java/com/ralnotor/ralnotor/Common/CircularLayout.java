/*
 * A FrameLayout that measures itself normally and then measures again at exactly half the width
 * and half the height from that first pass. Each constructor passes through to a FrameLayout
 * constructor of the same shape. The four-argument form needs API 21.
 */
package com.ralnotor.ralnotor.Common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircularLayout extends FrameLayout {


    public CircularLayout(Context context) {
        this(context, null, 0);
    }

    public CircularLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        extractCustomAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircularLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        extractCustomAttrs(context, attrs);
    }

    private void extractCustomAttrs(Context context, AttributeSet attrs) {
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the sizes from the first pass: a first pass of 400 by 300 px ends as exactly 200 by
        // 150 px, and children are measured again against those halved sizes.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth() / 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() / 2, MeasureSpec.EXACTLY)

        );

    }


}
