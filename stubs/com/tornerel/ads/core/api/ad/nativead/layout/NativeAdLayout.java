// Stand-in for the mediation core's native ad layout: the app's own views that a custom-rendered
// feed is bound into. Images keep their URL as the view's tag; nothing is fetched.
package com.tornerel.ads.core.api.ad.nativead.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLayout {
    private final ViewGroup mRootLayout;
    private final int mLayoutId;
    private final int mTitleId;
    private final int mBodyId;
    private final int mCallToActionId;
    private final int mAdvertiserId;
    private final int mIconLayoutId;
    private final int mMediaViewLayoutId;
    private final int mAdChoicesLayoutId;

    public NativeAdLayout(ViewGroup rootLayout, int layoutId, int titleId, int bodyId,
                          int callToActionId, int advertiserId, int iconLayoutId,
                          int mediaViewLayoutId, int adChoicesLayoutId) {
        mRootLayout = rootLayout;
        mLayoutId = layoutId;
        mTitleId = titleId;
        mBodyId = bodyId;
        mCallToActionId = callToActionId;
        mAdvertiserId = advertiserId;
        mIconLayoutId = iconLayoutId;
        mMediaViewLayoutId = mediaViewLayoutId;
        mAdChoicesLayoutId = adChoicesLayoutId;
    }

    public ViewGroup getRootLayout() {
        return mRootLayout;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public int getTitleId() {
        return mTitleId;
    }

    public int getBodyId() {
        return mBodyId;
    }

    public int getCallToActionId() {
        return mCallToActionId;
    }

    public int getAdvertiserId() {
        return mAdvertiserId;
    }

    public int getAdChoicesLayoutId() {
        return mAdChoicesLayoutId;
    }

    public void setTitle(String title) {
        setText(mTitleId, title);
    }

    public void setBody(String body) {
        setText(mBodyId, body);
    }

    public void setCallToAction(String callToAction) {
        setText(mCallToActionId, callToAction);
    }

    public void setAdvertiser(String advertiser) {
        setText(mAdvertiserId, advertiser);
    }

    /** The layout has no rating view. */
    public void setRating(double rating) {
    }

    public boolean hasIconLayout() {
        return getIconLayout() != null;
    }

    public ViewGroup getIconLayout() {
        return mRootLayout.findViewById(mIconLayoutId);
    }

    public void setIcon(String iconUrl) {
        getIconLayout().removeAllViews();
        getIconLayout().addView(newImage(iconUrl));
    }

    public boolean hasMediaViewLayout() {
        return getMediaViewLayout() != null;
    }

    public ViewGroup getMediaViewLayout() {
        return mRootLayout.findViewById(mMediaViewLayoutId);
    }

    public void setMedia(String imageUrl) {
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        setMediaGroupImageList(imageUrls);
    }

    public void setMediaGroupImageList(List<String> imageUrls) {
        getMediaViewLayout().removeAllViews();
        for (String imageUrl : imageUrls) {
            getMediaViewLayout().addView(newImage(imageUrl));
        }
    }

    public void setMediaView(View mediaView) {
        getMediaViewLayout().removeAllViews();
        getMediaViewLayout().addView(mediaView);
    }

    /** The views that take clicks: title, body, call to action, icon and media, where present. */
    public List<View> getInteractiveViewList() {
        List<View> views = new ArrayList<>();
        for (int id : new int[]{mTitleId, mBodyId, mCallToActionId, mIconLayoutId, mMediaViewLayoutId}) {
            View view = mRootLayout.findViewById(id);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    private void setText(int id, String text) {
        TextView textView = mRootLayout.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    private ImageView newImage(String url) {
        ImageView imageView = new ImageView(mRootLayout.getContext());
        imageView.setTag(url);
        return imageView;
    }
}
