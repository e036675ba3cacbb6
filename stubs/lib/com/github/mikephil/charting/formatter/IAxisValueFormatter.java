// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves.
// Only what the app calls: turns an axis (or, in this stand-in, a data) value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    /** axis is null when the value is a data value rather than an axis label. */
    String getFormattedValue(float value, AxisBase axis);
}
