// Stand-in for the mediation ad SDK's reward item, an ad service that is not rebuilt here.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final boolean mRewardVerify;
    private final String mRewardName;
    private final float mAmount;

    public RewardItem(boolean rewardVerify, String rewardName, float amount) {
        mRewardVerify = rewardVerify;
        mRewardName = rewardName;
        mAmount = amount;
    }

    public boolean rewardVerify() {
        return mRewardVerify;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public float getAmount() {
        return mAmount;
    }
}
