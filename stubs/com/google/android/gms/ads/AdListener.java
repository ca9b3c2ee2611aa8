// Stand-in for the ad SDK's AdListener, which is not served here: the callback for a loaded ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
