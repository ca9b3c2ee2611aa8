// Stand-in for the ad SDK's AdSize, which is not served here. Only the BANNER size the app uses.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
