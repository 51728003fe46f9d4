// Stand-in for the mediation ad SDK's banner, an ad service that is not rebuilt here. It serves a
// placeholder view made from the code id and the banner size; the view reports its show when it
// is attached to a window, its clicks, and a click on its close button when that is allowed.
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSdk;
import com.bytedance.msdk.api.AdSlot;

public class TTBannerView {
    private final Context mContext;
    private final String mCodeId;
    private TTAdBannerListener mListener;
    private boolean mAllowShowCloseBtn;
    private View mBannerView;

    public TTBannerView(Context context, String codeId) {
        mContext = context;
        mCodeId = codeId;
    }

    /** The stand-in serves one banner per load and never rotates it. */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
        mAllowShowCloseBtn = allow;
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        mListener = listener;
    }

    public void loadAd(AdSlot adSlot, TTAdBannerLoadCallBack callback) {
        AdSdk.post(() -> {
            if (TextUtils.isEmpty(mCodeId)) {
                callback.onAdFailedToLoad(new AdError(AdError.ERROR_CODE_NO_CODE_ID, "code id is empty"));
                return;
            }
            View view = AdSdk.newAdView(mContext, mCodeId + " banner " + adSlot.getBannerSize(),
                    "Banner of " + mCodeId);
            view.setOnClickListener(v -> mListener.onAdClicked());
            AdSdk.onFirstAttach(view, () -> mListener.onAdShow());
            if (mAllowShowCloseBtn) {
                Button closeButton = new Button(mContext);
                closeButton.setText("Close");
                closeButton.setOnClickListener(v -> mListener.onAdClosed());
                ((ViewGroup) view).addView(closeButton);
            }
            mBannerView = view;
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return mBannerView;
    }

    public void destroy() {
        mBannerView = null;
    }
}
