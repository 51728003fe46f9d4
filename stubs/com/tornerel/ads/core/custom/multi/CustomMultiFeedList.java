// Stand-in for the mediation core's multi feed list: an adapter picks one network feed list per
// line item, and this drives it.
package com.tornerel.ads.core.custom.multi;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;

import java.util.List;

public abstract class CustomMultiFeedList<T> extends CustomFeedList<T> {
    private BaseFeedList<T> mFeedList;

    public CustomMultiFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    /** The feed list for this line item, or null when it names none. */
    protected abstract BaseFeedList<T> createFeedList(Context context, ILineItem lineItem);

    public abstract String getMediationVersion();

    public abstract String getNetworkSdkVersion();

    @Override
    public void loadAd(int count) {
        mFeedList = createFeedList(getContext(), getLineItem());
        if (mFeedList == null) {
            getFeedAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST()
                    .appendError("No feed list for this line item"));
            return;
        }
        mFeedList.setAdConfig(getAdConfig());
        mFeedList.loadAd(count);
    }

    @Override
    public List<Feed<T>> getFeedList() {
        return mFeedList.getFeedList(this);
    }

    @Override
    public FeedData getFeedData(T ad) {
        return mFeedList.getFeedData(ad);
    }

    @Override
    public FeedType getFeedType(T ad) {
        return mFeedList.getFeedType(ad);
    }

    @Override
    public View getView(T ad, FeedType feedType, NativeAdLayout nativeAdLayout) {
        return mFeedList.getView(ad, feedType, nativeAdLayout);
    }

    public Object getNetworkAd() {
        return mFeedList != null ? mFeedList.getNetworkAd() : null;
    }

    public void destroy() {
        if (mFeedList != null) {
            mFeedList.destroy();
        }
    }
}
