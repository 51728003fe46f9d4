// Stand-in for the mediation core's banner sizes, in dp.
package com.tornerel.ads.core.api.model;

import android.content.Context;

import com.tornerel.ads.core.api.utils.ScreenUtil;

public enum BannerAdSize {
    BANNER_320_50(320, 50),
    BANNER_320_100(320, 100),
    BANNER_300_250(300, 250),
    BANNER_468_60(468, 60),
    BANNER_728_90(728, 90);

    private final int mWidthDp;
    private final int mHeightDp;

    BannerAdSize(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public int getWidthDp() {
        return mWidthDp;
    }

    public int getHeightDp() {
        return mHeightDp;
    }

    public int getWidth(Context context) {
        return ScreenUtil.dp2px(context, mWidthDp);
    }

    public int getHeight(Context context) {
        return ScreenUtil.dp2px(context, mHeightDp);
    }
}
