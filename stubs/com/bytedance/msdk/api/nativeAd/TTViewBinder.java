// Stand-in for the mediation ad SDK's view binder, an ad service that is not rebuilt here: the ids
// of the app's views that show a native ad. An id that is not set stays 0.
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {
    public final int layoutId;
    public int titleId;
    public int decriptionTextId;
    public int callToActionId;
    public int sourceId;
    public int logoLayoutId;
    public int mediaViewId;
    public int mainImageId;
    public int iconImageId;

    private TTViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final TTViewBinder mBinder;

        public Builder(int layoutId) {
            mBinder = new TTViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            mBinder.titleId = id;
            return this;
        }

        public Builder decriptionTextId(int id) {
            mBinder.decriptionTextId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            mBinder.callToActionId = id;
            return this;
        }

        public Builder sourceId(int id) {
            mBinder.sourceId = id;
            return this;
        }

        public Builder logoLayoutId(int id) {
            mBinder.logoLayoutId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            mBinder.mediaViewId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mBinder.mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            mBinder.iconImageId = id;
            return this;
        }

        public TTViewBinder build() {
            return mBinder;
        }
    }
}
