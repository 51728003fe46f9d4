// Stand-in for the mediation core's ad config: what the app sets for one ad, or for all of them.
package com.tornerel.ads.core.api.ad.config;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    private static final AdSize DEFAULT_EXPRESS_AD_SIZE = new AdSize(300, 250);
    private static final AdConfig GLOBAL = new AdConfig();

    private boolean mMuted;
    private AdSize mExpressAdSize;
    private final Map<Class<?>, Object> mNetworkConfigs = new HashMap<>();

    /** The config that applies to every ad whose own config lacks a setting. */
    public static AdConfig getGlobal() {
        return GLOBAL;
    }

    public boolean isMuted() {
        return mMuted;
    }

    public void setMuted(boolean muted) {
        mMuted = muted;
    }

    public AdSize getExpressAdSize() {
        return mExpressAdSize;
    }

    public AdSize getExpressAdSizeOrDefault() {
        return mExpressAdSize != null ? mExpressAdSize : DEFAULT_EXPRESS_AD_SIZE;
    }

    public void setExpressAdSize(AdSize expressAdSize) {
        mExpressAdSize = expressAdSize;
    }

    /** Sets a network's own config, replacing the one of its class; null removes it. */
    public <C> void setNetworkConfig(Class<C> type, C config) {
        mNetworkConfigs.put(type, config);
    }

    public <C> C getNetworkConfig(Class<C> type) {
        return type.cast(mNetworkConfigs.get(type));
    }
}
