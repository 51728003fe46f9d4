// Stand-in for the mediation ad SDK's native ad, an ad service that is not rebuilt here. Its
// content is made from the code id and its place in the load; image mode, interaction type and an
// empty action text vary with the place. registerView makes the clickable views report clicks and
// the ad view its show; render gives an express view, which reports the same. A failed render is
// the network's: a test may ask for it with setRenderFailures.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdSdk;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TTNativeAd {
    public static final int IMAGE_MODE_SMALL = 1;
    public static final int IMAGE_MODE_LARGE = 2;
    public static final int IMAGE_MODE_GROUP = 3;
    public static final int IMAGE_MODE_VIDEO = 4;
    public static final int INTERACTION_TYPE_BROWSER = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    private static final int[] IMAGE_MODES = {IMAGE_MODE_LARGE, IMAGE_MODE_VIDEO, IMAGE_MODE_GROUP, IMAGE_MODE_SMALL};
    private static final Set<Integer> sRenderFailures = new HashSet<>();

    private final Context mContext;
    private final String mCodeId;
    private final int mPlace;
    private final AdSlot mAdSlot;
    private TTNativeAdListener mListener;
    private TTVideoListener mVideoListener;
    private TTDislikeCallback mDislikeCallback;
    private TTViewBinder mViewBinder;
    private View mExpressView;

    TTNativeAd(Context context, String codeId, int place, AdSlot adSlot) {
        mContext = context;
        mCodeId = codeId;
        mPlace = place;
        mAdSlot = adSlot;
    }

    /** The places in a load whose render the network fails from now on; none clears them. */
    public static void setRenderFailures(Integer... places) {
        sRenderFailures.clear();
        sRenderFailures.addAll(Arrays.asList(places));
    }

    public String getTitle() {
        return mCodeId + " ad " + (mPlace + 1);
    }

    public String getDescription() {
        return "Description of " + getTitle();
    }

    public String getSource() {
        return mCodeId;
    }

    public String getActionText() {
        return mPlace % 3 == 0 ? "Open" : "";
    }

    public String getIconUrl() {
        return "placeholder://" + mCodeId + "/" + mPlace + "/icon";
    }

    public String getImageUrl() {
        return "placeholder://" + mCodeId + "/" + mPlace + "/image";
    }

    public List<String> getImageList() {
        List<String> images = new ArrayList<>();
        int count = getAdImageMode() == IMAGE_MODE_GROUP ? 3 : 1;
        for (int i = 1; i <= count; i++) {
            images.add(getImageUrl() + "/" + i);
        }
        return images;
    }

    public double getStarRating() {
        return 3 + mPlace % 3;
    }

    public int getInteractionType() {
        return mPlace % 2 == 0 ? INTERACTION_TYPE_DOWNLOAD : INTERACTION_TYPE_BROWSER;
    }

    public int getAdImageMode() {
        return IMAGE_MODES[mPlace % IMAGE_MODES.length];
    }

    /** The number of the network that served the ad, which rotates over the places. */
    public int getAdNetworkPlatformId() {
        return 4 + mPlace % 4;
    }

    public int getSdkNumType() {
        return getAdNetworkPlatformId();
    }

    public boolean hasDislike() {
        return true;
    }

    public View getExpressView() {
        return mExpressView;
    }

    /** Renders the express view: the request's image size, or on odd places fit to its parent. */
    public void render() {
        AdSdk.post(() -> {
            TTNativeExpressAdListener listener = (TTNativeExpressAdListener) mListener;
            if (sRenderFailures.contains(mPlace)) {
                listener.onRenderFail(null, "render failed", 1);
                return;
            }
            mExpressView = AdSdk.newAdView(mContext, getTitle(), getDescription());
            mExpressView.setOnClickListener(v -> mListener.onAdClick());
            AdSdk.onFirstAttach(mExpressView, () -> mListener.onAdShow());
            if (mPlace % 2 == 0) {
                listener.onRenderSuccess(mExpressView, mAdSlot.getImageWidth(), mAdSlot.getImageHeight());
            } else {
                listener.onRenderSuccess(mExpressView, FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        mListener = listener;
    }

    public void setTTVideoListener(TTVideoListener videoListener) {
        mVideoListener = videoListener;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback dislikeCallback) {
        mDislikeCallback = dislikeCallback;
    }

    public TTDislikeCallback getDislikeCallback() {
        return mDislikeCallback;
    }

    /** The binder of the last registerView. */
    public TTViewBinder getViewBinder() {
        return mViewBinder;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             TTViewBinder viewBinder) {
        mViewBinder = viewBinder;
        for (View view : clickViews) {
            view.setOnClickListener(v -> mListener.onAdClick());
        }
        AdSdk.onFirstAttach(container, () -> {
            mListener.onAdShow();
            if (mVideoListener != null && getAdImageMode() == IMAGE_MODE_VIDEO) {
                mVideoListener.onVideoStart();
            }
        });
    }
}
