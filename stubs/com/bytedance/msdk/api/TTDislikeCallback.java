// Stand-in for the mediation ad SDK's dislike callback, which the app implements.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);
}
