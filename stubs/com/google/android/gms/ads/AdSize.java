/* Stand-in for the Google Mobile Ads SDK: the banner size AdMobHandler asks for. */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
