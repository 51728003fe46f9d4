// Stand-in for the mediation ad SDK's rewarded video listener, an ad service that is not rebuilt
// here.
package com.bytedance.msdk.api.reward;

public interface TTRewardedAdListener {
    void onRewardVerify(RewardItem rewardItem);

    void onSkippedVideo();

    void onRewardedAdShow();

    void onRewardClick();

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();
}
