// Stand-in for the mediation ad SDK's video option, an ad service that is not rebuilt here.
package com.bytedance.msdk.api;

public class TTVideoOption {
    private final boolean mMuted;

    public TTVideoOption(boolean muted) {
        mMuted = muted;
    }

    public boolean isMuted() {
        return mMuted;
    }
}
