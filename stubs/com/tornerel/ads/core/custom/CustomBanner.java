// Stand-in for the mediation core's banner base, which banner adapters extend.
package com.tornerel.ads.core.custom;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.BannerData;
import com.tornerel.ads.core.custom.base.BaseAd;

public abstract class CustomBanner extends BaseAd<AdListener> {
    public CustomBanner(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    protected abstract void loadAd();

    public abstract View getAdView();

    protected abstract BannerData getBannerData();

    public abstract Object getNetworkAd();

    protected abstract void destroy();

    public abstract String getMediationVersion();

    public abstract String getNetworkSdkVersion();
}
