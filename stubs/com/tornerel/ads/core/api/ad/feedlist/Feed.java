// Stand-in for the mediation core's feed: one ad of a feed list, as the app shows it.
package com.tornerel.ads.core.api.ad.feedlist;

import android.view.View;

import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.custom.CustomFeedList;

import java.util.List;

public class Feed<T> {
    private final CustomFeedList<T> mFeedList;
    private final T mAd;

    public Feed(CustomFeedList<T> feedList, T ad) {
        mFeedList = feedList;
        mAd = ad;
    }

    public FeedType getFeedType() {
        return mFeedList.getFeedType(mAd);
    }

    public FeedData getFeedData() {
        return mFeedList.getFeedData(mAd);
    }

    /** The view that shows this feed, bound into the app's layout. */
    public View getView(NativeAdLayout nativeAdLayout) {
        return mFeedList.getView(mAd, getFeedType(), nativeAdLayout);
    }

    /** The feed that holds this very ad, or null. */
    public static <T> Feed<T> findFeed(T ad, List<Feed<T>> feedList) {
        for (Feed<T> feed : feedList) {
            if (feed.mAd == ad) {
                return feed;
            }
        }
        return null;
    }
}
