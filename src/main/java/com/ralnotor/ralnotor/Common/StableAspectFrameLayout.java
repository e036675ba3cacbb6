/*
 * Frame layout whose height always follows its measured width at the ratio
 * aspectWidth:aspectHeight, read from XML attributes and 1:1 by default. Every constructor reads
 * the attributes through extractCustomAttrs, and onMeasure measures twice to apply the ratio.
 */
package com.ralnotor.ralnotor.Common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralnotor.ralnotor.R;

public class StableAspectFrameLayout extends FrameLayout {

    /**
     * Both parts default to 1, giving a square, when no attributes are passed or an attribute is
     * absent.
     */
    private int aspectWidth = 1;
    private int aspectHeight = 1;

    public StableAspectFrameLayout(Context context) {
        this(context, null);
    }

    public StableAspectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StableAspectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        extractCustomAttrs(context, attrs);
    }

    @TargetApi(21)
    public StableAspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        extractCustomAttrs(context, attrs);
    }

    private void extractCustomAttrs(Context context, AttributeSet attrs) {
        // Construction from code passes null attributes, which keeps the 1:1 default.
        if (attrs == null) {
            return;
        }
        final TypedArray attributes = context.getResources().obtainAttributes(attrs,
                R.styleable.StableAspectFrameLayout);
        try {
            this.aspectWidth = attributes.getInteger(R.styleable.StableAspectFrameLayout_aspectWidth, 1);
            this.aspectHeight = attributes.getInteger(R.styleable.StableAspectFrameLayout_aspectHeight, 1);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            attributes.recycle();
        }
    }

    @Override
    protected void onMeasure(int unusedWidthMeasureSpec, int heightMeasureSpec) {
        // This first pass only finds the width the parent allows; the height spec is then
        // replaced. Example: a width of 1080 at 16:9 gives round(1080 × 9 / 16) = round(607.5) =
        // 608.
        super.onMeasure(unusedWidthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        final int adjustedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Math.round((float) width * aspectHeight / aspectWidth),
                MeasureSpec.EXACTLY);
        final int adjustedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The second pass with exact specs makes the children measure against the final size.
        super.onMeasure(adjustedWidthMeasureSpec, adjustedHeightMeasureSpec);
    }
}
