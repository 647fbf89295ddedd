/*
 * Stand-in for the ad library's banner view, which no registry here serves: a plain grey strip
 * that keeps what it is given and fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private e_2 size;
    private String unitId;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's banner stays blank until an ad loads; this stub always shows a grey strip
        // labelled Ad.
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdSize(e_2 size) {
        this.size = size;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    /** Takes a banner request; nothing is fetched. */
    public void a(AdRequest request) {
        Log.i("Ads", "banner request " + unitId);
    }
}
