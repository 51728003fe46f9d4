// Stand-in for the mediation core's base of a rewarded video that the core drives directly.
package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.RewardedVideoData;

public abstract class BaseRewardedVideo extends BaseAd<RewardedVideoAdListener> {
    public BaseRewardedVideo(Context context, ILineItem lineItem, RewardedVideoAdListener listener) {
        super(context, lineItem);
        setAdListener(listener);
    }

    public abstract void loadAd();

    public abstract boolean isReady();

    public abstract RewardedVideoData getRewardedVideoData();

    public abstract void show(Context context);

    public abstract Object getNetworkAd();

    public abstract void destroy();
}
