// Stand-in for the mediation core's feed listener, which the app implements.
package com.tornerel.ads.core.api.listener;

import com.tornerel.ads.core.api.ad.feedlist.Feed;

public interface FeedAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);

    void onAdShown(Feed feed);

    void onAdClicked(Feed feed);
}
