// Stand-in for the GDT ad SDK's entry point, an ad service that is not rebuilt here.
package com.qq.e.comm;

import android.content.Context;
import android.util.Log;

public class AdSdk {
    public static void init(Context context, String appId) {
        // This stub only logs, unlike the real SDK, which sets itself up here.
        Log.d("AdSdk", "init, appId: " + appId);
    }
}
