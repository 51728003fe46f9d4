// Stand-in for the mediation core's base of one network's interstitial, which a multi
// interstitial creates and drives.
package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.InterstitialData;

public abstract class BaseInterstitial extends BaseAd<AdListener> {
    public BaseInterstitial(Context context, ILineItem lineItem, AdListener adListener) {
        super(context, lineItem);
        setAdListener(adListener);
    }

    /** The same listener, as the interstitial listener that the core hands over. */
    public InterstitialAdListener getInterstitialAdListener() {
        return (InterstitialAdListener) getAdListener();
    }

    public abstract void loadAd();

    public abstract void show(Context context);

    public abstract InterstitialData getInterstitialData();

    public abstract Object getNetworkAd();

    public abstract void destroy();
}
