// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves.
// Only what the app calls: a line chart; each set is a polyline through its entries with a circle on each point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each set as straight segments in the set's first colour, then a circle, hole and optional
 * value on every point; this stub has no cubic smoothing or area fill.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] dataXRange() {
        return new float[]{data.getXMin(), data.getXMax()};
    }

    @Override
    protected void drawData(Canvas canvas) {
        useValueText();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = (LineDataSet) data.getSet(s);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1), b = set.getEntryForIndex(i);
                canvas.drawLine(px(a.getX()), py(a.getY()), px(b.getX()), py(b.getY()), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(4), paint);
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(2), paint);
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(formatValue(e.getY()), px(e.getX()), py(e.getY()) - dp(6), textPaint);
                }
            }
        }
    }
}
