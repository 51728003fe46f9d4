// Stand-in for the mediation core's ad size, in whole dp.
package com.tornerel.ads.core.api.ad.config;

import android.content.Context;

import com.tornerel.ads.core.api.utils.ScreenUtil;

public class AdSize {
    private final int mWidth;
    private final int mHeight;

    public AdSize(float width, float height) {
        mWidth = (int) width;
        mHeight = (int) height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidthPx(Context context) {
        return ScreenUtil.dp2px(context, mWidth);
    }

    public int getHeightPx(Context context) {
        return ScreenUtil.dp2px(context, mHeight);
    }

    @Override
    public String toString() {
        return mWidth + "*" + mHeight;
    }
}
