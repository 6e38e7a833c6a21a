// Stand-in for Google Mobile Ads' AdSize (the SDK can't be had here): the two banner sizes the app names.
package com.google.android.gms.ads;

/**
 * These carry no dimensions; the SDK's BANNER is 320x50 dp.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();

    private AdSize() {
    }
}
