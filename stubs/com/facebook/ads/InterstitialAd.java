// Stand-in for the Audience Network SDK's interstitial: no ad service is reachable here, so it never
// loads; only a test sets "loaded" or "invalidated". Shown, it is dismissed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public boolean loaded;
    public boolean invalidated;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = false;
        invalidated = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public void show() {
        loaded = false;
        if (listener != null) listener.onInterstitialDismissed(this);
    }
}
