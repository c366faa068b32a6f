/*
 * Stand-in for PieData of MPAndroidChart (com.github.mikephil.charting, JitPack only, not served
 * here), written from the app's callers: the data of a pie chart, which is one data set.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;
import java.util.List;

public class PieData {
    private final IPieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public IPieDataSet getDataSet() {
        return dataSet;
    }

    public List<IPieDataSet> getDataSets() {
        return dataSet == null ? Collections.<IPieDataSet>emptyList() : Collections.singletonList(dataSet);
    }
}
