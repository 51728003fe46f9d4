package com.tornerel.ads.core.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.core.custom.base.BaseRewardedVideo;
import com.tornerel.ads.core.custom.multi.CustomMultiFeedList;
import com.tornerel.ads.core.custom.multi.CustomMultiInterstitial;
import com.tornerel.ads.mediation.banner.MobrainBanner;
import com.tornerel.ads.mediation.feedlist.MobrainFeedList;
import com.tornerel.ads.mediation.interstitial.MobrainInterstitial;
import com.tornerel.ads.mediation.networkconfig.MobrainExpressFeedListConfig;
import com.tornerel.ads.mediation.networkconfig.MobrainGetDislikeCallback;
import com.tornerel.ads.mediation.rewardedvideo.GDTExpressRewardedVideo;
import com.tornerel.ads.mediation.rewardedvideo.MobrainRewardedVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the mediation core's part for each adapter, as the core would, and prints what
 * its listener hears. Run it with `mvn -q test -Dtest=MediationExample`.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class MediationExample {
    private Activity mActivity;
    private ViewGroup mContent;

    @Test
    public void run() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mContent = mActivity.findViewById(android.R.id.content);

        System.out.println("== Banner");
        CustomBanner banner = new MobrainBanner(mActivity, lineItem("code_id", "banner-1"));
        banner.setAdListener(new Printer("MobrainBanner"));
        banner.loadAd();
        idle();
        mContent.addView(banner.getAdView());
        ViewGroup bannerView = (ViewGroup) ((ViewGroup) banner.getAdView()).getChildAt(0);
        bannerView.performClick();
        bannerView.getChildAt(bannerView.getChildCount() - 1).performClick();
        System.out.println("MobrainBanner data: " + banner.getBannerData());
        banner.destroy();

        for (int mode = 0; mode <= 1; mode++) {
            System.out.println("== Feed list, feedlist_mode " + mode);
            String name = "MobrainFeedList(" + mode + ")";
            CustomMultiFeedList feedList = new MobrainFeedList(mActivity,
                    lineItem("code_id", "feed-" + mode, "feedlist_mode", String.valueOf(mode)));
            feedList.setAdListener(new Printer(name));
            AdConfig adConfig = new AdConfig();
            adConfig.setNetworkConfig(MobrainExpressFeedListConfig.class,
                    new MobrainExpressFeedListConfig(new MobrainGetDislikeCallback() {
                        @Override
                        public Activity getActivity() {
                            return mActivity;
                        }

                        @Override
                        public TTDislikeCallback getDislikeCallback() {
                            return (position, value) -> System.out.println(name + " disliked: " + value);
                        }
                    }));
            feedList.setAdConfig(adConfig);
            feedList.loadAd(3);
            idle();
            List<Feed> feeds = feedList.getFeedList();
            View clickable = null;
            for (Feed feed : feeds) {
                System.out.println(name + " feed: " + feed.getFeedType() + " " + feed.getFeedData());
                NativeAdLayout layout = newNativeAdLayout(mActivity);
                View view = feed.getView(layout);
                mContent.addView(view);
                clickable = mode == 0 ? layout.getRootLayout().getChildAt(0)
                        : ((ViewGroup) view).getChildAt(0);
            }
            clickable.performClick();
            feedList.destroy();
        }

        for (int mode = 0; mode <= 1; mode++) {
            System.out.println("== Interstitial, interstitial_mode " + mode);
            CustomMultiInterstitial interstitial = new MobrainInterstitial(mActivity,
                    lineItem("code_id", "interstitial-" + mode, "interstitial_mode", String.valueOf(mode)));
            interstitial.setAdListener(new Printer("MobrainInterstitial(" + mode + ")"));
            interstitial.loadAd();
            idle();
            interstitial.show(mActivity);
            idle();
            // The user clicks the ad, then closes it.
            if (mode == 0) {
                TTInterstitialAd ad = (TTInterstitialAd) interstitial.getNetworkAd();
                ad.getListener().onInterstitialAdClick();
                ad.getListener().onInterstitialClosed();
            } else {
                TTFullVideoAd ad = (TTFullVideoAd) interstitial.getNetworkAd();
                ad.getListener().onFullVideoAdClick();
                ad.getListener().onFullVideoAdClosed();
            }
            interstitial.destroy();
        }

        System.out.println("== Rewarded video");
        CustomRewardedVideo rewardedVideo = new MobrainRewardedVideo(mActivity, lineItem("code_id", "reward-1"));
        rewardedVideo.setAdListener(new Printer("MobrainRewardedVideo"));
        rewardedVideo.loadAd();
        idle();
        rewardedVideo.show(mActivity);
        idle();
        ((TTRewardAd) rewardedVideo.getNetworkAd()).getListener().onRewardedAdClosed();
        rewardedVideo.destroy();

        System.out.println("== GDT express rewarded video");
        LineItem gdtLineItem = lineItem("pos_id", "gdt-1", "use_ecpm_level", "1");
        BaseRewardedVideo gdt = new GDTExpressRewardedVideo(mActivity, gdtLineItem,
                new Printer("GDTExpressRewardedVideo"));
        gdt.loadAd();
        // The network prices the ad.
        ((ExpressRewardVideoAD) gdt.getNetworkAd()).setECPMLevel("35");
        idle();
        System.out.println("GDTExpressRewardedVideo eCPM: " + gdtLineItem.getEcpm()
                + ", ready: " + gdt.isReady() + ", video duration: "
                + gdt.getRewardedVideoData().getVideoDuration() + " ms");
        gdt.show(mActivity);
        idle();
        ((ExpressRewardVideoAD) gdt.getNetworkAd()).getListener().onClose();
        gdt.destroy();

        System.out.println("== Mistakes");
        CustomBanner noCodeId = new MobrainBanner(mActivity, lineItem("code_id", ""));
        noCodeId.setAdListener(new Printer("MobrainBanner, empty code_id"));
        noCodeId.loadAd();
        Context appContext = mActivity.getApplicationContext();
        CustomMultiInterstitial onAppContext = new MobrainInterstitial(appContext,
                lineItem("code_id", "interstitial-0", "interstitial_mode", "0"));
        onAppContext.setAdListener(new Printer("MobrainInterstitial on the application context"));
        onAppContext.loadAd();
        idle();
    }

    private static LineItem lineItem(String... keysAndValues) {
        Map<String, String> serverExtras = new HashMap<>();
        serverExtras.put("app_id", "app-1");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            serverExtras.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new LineItem(serverExtras, BannerAdSize.BANNER_320_50);
    }

    /** The app's layout for a custom-rendered feed: title, body, call to action, advertiser, icon, media, ad choices. */
    private static NativeAdLayout newNativeAdLayout(Context context) {
        LinearLayout root = new LinearLayout(context);
        int[] ids = new int[7];
        for (int i = 0; i < ids.length; i++) {
            View view = i < 4 ? new TextView(context) : new FrameLayout(context);
            ids[i] = View.generateViewId();
            view.setId(ids[i]);
            root.addView(view);
        }
        return new NativeAdLayout(root, View.generateViewId(), ids[0], ids[1], ids[2], ids[3], ids[4], ids[5], ids[6]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The core's listener: prints each event with the adapter's name. */
    private static class Printer implements InterstitialAdListener, RewardedVideoAdListener, FeedAdListener {
        private final String mName;

        Printer(String name) {
            mName = name;
        }

        private void print(String event) {
            System.out.println(mName + ": " + event);
        }

        @Override
        public void onAdLoaded() {
            print("onAdLoaded");
        }

        @Override
        public void onAdFailedToLoad(AdError adError) {
            print("onAdFailedToLoad " + adError);
        }

        @Override
        public void onAdShown() {
            print("onAdShown");
        }

        @Override
        public void onAdShown(Feed feed) {
            print("onAdShown " + feed.getFeedData().getTitle());
        }

        @Override
        public void onAdClicked() {
            print("onAdClicked");
        }

        @Override
        public void onAdClicked(Feed feed) {
            print("onAdClicked " + feed.getFeedData().getTitle());
        }

        @Override
        public void onAdClosed() {
            print("onAdClosed");
        }

        @Override
        public void onVideoStarted() {
            print("onVideoStarted");
        }

        @Override
        public void onVideoCompleted() {
            print("onVideoCompleted");
        }

        @Override
        public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
            print("onRewarded " + rewardItem);
        }

        @Override
        public void onRewardFailed() {
            print("onRewardFailed");
        }
    }
}
