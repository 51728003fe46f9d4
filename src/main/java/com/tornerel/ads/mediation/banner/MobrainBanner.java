/*
 * Adapts a Mobrain banner to the CustomBanner contract. The constructor initializes the SDK from
 * the line item's server extras and builds both the TTBannerView and an empty FrameLayout
 * container. loadAd waits for the SDK config callback, and only then does loadAdImpl build the
 * AdSlot and request the banner. On success the SDK's banner view is added to the container that
 * getAdView returns from the start, and SDK show, click and close events are forwarded to the ad
 * listener. destroy drops a pending config callback and destroys the banner view.
 */
package com.tornerel.ads.mediation.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerView;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.BannerData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomBanner;
import com.tornerel.ads.mediation.helper.MobrainHelper;
import com.tornerel.ads.mediation.helper.MobrainNativeHelper;

public class MobrainBanner extends CustomBanner {
    private Context mAppContext;
    private ILineItem mLineItem;
    private TTBannerView mBannerView;
    private AdSlot mAdSlot;
    /**
     * Banner view returned by the SDK on the last successful load; it stays null until then, so
     * getBannerData passes null before a load completes.
     */
    private View mAdView;
    private FrameLayout mContainer;
    /**
     * Kept so destroy can unregister a config callback that has not fired yet.
     */
    private TTSettingConfigCallback mConfigCallback;

    @Override
    public String getNetworkSdkVersion() {
        return MobrainHelper.getSdkVersion();
    }

    public MobrainBanner(Context context, ILineItem lineItem) {
        super(context, lineItem);
        // The application context is used later in loadAdImpl to convert the banner size to
        // pixels.
        mAppContext = context.getApplicationContext();
        mLineItem = lineItem;
        // The SDK is initialized before the TTBannerView is created, and both the app id and the
        // code id come from the same server extras.
        MobrainHelper.init(context, MobrainHelper.getAppId(lineItem.getServerExtras()));
        String codeId = MobrainHelper.getCodeId(lineItem.getServerExtras());
        mBannerView = new TTBannerView(context, codeId);
        // 不开启轮播广告
        mBannerView.setRefreshTime(0);
        // 允许展示默认的关闭按钮
        mBannerView.setAllowShowCloseBtn(true);
        // Only close, click and show reach the ad listener; opened and left-application events are
        // only logged.
        mBannerView.setTTAdBannerListener(new TTAdBannerListener() {

            @Override
            public void onAdOpened() {
                LogUtil.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                LogUtil.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                LogUtil.d(TAG, "onAdClosed");
                getAdListener().onAdClosed();
            }

            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "onAdClicked");
                getAdListener().onAdClicked();
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                getAdListener().onAdShown();
            }
        });
        // The container is created here so getAdView returns the same non-null view before and
        // after the banner arrives.
        mContainer = new FrameLayout(context.getApplicationContext());
    }

    @Override
    protected void loadAd() {
        // The request waits for the SDK's config. The callback unregisters itself before loading,
        // so one config event starts exactly one load. The reference is stored for destroy.
        MobrainHelper.registerConfigCallback(mConfigCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                MobrainHelper.unregisterConfigCallback(this);
                loadAdImpl();
            }
        });
    }

    private void loadAdImpl() {
        // Width and height come from the express size in the ad config. If either is zero or less,
        // both fall back to the line item's dp size; for example, an express size of 0×250 yields
        // the line item's dp width and height.
        float width = 0;
        float height = 0;
        AdSize expressAdSize = getAdConfig().getExpressAdSize();
        if (expressAdSize != null) {
            width = expressAdSize.getWidth();
            height = expressAdSize.getHeight();
            LogUtil.d(TAG, "AdConfig ExpressAdSize: " + expressAdSize);
        }

        BannerAdSize bannerAdSize = mLineItem.getBannerAdSize();
        if (width <= 0 || height <= 0) {
            width = bannerAdSize.getWidthDp();
            height = bannerAdSize.getHeightDp();
            LogUtil.d(TAG, "LineItem BannerAdSize: " + width + "*" + height);
        }

        // The pixel size always comes from the line item's banner size, whatever the express size
        // above; the container centers the banner at that size.
        int widthPixels = bannerAdSize.getWidth(mAppContext);
        int heightPixels = bannerAdSize.getHeight(mAppContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixels, heightPixels);
        layoutParams.gravity = Gravity.CENTER;

        mAdSlot = new AdSlot.Builder()
                // 广告支持深度链接
                .setSupportDeepLink(true)
                // 设置BannerSize
                .setBannerSize(getBannerSize(mLineItem.getBannerAdSize()))
                .build();

        mBannerView.loadAd(mAdSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdLoaded() {
                // A success callback without a banner view is reported as a load failure, so the
                // listener's onAdLoaded only fires once a view is in the container.
                View adView = mBannerView.getBannerView();
                if (adView != null) {
                    LogUtil.d(TAG, "onAdLoaded");
                    mAdView = adView;
                    mContainer.addView(mBannerView.getBannerView(), layoutParams);
                    getAdListener().onAdLoaded();
                // 当返回广告，但是返回null的时候
                } else {
                    getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onAdLoaded, but getBannerView() return null"));
                }
            }

            @Override
            public void onAdFailedToLoad(com.bytedance.msdk.api.AdError adError) {
                LogUtil.e(TAG, "onAdFailedToLoad, " + MobrainHelper.getAdErrorDesc(adError));
                getAdListener().onAdFailedToLoad(MobrainHelper.getAdError(adError));
            }
        });
    }

    @Override
    public View getAdView() {
        return mContainer;
    }

    @Override
    protected BannerData getBannerData() {
        BannerData bannerData = new BannerData();
        // Content info is read from the SDK's banner view, which is null until a load has
        // succeeded.
        MobrainNativeHelper.fillContentInfoFromView(mAdView, bannerData);
        return bannerData;
    }

    @Override
    public Object getNetworkAd() {
        // Returns the SDK banner object, not the container view.
        return mBannerView;
    }

    @Override
    protected void destroy() {
        // A load still waiting for the SDK config must not start on a destroyed ad.
        MobrainHelper.unregisterConfigCallback(mConfigCallback);
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

    @Override
    public String getMediationVersion() {
        return "2.3.6.0_1.5";
    }

    // Maps the line item's banner size to the SDK's banner size code
    private int getBannerSize(BannerAdSize bannerAdSize) {
        int bannerSize;
        // Any size without its own case maps to 1; for example, BANNER_300_250 gives 3 and
        // BANNER_728_90 gives 5.
        switch (bannerAdSize) {
            case BANNER_320_100:
                bannerSize = 2;
                break;
            case BANNER_300_250:
                bannerSize = 3;
                break;
            case BANNER_468_60:
                bannerSize = 4;
                break;

            case BANNER_728_90:
                bannerSize = 5;
                break;
            default:
                bannerSize = 1;
        }

        return bannerSize;
    }
}
