// Stand-in for the mediation core's multi interstitial: an adapter picks one network interstitial
// per line item, and this drives it.
package com.tornerel.ads.core.custom.multi;

import android.content.Context;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.InterstitialData;
import com.tornerel.ads.core.custom.base.BaseAd;
import com.tornerel.ads.core.custom.base.BaseInterstitial;

public abstract class CustomMultiInterstitial extends BaseAd<InterstitialAdListener> {
    private BaseInterstitial mInterstitial;

    public CustomMultiInterstitial(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    /** The interstitial for this line item, or null when it names none. */
    protected abstract BaseInterstitial createInterstitial(Context context, ILineItem lineItem);

    public abstract String getMediationVersion();

    public abstract String getNetworkSdkVersion();

    public void loadAd() {
        mInterstitial = createInterstitial(getContext(), getLineItem());
        if (mInterstitial == null) {
            getAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST()
                    .appendError("No interstitial for this line item"));
            return;
        }
        mInterstitial.setAdConfig(getAdConfig());
        mInterstitial.loadAd();
    }

    public void show(Context context) {
        mInterstitial.show(context);
    }

    public InterstitialData getInterstitialData() {
        return mInterstitial.getInterstitialData();
    }

    public Object getNetworkAd() {
        return mInterstitial != null ? mInterstitial.getNetworkAd() : null;
    }

    public void destroy() {
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
    }
}
