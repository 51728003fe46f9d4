// Stand-in for the mediation core's ad content record, which it tracks for each shown ad.
package com.tornerel.ads.core.api.tracker.contentinfo;

public class ContentInfo {
    private String mTitle;
    private String mDesc;
    private String mIconUrl;
    private String mImageUrl;
    private int mAdMode;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public int getAdMode() {
        return mAdMode;
    }

    public void setAdMode(int adMode) {
        mAdMode = adMode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{title=" + mTitle + ", desc=" + mDesc + ", iconUrl="
                + mIconUrl + ", imageUrl=" + mImageUrl + ", adMode=" + mAdMode + "}";
    }
}
