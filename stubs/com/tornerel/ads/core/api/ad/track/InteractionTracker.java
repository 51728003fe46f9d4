// Stand-in for the mediation core's impression tracking: an impression is the first attach of the
// view to a window.
package com.tornerel.ads.core.api.ad.track;

import android.view.View;

public class InteractionTracker {
    public void trackImpression(View view, SimpleImpressionListener listener) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onImpression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
