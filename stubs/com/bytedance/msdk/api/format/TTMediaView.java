// Stand-in for the mediation ad SDK's TTMediaView, an ad service that is not rebuilt here: a plain
// FrameLayout.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }
}
