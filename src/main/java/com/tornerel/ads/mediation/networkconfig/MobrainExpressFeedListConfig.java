/*
 * Holder that the app sets on an AdConfig, keyed by this class, so the express feed list can reach
 * the app's dislike provider.
 */
package com.tornerel.ads.mediation.networkconfig;

/**
 * The network config that the app puts on an express feed's AdConfig, or on the global one.
 */
public class MobrainExpressFeedListConfig {
    /**
     * Fixed at construction and exposed only through the getter.
     */
    private final MobrainGetDislikeCallback mDislikeCallback;

    public MobrainExpressFeedListConfig(MobrainGetDislikeCallback dislikeCallback) {
        mDislikeCallback = dislikeCallback;
    }

    public MobrainGetDislikeCallback getDislikeCallback() {
        return mDislikeCallback;
    }
}
