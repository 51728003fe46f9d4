// Stand-in for the mediation ad SDK's native ad listener, an ad service that is not rebuilt here.
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdShow();

    void onAdClick();
}
