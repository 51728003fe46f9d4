/*
 * The express feed list asks for both values when a feed's view is built. The tests return a null
 * Activity, and the feed still renders.
 */
package com.tornerel.ads.mediation.networkconfig;

import android.app.Activity;

import com.bytedance.msdk.api.TTDislikeCallback;

/**
 * Implemented by the app: the Activity that shows an express feed's dislike dialog, and the
 * callback that hears the user's choice.
 */
public interface MobrainGetDislikeCallback {
    Activity getActivity();

    TTDislikeCallback getDislikeCallback();
}
