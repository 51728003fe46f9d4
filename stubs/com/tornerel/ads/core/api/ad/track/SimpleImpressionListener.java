// Stand-in for the mediation core's impression listener.
package com.tornerel.ads.core.api.ad.track;

public interface SimpleImpressionListener {
    void onImpression();
}
