/*
 * Stand-in for the ad library's interstitial request builder.
 */
package com.google.android.gms.ads.a;

import com.google.android.gms.ads.d_2;

public final class d {
    public b a() {
        return new b(new d_2().a());
    }
}
