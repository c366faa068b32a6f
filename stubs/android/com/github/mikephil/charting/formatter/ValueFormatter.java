/*
 * Stand-in for ValueFormatter of MPAndroidChart (com.github.mikephil.charting, JitPack only, not
 * served here): the type a data set's value formatter has. PieChart passes each slice value (its
 * percent of the total when percent values are on) through it.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
