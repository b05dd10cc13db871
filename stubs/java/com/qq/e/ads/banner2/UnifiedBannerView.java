/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which is not served and whose ads are not rebuilt
 * here. Only the members the app calls; every load answers through its no-ad callback.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** An empty banner frame; loadAD tells the listener there is no ad. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        listener.onNoAD(AdError.NO_AD);
    }

    public void destroy() {
    }
}
