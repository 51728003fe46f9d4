// Stand-in for the mediation ad SDK's rewarded video, an ad service that is not rebuilt here. A
// show plays the plain course: shown, the reward verified, the video completed. A click, a skip, a
// video error, a refused reward and the close are the user's or the network's: play them through
// getListener().
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSdk;
import com.bytedance.msdk.api.AdSlot;

public class TTRewardAd {
    private final String mCodeId;
    private AdSlot mAdSlot;
    private Activity mShowActivity;
    private TTRewardedAdListener mListener;

    public TTRewardAd(Context context, String codeId) {
        mCodeId = codeId;
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        mAdSlot = adSlot;
        AdSdk.post(() -> {
            if (TextUtils.isEmpty(mCodeId)) {
                callback.onRewardVideoLoadFail(new AdError(AdError.ERROR_CODE_NO_CODE_ID, "code id is empty"));
                return;
            }
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        mShowActivity = activity;
        mListener = listener;
        // This stub only fires these callbacks, with the reward always verified, unlike the real
        // SDK, which first plays a full-screen video.
        AdSdk.post(() -> {
            listener.onRewardedAdShow();
            listener.onRewardVerify(new RewardItem(true, mCodeId + " coin", 1));
            listener.onVideoComplete();
        });
    }

    /** The request of the last load. */
    public AdSlot getAdSlot() {
        return mAdSlot;
    }

    /** The Activity of the last show. */
    public Activity getShowActivity() {
        return mShowActivity;
    }

    public TTRewardedAdListener getListener() {
        return mListener;
    }

    public void destroy() {
        mListener = null;
    }
}
