// Stand-in for the mediation core's content record of one kind of ad.
package com.tornerel.ads.core.api.tracker.contentinfo;

public class BannerData extends ContentInfo {
}
