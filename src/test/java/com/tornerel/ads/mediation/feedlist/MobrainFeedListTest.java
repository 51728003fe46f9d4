/*
 * Drives MobrainFeedList through the test SDK in both modes parsed from feedlist_mode. Mode 0
 * binds each ad into the app's NativeAdLayout, and mode 1 wraps views rendered by the SDK. One
 * Recorder per test instance collects events across several loads, so assertions read the whole
 * sequence. The tests cover mode selection and the unknown-mode error, binding by ad type, fitting
 * express views into the express size, and reporting when renders fail. They also cover where the
 * dislike callback is taken from. tearDown clears the static render-failure setting and the global
 * network config so tests stay independent.
 */
package com.tornerel.ads.mediation.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.mediation.Recorder;
import com.tornerel.ads.mediation.networkconfig.MobrainExpressFeedListConfig;
import com.tornerel.ads.mediation.networkconfig.MobrainGetDislikeCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.tornerel.ads.mediation.Recorder.idle;
import static com.tornerel.ads.mediation.Recorder.lineItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class MobrainFeedListTest {
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup mContent = mActivity.findViewById(android.R.id.content);
    private final Recorder mRecorder = new Recorder();

    @After
    public void tearDown() {
        // With no arguments this resets the test SDK's static render-failure setting, which would
        // otherwise carry into later tests.
        TTNativeAd.setRenderFailures();
        // The global AdConfig outlives each test, so the dislike config put there is removed by
        // setting null.
        AdConfig.getGlobal().setNetworkConfig(MobrainExpressFeedListConfig.class, null);
    }

    // The mode is passed as raw text so tests can also try a non-numeric value.
    private MobrainFeedList load(String mode, int count, AdConfig adConfig) {
        MobrainFeedList feedList = new MobrainFeedList(mActivity,
                lineItem(BannerAdSize.BANNER_320_50, "code_id", "f", "feedlist_mode", mode));
        feedList.setAdListener(mRecorder);
        feedList.setAdConfig(adConfig);
        feedList.loadAd(count);
        // Idles before returning, so the returned feed list has finished loading.
        idle();
        return feedList;
    }

    private static MobrainExpressFeedListConfig dislikeConfig(TTDislikeCallback callback) {
        return new MobrainExpressFeedListConfig(new MobrainGetDislikeCallback() {
            @Override
            public Activity getActivity() {
                // A null Activity is enough here; the feed still renders and the callback is still
                // applied.
                return null;
            }

            @Override
            public TTDislikeCallback getDislikeCallback() {
                return callback;
            }
        });
    }

    @Test
    public void modeChoosesTheFeedList() {
        // none fails to parse and reads as 0, so it loads the custom list, and adMode records the
        // mode used.
        assertEquals(0, ((Feed) load("none", 1, new AdConfig()).getFeedList().get(0)).getFeedData().getAdMode());
        assertEquals(1, ((Feed) load("1", 1, new AdConfig()).getFeedList().get(0)).getFeedData().getAdMode());
        // 2 is neither known mode, so this load fails.
        load("2", 1, new AdConfig());
        assertEquals(Arrays.asList("onAdLoaded", "onAdLoaded", "onAdFailedToLoad"), mRecorder.events);
        // Code 2 marks the unknown mode, distinct from the code 1 that an empty batch reports
        // below.
        assertEquals(2, mRecorder.error.getCode());
    }

    @Test
    public void customFeedLoadsShowsAndReportsWithItsFeed() {
        // The three ads come back as a large image, a video and a group of images, in that order.
        MobrainFeedList feedList = load("0", 3, new AdConfig());
        List<Feed> feeds = feedList.getFeedList();
        assertEquals(3, feeds.size());
        Feed feed = feeds.get(0);
        assertEquals(FeedType.LARGE_IMAGE, feed.getFeedType());
        assertEquals("f ad 1", feed.getFeedData().getTitle());
        // Icon and image URLs are copied unchanged from the ad, whose URLs carry the ad's index.
        assertEquals("placeholder://f/0/icon", feed.getFeedData().getIconUrl());
        assertEquals("placeholder://f/0/image", feed.getFeedData().getImageUrl());

        NativeAdLayout layout = Recorder.nativeAdLayout(mActivity);
        mContent.addView(feed.getView(layout));
        // Child 0 of the root is the title TextView, so clicking it counts as a click on the ad.
        layout.getRootLayout().getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onAdClicked"), mRecorder.events);
        // Shown and clicked each pass the same Feed, so it is recorded twice.
        assertEquals(Arrays.asList(feed, feed), mRecorder.feeds);

        // A count of 0 yields no ads and fails with code 1. The shared Recorder puts this failure
        // at index 3, after the three earlier events.
        load("0", 0, new AdConfig());
        assertEquals("onAdFailedToLoad", mRecorder.events.get(3));
        assertEquals(1, mRecorder.error.getCode());
    }

    @Test
    public void customFeedBindsMediaByTypeAndFallsBackOnTheCallToAction() {
        MobrainFeedList feedList = load("0", 3, new AdConfig());
        List<TTNativeAd> ads = (List<TTNativeAd>) feedList.getNetworkAd();
        List<Feed> feeds = feedList.getFeedList();
        // Large image with its own text, video without text, group of images without text for a
        // download.
        String[] callsToAction = {"Open", "立即查看", "打开应用"};
        // The group ad puts one view per image in the media slot, three here; the large-image and
        // video ads put one.
        int[] mediaCounts = {1, 1, 3};
        for (int i = 0; i < 3; i++) {
            TTNativeAd ad = ads.get(i);
            NativeAdLayout layout = Recorder.nativeAdLayout(mActivity);
            feeds.get(i).getView(layout);
            TTViewBinder binder = ad.getViewBinder();
            View media = layout.getMediaViewLayout().getChildAt(0);
            TextView callToAction = layout.getRootLayout().findViewById(layout.getCallToActionId());
            // Only the first ad has its own call-to-action text. The other two get the adapter's
            // fallback, which differs for the download ad.
            assertEquals(callsToAction[i], callToAction.getText().toString());
            assertEquals(mediaCounts[i], layout.getMediaViewLayout().getChildCount());
            // The icon view's tag holds the ad's icon URL, and that view's id is the one the
            // binder gives the SDK.
            assertEquals(ad.getIconUrl(), layout.getIconLayout().getChildAt(0).getTag());
            assertEquals(layout.getIconLayout().getChildAt(0).getId(), binder.iconImageId);
            // The video ad binds a TTMediaView as mediaViewId and leaves mainImageId at 0.
            if (i == 1) {
                assertTrue(media instanceof TTMediaView);
                assertEquals(media.getId(), binder.mediaViewId);
                assertEquals(0, binder.mainImageId);
            } else {
                // Image ads tag the media view with the image URL, or the group's first image, and
                // bind it as the main image.
                assertEquals(i == 0 ? ad.getImageUrl() : ad.getImageList().get(0), media.getTag());
                assertEquals(media.getId(), binder.mainImageId);
            }
        }
    }

    @Test
    public void expressFeedRendersSizesAndReportsWithItsFeed() {
        TTDislikeCallback dislike = (position, value) -> { };
        AdConfig adConfig = new AdConfig();
        // The dislike config goes on this load's own AdConfig, so the global one stays empty.
        adConfig.setNetworkConfig(MobrainExpressFeedListConfig.class, dislikeConfig(dislike));
        MobrainFeedList feedList = load("1", 2, adConfig);
        List<TTNativeAd> ads = (List<TTNativeAd>) feedList.getNetworkAd();
        List<Feed> feeds = feedList.getFeedList();
        // Until a view is attached, express feeds report only the load.
        assertEquals(Collections.singletonList("onAdLoaded"), mRecorder.events);
        assertEquals("f ad 1", feeds.get(0).getFeedData().getTitle());

        // The default express size is 300*250: a 640*320 render keeps the width, a render that
        // fits its parent takes the whole size.
        View view = feeds.get(0).getView(Recorder.nativeAdLayout(mActivity));
        // The 640*320 render, narrowed to the 300 width, keeps its 2:1 ratio: 300 * 320 / 640 =
        // 150.
        assertSize(300, 150, view);
        // This render fills its parent, so it takes the whole 300*250 express size.
        assertSize(300, 250, feeds.get(1).getView(Recorder.nativeAdLayout(mActivity)));
        // Building the view hands the app's dislike callback to the SDK ad.
        assertSame(dislike, ads.get(0).getDislikeCallback());

        mContent.addView(view);
        ((ViewGroup) view).getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShown", "onAdClicked"), mRecorder.events);
        assertEquals(Arrays.asList(feeds.get(0), feeds.get(0)), mRecorder.feeds);
    }

    private static void assertSize(int width, int height, View view) {
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(height, view.getLayoutParams().height);
    }

    @Test
    public void expressFeedFitsTheRenderedRatioIntoTheExpressSize() {
        // Each row is express width, express height, expected width, expected height. With a 2:1
        // render, 320*100 is limited by height and gives 200*100. 200*300 is limited by width and
        // also gives 200*100.
        int[][] configsAndResults = {{320, 100, 200, 100}, {200, 300, 200, 100}};
        for (int[] c : configsAndResults) {
            AdConfig adConfig = new AdConfig();
            adConfig.setExpressAdSize(new AdSize(c[0], c[1]));
            Feed feed = (Feed) load("1", 1, adConfig).getFeedList().get(0);
            assertSize(c[2], c[3], feed.getView(Recorder.nativeAdLayout(mActivity)));
        }
    }

    @Test
    public void expressFeedReportsOncePerBatchWhenRendersFail() {
        // One of the three renders fails, and the other two still become feeds.
        TTNativeAd.setRenderFailures(1);
        assertEquals(2, load("1", 3, new AdConfig()).getFeedList().size());
        // Here every render in the two-ad batch fails.
        TTNativeAd.setRenderFailures(0, 1);
        load("1", 2, new AdConfig());
        // The partial failure added no event; only the batch where every render failed adds a
        // single onAdFailedToLoad, not one per ad.
        assertEquals(Arrays.asList("onAdLoaded", "onAdFailedToLoad"), mRecorder.events);
        assertTrue(mRecorder.error.getMessage().contains("All TTNativeAd Render Failed"));
    }

    @Test
    public void expressFeedTakesTheDislikeCallbackFromTheGlobalConfig() {
        // Neither this AdConfig nor the global one holds a dislike config, so building the view
        // leaves the ad without a callback.
        MobrainFeedList feedList = load("1", 1, new AdConfig());
        TTNativeAd ad = ((List<TTNativeAd>) feedList.getNetworkAd()).get(0);
        Feed feed = (Feed) feedList.getFeedList().get(0);
        feed.getView(Recorder.nativeAdLayout(mActivity));
        assertNull(ad.getDislikeCallback());

        TTDislikeCallback dislike = (position, value) -> { };
        // Set globally after the load. The next getView picks it up, so the config is looked up
        // each time a view is built, not stored at load.
        AdConfig.getGlobal().setNetworkConfig(MobrainExpressFeedListConfig.class, dislikeConfig(dislike));
        feed.getView(Recorder.nativeAdLayout(mActivity));
        assertSame(dislike, ad.getDislikeCallback());
    }
}
