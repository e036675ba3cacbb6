// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves.
// Only what the app calls: a pie of the data set's slices, with an optional hole holding a centre text and an
// optional legend. Rotation, highlighting and friction settings are only kept as values (no touch in the stand-in).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Splits the circle into slices by each entry's share of the total, starting at the top and going
 * clockwise. It labels the slices and then covers the middle with the hole and its centre text;
 * the legend is drawn first, at a view edge.
 */
public class PieChart extends Chart<PieData> {

    private final RectF oval = new RectF();
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private boolean drawHole = true, drawCenterText = true, drawEntryLabels = true, usePercentValues;
    private boolean rotationEnabled = true, highlightPerTap = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private CharSequence centerText = "";
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTextPaint.setTextSize(dp(12));
        centerTextPaint.setColor(Color.BLACK);
    }

    /** Extra space in dp kept free around the pie, e.g. for the legend. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Colour of the ring around the hole; the stand-in draws no such ring and only keeps the value. */
    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Drawn values are shown as percents of the total instead of the values themselves. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    /** Highlights the given slices; the stand-in highlights nothing, and null (clear all) leaves it so. */
    public void highlightValues(Object[] highlights) {
        invalidate();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float left = getPaddingLeft() + dp(offsetLeft), top = getPaddingTop() + dp(offsetTop);
        float right = getWidth() - getPaddingRight() - dp(offsetRight);
        float bottom = getHeight() - getPaddingBottom() - dp(offsetBottom);
        // The radius leaves no room for the legend in this stub, so the legend can overlap the pie
        // unless extra offsets make space. MPAndroidChart shrinks the pie to fit the legend
        // itself.
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (getLegend().isEnabled()) {
            drawLegend(canvas, set);
        }
        float total = 0;
        for (PieEntry e : set.getValues()) {
            total += e.getValue();
        }
        if (radius <= 0 || total <= 0) {
            return;
        }
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270;
        useValueText();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = 360f * e.getValue() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = cx + (float) Math.cos(mid) * radius * 0.75f, ty = cy + (float) Math.sin(mid) * radius * 0.75f;
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(formatValue(usePercentValues ? e.getValue() / total * 100f : e.getValue()), tx, ty, textPaint);
            }
            // Entry labels are drawn with the value text paint here, in the data's value colour.
            // MPAndroidChart draws them with a separate entry-label paint that is white by
            // default.
            if (drawEntryLabels && e.getLabel() != null) {
                canvas.drawText(e.getLabel(), tx, ty + textPaint.getTextSize(), textPaint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
            if (drawCenterText && centerText.length() > 0) {
                StaticLayout layout = new StaticLayout(centerText, centerTextPaint, (int) radius,
                        Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                canvas.save();
                canvas.translate(cx - radius / 2f, cy - layout.getHeight() / 2f);
                layout.draw(canvas);
                canvas.restore();
            }
        }
    }

    /** One colour square and label per slice, stacked or in a row, at the legend's edge of the view. */
    private void drawLegend(Canvas canvas, PieDataSet set) {
        Legend legend = getLegend();
        textPaint.setTextSize(dp(10));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float box = dp(8), lineHeight = dp(14) + dp(legend.getYEntrySpace());
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float width = 0;
        for (PieEntry e : set.getValues()) {
            float w = box + dp(4) + textPaint.measureText(e.getLabel() == null ? "" : e.getLabel());
            width = vertical ? Math.max(width, w) : width + w + dp(legend.getXEntrySpace());
        }
        float height = vertical ? lineHeight * set.getEntryCount() : lineHeight;
        Legend.LegendHorizontalAlignment h = legend.getHorizontalAlignment();
        Legend.LegendVerticalAlignment v = legend.getVerticalAlignment();
        float x = h == Legend.LegendHorizontalAlignment.LEFT ? getPaddingLeft()
                : h == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - getPaddingRight() - width : (getWidth() - width) / 2f;
        float y = v == Legend.LegendVerticalAlignment.TOP ? getPaddingTop() + dp(legend.getYOffset())
                : v == Legend.LegendVerticalAlignment.BOTTOM ? getHeight() - getPaddingBottom() - dp(legend.getYOffset()) - height
                : (getHeight() - height) / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel() == null ? "" : set.getEntryForIndex(i).getLabel();
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y + (lineHeight - box) / 2f, x + box, y + (lineHeight + box) / 2f, paint);
            canvas.drawText(label, x + box + dp(4), y + lineHeight / 2f + dp(3), textPaint);
            if (vertical) {
                y += lineHeight;
            } else {
                x += box + dp(4) + textPaint.measureText(label) + dp(legend.getXEntrySpace());
            }
        }
    }
}
