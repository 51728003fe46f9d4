/*
 * Turns the SDK's rendered views and native ads into the core's content and feed descriptions. For
 * a view, a depth-first walk collects at most two non-empty texts in child order and uses them as
 * title and description. For a native ad, its text and image fields are copied straight into
 * FeedData along with the caller's ad mode. The SDK's image mode constant selects the FeedType.
 */
package com.tornerel.ads.mediation.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.tracker.contentinfo.ContentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Content and feed type of the SDK's views and native ads, for the banner and the feed lists.
 */
public class MobrainNativeHelper {

    /**
     * The first text in the view's tree is the title, the next the description. A null view fills
     * nothing.
     */
    public static void fillContentInfoFromView(View view, ContentInfo contentInfo) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // With a single text only the title is set, and the description keeps whatever contentInfo
        // already held.
        if (texts.size() > 0) {
            contentInfo.setTitle(texts.get(0));
        }
        if (texts.size() > 1) {
            contentInfo.setDesc(texts.get(1));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that are neither TextView nor ViewGroup add nothing; this includes a null view,
        // because instanceof is false for null.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!TextUtils.isEmpty(text)) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Every recursion level shares the same list, so the size check stops the walk
            // everywhere once two texts are found. For example, a group holding an empty text,
            // then A, B and C yields A and B.
            for (int i = 0; i < viewGroup.getChildCount() && texts.size() < 2; i++) {
                collectTexts(viewGroup.getChildAt(i), texts);
            }
        }
    }

    public static void fillAdContentInfo(FeedData feedData, TTNativeAd ad, int adMode) {
        feedData.setTitle(ad.getTitle());
        feedData.setDesc(ad.getDescription());
        feedData.setIconUrl(ad.getIconUrl());
        feedData.setImageUrl(ad.getImageUrl());
        // The mode comes from the caller rather than the ad, so it records which feed-list mode
        // loaded this ad.
        feedData.setAdMode(adMode);
    }

    public static FeedType getFeedType(int adImageMode) {
        // Any image mode not listed here maps to UNKNOWN instead of failing.
        switch (adImageMode) {
            case TTNativeAd.IMAGE_MODE_VIDEO:
                return FeedType.VIDEO;
            case TTNativeAd.IMAGE_MODE_GROUP:
                return FeedType.GROUP_IMAGE;
            case TTNativeAd.IMAGE_MODE_LARGE:
                return FeedType.LARGE_IMAGE;
            case TTNativeAd.IMAGE_MODE_SMALL:
                return FeedType.SMALL_IMAGE;
            default:
                return FeedType.UNKNOWN;
        }
    }
}
