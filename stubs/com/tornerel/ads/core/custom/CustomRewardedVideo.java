// Stand-in for the mediation core's rewarded video base, which rewarded video adapters extend.
package com.tornerel.ads.core.custom;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.base.BaseAd;

public abstract class CustomRewardedVideo extends BaseAd<RewardedVideoAdListener> {
    public CustomRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    protected abstract void loadAd();

    /** Shows the ad in the given Activity, or, when it is null, as the adapter can. */
    protected abstract void show(Activity activity);

    public abstract Object getNetworkAd();

    protected abstract void destroy();

    public abstract String getMediationVersion();

    public abstract String getNetworkSdkVersion();
}
