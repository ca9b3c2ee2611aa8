// Stand-in for the ad SDK's InterstitialAd, which is not served here. Loading keeps the request and
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Context context;

    private String adUnitId;

    private AdRequest request;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
