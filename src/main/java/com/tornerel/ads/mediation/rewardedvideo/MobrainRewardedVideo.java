/*
 * Adapts a rewarded ad from a second mediation SDK to the CustomRewardedVideo base. The
 * constructor initialises the SDK through MobrainHelper and creates one TTRewardAd for the code id
 * in the line item's server extras. loadAd does not request at once: it registers a config
 * callback, and loadAdImpl runs only when the SDK reports its settings loaded. loadAdImpl builds
 * an AdSlot from the line item's mode and orientation and the mute setting, and success is
 * reported when the video is cached. Each show resets mHasRewarded, and the listener's doReward
 * reports at most one reward outcome per show.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomRewardedVideo;
import com.tornerel.ads.mediation.helper.MobrainHelper;

public class MobrainRewardedVideo extends CustomRewardedVideo {
    private Context mContext;
    private ILineItem mLineItem;
    private TTRewardAd mRewardAd;
    /**
     * Kept so destroy can unregister a callback that has not fired yet.
     */
    private TTSettingConfigCallback mConfigCallback;
    /**
     * Reset at the start of each show; doReward sets it so only the first reward outcome is
     * reported.
     */
    private boolean mHasRewarded;

    @Override
    public String getMediationVersion() {
        // A constant string, unlike getNetworkSdkVersion, which asks the SDK.
        return "2.3.6.0_1.5";
    }

    @Override
    public String getNetworkSdkVersion() {
        return MobrainHelper.getSdkVersion();
    }

    public MobrainRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
        mContext = context;
        mLineItem = lineItem;
        MobrainHelper.init(mContext, MobrainHelper.getAppId(lineItem.getServerExtras()));
        // One TTRewardAd per instance, used by every load and show.
        mRewardAd = new TTRewardAd(mContext, MobrainHelper.getCodeId(lineItem.getServerExtras()));
    }

    @Override
    protected void loadAd() {
        // Assigning the field inside the call keeps a reference to the same callback for destroy.
        MobrainHelper.registerConfigCallback(mConfigCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                // Unregistering first keeps a later config notification from starting a second
                // load for the same request.
                MobrainHelper.unregisterConfigCallback(this);
                loadAdImpl();
            }
        });
    }

    private void loadAdImpl() {
        boolean isMuted = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + isMuted);
        // Mode 1 selects the express style (AdSlot style 1); any other value, such as 0 or 2,
        // gives style 2.
        int mode = MobrainHelper.getRewardedVideoMode(mLineItem.getServerExtras());
        boolean isExpress = mode == 1;
        LogUtil.d(TAG, "Mode: " + (isExpress ? "Express" : "Native"));
        int orientation = MobrainHelper.getOrientation(mLineItem.getServerExtras());
        // Orientation 1 maps to AdSlot orientation 1; any other value gives 2.
        boolean isVertical = orientation == 1;
        LogUtil.d(TAG, "Orientation: " + (isVertical ? " Vertical" : "Horizontal"));

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(isExpress ? 1 : 2) // 1: ExpressView  2: Normal
                .setOrientation(isVertical ? 1 : 2)
                .setTTVideoOption(MobrainHelper.getVideoOption(isMuted))
                .setSupportDeepLink(true)
                .build();
        mRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                LogUtil.e(TAG, "onRewardVideoLoadFail, " + MobrainHelper.getAdErrorDesc(adError));
                getAdListener().onAdFailedToLoad(MobrainHelper.getAdError(adError));
            }

            @Override
            public void onRewardVideoAdLoad() {
                LogUtil.d(TAG, "onRewardVideoAdLoad");
            }

            // Load success is reported only here, after caching; onRewardVideoAdLoad only logs.
            @Override
            public void onRewardVideoCached() {
                LogUtil.d(TAG, "onRewardVideoCached");
                getAdListener().onAdLoaded();
            }
        });
    }

    @Override
    protected void show(Activity activity) {
        // The given Activity is preferred, then the construction context if it is an Activity;
        // otherwise nothing is shown and no listener callback fires.
        if (activity != null) {
            showImpl(activity);
        } else if (mContext instanceof Activity) {
            showImpl((Activity) mContext);
        } else {
            LogUtil.e(TAG, "Cannot To Show, Context Is Not Activity");
        }
    }

    private void showImpl(Activity activity) {
        mHasRewarded = false;
        mRewardAd.showRewardAd(activity, new TTRewardedAdListener() {
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                if (rewardItem != null) {
                    LogUtil.d(TAG, "onRewardVerify: " + rewardItem.rewardVerify()
                            + ", name: " + rewardItem.getRewardName() + ", amount: " + rewardItem.getAmount());
                    // The SDK amount is cast to int for the mediation's RewardItem.
                    doReward(rewardItem.rewardVerify(), new RewardedVideoAd.RewardItem(
                            rewardItem.getRewardName(), (int)rewardItem.getAmount()));
                } else {
                    LogUtil.e(TAG, "onRewardVerify: rewardItem is null");
                    // A missing reward item is reported as a failed reward.
                    doReward(false, null);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onRewardedAdShow() {
                LogUtil.d(TAG, "onRewardedAdShow");
                getAdListener().onAdShown();
            }

            @Override
            public void onRewardClick() {
                LogUtil.d(TAG, "onRewardClick");
                getAdListener().onAdClicked();
            }

            @Override
            public void onRewardedAdClosed() {
                LogUtil.d(TAG, "onRewardedAdClosed");
                getAdListener().onAdClosed();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d(TAG, "onVideoComplete");
                getAdListener().onVideoCompleted();
                // Completion also counts as a verified reward, with no item; whichever of this and
                // onRewardVerify runs first decides the outcome, so a completion first gives
                // onRewarded(null) and a later verification is ignored.
                doReward(true, null);
            }

            @Override
            public void onVideoError() {
                LogUtil.d(TAG, "onVideoError");
                // A video error is forwarded as a completion and leaves the reward outcome to the
                // other callbacks.
                getAdListener().onVideoCompleted();
            }

            // Synchronized on this listener so that two reward callbacks arriving together still
            // report only one outcome per show.
            private synchronized void doReward(boolean verify, RewardedVideoAd.RewardItem rewardItem) {
                if (!mHasRewarded) {
                    mHasRewarded = true;
                    if (verify) {
                        getAdListener().onRewarded(rewardItem);
                    } else {
                        getAdListener().onRewardFailed();
                    }
                }
            }
        });
    }

    @Override
    public Object getNetworkAd() {
        return mRewardAd;
    }

    @Override
    protected void destroy() {
        // A load still waiting for the SDK config must not start on a destroyed ad.
        MobrainHelper.unregisterConfigCallback(mConfigCallback);
        // Null only if construction failed before the TTRewardAd was assigned.
        if (mRewardAd != null) {
            mRewardAd.destroy();
        }
    }
}
