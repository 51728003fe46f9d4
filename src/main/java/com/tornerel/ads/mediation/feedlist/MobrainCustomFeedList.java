/*
 * Adapts Mobrain unified native ads to the BaseFeedList contract. loadAd defers the request until
 * the SDK config callback fires; loadAdImpl then asks for count ads and appends whatever arrives
 * to mTTNativeAdList. getFeedList wraps the collected ads into Feed objects and records them in
 * mFeedList. The show and click callbacks set up in getView search mFeedList to report the
 * matching Feed. getView fills a NativeAdLayout from one ad, binds its view ids through a
 * TTViewBinder, and registers the wrapped layout with the SDK.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.MobrainHelper;
import com.tornerel.ads.mediation.helper.MobrainNativeHelper;

import java.util.ArrayList;
import java.util.List;

public class MobrainCustomFeedList extends BaseFeedList<TTNativeAd> {
    private TTUnifiedNativeAd mNativeAd;
    /**
     * Holds every ad returned by every load; successful loads append to it rather than replace it.
     */
    private List<TTNativeAd> mTTNativeAdList = new ArrayList<TTNativeAd>();
    /**
     * Holds every Feed handed out by getFeedList; Feed.findFeed searches it to map SDK show and
     * click events back to a Feed.
     */
    private List<Feed<TTNativeAd>> mFeedList = new ArrayList<>();
    /**
     * Kept so destroy can unregister a config callback that has not fired yet.
     */
    private TTSettingConfigCallback mConfigCallback;

    public MobrainCustomFeedList(Context context, ILineItem lineItem, FeedAdListener feedAdListener) {
        super(context, lineItem, feedAdListener);
        MobrainHelper.init(context, MobrainHelper.getAppId(lineItem.getServerExtras()));
        String codeId = MobrainHelper.getCodeId(lineItem.getServerExtras());
        mNativeAd = new TTUnifiedNativeAd(context, codeId);
    }

    @Override
    public void loadAd(final int count) {
        // The request waits for the SDK's config. The callback unregisters itself before loading,
        // so one config event starts exactly one load of count ads.
        MobrainHelper.registerConfigCallback(mConfigCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                MobrainHelper.unregisterConfigCallback(this);
                loadAdImpl(count);
            }
        });
    }

    private void loadAdImpl(int count) {
        // The mute setting from the ad config selects the video option. The slot requests count
        // ads with a 640 by 320 image size.
        boolean muted = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + muted);

        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(MobrainHelper.getVideoOption(muted))
                .setAdStyleType(2)
                .setSupportDeepLink(true)
                .setImageAdSize(640, 320)
                .setAdCount(count)
                .build();
        mNativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                // A null or empty list counts as a failure, so onAdLoaded is only reported with at
                // least one new ad. The logged count is the running total across all loads.
                if (list != null && !list.isEmpty()) {
                    mTTNativeAdList.addAll(list);
                    LogUtil.d(TAG, "onFeedAdLoad, count: " + mTTNativeAdList.size());
                    getFeedAdListener().onAdLoaded();
                } else {
                    getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onFeedAdLoad but List<TTNativeAd> is null or empty"));
                }
            }

            @Override
            public void onAdLoadedFial(com.bytedance.msdk.api.AdError adError) {
                LogUtil.e(TAG, "onAdFailedToLoad, " + MobrainHelper.getAdErrorDesc(adError));
                getFeedAdListener().onAdFailedToLoad(MobrainHelper.getAdError(adError));
            }
        });
    }

    @Override
    public List<Feed<TTNativeAd>> getFeedList(CustomFeedList<TTNativeAd> customFeedList) {
        // Each call wraps every ad collected so far, including ads wrapped by earlier calls, in a
        // new Feed bound to customFeedList, and appends these wrappers to mFeedList.
        List<Feed<TTNativeAd>> feedList = new ArrayList<>();
        for (TTNativeAd ad : mTTNativeAdList) {
            feedList.add(new Feed<>(customFeedList, ad));
        }
        mFeedList.addAll(feedList);
        return feedList;
    }

    @Override
    public FeedData getFeedData(TTNativeAd ad) {
        FeedData feedData = new FeedData();
        MobrainNativeHelper.fillAdContentInfo(feedData, ad, 0);
        return feedData;
    }

    @Override
    public FeedType getFeedType(TTNativeAd ad) {
        // The feed type comes from the ad's image mode, and getView chooses its media branch from
        // this type.
        return MobrainNativeHelper.getFeedType(ad.getAdImageMode());
    }

    @Override
    public View getView(final TTNativeAd nativeAd, FeedType feedType, NativeAdLayout nativeAdLayout) {
        nativeAdLayout.setTitle(nativeAd.getTitle());
        nativeAdLayout.setBody(nativeAd.getDescription());
        nativeAdLayout.setAdvertiser(nativeAd.getSource());

        // When the action text is empty, one of two fixed labels is used, chosen by whether the
        // ad's interaction type is download.
        String cta = nativeAd.getActionText();
        if (TextUtils.isEmpty(cta)) {
            if (isDownloadType(nativeAd)) {
                cta = "打开应用";
            } else {
                cta = "立即查看";
            }
        }
        nativeAdLayout.setCallToAction(cta);

        // Views created here use the application context of the layout's root view.
        Context applicationContext = nativeAdLayout.getRootLayout().getContext().getApplicationContext();

        // A value of -1 marks an id as not set; the binder below only receives ids that were set.
        int mediaViewId = -1;
        TTMediaView ttMediaView;
        int imageId = -1;
        if (nativeAdLayout.hasMediaViewLayout()) {
            // VIDEO gets a new TTMediaView with a generated id, GROUP_IMAGE gets the full image
            // list, and every other type shows the single image URL.
            switch (feedType) {
                case VIDEO:
                    ttMediaView = new TTMediaView(applicationContext);
                    ttMediaView.setId(ViewUtil.generateViewIdCompat());
                    mediaViewId = ttMediaView.getId();
                    nativeAdLayout.setMediaView(ttMediaView);
                    break;
                case GROUP_IMAGE:
                    nativeAdLayout.setMediaGroupImageList(nativeAd.getImageList());
                    break;
                default:
                    nativeAdLayout.setMedia(nativeAd.getImageUrl());
                    break;
            }

            // Video ads bind through the media view id, so the main image id is only looked up for
            // the other types.
            if (feedType != FeedType.VIDEO) {
                // Only the first child of the media layout is considered; it is bound as the main
                // image with its own id, or with a generated one when it has none.
                if (nativeAdLayout.getMediaViewLayout().getChildCount() > 0) {
                    View view = nativeAdLayout.getMediaViewLayout().getChildAt(0);
                    if (view.getId() == View.NO_ID) {
                        view.setId(ViewUtil.generateViewIdCompat());
                    }
                    imageId = view.getId();
                }
            }
        }

        int iconId = -1;
        // The icon is bound like the main image: the first child of the icon layout is used, with
        // a generated id if it has none. Without an icon layout, iconId stays -1.
        if (nativeAdLayout.hasIconLayout()) {
            nativeAdLayout.setIcon(nativeAd.getIconUrl());
            if (nativeAdLayout.getIconLayout().getChildCount() > 0) {
                View view = nativeAdLayout.getIconLayout().getChildAt(0);
                if (view != null) {
                    if (view.getId() == View.NO_ID) {
                        view.setId(ViewUtil.generateViewIdCompat());
                    }
                    iconId = view.getId();
                }
            }
        }

        nativeAdLayout.setRating(nativeAd.getStarRating());

        // Video events are only logged, and this listener is only set for VIDEO feeds.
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

        // Show and click look up their Feed in mFeedList, so reporting the right Feed depends on
        // getFeedList having already wrapped this ad.
        nativeAd.setTTNativeAdListener(new TTNativeAdListener() {
            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                getFeedAdListener().onAdShown(Feed.findFeed(nativeAd, mFeedList));
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick");
                getFeedAdListener().onAdClicked(Feed.findFeed(nativeAd, mFeedList));
            }
        });

        TTViewBinder.Builder builder = new TTViewBinder.Builder(nativeAdLayout.getLayoutId());
        builder.titleId(nativeAdLayout.getTitleId())
                .decriptionTextId(nativeAdLayout.getBodyId())
                .callToActionId(nativeAdLayout.getCallToActionId())
                .sourceId(nativeAdLayout.getAdvertiserId())
                .logoLayoutId(nativeAdLayout.getAdChoicesLayoutId());

        // A media view takes precedence over a main image. For a VIDEO feed, mediaViewId is set
        // and imageId stays -1, so only the media view is bound. For an image feed whose media
        // layout has a child, only mainImageId is bound.
        if (mediaViewId != -1) {
            builder.mediaViewIdId(mediaViewId);
        } else if (imageId != -1) {
            builder.mainImageId(imageId);
        }

        if (iconId != -1) {
            builder.iconImageId(iconId);
        }

        TTViewBinder ttViewBinder = builder.build();
        // The SDK's TTNativeAdView becomes the parent of the layout's root, and this wrapper is
        // the view the feed displays.
        TTNativeAdView ttNativeAdView = new TTNativeAdView(applicationContext);
        ttNativeAdView.addView(nativeAdLayout.getRootLayout());

        List<View> clickableViews = nativeAdLayout.getInteractiveViewList();
        // The same list object serves as both the clickable and the creative views, so both sets
        // contain the layout's interactive views.
        List<View> creativeViews = clickableViews;
        nativeAd.registerView(ttNativeAdView, clickableViews, creativeViews, ttViewBinder);
        return ttNativeAdView;
    }

    private boolean isDownloadType(TTNativeAd ad) {
        return ad.getInteractionType() == TTNativeAd.INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public Object getNetworkAd() {
        // Returns the list of all loaded SDK ads, not the Feed wrappers.
        return mTTNativeAdList;
    }

    @Override
    public void destroy() {
        // A load still waiting for the SDK config must not start on a destroyed ad.
        MobrainHelper.unregisterConfigCallback(mConfigCallback);
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }
}
