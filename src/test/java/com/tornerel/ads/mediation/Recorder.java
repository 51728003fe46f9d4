/*
 * Plays the mediation core's part around an adapter. One object implements the interstitial,
 * rewarded-video and feed listener interfaces, so the same instance can be given to any adapter.
 * Every callback goes through record, which appends the event name and prints it only when the
 * Recorder is named. Failure, reward and feed callbacks also keep their argument in a public field
 * for assertions. Static helpers build a line item, drain the main Looper and lay out a custom
 * feed the way an app would.
 */
package com.tornerel.ads.mediation;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.LineItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The core's side in the tests and the example: a listener that records each event (and prints
 * it when named), and what the core builds for an adapter.
 */
public class Recorder implements InterstitialAdListener, RewardedVideoAdListener, FeedAdListener {
    /**
     * Event names in arrival order and never cleared, so a Recorder reused across loads
     * accumulates events, as the feed list tests rely on.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Gains one entry per shown or clicked callback, so a feed that is shown and then clicked
     * appears twice.
     */
    public final List<Feed> feeds = new ArrayList<>();
    /**
     * Holds only the latest failure; an earlier one is overwritten.
     */
    public AdError error;
    public RewardedVideoAd.RewardItem rewardItem;
    /**
     * A null name means events are still recorded but nothing is printed.
     */
    private final String mName;

    public Recorder() {
        this(null);
    }

    public Recorder(String name) {
        mName = name;
    }

    /** A line item with app_id set, and these server extras. */
    public static LineItem lineItem(BannerAdSize bannerAdSize, String... keysAndValues) {
        Map<String, String> serverExtras = new HashMap<>();
        // app_id is always present, and a later pair with the same key replaces it, since HashMap
        // keeps the last put.
        serverExtras.put("app_id", "app-1");
        // Arguments must come as key, value pairs, and each step consumes two.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            serverExtras.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new LineItem(serverExtras, bannerAdSize);
    }

    /** Runs what the SDKs posted to the main Looper. */
    public static void idle() {
        // Runs the tasks waiting on the main Looper, so the SDKs' posted callbacks reach the
        // listener before results are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's layout for a custom-rendered feed, its views in this order: title, body, call to
     * action, advertiser, icon, media, ad choices.
     */
    public static NativeAdLayout nativeAdLayout(Context context) {
        LinearLayout root = new LinearLayout(context);
        // One generated id per slot, in the order NativeAdLayout's constructor takes them.
        int[] ids = new int[7];
        for (int i = 0; i < ids.length; i++) {
            // Slots 0 to 3 (title, body, call to action, advertiser) are TextViews. The icon,
            // media and ad-choices slots are FrameLayouts that the adapter fills with its own
            // views, which the feed tests read back through getChildAt(0).
            View view = i < 4 ? new TextView(context) : new FrameLayout(context);
            // generateViewId never returns the same id twice in a run, so layouts built for
            // different feeds never share an id.
            ids[i] = View.generateViewId();
            view.setId(ids[i]);
            root.addView(view);
        }
        return new NativeAdLayout(root, View.generateViewId(),
                ids[0], ids[1], ids[2], ids[3], ids[4], ids[5], ids[6]);
    }

    /**
     * Every callback passes through here, so the printed lines follow the same order as the events
     * list.
     */
    private void record(String event, Object detail) {
        events.add(event);
        if (mName != null) {
            System.out.println(mName + ": " + event + (detail != null ? " " + detail : ""));
        }
    }

    @Override
    public void onAdLoaded() {
        record("onAdLoaded", null);
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        error = adError;
        record("onAdFailedToLoad", adError);
    }

    @Override
    public void onAdShown() {
        record("onAdShown", null);
    }

    @Override
    public void onAdShown(Feed feed) {
        feeds.add(feed);
        // Feed callbacks print the feed's title, which is how the printed trace tells feeds apart.
        record("onAdShown", feed.getFeedData().getTitle());
    }

    @Override
    public void onAdClicked() {
        record("onAdClicked", null);
    }

    @Override
    public void onAdClicked(Feed feed) {
        feeds.add(feed);
        record("onAdClicked", feed.getFeedData().getTitle());
    }

    @Override
    public void onAdClosed() {
        record("onAdClosed", null);
    }

    @Override
    public void onVideoStarted() {
        record("onVideoStarted", null);
    }

    @Override
    public void onVideoCompleted() {
        record("onVideoCompleted", null);
    }

    @Override
    public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
        // Keeps the reward for assertions before recording the event.
        this.rewardItem = rewardItem;
        record("onRewarded", rewardItem);
    }

    @Override
    public void onRewardFailed() {
        record("onRewardFailed", null);
    }
}
