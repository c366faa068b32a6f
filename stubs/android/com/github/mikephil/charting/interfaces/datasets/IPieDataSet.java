/*
 * Stand-in for IPieDataSet of MPAndroidChart (com.github.mikephil.charting, JitPack only, not
 * served here), written from the app's callers: the value text settings the app makes, and the
 * getters PieChart reads to draw the slices.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IPieDataSet {
    void setValueFormatter(ValueFormatter formatter);

    ValueFormatter getValueFormatter();

    /** Text size of the slice values, in dp. */
    void setValueTextSize(float size);

    float getValueTextSize();

    void setValueTextColor(int color);

    int getValueTextColor();

    String getLabel();

    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    /** The colour of slice index; the colours repeat when there are more slices than colours. */
    int getColor(int index);
}
