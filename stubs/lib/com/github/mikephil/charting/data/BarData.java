// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves.
// Only what the app calls: the bar sets, the bar width (in x units) and grouping the sets' bars side by side.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Entry i of every set forms group i. Each group is sets * (barWidth + barSpace) + groupSpace wide, group 0
     * starting at fromX; inside a group the sets' bars follow one another in set order.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = dataSets.size();
        float groupWidth = sets * (barWidth + barSpace) + groupSpace;
        for (int s = 0; s < sets; s++) {
            DataSet<?> set = getSet(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float groupStart = fromX + i * groupWidth;
                set.getEntryForIndex(i).setX(groupStart + groupSpace / 2f + barSpace / 2f
                        + s * (barWidth + barSpace) + barWidth / 2f);
            }
        }
    }
}
