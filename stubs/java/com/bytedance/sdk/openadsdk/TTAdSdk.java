/*
 * Stand-in for the bytedance open ad SDK (com.bytedance.sdk.openadsdk), which is not served and
 * whose ads are not rebuilt here. Only the members the app calls; every load answers through its
 * error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
