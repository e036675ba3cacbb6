// Stand-in for the DecoView library (com.hookedonplay.decoviewlib), which no registry serves.
// Only what the app calls: series drawn as arcs on one shared circle, each from its range minimum to its
// current position. Events are applied at once (no delay, no animation); the series listeners hear the end position.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final List<Float> positions = new ArrayList<>();
    private final List<Boolean> visible = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float defaultLineWidth;

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultLineWidth = 10 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Adds a series and returns its index, which events use to target it. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        positions.add(item.getInitialValue());
        visible.add(item.getInitialVisibility());
        invalidate();
        return series.size() - 1;
    }

    /** Puts every series back to its initial position and visibility. */
    public void executeReset() {
        for (int i = 0; i < series.size(); i++) {
            positions.set(i, series.get(i).getInitialValue());
            visible.set(i, series.get(i).getInitialVisibility());
        }
        invalidate();
    }

    public void addEvent(DecoEvent event) {
        int i = event.getIndex();
        if (i < 0 || i >= series.size()) {
            return;
        }
        SeriesItem item = series.get(i);
        float position = Math.max(item.getMinValue(), Math.min(item.getMaxValue(), event.getEndPosition()));
        positions.set(i, position);
        visible.set(i, true);
        float range = item.getMaxValue() - item.getMinValue();
        float percent = range == 0 ? 0 : (position - item.getMinValue()) / range;
        for (SeriesItem.SeriesItemListener listener : item.getListeners()) {
            // Each listener gets a single call with percent complete 1f and the clamped position,
            // whereas DecoView reports progress repeatedly while the arc animates.
            listener.onSeriesItemAnimationProgress(1f, position);
            listener.onSeriesItemDisplayProgress(percent);
        }
        invalidate();
    }

    private float lineWidth(SeriesItem item) {
        return item.getLineWidth() >= 0 ? item.getLineWidth() : defaultLineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float widest = 0;
        for (SeriesItem item : series) {
            widest = Math.max(widest, lineWidth(item));
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f - widest / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < series.size(); i++) {
            SeriesItem item = series.get(i);
            float range = item.getMaxValue() - item.getMinValue();
            if (!visible.get(i) || range == 0) {
                continue;
            }
            float sweep = 360f * (positions.get(i) - item.getMinValue()) / range;
            paint.setColor(item.getColor());
            paint.setStrokeWidth(lineWidth(item));
            canvas.drawArc(oval, -90, sweep, false, paint);
        }
    }
}
