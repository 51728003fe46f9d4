/*
 * Static helpers shared by the GDT adapters. They start the SDK at most once, behind a class-wide
 * flag and the class lock. They read ids and the eCPM-level switch from the line item's server
 * extras. They also turn a bad eCPM level or an SDK error into the core's internal error with a
 * readable message.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.qq.e.comm.AdSdk;
import com.tornerel.ads.core.api.listener.AdError;

import java.util.Map;

/**
 * What the GDT adapters share: the SDK's init and the line item's server extras.
 */
public class GDTHelper {
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_POS_ID = "pos_id";
    private static final String KEY_USE_ECPM_LEVEL = "use_ecpm_level";

    /**
     * Set by the first call to init and never cleared, so later calls skip AdSdk.init. It is read
     * and written only inside the synchronized init.
     */
    private static boolean sInit;

    /**
     * Initialises the SDK with the app id once; later calls do nothing.
     */
    public static synchronized void init(Context context, String appId) {
        if (!sInit) {
            sInit = true;
            AdSdk.init(context.getApplicationContext(), appId);
        }
    }

    public static String getAppId(Map<String, String> serverExtras) {
        return serverExtras.get(KEY_APP_ID);
    }

    public static String getPosId(Map<String, String> serverExtras) {
        return serverExtras.get(KEY_POS_ID);
    }

    /**
     * True when the server extras ask for the eCPM level, as 1 or true.
     */
    public static boolean useEcpmLevel(Map<String, String> serverExtras) {
        String value = serverExtras.get(KEY_USE_ECPM_LEVEL);
        // Only the exact strings 1 and true turn it on. A missing key, TRUE or yes all read as
        // false.
        return "1".equals(value) || "true".equals(value);
    }

    public static AdError getInvalidEcpmLevelError(String ecpmLevel) {
        // The rejected level text goes into the message, so a value such as abc shows up as
        // Invalid eCPM level: abc.
        return AdError.INTERNAL_ERROR().appendError("Invalid eCPM level: " + ecpmLevel);
    }

    public static AdError getAdError(com.qq.e.comm.util.AdError adError) {
        // Both the SDK's numeric code and its message go into the appended text, because the
        // returned error is always built from INTERNAL_ERROR whatever the SDK reported.
        return AdError.INTERNAL_ERROR().appendError("code: " + adError.getErrorCode()
                + ", message: " + adError.getErrorMsg());
    }
}
