/*
 * Wraps the msdk interstitial (TTInterstitialAd) as a BaseInterstitial and turns its show, click
 * and close callbacks into the shared AdListener events. The constructor initialises the SDK and
 * builds the ad only when given an Activity. loadAd then waits for the SDK config callback before
 * loadAdImpl picks a view size and requests the ad. The size comes from the ad config's express
 * size when both sides are positive, otherwise from a size code in the line item's server extras
 * scaled to the screen width. show needs an Activity, and destroy drops any pending config wait
 * before releasing the SDK ad.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.InterstitialData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.mediation.helper.MobrainHelper;

public class MobrainExpressInterstitial extends BaseInterstitial {
    /**
     * Set only when the constructor got an Activity; loadAdImpl uses it both as its Activity check
     * and for the screen width.
     */
    private Context mContext;
    /**
     * Stays null when the constructor got a non-Activity context, because the early return skips
     * its creation.
     */
    private TTInterstitialAd mInterstitialAd;
    private ILineItem mLineItem;
    /**
     * Kept so destroy can unregister a config wait that has not fired yet.
     */
    private TTSettingConfigCallback mConfigCallback;

    public MobrainExpressInterstitial(Context context, ILineItem lineItem, AdListener adLoadListener) {
        super(context, lineItem, adLoadListener);
        // Without an Activity nothing is set up here; the failure is reported later, when
        // loadAdImpl finds mContext null.
        if (!(context instanceof Activity)) {
            return;
        }

        mContext = context;
        mLineItem = lineItem;
        MobrainHelper.init(context, MobrainHelper.getAppId(lineItem.getServerExtras()));
        mInterstitialAd = new TTInterstitialAd((Activity) context,
                MobrainHelper.getCodeId(lineItem.getServerExtras()));
        // Attached once at construction; show, click and close are forwarded to getAdListener,
        // while onAdOpened and onAdLeftApplication are only logged.
        mInterstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                LogUtil.d(TAG, "onInterstitialShow");
                getAdListener().onAdShown();
            }

            @Override
            public void onInterstitialAdClick() {
                LogUtil.d(TAG, "onInterstitialAdClick");
                getAdListener().onAdClicked();
            }

            @Override
            public void onInterstitialClosed() {
                LogUtil.d(TAG, "onInterstitialClosed");
                getAdListener().onAdClosed();
            }

            @Override
            public void onAdOpened() {
                LogUtil.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                LogUtil.d(TAG, "onAdLeftApplication");
            }
        });
    }

    @Override
    public void loadAd() {
        // Loading is deferred until the SDK reports its settings config; the callback unregisters
        // itself first so it does not fire again for a later config event.
        MobrainHelper.registerConfigCallback(mConfigCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                MobrainHelper.unregisterConfigCallback(this);
                loadAdImpl();
            }
        });
    }

    private void loadAdImpl() {
        // A null mContext also fails this check, so a non-Activity construction ends here as an
        // invalid request before the null ad is touched.
        if (!(mContext instanceof Activity)) {
            getAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST()
                    .appendError("Context is not Activity"));
            return;
        }

        int expressViewWidth = 0;
        int expressViewHeight = 0;
        AdSize expressAdSize = getAdConfig().getExpressAdSize();
        if (expressAdSize != null) {
            expressViewWidth = expressAdSize.getWidth();
            expressViewHeight = expressAdSize.getHeight();
            LogUtil.d(TAG, "AdConfig ExpressAdSize: " + expressAdSize);
        }

        // Falls back to the server-extras size code when the config gave no size or a non-positive
        // side. On a 360 dp wide screen, code 1 gives 328 by 218 (328 / 1.5, truncated), code 2
        // gives 328 by 328, and any other code gives 288 by 432.
        if (expressViewWidth <= 0 || expressViewHeight <= 0) {
            int expressInterstitialSize = MobrainHelper.getExpressInterstitialSize(mLineItem.getServerExtras());
            switch (expressInterstitialSize) {
                case 1:
                    LogUtil.d(TAG, "expressInterstitialSize: Size_3_2");
                    expressViewWidth = ScreenUtil.getScreenWidthDp(mContext) - 32;
                    expressViewHeight = (int) (expressViewWidth / 1.5f);
                    break;

                // Although it sits between the cases, this branch only runs for codes other than 1
                // and 2, because Java matches case 2 regardless of its position.
                default:
                    LogUtil.d(TAG, "expressInterstitialSize: Size_2_3");
                    expressViewWidth = ScreenUtil.getScreenWidthDp(mContext) - 72;
                    expressViewHeight = (int) (expressViewWidth * 1.5f);
                    break;

                case 2:
                    LogUtil.d(TAG, "expressInterstitialSize: Size_1_1");
                    expressViewWidth = ScreenUtil.getScreenWidthDp(mContext) - 32;
                    expressViewHeight = expressViewWidth;
                    break;
            }
            LogUtil.d(TAG, "Default ExpressViewAcceptedSize: "
                    + expressViewWidth + "*" + expressViewHeight);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAdSize(expressViewWidth, expressViewHeight) //根据广告平台选择的尺寸，传入同比例尺寸
                .build();
        // Success and failure go to getAdListener; the SDK error is converted to the shared
        // AdError by MobrainHelper, and its description is logged.
        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                LogUtil.d(TAG, "onInterstitialLoad");
                getAdListener().onAdLoaded();
            }

            @Override
            public void onInterstitialLoadFail(com.bytedance.msdk.api.AdError adError) {
                LogUtil.e(TAG, "onInterstitialLoadFail, " + MobrainHelper.getAdErrorDesc(adError));
                getAdListener().onAdFailedToLoad(MobrainHelper.getAdError(adError));
            }
        });
    }

    @Override
    public void show(Context context) {
        // A non-Activity context is only logged; no event reaches the listener.
        if (context instanceof Activity) {
            mInterstitialAd.showAd((Activity) context);
        } else {
            LogUtil.e(TAG, "Cannot To Show, Context Is Not Activity");
        }
    }

    @Override
    public InterstitialData getInterstitialData() {
        InterstitialData interstitialData = new InterstitialData();
        // Mode 0 here, against mode 1 reported by MobrainFullScreenVideo.
        interstitialData.setAdMode(0);
        return interstitialData;
    }

    @Override
    public Object getNetworkAd() {
        return mInterstitialAd;
    }

    @Override
    public void destroy() {
        // A load still waiting for the SDK config must not start on a destroyed ad.
        MobrainHelper.unregisterConfigCallback(mConfigCallback);
        // Null when construction got a non-Activity context.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }
}
