// Stand-in for the mediation core: what every adapter base shares. The core builds an adapter for
// a line item, then sets its listener and its ad config before it loads.
package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.model.ILineItem;

public abstract class BaseAd<L> {
    protected final String TAG = getClass().getSimpleName();
    private final Context mContext;
    private final ILineItem mLineItem;
    private L mAdListener;
    private AdConfig mAdConfig = new AdConfig();

    public BaseAd(Context context, ILineItem lineItem) {
        mContext = context;
        mLineItem = lineItem;
    }

    public Context getContext() {
        return mContext;
    }

    public ILineItem getLineItem() {
        return mLineItem;
    }

    public L getAdListener() {
        return mAdListener;
    }

    public void setAdListener(L adListener) {
        mAdListener = adListener;
    }

    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        mAdConfig = adConfig;
    }
}
