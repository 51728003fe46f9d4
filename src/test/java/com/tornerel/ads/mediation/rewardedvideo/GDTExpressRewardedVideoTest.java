/*
 * Robolectric tests of GDTExpressRewardedVideo, whose listener is given at construction, check
 * three things. They check readiness around load and show, how a network eCPM level becomes the
 * line item's eCPM when use_ecpm_level is set, and how load and show errors are reported. Each
 * load sets the level on the network ad after loadAd starts the request and before idle() delivers
 * its result. One Recorder gathers every event of a test in order.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.mediation.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.tornerel.ads.mediation.Recorder.idle;
import static com.tornerel.ads.mediation.Recorder.lineItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GDTExpressRewardedVideoTest {
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder mRecorder = new Recorder();

    /**
     * A null level is passed where use_ecpm_level is absent, and such a load still succeeds.
     */
    private GDTExpressRewardedVideo load(LineItem lineItem, String ecpmLevel) {
        GDTExpressRewardedVideo rewardedVideo = new GDTExpressRewardedVideo(mActivity, lineItem, mRecorder);
        rewardedVideo.loadAd();
        ((ExpressRewardVideoAD) rewardedVideo.getNetworkAd()).setECPMLevel(ecpmLevel);
        idle();
        return rewardedVideo;
    }

    @Test
    public void loadsWithTheEcpmLevelAndShows() {
        LineItem lineItem = lineItem(BannerAdSize.BANNER_320_50, "pos_id", "g", "use_ecpm_level", "1");
        GDTExpressRewardedVideo rewardedVideo = new GDTExpressRewardedVideo(mActivity, lineItem, mRecorder);
        // A constructed ad is not ready until a load succeeds, and a show makes it not ready
        // again.
        assertFalse(rewardedVideo.isReady());
        rewardedVideo = load(lineItem, "35");
        // Level 35 becomes an eCPM of 35 on the same line item the ad was built from.
        assertEquals(35f, lineItem.getEcpm(), 0);
        assertTrue(rewardedVideo.isReady());
        assertTrue(rewardedVideo.getRewardedVideoData().getVideoDuration() > 0);
        assertEquals(1, rewardedVideo.getRewardedVideoData().getAdMode());

        rewardedVideo.show(mActivity);
        idle();
        assertFalse(rewardedVideo.isReady());
        ExpressRewardVideoAD ad = (ExpressRewardVideoAD) rewardedVideo.getNetworkAd();
        // Shown, video start, completion and reward all follow from the show itself; only the
        // click and the close are fired here.
        ad.getListener().onClick();
        ad.getListener().onClose();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onVideoStarted", "onVideoCompleted",
                "onRewarded", "onAdClicked", "onAdClosed"), mRecorder.events);
    }

    @Test
    public void anInvalidEcpmLevelFailsTheLoad() {
        // A flag written as true works like 1. An empty, non-numeric or zero level each fails the
        // load, names the level in the message and leaves the line item's eCPM at 0.
        for (String level : new String[]{"", "abc", "0"}) {
            LineItem lineItem = lineItem(BannerAdSize.BANNER_320_50, "pos_id", "g", "use_ecpm_level", "true");
            load(lineItem, level);
            assertEquals(0f, lineItem.getEcpm(), 0);
            assertTrue(mRecorder.error.getMessage().contains("Invalid eCPM level: " + level));
        }
        // Without use_ecpm_level the level is not read, so a null one still loads.
        load(lineItem(BannerAdSize.BANNER_320_50, "pos_id", "g"), null);
        assertEquals(Arrays.asList("onAdFailedToLoad", "onAdFailedToLoad", "onAdFailedToLoad", "onAdLoaded"),
                mRecorder.events);
    }

    @Test
    public void anErrorFailsTheLoadBeforeItAndClosesAfterIt() {
        // An empty pos_id fails the load with error code 1 and a message carrying code 4001.
        load(lineItem(BannerAdSize.BANNER_320_50, "pos_id", ""), null);
        assertEquals(1, mRecorder.error.getCode());
        assertTrue(mRecorder.error.getMessage().contains("code: 4001"));

        GDTExpressRewardedVideo rewardedVideo = load(lineItem(BannerAdSize.BANNER_320_50, "pos_id", "g"), null);
        rewardedVideo.show(mActivity);
        idle();
        // Clearing drops the first show's events, so only the second show's events are checked.
        mRecorder.events.clear();
        // A second show of the shown ad fails.
        rewardedVideo.show(mActivity);
        idle();
        // The failed second show is reported only as a close, with no shown or failure event.
        assertEquals(Arrays.asList("onAdClosed"), mRecorder.events);
    }
}
