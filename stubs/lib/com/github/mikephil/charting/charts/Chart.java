// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves.
// Only what the app calls: the view base of the charts, holding the data, the description and the legend.
// The stand-in has no touch gestures; the charts draw their data plainly in onDraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final DecimalFormat plainFormat = new DecimalFormat("#.#");
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean touchEnabled = true;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(dp(10));
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** The stand-in handles no touches either way; the value is only kept. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** A data value as text, through the data's formatter when it has one. */
    protected String formatValue(float value) {
        IAxisValueFormatter formatter = data.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, null) : plainFormat.format(value);
    }

    /** Sets textPaint up for drawing data values. */
    protected void useValueText() {
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data != null && data.getDataSetCount() > 0 && getWidth() > 0 && getHeight() > 0) {
            drawChart(canvas);
        }
    }

    protected abstract void drawChart(Canvas canvas);
}
