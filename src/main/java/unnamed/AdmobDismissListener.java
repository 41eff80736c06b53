/*
 * When the AdMob interstitial closes, starts loading the next one for a later save, then runs the
 * held save, which opens the share screen.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

public class AdmobDismissListener extends AdListener {

    private final AdsManager ads;
    private final PendingSave pendingSave;

    public AdmobDismissListener(AdsManager ads, PendingSave pendingSave) {
        this.ads = ads;
        this.pendingSave = pendingSave;
    }

    @Override
    public void onAdClosed() {
        ads.admobInterstitial.ad.loadAd();
        pendingSave.execute();
    }
}
