// Stand-in for the mediation ad SDK's config callback, an ad service that is not rebuilt here.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
