/*
 * Walks each adapter through the sequence the mediation core drives. Each one is constructed with
 * a line item, given a listener and an AdConfig, and loaded; the main Looper is then drained, and
 * the ad is shown, interacted with and destroyed. Every Recorder is named, so callbacks print as
 * they arrive, and the printed order is the trace to read. Clicks and closes that a user would
 * cause are fired by hand through the SDK ad objects that getNetworkAd exposes. A final section
 * loads two mistaken setups to show how those surface.
 */
package com.tornerel.ads.core.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.core.custom.base.BaseRewardedVideo;
import com.tornerel.ads.core.custom.multi.CustomMultiFeedList;
import com.tornerel.ads.core.custom.multi.CustomMultiInterstitial;
import com.tornerel.ads.mediation.Recorder;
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

import java.util.List;

import static com.tornerel.ads.core.api.model.BannerAdSize.BANNER_320_50;
import static com.tornerel.ads.mediation.Recorder.idle;
import static com.tornerel.ads.mediation.Recorder.lineItem;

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
        // setup() takes the Activity through create, start and resume, so its content view exists
        // before ads attach to it.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mContent = mActivity.findViewById(android.R.id.content);

        System.out.println("== Banner");
        CustomBanner banner = new MobrainBanner(mActivity,
                lineItem(BANNER_320_50, "code_id", "banner-1"));
        banner.setAdListener(new Recorder("MobrainBanner"));
        banner.setAdConfig(new AdConfig());
        banner.loadAd();
        // Load results arrive through tasks posted to the main Looper, so this idle must run
        // before the ad view or its data is read.
        idle();
        mContent.addView(banner.getAdView());
        // The user clicks the banner, then its close button.
        ViewGroup bannerView = (ViewGroup) ((ViewGroup) banner.getAdView()).getChildAt(0);
        // getAdView is the adapter's container; its first child is the banner view, and that
        // view's last child acts as its close button.
        bannerView.performClick();
        bannerView.getChildAt(bannerView.getChildCount() - 1).performClick();
        // Read after load and attach, the banner data holds the title and description the adapter
        // collected.
        System.out.println("MobrainBanner data: " + banner.getBannerData());
        banner.destroy();

        // Mode 0 runs the custom-rendered feed list and mode 1 the express one. The mode is passed
        // as text in feedlist_mode and parsed back by the helper's getInt.
        for (int mode = 0; mode <= 1; mode++) {
            System.out.println("== Feed list, feedlist_mode " + mode);
            String name = "MobrainFeedList(" + mode + ")";
            CustomMultiFeedList feedList = new MobrainFeedList(mActivity,
                    lineItem(BANNER_320_50, "code_id", "feed-" + mode, "feedlist_mode", String.valueOf(mode)));
            feedList.setAdListener(new Recorder(name));
            AdConfig adConfig = new AdConfig();
            // The config is stored under its own class, which is the key the express feed list
            // looks it up by.
            adConfig.setNetworkConfig(MobrainExpressFeedListConfig.class,
                    new MobrainExpressFeedListConfig(new MobrainGetDislikeCallback() {
                        @Override
                        public Activity getActivity() {
                            return mActivity;
                        }

                        @Override
                        public TTDislikeCallback getDislikeCallback() {
                            // The lambda receives the position and value of the user's dislike
                            // choice.
                            return (position, value) -> System.out.println(name + " disliked: " + value);
                        }
                    }));
            feedList.setAdConfig(adConfig);
            // loadAd takes the number of ads wanted. With three, the test SDK serves a
            // large-image, a video and a group-image ad.
            feedList.loadAd(3);
            idle();
            // Read only after idle, once the loaded ads have been wrapped as feeds.
            List<Feed> feeds = feedList.getFeedList();
            View clickable = null;
            for (Feed feed : feeds) {
                System.out.println(name + " feed: " + feed.getFeedType() + " " + feed.getFeedData());
                NativeAdLayout layout = Recorder.nativeAdLayout(mActivity);
                View view = feed.getView(layout);
                mContent.addView(view);
                // In mode 0, the first child of the app layout's root is the title TextView built
                // by nativeAdLayout; in mode 1 it is the first child of the express view. Only the
                // last feed's view is kept, so only that feed is clicked.
                clickable = mode == 0 ? layout.getRootLayout().getChildAt(0)
                        : ((ViewGroup) view).getChildAt(0);
            }
            // The user clicks the last feed: its title, or its express view.
            clickable.performClick();
            // Destroyed before the next mode builds its own feed list on the same Activity.
            feedList.destroy();
        }

        for (int mode = 0; mode <= 1; mode++) {
            System.out.println("== Interstitial, interstitial_mode " + mode);
            CustomMultiInterstitial interstitial = new MobrainInterstitial(mActivity,
                    lineItem(BANNER_320_50, "code_id", "interstitial-" + mode,
                            "interstitial_mode", String.valueOf(mode)));
            interstitial.setAdListener(new Recorder("MobrainInterstitial(" + mode + ")"));
            interstitial.setAdConfig(new AdConfig());
            interstitial.loadAd();
            idle();
            // show takes the Activity to present over; the idle after it delivers the SDK's show
            // callbacks.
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
        CustomRewardedVideo rewardedVideo = new MobrainRewardedVideo(mActivity,
                lineItem(BANNER_320_50, "code_id", "reward-1"));
        rewardedVideo.setAdListener(new Recorder("MobrainRewardedVideo"));
        rewardedVideo.setAdConfig(new AdConfig());
        rewardedVideo.loadAd();
        idle();
        rewardedVideo.show(mActivity);
        idle();
        ((TTRewardAd) rewardedVideo.getNetworkAd()).getListener().onRewardedAdClosed();
        // The close before this was fired straight on the listener the adapter set on the
        // TTRewardAd, as the SDK would do after the user dismissed the video.
        rewardedVideo.destroy();

        System.out.println("== GDT express rewarded video");
        // use_ecpm_level is 1, one of the two values useEcpmLevel accepts, so this line item asks
        // for the network's eCPM level. GDT reads pos_id instead of code_id.
        LineItem gdtLineItem = lineItem(BANNER_320_50, "pos_id", "gdt-1", "use_ecpm_level", "1");
        // Unlike the Mobrain adapters here, this one receives its listener through the
        // constructor.
        BaseRewardedVideo gdt = new GDTExpressRewardedVideo(mActivity, gdtLineItem,
                new Recorder("GDTExpressRewardedVideo"));
        gdt.setAdConfig(new AdConfig());
        gdt.loadAd();
        // The network prices the ad.
        ((ExpressRewardVideoAD) gdt.getNetworkAd()).setECPMLevel("35");
        // The eCPM level is set before idle, so it is already in place when the posted load
        // callbacks run.
        idle();
        System.out.println("GDTExpressRewardedVideo eCPM: " + gdtLineItem.getEcpm()
                + ", ready: " + gdt.isReady() + ", video duration: "
                + gdt.getRewardedVideoData().getVideoDuration() + " ms");
        gdt.show(mActivity);
        idle();
        ((ExpressRewardVideoAD) gdt.getNetworkAd()).getListener().onClose();
        gdt.destroy();

        System.out.println("== Mistakes");
        // An empty code_id. Neither mistaken setup sets an AdConfig, unlike every load above.
        CustomBanner noCodeId = new MobrainBanner(mActivity, lineItem(BANNER_320_50, "code_id", ""));
        noCodeId.setAdListener(new Recorder("MobrainBanner, empty code_id"));
        noCodeId.loadAd();
        Context appContext = mActivity.getApplicationContext();
        // The interstitial is built on the application context rather than the Activity, and is
        // only loaded, never shown.
        CustomMultiInterstitial onAppContext = new MobrainInterstitial(appContext,
                lineItem(BANNER_320_50, "code_id", "interstitial-0", "interstitial_mode", "0"));
        onAppContext.setAdListener(new Recorder("MobrainInterstitial on the application context"));
        onAppContext.loadAd();
        // Whatever the two mistaken loads posted runs here, in the order it was posted.
        idle();
    }
}
