// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves.
// Only what the app calls: the type LineData takes its data sets as (LineDataSet is the one implementation).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
