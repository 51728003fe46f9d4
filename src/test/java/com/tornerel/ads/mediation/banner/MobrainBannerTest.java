/*
 * Checks the Mobrain banner adapter end to end against the test SDK. A loaded banner reports
 * shown, then click and close in that order, and its title and description come from its view. A
 * load made before the SDK's config is ready waits for it, and an empty code id fails with the
 * SDK's code in the message. Each BannerAdSize sets both the size code the SDK receives and the
 * container child's layout size, whatever express size is configured.
 */
package com.tornerel.ads.mediation.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdSdk;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MobrainBannerTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh resumed
     * Activity.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    private MobrainBanner load(BannerAdSize size, AdConfig adConfig, Recorder recorder, String codeId) {
        MobrainBanner banner = new MobrainBanner(mActivity, lineItem(size, "code_id", codeId));
        banner.setAdListener(recorder);
        banner.setAdConfig(adConfig);
        // Returns before idling, so the caller decides when posted callbacks run; the config test
        // checks events in between.
        banner.loadAd();
        return banner;
    }

    @Test
    public void loadsShowsAndReportsClickAndClose() {
        Recorder recorder = new Recorder();
        MobrainBanner banner = load(BannerAdSize.BANNER_320_50, new AdConfig(), recorder, "b-1");
        idle();
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        content.addView(banner.getAdView());
        ViewGroup adView = (ViewGroup) ((ViewGroup) banner.getAdView()).getChildAt(0);
        adView.performClick();
        adView.getChildAt(adView.getChildCount() - 1).performClick();

        // The order pins shown before clicked, and closed last.
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onAdClicked", "onAdClosed"), recorder.events);
        assertEquals("b-1 banner 1", banner.getBannerData().getTitle());
        assertEquals("Banner of b-1", banner.getBannerData().getDesc());
        banner.destroy();
    }

    @Test
    public void loadWaitsForTheConfigAndMapsFailures() {
        // Puts the test SDK back into a state with no config loaded, so this load goes through the
        // waiting branch of registerConfigCallback.
        AdSdk.reset();
        Recorder waiting = new Recorder();
        load(BannerAdSize.BANNER_320_50, new AdConfig(), waiting, "b-1");
        // Nothing is reported until the Looper runs, because the load is still waiting for
        // configLoad.
        assertTrue(waiting.events.isEmpty());
        idle();
        assertEquals(Collections.singletonList("onAdLoaded"), waiting.events);

        // The config has loaded now: the next load starts at once.
        Recorder failing = new Recorder();
        // The empty code id reaches the SDK, which rejects it, and getAdErrorDesc carries the
        // SDK's code and text into the message.
        load(BannerAdSize.BANNER_320_50, new AdConfig(), failing, "");
        idle();
        assertEquals(Collections.singletonList("onAdFailedToLoad"), failing.events);
        // Code 1 is the core's error that getAdError always builds; the SDK's own code appears
        // only inside the message.
        assertEquals(1, failing.error.getCode());
        assertTrue(failing.error.getMessage(), failing.error.getMessage().contains("code: 40001"));
        assertTrue(failing.error.getMessage().contains("code id is empty"));
    }

    @Test
    public void sizeCodeAndContainerComeFromTheLineItem() {
        // An express size that is set still leaves the container child at the line item's size.
        AdConfig adConfig = new AdConfig();
        adConfig.setExpressAdSize(new AdSize(100, 40));
        // Expected size codes, indexed by BannerAdSize ordinal. The test SDK's title ends with the
        // code it received, so the first size gives b-1 banner 1.
        int[] codes = {1, 2, 3, 4, 5};
        for (BannerAdSize size : BannerAdSize.values()) {
            MobrainBanner banner = load(size, adConfig, new Recorder(), "b-1");
            idle();
            View child = ((ViewGroup) banner.getAdView()).getChildAt(0);
            assertEquals("b-1 banner " + codes[size.ordinal()], banner.getBannerData().getTitle());
            // The expected pixels are whatever getWidth and getHeight return for this Activity,
            // not the 100*40 express size set above.
            assertEquals(size.getWidth(mActivity), child.getLayoutParams().width);
            assertEquals(size.getHeight(mActivity), child.getLayoutParams().height);
        }
    }
}
