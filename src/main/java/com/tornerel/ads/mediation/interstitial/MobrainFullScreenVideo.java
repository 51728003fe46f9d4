/*
 * Wraps the msdk full-screen video ad (TTFullVideoAd) as a BaseInterstitial. The SDK ad is built
 * only for an Activity context, and loadAd waits for the SDK config before loadAdImpl builds an
 * AdSlot from the server-extras mode and orientation plus the ad config's mute flag. Load success
 * is reported when the video is cached, not when the ad first loads. The playback listener is
 * attached on each show call and maps show, click, close and every end of the video (complete,
 * error, skip) onto the shared listeners.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.InterstitialData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.mediation.helper.MobrainHelper;

public class MobrainFullScreenVideo extends BaseInterstitial {
    /**
     * Null when the constructor got a non-Activity context; loadAdImpl uses that null as its
     * Activity check.
     */
    private TTFullVideoAd mFullVideoAd;
    private ILineItem mLineItem;
    private TTSettingConfigCallback mConfigCallback;

    public MobrainFullScreenVideo(Context context, ILineItem lineItem, AdListener adLoadListener) {
        super(context, lineItem, adLoadListener);
        // No SDK init or ad creation without an Activity; the failure only surfaces when a load is
        // attempted.
        if (!(context instanceof Activity)) {
            return;
        }

        mLineItem = lineItem;
        MobrainHelper.init(context, MobrainHelper.getAppId(lineItem.getServerExtras()));
        mFullVideoAd = new TTFullVideoAd((Activity) context,
                MobrainHelper.getCodeId(lineItem.getServerExtras()));
    }

    @Override
    public void loadAd() {
        // Self-unregistering config wait, so the load starts once, after the SDK config is
        // available.
        MobrainHelper.registerConfigCallback(mConfigCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                MobrainHelper.unregisterConfigCallback(this);
                loadAdImpl();
            }
        });
    }

    private void loadAdImpl() {
        if (mFullVideoAd == null) {
            getAdListener().onAdFailedToLoad(com.tornerel.ads.core.api.listener.AdError.INVALID_REQUEST()
                    .appendError("Context is not Activity"));
            return;
        }

        boolean customMuted = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + customMuted);

        // Server-extras mode 2 selects ad style 1; mode 1, or any other value, selects style 2.
        // MobrainInterstitial only routes modes 1 and 2 here.
        boolean isExpressAd = MobrainHelper.getInterstitialMode(mLineItem.getServerExtras()) == 2;
        LogUtil.d(TAG, "Mode: " + (isExpressAd ? "Express" : "Native"));

        // Orientation code 1 maps to slot orientation 1 (vertical); any other code maps to 2.
        boolean isVerticalSlot = MobrainHelper.getOrientation(mLineItem.getServerExtras()) == 1;
        LogUtil.d(TAG, "Orientation: " + (isVerticalSlot ? " Vertical" : "Horizontal"));

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(isExpressAd ? 1 : 2)
                .setOrientation(isVerticalSlot ? 1 : 2)
                .setTTVideoOption(MobrainHelper.getVideoOption(customMuted))
                .setSupportDeepLink(true)
                .build();
        mFullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                // Only logged; onAdLoaded waits until onFullVideoCached, when the video is cached.
                LogUtil.d(TAG, "onFullVideoAdLoad");
            }

            @Override
            public void onFullVideoCached() {
                LogUtil.d(TAG, "onFullVideoCached");
                getAdListener().onAdLoaded();
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                LogUtil.e(TAG, "onFullVideoLoadFail, " + MobrainHelper.getAdErrorDesc(adError));
                getAdListener().onAdFailedToLoad(MobrainHelper.getAdError(adError));
            }
        });
    }

    @Override
    public void show(Context context) {
        if (context instanceof Activity) {
            // A new listener is passed on every show; onFullVideoAdShow fires both onAdShown and
            // onVideoStarted.
            mFullVideoAd.showFullAd((Activity) context, new TTFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    LogUtil.d(TAG, "onFullVideoAdShow");
                    getAdListener().onAdShown();
                    getInterstitialAdListener().onVideoStarted();
                }

                @Override
                public void onFullVideoAdClick() {
                    LogUtil.d(TAG, "onFullVideoAdClick");
                    getAdListener().onAdClicked();
                }

                @Override
                public void onFullVideoAdClosed() {
                    LogUtil.d(TAG, "onFullVideoAdClosed");
                    getAdListener().onAdClosed();
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.d(TAG, "onVideoComplete");
                    getInterstitialAdListener().onVideoCompleted();
                }

                // Errors and skips are reported as onVideoCompleted too, so the interstitial
                // listener gets the same end event however playback stops.
                @Override
                public void onVideoError() {
                    LogUtil.d(TAG, "onVideoError");
                    getInterstitialAdListener().onVideoCompleted();
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.d(TAG, "onSkippedVideo");
                    getInterstitialAdListener().onVideoCompleted();
                }
            });
        } else {
            // Only logged; the listener gets no event.
            LogUtil.e(TAG, "Cannot To Show, Context Is Not Activity");
        }
    }

    @Override
    public InterstitialData getInterstitialData() {
        InterstitialData interstitialData = new InterstitialData();
        // Mode 1 here, against mode 0 reported by MobrainExpressInterstitial.
        interstitialData.setAdMode(1);
        return interstitialData;
    }

    @Override
    public Object getNetworkAd() {
        return mFullVideoAd;
    }

    @Override
    public void destroy() {
        // A load still waiting for the SDK config must not start on a destroyed ad.
        MobrainHelper.unregisterConfigCallback(mConfigCallback);
        // Null when construction got a non-Activity context.
        if (mFullVideoAd != null) {
            mFullVideoAd.destroy();
        }
    }
}
