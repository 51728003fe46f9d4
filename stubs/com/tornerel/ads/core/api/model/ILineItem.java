// Stand-in for the mediation core's line item: one ad source that the core's server configured.
package com.tornerel.ads.core.api.model;

import java.util.Map;

public interface ILineItem {
    Map<String, String> getServerExtras();

    BannerAdSize getBannerAdSize();

    void updateEcpm(float ecpm);
}
