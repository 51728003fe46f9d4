// Stand-in for the mediation ad SDK's native ad loader, an ad service that is not rebuilt here. It
// serves as many placeholder ads as the request asks for.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSdk;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

public class TTUnifiedNativeAd {
    private final Context mContext;
    private final String mCodeId;

    public TTUnifiedNativeAd(Context context, String codeId) {
        mContext = context;
        mCodeId = codeId;
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        // This stub builds placeholder ads locally and never lacks fill, unlike the real SDK,
        // which requests ads over the network and can fail.
        AdSdk.post(() -> {
            if (TextUtils.isEmpty(mCodeId)) {
                callback.onAdLoadedFial(new AdError(AdError.ERROR_CODE_NO_CODE_ID, "code id is empty"));
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int place = 0; place < adSlot.getAdCount(); place++) {
                ads.add(new TTNativeAd(mContext, mCodeId, place, adSlot));
            }
            callback.onAdLoaded(ads);
        });
    }

    public void destroy() {
    }
}
