/*
 * Builds one banner and two interstitials for an activity in the constructor and exposes them as
 * public final fields. The AdMob interstitial sits in a small holder so callers can attach its
 * listener; the Facebook one is reloaded through reloadFacebookInterstitial.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsManager {

    public final AdView banner;
    public final AdmobInterstitial admobInterstitial;
    public final com.facebook.ads.InterstitialAd facebookInterstitial;

    public AdsManager(Activity activity) {
        banner = new AdView(activity);
        admobInterstitial = new AdmobInterstitial(new InterstitialAd(activity));
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity);
    }

    public void reloadFacebookInterstitial() {
        facebookInterstitial.loadAd();
    }

    /**
     * Its constructor is package-private, so only AdsManager creates one.
     */
    public static class AdmobInterstitial {

        public final InterstitialAd ad;

        AdmobInterstitial(InterstitialAd ad) {
            this.ad = ad;
        }

        public void setListener(AdListener listener) {
            ad.setAdListener(listener);
        }
    }
}
