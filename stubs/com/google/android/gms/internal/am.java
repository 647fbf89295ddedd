/*
 * Stand-in for the ad library's interstitial: a request is kept and counts as loaded, and showing
 * it shows nothing. No ad is fetched.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public final class am {
    private String unitId;
    private AdRequest request;

    public am(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(AdRequest request) {
        this.request = request;
        Log.i("Ads", "interstitial request " + unitId);
    }

    public boolean a() {
        return request != null;
    }

    public void b() {
    }
}
