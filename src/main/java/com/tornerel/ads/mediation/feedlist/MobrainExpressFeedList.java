/*
 * Loads a batch of express (template-rendered) native feed ads, renders each one, and reports the
 * batch as loaded once every ad has reported a render outcome. loadAd waits for an SDK config
 * callback, and only then does loadAdImpl send the request. Each ad's render callback counts
 * toward mRenderCount and keeps the ads that rendered. checkRenderResult then fires onAdLoaded or
 * a failure once that count reaches mLoadedCount. getFeedList wraps the kept ads into Feed
 * objects, which are also stored in mFeedList so click and impression callbacks can find their
 * Feed. getView sizes each rendered view to fit the configured express size and wraps it for
 * impression tracking.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.ad.track.InteractionTracker;
import com.tornerel.ads.core.api.ad.track.SimpleImpressionListener;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.MobrainHelper;
import com.tornerel.ads.mediation.helper.MobrainNativeHelper;
import com.tornerel.ads.mediation.networkconfig.MobrainExpressFeedListConfig;
import com.tornerel.ads.mediation.networkconfig.MobrainGetDislikeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobrainExpressFeedList extends BaseFeedList<TTNativeAd> {
    private TTUnifiedNativeAd mNativeAd;
    /**
     * Ads whose render succeeded with a non-null express view, in callback order; only these
     * become feeds and are returned by getNetworkAd.
     */
    private List<TTNativeAd> mNativeAdList = new ArrayList<>();
    /**
     * Every Feed handed out by getFeedList; Feed.findFeed searches it when a click or impression
     * arrives.
     */
    private List<Feed<TTNativeAd>> mFeedList = new ArrayList<>();
    /**
     * Kept so destroy can unregister a load that is still waiting for the config.
     */
    private TTSettingConfigCallback mConfigCallback;
    /**
     * Number of ads in the last load result; checkRenderResult compares mRenderCount against it.
     */
    private int mLoadedCount;
    /**
     * Counts render callbacks of either outcome, so the batch finishes even when some ads fail.
     */
    private int mRenderCount;
    /**
     * Rendered size per ad from onRenderSuccess; getView reads it without a null check, so getView
     * needs an ad that rendered successfully.
     */
    private Map<TTNativeAd, AdSize> mNativeAdSizeMap = new HashMap<>();

    public MobrainExpressFeedList(Context context, ILineItem lineItem,
                                  FeedAdListener listener) {
        super(context, lineItem, listener);
        // The SDK is initialised with the app id before the loader is built with the code id, both
        // taken from the server extras.
        MobrainHelper.init(context, MobrainHelper.getAppId(lineItem.getServerExtras()));
        mNativeAd = new TTUnifiedNativeAd(context,
                MobrainHelper.getCodeId(lineItem.getServerExtras()));
    }

    @Override
    public void loadAd(int count) {
        // The request is deferred until the config callback fires; count is captured for that
        // later call.
        MobrainHelper.registerConfigCallback(mConfigCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                // Unregistering first keeps a repeated config notification from starting a second
                // load.
                MobrainHelper.unregisterConfigCallback(this);
                loadAdImpl(count);
            }
        });
    }

    private void loadAdImpl(int count) {
        boolean isMuteAd = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + isMuteAd);

        // Requests count ads with style type 1, deep links allowed, a 640x320 image size and a
        // video option built from the mute flag.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(MobrainHelper.getVideoOption(isMuteAd))
                .setAdStyleType(1)
                .setSupportDeepLink(true)
                .setImageAdSize(640, 320)
                .setAdCount(count)
                .build();
        mNativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    LogUtil.d(TAG, "onFeedAdLoad, count: " + ads.size());
                    // Counters are reset for this batch before any render starts, since render
                    // callbacks compare against them.
                    mLoadedCount = ads.size();
                    mRenderCount = 0;

                    LogUtil.d(TAG, "start render " + mLoadedCount + " TTNativeAd");
                    for (TTNativeAd nativeAd : ads) {
                        // One listener per ad, capturing nativeAd so each callback knows which ad
                        // it belongs to.
                        nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // 渲染成功
                                LogUtil.d(TAG, "onRenderSuccess: " + width + "*" + height);
                                // Counted even when the express view is null, so the batch can
                                // still complete; such an ad is simply not kept.
                                mRenderCount++;
                                if (nativeAd.getExpressView() != null) {
                                    mNativeAdSizeMap.put(nativeAd, new AdSize(width, height));
                                    mNativeAdList.add(nativeAd);
                                }
                                // Example: 3 ads loaded, 2 render and 1 fails; the third callback
                                // makes mRenderCount 3, equal to mLoadedCount, and with 2 kept ads
                                // onAdLoaded fires.
                                checkRenderResult();
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                // 渲染失败
                                LogUtil.e(TAG, "onRenderFail, code: " + code + ", message: " + msg);
                                mRenderCount++;
                                checkRenderResult();
                            }

                            @Override
                            public void onAdShow() {
                                LogUtil.d(TAG, "onAdShow");
                            }

                            @Override
                            public void onAdClick() {
                                // 广告被点击
                                LogUtil.d(TAG, "onAdClick");
                                // Only ads already wrapped by getFeedList are in mFeedList, so the
                                // lookup depends on getFeedList having run.
                                getFeedAdListener().onAdClicked(
                                        Feed.findFeed(nativeAd, mFeedList));
                            }
                        });
                        // The listener is attached before render, so the render outcome reaches
                        // it.
                        nativeAd.render();
                    }
                } else {
                    LogUtil.e(TAG, "onFeedAdLoad but List<TTNativeAd> is null or empty");
                    // An empty or null result fails at once and no render starts.
                    getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR()
                            .appendError("onFeedAdLoad but List<TTNativeAd> is null or empty"));
                }
            }

            @Override
            public void onAdLoadedFial(com.bytedance.msdk.api.AdError adError) {
                LogUtil.e(TAG, "onAdFailedToLoad, " + MobrainHelper.getAdErrorDesc(adError));
                getFeedAdListener().onAdFailedToLoad(MobrainHelper.getAdError(adError));
            }
        });
    }

    /**
     * Runs after every render outcome, but decides only when the counts meet; if all ads failed,
     * the batch is reported as failed.
     */
    private void checkRenderResult() {
        if (mRenderCount == mLoadedCount) {
            if (mNativeAdList.size() > 0) {
                LogUtil.d(TAG, "render finish");
                getFeedAdListener().onAdLoaded();
            } else {
                getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR()
                        .appendError("All TTNativeAd Render Failed"));
            }
        } else {
            LogUtil.d(TAG, "wait " + (mLoadedCount - mRenderCount) + " TTNativeAd rendering...");
        }
    }

    @Override
    public List<Feed<TTNativeAd>> getFeedList(CustomFeedList<TTNativeAd> adList) {
        List<Feed<TTNativeAd>> list = new ArrayList<>();
        for (TTNativeAd ad : mNativeAdList) {
            list.add(new Feed<>(adList, ad));
        }

        mFeedList.addAll(list);
        return list;
    }

    @Override
    public FeedData getFeedData(TTNativeAd ad) {
        LogUtil.d(TAG, "getAdNetworkPlatformId(): " + ad.getAdNetworkPlatformId());
        LogUtil.d(TAG, "getSdkNumType: " + ad.getSdkNumType());
        // When getSdkNumType() returns 7, no express view is passed, and the helper receives null.
        View expressView = ad.getSdkNumType() != 7 ? ad.getExpressView() : null;

        FeedData feedData = new FeedData();
        MobrainNativeHelper.fillContentInfoFromView(expressView, feedData);
        // Ad mode 1 is set for every ad, whatever its content.
        feedData.setAdMode(1);
        return feedData;
    }

    @Override
    public FeedType getFeedType(TTNativeAd ad) {
        return MobrainNativeHelper.getFeedType(ad.getAdImageMode());
    }

    @Override
    public View getView(final TTNativeAd nativeAd, FeedType feedType, NativeAdLayout nativeAdLayout) {
        // The video listener only logs; no playback event reaches the feed listener.
        if (feedType == FeedType.VIDEO) {
            nativeAd.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                    LogUtil.d(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    LogUtil.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    LogUtil.d(TAG, "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    LogUtil.d(TAG, "onVideoCompleted");
                }

                @Override
                public void onVideoError(com.bytedance.msdk.api.AdError adError) {
                    LogUtil.e(TAG, "onVideoError, " + MobrainHelper.getAdErrorDesc(adError));
                }
            });
        }
        // dislike设置
        if (nativeAd.hasDislike()) {
            // A dislike callback is attached only if the ad supports dislike and a config,
            // network-specific or global, supplies one.
            MobrainExpressFeedListConfig config = getNetworkConfigOrGlobal(
                    MobrainExpressFeedListConfig.class);
            LogUtil.d(TAG, config != null ? "Has MobrainExpressFeedListConfig" :
                    "Don't has MobrainExpressFeedListConfig");

            if (config != null) {
                MobrainGetDislikeCallback callback = config.getDislikeCallback();
                LogUtil.d(TAG, callback != null ? "Has MobrainGetDislikeCallback" :
                        "Don't has MobrainGetDislikeCallback");

                if (callback != null) {
                    nativeAd.setDislikeCallback(callback.getActivity(), callback.getDislikeCallback());
                }
            }
        }

        // The application context is used both for the wrapper view and for the dp-to-px
        // conversions below.
        Context context = nativeAdLayout.getRootLayout().getContext().getApplicationContext();

        AdSize adConfigExpressAdSize = getAdConfig().getExpressAdSizeOrDefault();
        LogUtil.d(TAG, "AdConfig ExpressAdSize: " + adConfigExpressAdSize);

        // Must be present, since its width and height are read straight away.
        AdSize nativeExpressAdSize = mNativeAdSizeMap.get(nativeAd);
        LogUtil.d(TAG, "ExpressAdSize: " + nativeExpressAdSize);

        FrameLayout.LayoutParams layoutParams = null;
        // A rendered size of MATCH_PARENT by WRAP_CONTENT (-1 by -2) carries no real dimensions,
        // so the configured size is used as is, in px.
        if (nativeExpressAdSize.getWidth() == FrameLayout.LayoutParams.MATCH_PARENT &&
                nativeExpressAdSize.getHeight() == FrameLayout.LayoutParams.WRAP_CONTENT) {
            layoutParams = new FrameLayout.LayoutParams(
                    adConfigExpressAdSize.getWidthPx(context),
                    adConfigExpressAdSize.getHeightPx(context));
        } else {
            // Fit the rendered ad's aspect ratio into the configured express size
            int realWidthPx;
            int realHeightPx;
            // The ratios are unitless, so the configured and rendered sizes can be compared even
            // if they are measured differently.
            float configRatio = (float) adConfigExpressAdSize.getWidth() / adConfigExpressAdSize.getHeight();
            float nativeRatio = (float) nativeExpressAdSize.getWidth() / nativeExpressAdSize.getHeight();
            // Each branch keeps the rendered aspect ratio, taking either the configured height or
            // the configured width as the limiting side; the other side is derived and truncated
            // by the int cast.
            if (adConfigExpressAdSize.getWidth() >= adConfigExpressAdSize.getHeight()) {
                if (nativeExpressAdSize.getWidth() >= nativeExpressAdSize.getHeight()) {
                    // Example: config 360x200 (ratio 1.8) and ad 600x400 (ratio 1.5); since 1.8 >=
                    // 1.5, height is the limit and width becomes 1.5 times the config height in
                    // px, narrower than the box.
                    if (configRatio >= nativeRatio) {
                        realHeightPx = adConfigExpressAdSize.getHeightPx(context);
                        realWidthPx = (int) (realHeightPx * nativeRatio);
                    } else {
                        realWidthPx = adConfigExpressAdSize.getWidthPx(context);
                        realHeightPx = (int) (realWidthPx / nativeRatio);
                    }
                } else {
                    // A portrait ad in a landscape box: nativeRatio < 1 <= configRatio, so height
                    // limits.
                    realHeightPx = adConfigExpressAdSize.getHeightPx(context);
                    realWidthPx = (int) (realHeightPx * nativeRatio);
                }
            } else {
                if (nativeExpressAdSize.getWidth() >= nativeExpressAdSize.getHeight()) {
                    // A landscape ad in a portrait box: nativeRatio >= 1 > configRatio, so width
                    // limits.
                    realWidthPx = adConfigExpressAdSize.getWidthPx(context);
                    realHeightPx = (int) (realWidthPx / nativeRatio);
                } else {
                    if (configRatio >= nativeRatio) {
                        realHeightPx = adConfigExpressAdSize.getHeightPx(context);
                        realWidthPx = (int) (realHeightPx * nativeRatio);
                    } else {
                        realWidthPx = adConfigExpressAdSize.getWidthPx(context);
                        realHeightPx = (int) (realWidthPx / nativeRatio);
                    }
                }
            }
            layoutParams = new FrameLayout.LayoutParams(realWidthPx, realHeightPx);
        }

        // Logged back in dp, to compare with the configured size.
        LogUtil.d(TAG, "Real AdSize: " + ScreenUtil.px2dp(context, layoutParams.width) + "*"
                + ScreenUtil.px2dp(context, layoutParams.height));

        final TTNativeAdView nativeAdView =  new TTNativeAdView(context);
        View expressAdView = nativeAd.getExpressView();
        // An Android View can have only one parent, so any earlier parent is detached first;
        // otherwise addView would throw.
        ViewUtil.removeFromParent(expressAdView);
        nativeAdView.addView(expressAdView, layoutParams);

        // The wrapper takes the same pixel size as the ad view inside it.
        nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(
                layoutParams.width, layoutParams.height));

        InteractionTracker tracker = new InteractionTracker();
        // The impression is reported when the tracker sees the wrapper, not through the SDK's
        // onAdShow, which only logs.
        tracker.trackImpression(nativeAdView, new SimpleImpressionListener() {
            @Override
            public void onImpression() {
                LogUtil.d(TAG, "onImpression");
                getFeedAdListener().onAdShown(
                        Feed.findFeed(nativeAd, mFeedList));
            }
        });
        return nativeAdView;
    }

    @Override
    public Object getNetworkAd() {
        // Returns the list of rendered ads rather than the unified loader.
        return mNativeAdList;
    }

    @Override
    public void destroy() {
        // A load still waiting for the SDK config must not start on a destroyed ad.
        MobrainHelper.unregisterConfigCallback(mConfigCallback);
        // Tears down the loader created in the constructor.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }
}
