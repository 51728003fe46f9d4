// Stand-in for the mediation core's content record of a feed.
package com.tornerel.ads.core.api.ad.feedlist;

import com.tornerel.ads.core.api.tracker.contentinfo.ContentInfo;

public class FeedData extends ContentInfo {
}
