/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which is not served and whose ads are not rebuilt
 * here. Only the members the app calls; every load answers through its no-ad callback.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
