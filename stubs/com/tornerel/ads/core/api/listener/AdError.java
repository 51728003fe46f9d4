// Stand-in for the mediation core's error type, which this repository does not hold.
package com.tornerel.ads.core.api.listener;

/**
 * An error that the core reports to the app: a code and a message that adapters may add to.
 */
public class AdError {
    private final int mCode;
    private String mMessage;

    private AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public static AdError INTERNAL_ERROR() {
        return new AdError(1, "Internal Error");
    }

    public static AdError INVALID_REQUEST() {
        return new AdError(2, "Invalid Request");
    }

    public AdError appendError(String error) {
        mMessage = mMessage + ": " + error;
        return this;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "AdError(" + mCode + ", " + mMessage + ")";
    }
}
