/*
 * Stand-in for ColorTemplate of MPAndroidChart (com.github.mikephil.charting, JitPack only, not
 * served here): the one colour set the app uses, here the 500 shades of the Material Design
 * palette.
 */
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {
            0xFF2196F3, // blue
            0xFF4CAF50, // green
            0xFFFFC107, // amber
            0xFFF44336, // red
            0xFF9C27B0, // purple
            0xFF009688, // teal
            0xFFFF9800, // orange
            0xFF3F51B5  // indigo
    };

    private ColorTemplate() {
    }
}
