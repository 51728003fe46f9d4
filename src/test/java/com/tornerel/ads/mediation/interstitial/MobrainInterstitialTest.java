/*
 * Robolectric tests of MobrainInterstitial run against the stubbed mediation SDK. Each case builds
 * the ad from alternating server-extra keys and values, loads it, and checks two things: which
 * network ad and slot were chosen, and which events reached the shared Recorder. The stubs post
 * their load and show results to the main Looper, so every step that expects them is followed by
 * idle(). Clicks, closes, skips and video errors never come from the stubs, so the tests fire them
 * by hand through the listener the network ad holds. Events from all loads of one test collect in
 * call order.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.mediation.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static com.tornerel.ads.mediation.Recorder.idle;
import static com.tornerel.ads.mediation.Recorder.lineItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MobrainInterstitialTest {
    /**
     * Built and set up per test instance; its application context is passed where a non-Activity
     * context must be refused.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * One recorder serves every load in a test, so its events list grows across loads and its
     * error holds the latest failure.
     */
    private final Recorder mRecorder = new Recorder();

    /**
     * Runs one full load: the recorder and AdConfig are set before loadAd, and idle() delivers the
     * stub's queued load result before the ad is returned.
     */
    private MobrainInterstitial load(Context context, AdConfig adConfig, String... serverExtras) {
        MobrainInterstitial interstitial = new MobrainInterstitial(context,
                lineItem(BannerAdSize.BANNER_320_50, serverExtras));
        interstitial.setAdListener(mRecorder);
        interstitial.setAdConfig(adConfig);
        interstitial.loadAd();
        idle();
        return interstitial;
    }

    /**
     * The interstitial_mode extra picks the network ad: 0 gives the express interstitial, 1 and 2
     * the full-screen video, and 3 no ad at all, which fails the load with error code 2.
     */
    @Test
    public void modeChoosesTheInterstitial() {
        assertTrue(load(mActivity, new AdConfig(), "code_id", "i", "interstitial_mode", "0").getNetworkAd()
                instanceof TTInterstitialAd);
        assertTrue(load(mActivity, new AdConfig(), "code_id", "i", "interstitial_mode", "1").getNetworkAd()
                instanceof TTFullVideoAd);
        assertTrue(load(mActivity, new AdConfig(), "code_id", "i", "interstitial_mode", "2").getNetworkAd()
                instanceof TTFullVideoAd);
        assertNull(load(mActivity, new AdConfig(), "code_id", "i", "interstitial_mode", "3").getNetworkAd());
        // Four loads share one recorder, so the expected list is their outcomes in order, and the
        // error read next comes from the mode-3 load.
        assertEquals(Arrays.asList("onAdLoaded", "onAdLoaded", "onAdLoaded", "onAdFailedToLoad"), mRecorder.events);
        assertEquals(2, mRecorder.error.getCode());
    }

    @Test
    public void expressLoadsShowsAndReportsClickAndClose() {
        // With no interstitial_mode extra the express interstitial is chosen, as the ad mode of 0
        // checked at the end confirms.
        MobrainInterstitial interstitial = load(mActivity, new AdConfig(), "code_id", "i");
        interstitial.show(mActivity);
        idle();
        TTInterstitialAd ad = (TTInterstitialAd) interstitial.getNetworkAd();
        // The stub's show only reports the ad as shown; the click and the close are played here
        // through the listener the ad was given before load.
        ad.getListener().onInterstitialAdClick();
        ad.getListener().onInterstitialClosed();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onAdClicked", "onAdClosed"), mRecorder.events);
        assertEquals(0, interstitial.getInterstitialData().getAdMode());
    }

    /**
     * A non-Activity context fails the load in both the express and the video mode, with a message
     * naming the context. An empty code id with an Activity reaches the stub, whose 40001 error
     * shows up in the reported message.
     */
    @Test
    public void bothNeedAnActivityAndMapFailures() {
        load(mActivity.getApplicationContext(), new AdConfig(), "code_id", "i");
        assertEquals(2, mRecorder.error.getCode());
        assertTrue(mRecorder.error.getMessage().contains("Context is not Activity"));
        load(mActivity.getApplicationContext(), new AdConfig(), "code_id", "v", "interstitial_mode", "1");
        assertTrue(mRecorder.error.getMessage().contains("Context is not Activity"));
        load(mActivity, new AdConfig(), "code_id", "");
        assertEquals(Arrays.asList("onAdFailedToLoad", "onAdFailedToLoad", "onAdFailedToLoad"), mRecorder.events);
        assertTrue(mRecorder.error.getMessage().contains("code: 40001"));
    }

    @Test
    public void expressSizeComesFromTheAdConfigElseFromTheServerExtras() {
        // The screen is 320 dp wide.
        String[] sizes = {"1", "2", "0"};
        // The express_interstitial_size extra picks the slot shape: 1 gives 288 by 192 (3:2), 2
        // gives a square of 288, and 0 gives the taller 248 by 372 (2:3).
        int[][] expected = {{288, 192}, {288, 288}, {248, 372}};
        for (int i = 0; i < sizes.length; i++) {
            assertSlotSize(expected[i], load(mActivity, new AdConfig(), "code_id", "i",
                    "express_interstitial_size", sizes[i]));
        }
        // An express size in the AdConfig wins over the extra: 300 by 200 reaches the slot
        // unchanged, though the extra asks for shape 1.
        AdConfig adConfig = new AdConfig();
        adConfig.setExpressAdSize(new AdSize(300, 200));
        assertSlotSize(new int[]{300, 200}, load(mActivity, adConfig, "code_id", "i",
                "express_interstitial_size", "1"));
    }

    /**
     * Reads the image size from the slot the stub kept at its last load; the cast holds only for
     * loads that chose the express interstitial.
     */
    private static void assertSlotSize(int[] expected, MobrainInterstitial interstitial) {
        AdSlot adSlot = ((TTInterstitialAd) interstitial.getNetworkAd()).getAdSlot();
        assertEquals(expected[0], adSlot.getImageWidth());
        assertEquals(expected[1], adSlot.getImageHeight());
    }

    /**
     * Mode 1 builds a full-screen video whose slot takes ad style type 2, the orientation extra as
     * given, and muting from the AdConfig.
     */
    @Test
    public void fullScreenVideoLoadsWhenCachedAndShowsItsVideo() {
        AdConfig adConfig = new AdConfig();
        adConfig.setMuted(true);
        MobrainInterstitial interstitial = load(mActivity, adConfig, "code_id", "v",
                "interstitial_mode", "1", "orientation", "1");
        // The stub reports both a load and a cache for one request, yet only one onAdLoaded is
        // expected.
        assertEquals(Collections.singletonList("onAdLoaded"), mRecorder.events);
        TTFullVideoAd ad = (TTFullVideoAd) interstitial.getNetworkAd();
        assertEquals(2, ad.getAdSlot().getAdStyleType());
        assertEquals(1, ad.getAdSlot().getOrientation());
        assertTrue(ad.getAdSlot().getVideoOption().isMuted());

        // The stub's show plays shown, then video complete, which the wrapper reports as shown,
        // video started and video completed; the click and the close are then fired by hand.
        interstitial.show(mActivity);
        idle();
        TTFullVideoAdListener listener = ad.getListener();
        listener.onFullVideoAdClick();
        listener.onFullVideoAdClosed();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onVideoStarted", "onVideoCompleted",
                "onAdClicked", "onAdClosed"), mRecorder.events);
        assertEquals(1, interstitial.getInterstitialData().getAdMode());
    }

    /**
     * Mode 2 uses ad style type 1, and an orientation extra of 0 becomes slot orientation 2.
     */
    @Test
    public void fullScreenVideoStyleOrientationAndEndOnErrorOrSkip() {
        MobrainInterstitial interstitial = load(mActivity, new AdConfig(), "code_id", "v",
                "interstitial_mode", "2", "orientation", "0");
        TTFullVideoAd ad = (TTFullVideoAd) interstitial.getNetworkAd();
        assertEquals(1, ad.getAdSlot().getAdStyleType());
        assertEquals(2, ad.getAdSlot().getOrientation());
        // No idle() follows this show, so the stub's posted shown and complete never run. Only the
        // hand-fired video error and skip count, and each is reported as a completed video.
        interstitial.show(mActivity);
        ad.getListener().onVideoError();
        ad.getListener().onSkippedVideo();
        assertEquals(Arrays.asList("onAdLoaded", "onVideoCompleted", "onVideoCompleted"), mRecorder.events);
    }
}
