// Stand-in for the mediation ad SDK's ad request, an ad service that is not rebuilt here.
package com.bytedance.msdk.api;

public class AdSlot {
    private int mBannerSize;
    private TTVideoOption mVideoOption;
    private int mAdStyleType;
    private int mImageWidth;
    private int mImageHeight;
    private int mAdCount = 1;
    private int mOrientation;

    public int getBannerSize() {
        return mBannerSize;
    }

    public TTVideoOption getVideoOption() {
        return mVideoOption;
    }

    public int getAdStyleType() {
        return mAdStyleType;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        /**
         * This stub ignores the deep-link flag and the built AdSlot has no getter for it, while
         * the SDK's builder keeps the flag on the request it builds.
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setBannerSize(int bannerSize) {
            mAdSlot.mBannerSize = bannerSize;
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            mAdSlot.mVideoOption = videoOption;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            mAdSlot.mAdStyleType = adStyleType;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            mAdSlot.mImageWidth = width;
            mAdSlot.mImageHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdSlot.mAdCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mAdSlot.mOrientation = orientation;
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
