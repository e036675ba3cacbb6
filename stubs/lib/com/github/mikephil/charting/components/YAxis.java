// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves.
// Only what the app calls: a y axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float zeroLineWidth = 1f;

    /** Width of the zero line; the stand-in draws no separate zero line and only keeps the value. */
    public void setZeroLineWidth(float width) {
        zeroLineWidth = width;
    }
}
