/*
 * Stand-in for the bytedance open ad SDK (com.bytedance.sdk.openadsdk), which is not served and
 * whose ads are not rebuilt here. Only the members the app calls; every load answers through its
 * error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** Code and message every load fails with: no ad is ever served. */
    static final int NO_AD = -1;
    static final String NO_AD_MSG = "no ad";

    public TTAdNative createAdNative(Context context) {
        return new NoAdNative();
    }

    /** The real SDK asks for the phone-state permission here; ads are not served, so none is asked. */
    public void requestPermissionIfNecessary(Context context) {
    }

    private static class NoAdNative implements TTAdNative {
        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            listener.onError(NO_AD, NO_AD_MSG);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            listener.onError(NO_AD, NO_AD_MSG);
        }
    }
}
