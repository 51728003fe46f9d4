// Stand-in for the mediation ad SDK's native load callback, an ad service that is not rebuilt
// here. The failure callback keeps the spelling that the adapters call.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface TTNativeAdLoadCallback {
    void onAdLoaded(List<TTNativeAd> ads);

    void onAdLoadedFial(AdError adError);
}
