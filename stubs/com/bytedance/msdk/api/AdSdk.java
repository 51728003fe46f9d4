// Stand-in for the mediation ad SDK's entry point, an ad service that is not rebuilt here. Its
// config loads on the main Looper after init. It also holds what the other stand-ins share.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdSdk {
    private static final List<TTSettingConfigCallback> sConfigCallbacks = new ArrayList<>();
    private static boolean sInitialized;
    private static boolean sConfigLoaded;

    public static String getVersion() {
        return "stand-in 1.0";
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void init(Context context, String appId) {
        sInitialized = true;
        post(() -> {
            sConfigLoaded = true;
            for (TTSettingConfigCallback callback : new ArrayList<>(sConfigCallbacks)) {
                callback.configLoad();
            }
        });
    }

    public static boolean isConfigLoaded() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        sConfigCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        sConfigCallbacks.remove(callback);
    }

    /** Forgets init and config, as a new process would: for a test's own call. */
    public static void reset() {
        sInitialized = false;
        sConfigLoaded = false;
        sConfigCallbacks.clear();
    }

    /** Runs a callback on the main thread, as the SDK does. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A placeholder ad view: its title over its description. Nothing is drawn or fetched. */
    public static View newAdView(Context context, String title, String description) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String text : new String[]{title, description}) {
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
        }
        return layout;
    }

    /** Runs the action once, when the view is first attached to a window. */
    public static void onFirstAttach(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
