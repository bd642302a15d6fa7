/*
 * Stand-in for the ad service's banner view: an empty view that loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * loadAd here needs no ad size or ad unit id, while the Mobile Ads AdView throws
 * IllegalStateException when either is unset.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Would load an ad for the request; the stand-in loads nothing and stays empty. */
    public void loadAd(AdRequest request) {
    }
}
