/*
 * Adapts a template-rendered reward video from the network SDK to the mediation's
 * RewardedVideoAdListener. The constructor initialises the SDK through GDTHelper and builds one
 * SDK listener that forwards the SDK's events. loadAd creates the ExpressRewardVideoAD with that
 * listener and the mute setting only on the first call, then requests an ad. Success needs the
 * video to be cached and, when the line item's server extras ask for it, a positive eCPM level
 * that is written back into the line item. mHasLoaded is shared by loadAd and the listener, so an
 * SDK error counts as a load failure before success and as a close after it.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.RewardedVideoData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseRewardedVideo;
import com.tornerel.ads.mediation.helper.GDTHelper;

/**
 * 使用模板渲染方式获取激励视频广告，由平台完成广告的渲染
 * <p>
 * Template-rendered reward video. Success is reported from onVideoCached, not onAdLoaded, so
 * the video is already cached when the caller hears it has loaded.
 */
public class GDTExpressRewardedVideo extends BaseRewardedVideo {
    private Context mAppContext;
    private ILineItem mLineItem;
    private ExpressRewardVideoAD mRewardVideoAD;
    private ExpressRewardVideoAdListener mAdListener;
    /**
     * True only once onAdLoaded has been forwarded for the current request; onError uses it to
     * tell a load error from a show error.
     */
    private boolean mHasLoaded;

    public GDTExpressRewardedVideo(Context appContext, ILineItem lineItem,
                                   RewardedVideoAdListener listener) {
        super(appContext, lineItem, listener);
        mAppContext = appContext;
        mLineItem = lineItem;
        // The SDK is initialised here, before loadAd can construct the ExpressRewardVideoAD.
        GDTHelper.init(mAppContext, GDTHelper.getAppId(lineItem.getServerExtras()));

        mAdListener = new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.d(TAG, "onAdLoaded");
            }

            @Override
            public void onVideoCached() {
                LogUtil.d(TAG, "onVideoCached, duration: " + mRewardVideoAD.getVideoDuration());
                // The validity is only logged here and does not decide success; isReady is what
                // checks it.
                VideoAdValidity validity = mRewardVideoAD.checkValidity();
                LogUtil.d(TAG, "mRewardVideoAD.checkValidity(): " + validity.name());
                // Without eCPM levels, a cached video counts as loaded straight away.
                if (!GDTHelper.useEcpmLevel(mLineItem.getServerExtras())) {
                    LogUtil.d(TAG, "not useEcpmLevel");
                    mHasLoaded = true;
                    getAdListener().onAdLoaded();
                } else {
                    LogUtil.d(TAG, "useEcpmLevel");
                    String eCPMLevel = mRewardVideoAD.getECPMLevel();
                    LogUtil.d(TAG, "eCPM Level: " + eCPMLevel);
                    // A null or empty level fails the load, since there is no price to write into
                    // the line item.
                    if (TextUtils.isEmpty(eCPMLevel)) {
                        LogUtil.d(TAG, "eCPMLevel is empty");
                        getAdListener().onAdFailedToLoad(GDTHelper.getInvalidEcpmLevelError(eCPMLevel));
                    } else {
                        float ecpm;
                        // Text that does not parse falls back to 0 and takes the failure branch
                        // below; for example "abc" gives 0 and onAdFailedToLoad, while "12.5"
                        // gives updateEcpm(12.5) and onAdLoaded.
                        try {
                            ecpm = Float.valueOf(eCPMLevel);
                        } catch (Exception | Error e) {
                            ecpm = 0;
                            e.printStackTrace();
                        }
                        // Zero and negative levels are rejected the same way as unparsable ones.
                        if (ecpm > 0) {
                            mLineItem.updateEcpm(ecpm);
                            LogUtil.d(TAG, "updateEcpm: " + ecpm);
                            mHasLoaded = true;
                            getAdListener().onAdLoaded();
                        } else {
                            getAdListener().onAdFailedToLoad(GDTHelper.getInvalidEcpmLevelError(eCPMLevel));
                        }
                    }
                }
            }

            @Override
            public void onShow() {
                LogUtil.d(TAG, "onShow");
            }

            @Override
            public void onExpose() {
                LogUtil.d(TAG, "onExpose");
                // Exposure is reported as both the ad being shown and the video starting; onShow
                // only logs.
                getAdListener().onAdShown();
                getAdListener().onVideoStarted();
            }

            @Override
            public void onReward() {
                LogUtil.d(TAG, "onReward");
                // The SDK callback carries no reward details, so a null item is passed on.
                getAdListener().onRewarded(null);
            }

            @Override
            public void onClick() {
                LogUtil.d(TAG, "onClick");
                getAdListener().onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d(TAG, "onVideoComplete");
                getAdListener().onVideoCompleted();
            }

            @Override
            public void onClose() {
                LogUtil.d(TAG, "onClose");
                getAdListener().onAdClosed();
            }

            @Override
            public void onError(AdError adError) {
                // Before success any error is a load failure; after success it happens while
                // showing and is reported to the listener as a close, not a failure.
                if (!mHasLoaded) {
                    LogUtil.d(TAG, "on Load Error");
                    getAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
                } else {
                    LogUtil.d(TAG, "on Show Error: " + adError.getErrorCode() + ", "
                            + adError.getErrorMsg());
                    getAdListener().onAdClosed();
                }
            }
        };
    }

    @Override
    public void loadAd() {
        // Reset so that errors from this new request count as load failures.
        mHasLoaded = false;
        // The SDK object is reused for later loads, so the mute setting is read only on the first
        // load and later changes do not reach it.
        if (mRewardVideoAD == null) {
            boolean volumeOn = !getAdConfig().isMuted();
            LogUtil.d(TAG, "AdConfig volumeOn: " + volumeOn);
            mRewardVideoAD = new ExpressRewardVideoAD(mAppContext, GDTHelper.getPosId(
                    mLineItem.getServerExtras()), mAdListener);
            mRewardVideoAD.setVolumeOn(volumeOn);
        }
        mRewardVideoAD.loadAD();
    }

    @Override
    public boolean isReady() {
        // False before any load and whenever the SDK does not report a VALID cached video.
        return mRewardVideoAD != null && mRewardVideoAD.checkValidity() == VideoAdValidity.VALID;
    }

    @Override
    public RewardedVideoData getRewardedVideoData() {
        RewardedVideoData data = new RewardedVideoData();
        data.setVideoDuration(mRewardVideoAD.getVideoDuration());
        data.setAdMode(1);
        return data;
    }

    @Override
    public void show(Context context) {
        // Any Context that is not an Activity only logs an error; nothing is shown and no listener
        // callback fires.
        if (context instanceof Activity) {
            mRewardVideoAD.showAD((Activity) context);
        } else {
            LogUtil.e(TAG, "Can't show, Context is not Activity");
        }
    }

    @Override
    public Object getNetworkAd() {
        return mRewardVideoAD;
    }

    @Override
    public void destroy() {
        // Null when loadAd has never run.
        if (mRewardVideoAD != null) {
            mRewardVideoAD.destroy();
        }
    }
}
