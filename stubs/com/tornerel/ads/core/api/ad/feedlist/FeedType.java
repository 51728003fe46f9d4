// Stand-in for the mediation core's feed types.
package com.tornerel.ads.core.api.ad.feedlist;

public enum FeedType {
    UNKNOWN,
    SMALL_IMAGE,
    LARGE_IMAGE,
    GROUP_IMAGE,
    VIDEO
}
