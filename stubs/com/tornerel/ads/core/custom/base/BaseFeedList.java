// Stand-in for the mediation core's base of one network's feed list, which a multi feed list
// creates and drives.
package com.tornerel.ads.core.custom.base;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;

import java.util.List;

public abstract class BaseFeedList<T> extends BaseAd<FeedAdListener> {
    public BaseFeedList(Context context, ILineItem lineItem, FeedAdListener feedAdListener) {
        super(context, lineItem);
        setAdListener(feedAdListener);
    }

    public FeedAdListener getFeedAdListener() {
        return getAdListener();
    }

    /** The network config of that class on this ad's config, else on the global one. */
    public <C> C getNetworkConfigOrGlobal(Class<C> type) {
        C config = getAdConfig().getNetworkConfig(type);
        return config != null ? config : AdConfig.getGlobal().getNetworkConfig(type);
    }

    public abstract void loadAd(int count);

    public abstract List<Feed<T>> getFeedList(CustomFeedList<T> customFeedList);

    public abstract FeedData getFeedData(T ad);

    public abstract FeedType getFeedType(T ad);

    public abstract View getView(T ad, FeedType feedType, NativeAdLayout nativeAdLayout);

    public abstract Object getNetworkAd();

    public abstract void destroy();
}
