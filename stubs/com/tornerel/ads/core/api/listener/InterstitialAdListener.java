// Stand-in for the mediation core's interstitial listener, which the app implements.
package com.tornerel.ads.core.api.listener;

public interface InterstitialAdListener extends AdListener {
    void onVideoStarted();

    void onVideoCompleted();
}
