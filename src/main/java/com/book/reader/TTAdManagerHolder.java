package com.book.reader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once, from ReaderApplication, and hands out its manager, which makes the ad
 * loaders the screens use.
 */
public class TTAdManagerHolder {

    private static final String APP_ID = "TTAD_APP_ID_PLACEHOLDER";

    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(APP_ID).build());
            sInit = true;
        }
    }
}
