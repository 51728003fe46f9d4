// Stand-in for the mediation core's line item as its server hands it over.
package com.tornerel.ads.core.api.model;

import java.util.Map;

public class LineItem implements ILineItem {
    private final Map<String, String> mServerExtras;
    private final BannerAdSize mBannerAdSize;
    private float mEcpm;

    public LineItem(Map<String, String> serverExtras, BannerAdSize bannerAdSize) {
        mServerExtras = serverExtras;
        mBannerAdSize = bannerAdSize;
    }

    @Override
    public Map<String, String> getServerExtras() {
        return mServerExtras;
    }

    @Override
    public BannerAdSize getBannerAdSize() {
        return mBannerAdSize;
    }

    @Override
    public void updateEcpm(float ecpm) {
        mEcpm = ecpm;
    }

    public float getEcpm() {
        return mEcpm;
    }
}
