// Stand-in for the mediation core's ad listener, which the app implements.
package com.tornerel.ads.core.api.listener;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
