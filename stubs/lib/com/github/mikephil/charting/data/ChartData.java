// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves.
// Only what the app calls: the data sets of a chart and how their values are written. Values and extents are read
// from the sets when the chart draws, so nothing is cached here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public abstract class ChartData<T> {

    protected final List<T> dataSets;
    private IAxisValueFormatter valueFormatter;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** The set at index as its common base (every set type here extends DataSet). */
    public DataSet<?> getSet(int index) {
        return (DataSet<?>) dataSets.get(index);
    }

    /** Nothing is cached, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The formatter for drawn values, or null for the chart's plain format. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Value text size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getXMin() {
        return extent(true, false);
    }

    public float getXMax() {
        return extent(true, true);
    }

    public float getYMin() {
        return extent(false, false);
    }

    public float getYMax() {
        return extent(false, true);
    }

    /** Smallest or largest x or y over all entries; 0 when there are none. */
    private float extent(boolean x, boolean max) {
        boolean any = false;
        float result = 0;
        for (int i = 0; i < dataSets.size(); i++) {
            for (Entry e : getSet(i).getValues()) {
                float v = x ? e.getX() : e.getY();
                if (!any || (max ? v > result : v < result)) {
                    result = v;
                }
                any = true;
            }
        }
        return result;
    }
}
