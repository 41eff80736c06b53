// Stand-in for the AdMob SDK's banner: no ad service is reachable here, so it never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd() {
    }
}
