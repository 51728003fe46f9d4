// Stand-in for the mediation ad SDK's error, an ad service that is not rebuilt here.
package com.bytedance.msdk.api;

public class AdError {
    /** The load named no ad unit. */
    public static final int ERROR_CODE_NO_CODE_ID = 40001;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
