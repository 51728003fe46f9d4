/*
 * Static helpers shared by the Mobrain adapters. Init relies on the SDK's own initialized flag and
 * runs under the class lock, so adapters that start together still call AdSdk.init at most once.
 * Ids are read from the server extras as raw strings. The mode, size and orientation settings are
 * parsed as ints, and a missing or malformed value becomes 0. registerConfigCallback lets a load
 * wait until the SDK's config is ready, and unregisterConfigCallback removes a callback still
 * waiting. SDK errors are flattened into a code and message text inside the core's internal error.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.bytedance.msdk.api.AdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.tornerel.ads.core.api.listener.AdError;

import java.util.Map;

/**
 * What every Mobrain adapter shares: the SDK's init and config, and the line item's server extras.
 */
public class MobrainHelper {
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_CODE_ID = "code_id";
    /**
     * These mode keys are parsed by getInt, so a line item that lacks them gets mode 0.
     */
    private static final String KEY_FEEDLIST_MODE = "feedlist_mode";
    private static final String KEY_INTERSTITIAL_MODE = "interstitial_mode";
    private static final String KEY_EXPRESS_INTERSTITIAL_SIZE = "express_interstitial_size";
    private static final String KEY_ORIENTATION = "orientation";
    private static final String KEY_REWARDEDVIDEO_MODE = "rewardedvideo_mode";

    public static String getSdkVersion() {
        return AdSdk.getVersion();
    }

    /**
     * Initialises the SDK with the app id; once it is, later calls do nothing.
     */
    public static synchronized void init(Context context, String appId) {
        if (!AdSdk.isInitialized()) {
            // The application context is passed, so the Activity that triggered the first load is
            // not handed to the SDK.
            AdSdk.init(context.getApplicationContext(), appId);
        }
    }

    public static String getAppId(Map<String, String> serverExtras) {
        return serverExtras.get(KEY_APP_ID);
    }

    public static String getCodeId(Map<String, String> serverExtras) {
        return serverExtras.get(KEY_CODE_ID);
    }

    public static int getFeedListMode(Map<String, String> serverExtras) {
        return getInt(serverExtras, KEY_FEEDLIST_MODE);
    }

    public static int getInterstitialMode(Map<String, String> serverExtras) {
        return getInt(serverExtras, KEY_INTERSTITIAL_MODE);
    }

    public static int getExpressInterstitialSize(Map<String, String> serverExtras) {
        return getInt(serverExtras, KEY_EXPRESS_INTERSTITIAL_SIZE);
    }

    public static int getOrientation(Map<String, String> serverExtras) {
        return getInt(serverExtras, KEY_ORIENTATION);
    }

    public static int getRewardedVideoMode(Map<String, String> serverExtras) {
        return getInt(serverExtras, KEY_REWARDEDVIDEO_MODE);
    }

    /**
     * Calls configLoad() at once when the SDK's config has loaded; else the SDK calls it when the
     * config loads.
     */
    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        // When the config is already loaded, configLoad runs on the caller's thread before this
        // method returns. Callers must therefore be ready to receive the callback during the call
        // itself.
        if (AdSdk.isConfigLoaded()) {
            callback.configLoad();
        } else {
            AdSdk.registerConfigCallback(callback);
        }
    }

    /**
     * Removes a callback that is still waiting, for example from an adapter destroyed before the
     * config arrived.
     */
    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        AdSdk.unregisterConfigCallback(callback);
    }

    public static String getAdErrorDesc(com.bytedance.msdk.api.AdError adError) {
        // Reads the SDK error's public fields directly; an empty code id yields text such as code:
        // 40001 followed by the SDK's message.
        return "code: " + adError.code + ", message: " + adError.message;
    }

    public static AdError getAdError(com.bytedance.msdk.api.AdError adError) {
        return AdError.INTERNAL_ERROR().appendError(getAdErrorDesc(adError));
    }

    public static TTVideoOption getVideoOption(boolean muted) {
        return new TTVideoOption(muted);
    }

    // A missing value, or one that is not a whole number, reads as 0.
    private static int getInt(Map<String, String> serverExtras, String key) {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-integer text
            // such as 1.5, so one catch covers both a missing key and a malformed value. A value
            // like -3 is still returned as -3.
            return Integer.parseInt(serverExtras.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
