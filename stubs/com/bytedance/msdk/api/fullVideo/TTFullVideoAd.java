// Stand-in for the mediation ad SDK's full-screen video, an ad service that is not rebuilt here.
// A show plays the plain course: shown, then the video completes. A click, a skip, a video error
// and the close are the user's or the network's: play them through getListener().
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSdk;
import com.bytedance.msdk.api.AdSlot;

public class TTFullVideoAd {
    private final String mCodeId;
    private AdSlot mAdSlot;
    private TTFullVideoAdListener mListener;

    public TTFullVideoAd(Activity activity, String codeId) {
        mCodeId = codeId;
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        mAdSlot = adSlot;
        AdSdk.post(() -> {
            if (TextUtils.isEmpty(mCodeId)) {
                callback.onFullVideoLoadFail(new AdError(AdError.ERROR_CODE_NO_CODE_ID, "code id is empty"));
                return;
            }
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        mListener = listener;
        AdSdk.post(() -> {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
        });
    }

    /** The request of the last load. */
    public AdSlot getAdSlot() {
        return mAdSlot;
    }

    public TTFullVideoAdListener getListener() {
        return mListener;
    }

    public void destroy() {
        mListener = null;
    }
}
