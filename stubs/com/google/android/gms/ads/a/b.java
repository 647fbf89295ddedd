/*
 * Stand-in for the ad library's interstitial request; a() gives the request that am loads.
 */
package com.google.android.gms.ads.a;

import com.google.android.gms.ads.AdRequest;

public final class b {
    private final AdRequest request;

    b(AdRequest request) {
        this.request = request;
    }

    public AdRequest a() {
        return request;
    }
}
