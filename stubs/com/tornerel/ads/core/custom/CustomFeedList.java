// Stand-in for the mediation core's feed list: what the app and each Feed ask of it.
package com.tornerel.ads.core.custom;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.base.BaseAd;

import java.util.List;

public abstract class CustomFeedList<T> extends BaseAd<FeedAdListener> {
    public CustomFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    public FeedAdListener getFeedAdListener() {
        return getAdListener();
    }

    /** Loads up to count ads. */
    public abstract void loadAd(int count);

    /** A Feed for each loaded ad. */
    public abstract List<Feed<T>> getFeedList();

    public abstract FeedData getFeedData(T ad);

    public abstract FeedType getFeedType(T ad);

    public abstract View getView(T ad, FeedType feedType, NativeAdLayout nativeAdLayout);
}
