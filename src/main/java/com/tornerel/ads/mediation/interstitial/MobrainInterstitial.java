/*
 * Chooses the concrete msdk interstitial for a line item from the interstitial mode in its server
 * extras and hands it this class's ad listener. It also reports the helper's SDK version and a
 * fixed mediation version string.
 */
package com.tornerel.ads.mediation.interstitial;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.core.custom.multi.CustomMultiInterstitial;
import com.tornerel.ads.mediation.helper.MobrainHelper;

public class MobrainInterstitial extends CustomMultiInterstitial {

    @Override
    public String getNetworkSdkVersion() {
        return MobrainHelper.getSdkVersion();
    }


    public MobrainInterstitial(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    protected BaseInterstitial createInterstitial(Context context, ILineItem lineItem) {
        BaseInterstitial baseInterstitial = null;
        int interstitialMode = MobrainHelper.getInterstitialMode(lineItem.getServerExtras());
        // Mode 0 builds the express interstitial and modes 1 and 2 the full-screen video; any
        // other mode returns null.
        switch (interstitialMode) {
            case 0:
                baseInterstitial = new MobrainExpressInterstitial(context, lineItem, getAdListener());
                break;

            case 1:
            case 2:
                baseInterstitial = new MobrainFullScreenVideo(context, lineItem, getAdListener());
                break;
        }
        return baseInterstitial;
    }

    @Override
    public String getMediationVersion() {
        return "2.3.6.0_1.5";
    }
}
