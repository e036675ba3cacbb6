// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves.
// Only what the app calls: the chart description, which the app only turns off (the stand-in never draws one).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
