// Stand-in for the mediation ad SDK's TTNativeAdView, an ad service that is not rebuilt here: a plain
// FrameLayout.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
