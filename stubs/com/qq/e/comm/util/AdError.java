// Stand-in for the GDT ad SDK's error, an ad service that is not rebuilt here.
package com.qq.e.comm.util;

public class AdError {
    /** The load named no ad unit. */
    public static final int ERROR_CODE_NO_POS_ID = 4001;
    /** The ad shown was not loaded, or was shown already. */
    public static final int ERROR_CODE_NOT_VALID = 5001;

    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
