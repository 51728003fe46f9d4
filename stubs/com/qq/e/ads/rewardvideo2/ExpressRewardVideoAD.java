// Stand-in for the GDT ad SDK's express reward video, an ad service that is not rebuilt here. A
// show of a valid ad plays the plain course: shown, exposed, completed, rewarded; a show of an ad
// that is not valid fails. The eCPM level, a click and the close are the network's or the user's:
// play them with setECPMLevel and getListener().
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

public class ExpressRewardVideoAD {
    private final String mPosId;
    private final ExpressRewardVideoAdListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoAdValidity mValidity = VideoAdValidity.NOT_LOADED;
    private String mEcpmLevel;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /** The stand-in plays no sound. */
    public void setVolumeOn(boolean volumeOn) {
    }

    public void loadAD() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mPosId)) {
                mListener.onError(new AdError(AdError.ERROR_CODE_NO_POS_ID, "pos id is empty"));
                return;
            }
            mListener.onAdLoaded();
            mValidity = VideoAdValidity.VALID;
            mListener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        // This stub only fires the callbacks, unlike the real SDK, which opens a full-screen video
        // for the shown ad.
        mHandler.post(() -> {
            if (mValidity != VideoAdValidity.VALID) {
                mListener.onError(new AdError(AdError.ERROR_CODE_NOT_VALID, "ad is " + mValidity));
                return;
            }
            mValidity = VideoAdValidity.SHOWN;
            mListener.onShow();
            mListener.onExpose();
            mListener.onVideoComplete();
            mListener.onReward();
        });
    }

    /** The video's length in ms, 15 to 30 s by the pos id; 0 before a load. */
    public int getVideoDuration() {
        return mValidity == VideoAdValidity.NOT_LOADED ? 0 : 1000 * (15 + Math.abs(mPosId.hashCode() % 16));
    }

    /**
     * The ad never goes stale in this stub, unlike the real SDK, where a loaded ad can expire
     * before it is shown.
     */
    public VideoAdValidity checkValidity() {
        return mValidity;
    }

    public String getECPMLevel() {
        return mEcpmLevel;
    }

    /** The network's eCPM level for the loaded ad: null until the network gives one. */
    public void setECPMLevel(String ecpmLevel) {
        mEcpmLevel = ecpmLevel;
    }

    public ExpressRewardVideoAdListener getListener() {
        return mListener;
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
