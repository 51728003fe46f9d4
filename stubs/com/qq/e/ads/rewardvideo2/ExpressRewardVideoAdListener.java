// Stand-in for the GDT ad SDK's express reward video listener, an ad service that is not rebuilt
// here.
package com.qq.e.ads.rewardvideo2;

import com.qq.e.comm.util.AdError;

public interface ExpressRewardVideoAdListener {
    void onAdLoaded();

    void onVideoCached();

    void onShow();

    void onExpose();

    void onReward();

    void onClick();

    void onVideoComplete();

    void onClose();

    void onError(AdError adError);
}
