// Stand-in for the mediation ad SDK's express interstitial, an ad service that is not rebuilt
// here. A show reports the ad shown; a click and the close are the user's: play them through
// getListener().
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSdk;
import com.bytedance.msdk.api.AdSlot;

public class TTInterstitialAd {
    private final String mCodeId;
    private AdSlot mAdSlot;
    private TTInterstitialAdListener mListener;

    public TTInterstitialAd(Activity activity, String codeId) {
        mCodeId = codeId;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        mListener = listener;
    }

    public TTInterstitialAdListener getListener() {
        return mListener;
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        mAdSlot = adSlot;
        AdSdk.post(() -> {
            if (TextUtils.isEmpty(mCodeId)) {
                callback.onInterstitialLoadFail(new AdError(AdError.ERROR_CODE_NO_CODE_ID, "code id is empty"));
                return;
            }
            callback.onInterstitialLoad();
        });
    }

    /** The request of the last load. */
    public AdSlot getAdSlot() {
        return mAdSlot;
    }

    public void showAd(Activity activity) {
        AdSdk.post(() -> mListener.onInterstitialShow());
    }

    public void destroy() {
        mListener = null;
    }
}
