/*
 * Stand-in for the ad library's built request, the type that d_2.a() and b.a() return: it
 * carries nothing, as no ad is fetched.
 */
package com.google.android.gms.ads;

public final class AdRequest {
}
