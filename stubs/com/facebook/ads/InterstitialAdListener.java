// Stand-in for the Audience Network SDK's interstitial listener.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDismissed(InterstitialAd ad);
}
