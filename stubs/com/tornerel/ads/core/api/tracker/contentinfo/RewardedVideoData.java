// Stand-in for the mediation core's content record of a rewarded video.
package com.tornerel.ads.core.api.tracker.contentinfo;

public class RewardedVideoData extends ContentInfo {
    private int mVideoDuration;

    public int getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        mVideoDuration = videoDuration;
    }
}
