// Stand-in for the AdMob SDK's interstitial: no ad service is reachable here, so it never loads;
// only a test sets "loaded". Shown, it closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
