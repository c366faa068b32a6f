/*
 * Stand-in for Description of MPAndroidChart (com.github.mikephil.charting, JitPack only, not
 * served here), written from the app's callers. The app only switches the chart description off
 * and never gives it a text, so this stand-in keeps the flag and the chart draws no description.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
