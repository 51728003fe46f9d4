/*
 * Picks the feed list implementation for a line item from the mode in its server extras: 0 gives
 * the custom-rendered list, 1 the express list, and any other value gives null. It also reports
 * the adapter and SDK versions.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.core.custom.multi.CustomMultiFeedList;
import com.tornerel.ads.mediation.helper.MobrainHelper;

public class MobrainFeedList extends CustomMultiFeedList {
    public MobrainFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    protected BaseFeedList createFeedList(Context context, ILineItem lineItem) {
        switch (MobrainHelper.getFeedListMode(lineItem.getServerExtras())) {
            case 0:
                return new MobrainCustomFeedList(context, lineItem, getFeedAdListener());
            case 1:
                return new MobrainExpressFeedList(context, lineItem, getFeedAdListener());
            default:
                return null;
        }
    }

    @Override
    public String getMediationVersion() {
        // A fixed adapter version string, while the SDK version is read from the helper.
        return "2.3.6.0_1.5";
    }

    @Override
    public String getNetworkSdkVersion() {
        return MobrainHelper.getSdkVersion();
    }
}
