/*
 * Stand-in for AdView of Google Mobile Ads (com.google.android.gms.ads, not served here). The app
 * only declares a field of this type and never uses it, and ad services are not rebuilt: this is
 * a plain View with the usual constructors and nothing else. It shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
