/*
 * Robolectric tests of MobrainRewardedVideo check how server extras shape the reward ad's slot,
 * which Activity a show uses, and how the network's reward callbacks become one reward event per
 * show. Each load sets the Recorder as listener, loads, and runs idle() to deliver queued results.
 * The tests then fire clicks, closes, errors and reward checks by hand through the listener the
 * network ad holds after show.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MobrainRewardedVideoTest {
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder mRecorder = new Recorder();

    /**
     * Unlike the interstitial helper, this one sets no AdConfig, so only the context and the
     * server extras shape the load.
     */
    private MobrainRewardedVideo load(Context context, String... serverExtras) {
        MobrainRewardedVideo rewardedVideo = new MobrainRewardedVideo(context,
                lineItem(BannerAdSize.BANNER_320_50, serverExtras));
        rewardedVideo.setAdListener(mRecorder);
        rewardedVideo.loadAd();
        idle();
        return rewardedVideo;
    }

    @Test
    public void loadsWhenCachedAndShowsOnTheConstructionActivity() {
        // rewardedvideo_mode 1 and orientation 1 give slot style type 1 and orientation 1, and the
        // load yields a single onAdLoaded.
        MobrainRewardedVideo rewardedVideo = load(mActivity, "code_id", "r", "rewardedvideo_mode", "1",
                "orientation", "1");
        TTRewardAd ad = (TTRewardAd) rewardedVideo.getNetworkAd();
        assertEquals(Collections.singletonList("onAdLoaded"), mRecorder.events);
        assertEquals(1, ad.getAdSlot().getAdStyleType());
        assertEquals(1, ad.getAdSlot().getOrientation());

        // A null Activity falls back to the Activity the ad was built with, as the later check on
        // the ad's show Activity confirms.
        rewardedVideo.show(null);
        idle();
        ad.getListener().onRewardClick();
        ad.getListener().onRewardedAdClosed();
        assertSame(mActivity, ad.getShowActivity());
        // The reward arrives before the video completes, and the recorded item is named r coin
        // with amount 1.
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onRewarded", "onVideoCompleted",
                "onAdClicked", "onAdClosed"), mRecorder.events);
        assertEquals("r coin", mRecorder.rewardItem.getName());
        assertEquals(1, mRecorder.rewardItem.getAmount());
    }

    @Test
    public void showsOnTheGivenActivityOnlyAndMapsFailures() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Built from the application context with no mode or orientation extras, the slot takes
        // style type 2 and orientation 2.
        MobrainRewardedVideo rewardedVideo = load(mActivity.getApplicationContext(), "code_id", "r");
        TTRewardAd ad = (TTRewardAd) rewardedVideo.getNetworkAd();
        assertEquals(2, ad.getAdSlot().getAdStyleType());
        assertEquals(2, ad.getAdSlot().getOrientation());
        // An empty code id fails with the network's 40001 code in the message, after the first
        // ad's load.
        load(mActivity, "code_id", "");
        assertEquals(Arrays.asList("onAdLoaded", "onAdFailedToLoad"), mRecorder.events);
        assertTrue(mRecorder.error.getMessage().contains("code: 40001"));

        // With a non-Activity construction context and a null argument there is no Activity to
        // fall back to, so the ad gets none; a given Activity is used as is.
        rewardedVideo.show(null);
        assertNull(ad.getShowActivity());
        rewardedVideo.show(other);
        assertSame(other, ad.getShowActivity());
    }

    @Test
    public void eachShowGivesOneRewardOutcome() {
        MobrainRewardedVideo rewardedVideo = load(mActivity, "code_id", "r");
        TTRewardAd ad = (TTRewardAd) rewardedVideo.getNetworkAd();
        // Before the plain course runs, the network refuses, misses the item, or the video
        // completes first; a video error gives no outcome.
        String[] outcomes = {"onRewardFailed", "onRewardFailed", "onRewarded"};
        // The same loaded ad is shown three times. Events and the recorded item are reset first so
        // each round is checked alone, and the listener is read again after each show.
        for (int i = 0; i < outcomes.length; i++) {
            mRecorder.events.clear();
            mRecorder.rewardItem = null;
            rewardedVideo.show(mActivity);
            TTRewardedAdListener listener = ad.getListener();
            // Each round starts with a video error, which must yield no reward event. It then
            // plays one of the three cases below before idle() runs the queued show.
            listener.onVideoError();
            if (i == 0) {
                listener.onRewardVerify(new RewardItem(false, "coin", 1));
            } else if (i == 1) {
                listener.onRewardVerify(null);
            } else {
                listener.onVideoComplete();
            }
            idle();
            // Exactly one event starting with onReward is allowed, either onRewarded or
            // onRewardFailed. It sits at index 1 for the refusal and the missing item, and at
            // index 2 when completion comes first.
            assertEquals(1, mRecorder.events.stream().filter(e -> e.startsWith("onReward")).count());
            assertEquals(outcomes[i], mRecorder.events.get(i == 2 ? 2 : 1));
            // No reward item is recorded in any round, including the one that ends in onRewarded.
            assertNull(mRecorder.rewardItem);
        }
    }
}
