// Stand-in for the stepper-indicator library (com.badoualy.stepperindicator), which no registry serves.
// Only what the app calls: a row of step circles joined by lines, with the current step marked.
// The number of steps comes from the layout attribute app:stpi_stepCount (5, the wizard's steps, when absent).
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws stepCount circles spread evenly across the padded width and joined by lines. Steps up to
 * currentStep are dark grey and later ones light grey. Earlier steps are filled, and the current
 * step is drawn at full radius while the others are drawn at three quarters of it.
 */
public class StepperIndicator extends View {

    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int stepCount = 5;
    private int currentStep;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        if (attrs != null) {
            stepCount = attrs.getAttributeIntValue(NS_APP, "stpi_stepCount", stepCount);
        }
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stepCount <= 0) {
            return;
        }
        float radius = 8 * density;
        float left = getPaddingLeft() + radius;
        float step = stepCount > 1 ? (getWidth() - getPaddingRight() - radius - left) / (stepCount - 1) : 0;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < stepCount; i++) {
            float cx = stepCount > 1 ? left + i * step : getWidth() / 2f;
            boolean reached = i <= currentStep;
            paint.setColor(reached ? Color.DKGRAY : Color.LTGRAY);
            if (i > 0) {
                canvas.drawLine(cx - step + radius, cy, cx - radius, cy, paint);
            }
            paint.setStyle(i < currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, i == currentStep ? radius : radius * 0.75f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
