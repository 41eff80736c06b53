/*
 * When the Facebook interstitial is dismissed, starts loading the next one, then runs the held
 * save to open the share screen for the saved file.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdDismissListener implements InterstitialAdListener {

    private final AdsManager ads;
    private final PendingSave pendingSave;

    public FacebookAdDismissListener(AdsManager ads, PendingSave pendingSave) {
        this.ads = ads;
        this.pendingSave = pendingSave;
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        // The reload starts before execute, so a new ad is already loading while the share screen
        // opens.
        ads.reloadFacebookInterstitial();
        pendingSave.execute();
    }
}
