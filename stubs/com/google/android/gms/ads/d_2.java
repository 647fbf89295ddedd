/*
 * Stand-in for the ad library's banner request builder.
 */
package com.google.android.gms.ads;

public final class d_2 {
    public AdRequest a() {
        return new AdRequest();
    }
}
