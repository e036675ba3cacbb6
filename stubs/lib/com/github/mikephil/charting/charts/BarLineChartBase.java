// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves.
// Only what the app calls: the base of the bar and line charts, with an x axis, a left and a right y axis, labels
// and grid lines. Zoom and scale settings are only kept as values (the stand-in does not zoom).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Lays out the content area inside the axes, maps values into it through px and py, and draws
 * axes, grid lines and labels before the subclass draws its data.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean pinchZoom, drawGridBackground, doubleTapToZoom = true, scaleXEnabled = true, scaleYEnabled = true;
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /**
     * This stub never reads the flag or fills a grid background, unlike MPAndroidChart, which
     * fills the content area when it is on.
     */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /** Resets any zoom; the stand-in never zooms, so it only redraws. */
    public void fitScreen() {
        invalidate();
    }

    /** The x extent of the data, before the axis minimum and maximum apply: {min, max}. */
    protected abstract float[] dataXRange();

    protected abstract void drawData(Canvas canvas);

    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float[] range = dataXRange();
        xMin = xAxis.getAxisMinimum(range[0]);
        xMax = xAxis.getAxisMaximum(range[1]);
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        // Both y axes share one range that always reaches 0, with 10% headroom on top. A minimum
        // or maximum set on a y axis is ignored here, while MPAndroidChart applies it.
        yMin = Math.min(0, data.getYMin());
        yMax = Math.max(data.getYMax(), yMin + 1);
        yMax += (yMax - yMin) * 0.1f;
        if (Float.isInfinite(xMax - xMin) || Float.isNaN(xMax - xMin) || Float.isInfinite(yMax - yMin) || Float.isNaN(yMax - yMin)) {
            return;
        }

        float labelSpace = dp(12) + Math.abs((float) Math.sin(Math.toRadians(xAxis.getLabelRotationAngle()))) * dp(60);
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(getPaddingLeft() + (axisLeft.isEnabled() ? dp(32) : dp(4)),
                getPaddingTop() + (xAxis.isEnabled() && !xBottom ? labelSpace : dp(8)),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? dp(32) : dp(4)),
                getHeight() - getPaddingBottom() - (xAxis.isEnabled() && xBottom ? labelSpace : dp(4)));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1) / 2);
        if (axisLeft.isEnabled()) {
            drawYAxis(canvas, axisLeft, true);
        }
        if (axisRight.isEnabled()) {
            drawYAxis(canvas, axisRight, false);
        }
        if (xAxis.isEnabled()) {
            drawXAxis(canvas, xBottom);
        }
        paint.setStyle(Paint.Style.FILL);
        drawData(canvas);
    }

    private void drawXAxis(Canvas canvas, boolean bottom) {
        float step = Math.max(xAxis.getGranularity(), (xMax - xMin) / xAxis.getLabelCount());
        if (xAxis.getGranularity() > 0) {
            step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
        }
        float angle = xAxis.getLabelRotationAngle();
        textPaint.setTextSize(dp(10));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(angle == 0 ? Paint.Align.CENTER : (angle < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT));
        float y = bottom ? content.bottom + dp(11) : content.top - dp(4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(content.left, bottom ? content.bottom : content.top, content.right,
                bottom ? content.bottom : content.top, paint);
        for (float v = xMin; v <= xMax + step / 1000; v += step) {
            float pos = xAxis.isCenterAxisLabelsEnabled() ? v + step / 2 : v;
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
            }
            if (pos > xMax) {
                break;
            }
            String label = xAxis.getValueFormatter().getFormattedValue(pos, xAxis);
            canvas.save();
            canvas.rotate(angle, px(pos), y);
            canvas.drawText(label, px(pos), y, textPaint);
            canvas.restore();
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        // Always five steps here, whatever setLabelCount says, whereas MPAndroidChart spaces y
        // labels by the axis label count.
        float step = (yMax - yMin) / 5;
        if (axis.getGranularity() > 0) {
            step = (float) Math.ceil(step / axis.getGranularity()) * axis.getGranularity();
        }
        textPaint.setTextSize(dp(10));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setColor(Color.LTGRAY);
        float x = left ? content.left : content.right;
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        for (float v = yMin; v <= yMax; v += step) {
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, py(v), content.right, py(v), paint);
            }
            String label = axis.getValueFormatter().getFormattedValue(v, axis);
            canvas.drawText(label, left ? x - dp(3) : x + dp(3), py(v) + dp(3), textPaint);
        }
    }
}
